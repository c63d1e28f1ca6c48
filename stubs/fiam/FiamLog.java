package fiam;

import android.util.Log;

/** Stand-in for in-app messaging's logger: Android log lines under its tag. */
public final class FiamLog {

    private static final String TAG = "FIAM.Headless";

    private FiamLog() {}

    public static void logd(String message) {
        Log.d(TAG, message);
    }

    public static void logi(String message) {
        Log.i(TAG, message);
    }

    public static void logw(String message) {
        // Unlike the real logger, skips the isLoggable check.
        Log.w(TAG, message);
    }
}
