package com.google.android.gms.internal.ads;

import java.util.Map;

/** Stand-in for the ads SDK's event dispatcher: the last event and its data. */
public class sk {
    public String event;
    public Map<?, ?> data;

    public void d(String event, Map<?, ?> data) {
        this.event = event;
        this.data = data;
    }
}
