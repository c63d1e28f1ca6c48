package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the ads SDK's video event listener: an event and its key-value pairs. */
public class ik implements ek {
    public String lastEvent;
    public final Map<String, String> lastParams = new LinkedHashMap<>();

    public void c(String event, String... keysAndValues) {
        lastEvent = event;
        lastParams.clear();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) lastParams.put(keysAndValues[i], keysAndValues[i + 1]);
    }
}
