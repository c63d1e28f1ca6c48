package com.google.android.gms.internal.ads;

/** Stand-in for a monitored event's ad format. */
public enum YF { BANNER, INTERSTITIAL, NATIVE, APP_OPEN }
