package com.google.android.gms.internal.ads;

/** Stand-in for a monitor lookup result: its entry b. */
public class zu {
    public final Eg b;

    public zu(Eg entry) {
        this.b = entry;
    }
}
