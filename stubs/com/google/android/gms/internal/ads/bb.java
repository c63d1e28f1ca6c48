package com.google.android.gms.internal.ads;

/** Stand-in for an Integer flag key of the ads SDK. */
public final class bb {
    public final String name;

    public bb(String name) {
        this.name = name;
    }
}
