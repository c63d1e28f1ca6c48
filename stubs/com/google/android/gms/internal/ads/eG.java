package com.google.android.gms.internal.ads;

/** Stand-in for a batch entry that wraps one monitored event. */
public class eG {
    public aG event;

    public static kS D() {
        return new kS(new eG());
    }

    public static void F(eG entry, aG event) {
        entry.event = event;
    }
}
