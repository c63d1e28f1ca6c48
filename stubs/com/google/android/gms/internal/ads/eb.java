package com.google.android.gms.internal.ads;

/** Stand-in for a String flag key of the ads SDK. */
public final class eb {
    public final String name;

    public eb(String name) {
        this.name = name;
    }
}
