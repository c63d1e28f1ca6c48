package client;

import com.google.android.gms.internal.ads.lb;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ads SDK's flag registry: every flag key with its value, the defaults until changed. */
public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public final Map<Object, Object> values = new HashMap<>();

    private FlagRegistry() {
        values.put(lb.p3, "Ad Choices Icon");
        values.put(lb.V8, true);
        values.put(lb.v5, true);
        values.put(lb.p4, true);
        values.put(lb.h9, false);
        values.put(lb.v4, true);
        values.put(lb.Y0, true);
        values.put(lb.L7, 60000);
        values.put(lb.Ba, true);
        values.put(lb.M7, 100);
        values.put(lb.Q7, false);
    }
}
