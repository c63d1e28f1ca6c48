package com.google.firebase.datatransport;

import components.ComponentSource;

/** Stand-in for Firebase's data-transport registrar: it makes the transport component. */
public final class TransportRegistrar {

    private TransportRegistrar() {}

    public static Transport a(ComponentSource source) {
        return new Transport(source, "cct");
    }

    public static Transport b(ComponentSource source) {
        return new Transport(source, "legacy");
    }

    /** A transport made from a container, for one backend. */
    public static final class Transport {
        public final ComponentSource source;
        public final String backend;

        Transport(ComponentSource source, String backend) {
            this.source = source;
            this.backend = backend;
        }
    }
}
