package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement SDK's consent-feature probe; the stand-in has nothing to load. */
public final class i4_2 {
    private i4_2() {}

    public static void a() {}
}
