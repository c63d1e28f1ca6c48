package sdk;

import adutil.DeviceUtils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import overlay.OverlayLauncher;

/** Stand-in for the ads SDK's service locator. */
public final class AdsServices {
    public static AdsServices instance = new AdsServices();
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();
    public final java.time.Clock clock = java.time.Clock.systemUTC();
    public final OverlayLauncher overlayLauncher = new OverlayLauncher();
    public final DeviceUtils deviceUtils = new DeviceUtils();

    /** Logs and keeps each reported exception with where it happened. */
    public static final class ExceptionReporter {
        public final List<String> reports = new ArrayList<>();

        public synchronized void report(String where, Throwable error) {
            reports.add(where);
            Log.e("Ads", where, error);
        }
    }
}
