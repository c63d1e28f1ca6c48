package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the ads SDK's logger: a tagged log line. */
public final class qE {

    private qE() {}

    public static void f(String tag, String message) {
        Log.i(tag, message);
    }
}
