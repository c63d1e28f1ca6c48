package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ads SDK's exception handler: logs and keeps each report's tag. */
public class uh {
    public final boolean sampled;
    public final List<String> tags = new ArrayList<>();

    public uh(boolean sampled) {
        this.sampled = sampled;
    }

    public void b(String tag, Throwable error) {
        tags.add(tag);
        Log.e(tag, "reported", error);
    }
}
