package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a metrics sink: durations in milliseconds by key. */
public class Su {
    public final Map<String, Long> durations = new HashMap<>();
}
