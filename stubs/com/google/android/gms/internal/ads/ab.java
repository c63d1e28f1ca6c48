package com.google.android.gms.internal.ads;

/** Stand-in for a Boolean flag key of the ads SDK. */
public final class ab {
    public final String name;

    public ab(String name) {
        this.name = name;
    }
}
