package com.google.android.gms.ads.internal.overlay;

/** Stand-in for the ads SDK's description of an ad overlay to open. */
public class AdOverlayInfoParcel implements java.io.Serializable {}
