package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement SDK's trigger-feature probe; the stand-in has nothing to load. */
public final class l5_2 {
    private l5_2() {}

    public static void a() {}
}
