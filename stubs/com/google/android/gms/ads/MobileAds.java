package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's entry point (the ad service can't be had here): initialising completes at once. */
public final class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    private MobileAds() {}

    /**
     * Calls the listener at once and with no status, unlike the real SDK, which answers later with
     * an InitializationStatus.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
