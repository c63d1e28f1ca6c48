package com.google.android.gms.internal.ads;

/** Stand-in for a monitored event's source. */
public enum XF { SDK, MEDIATION }
