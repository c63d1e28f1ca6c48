package com.google.firebase;

/** Stand-in for Firebase's common registrar: a name becomes a user-agent token. */
public final class FirebaseCommonRegistrar {

    private FirebaseCommonRegistrar() {}

    public static String a(String name) {
        // Replaces every character outside this set, unlike Firebase, which replaces only spaces
        // and slashes.
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
