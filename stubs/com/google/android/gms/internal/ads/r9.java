package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's clearcut holder: the loaded logger (a) and whether it has its context (b). */
public class r9 {
    public i8 a;
    public boolean b;
}
