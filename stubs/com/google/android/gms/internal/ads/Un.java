package com.google.android.gms.internal.ads;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ads SDK's active-view updater: v dispatches JavaScript events. */
public class Un {
    public final Dispatcher v = new Dispatcher();

    public static class Dispatcher {
        public final List<String> events = new ArrayList<>();

        public void L0(String event, JSONObject data) {
            events.add(event + " " + data);
        }
    }
}
