package com.google.android.gms.ads;

/** Stand-in for the ads SDK's show error. */
public class AdError {}
