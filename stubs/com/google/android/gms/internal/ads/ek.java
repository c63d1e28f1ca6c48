package com.google.android.gms.internal.ads;

/** Stand-in for a video player's event listener. */
public interface ek {}
