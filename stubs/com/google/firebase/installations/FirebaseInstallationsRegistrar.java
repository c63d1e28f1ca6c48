package com.google.firebase.installations;

import components.ComponentSource;

import java.util.UUID;

/** Stand-in for Firebase's installations registrar: it makes an installation with a new id. */
public final class FirebaseInstallationsRegistrar {

    private FirebaseInstallationsRegistrar() {}

    public static Installation a(ComponentSource source) {
        // A new UUID on each call, unlike Firebase, which keeps its installation id across
        // launches.
        return new Installation(UUID.randomUUID().toString());
    }

    public static final class Installation {
        public final String id;

        Installation(String id) {
            this.id = id;
        }
    }
}
