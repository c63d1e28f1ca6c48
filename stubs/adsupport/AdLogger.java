package adsupport;

import android.util.Log;

/** Stand-in for the ads SDK's logger: Android log lines under "Ads". */
public final class AdLogger {
    private AdLogger() {}

    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void warnWithCause(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }

    public static void error(String message) {
        Log.e("Ads", message);
    }

    public static void errorWithCause(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
