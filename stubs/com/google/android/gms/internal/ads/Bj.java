package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's app settings: the settings JSON (e) and its last update time (f). */
public class Bj {
    public final String e;
    public final long f;

    public Bj(String json, long updatedMs) {
        this.e = json;
        this.f = updatedMs;
    }
}
