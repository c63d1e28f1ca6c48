package adutil;

import android.util.Log;

/** Stand-in for the ads SDK's error log. */
public final class ErrorLog {
    private ErrorLog() {}

    public static void log(String message, Throwable error) {
        Log.e("Ads", message + error, error);
    }
}
