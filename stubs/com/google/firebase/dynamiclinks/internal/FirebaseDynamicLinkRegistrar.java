package com.google.firebase.dynamiclinks.internal;

import components.ComponentSource;

/** Stand-in for Firebase's dynamic-links registrar: it makes the dynamic-links component. */
public final class FirebaseDynamicLinkRegistrar {

    private FirebaseDynamicLinkRegistrar() {}

    public static DynamicLinks a(ComponentSource source) {
        return new DynamicLinks(source);
    }

    public static final class DynamicLinks {
        public final ComponentSource source;

        DynamicLinks(ComponentSource source) {
            this.source = source;
        }
    }
}
