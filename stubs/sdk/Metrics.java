package sdk;

import com.google.android.gms.internal.ads.Su;

/** Stand-in for the ads SDK's metrics: a duration goes into the given sink under its key. */
public final class Metrics {
    private Metrics() {}

    public static void recordDuration(Su sink, String key, long millis) {
        sink.durations.put(key, millis);
    }
}
