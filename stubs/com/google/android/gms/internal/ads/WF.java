package com.google.android.gms.internal.ads;

/** Stand-in for a monitored event's type. */
public enum WF { AD_REQUEST, AD_LOAD, AD_IMPRESSION }
