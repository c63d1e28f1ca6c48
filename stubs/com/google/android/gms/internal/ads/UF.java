package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ads SDK's client-side monitor: it batches events (x) and, scheduled by its first
 * event, flushes the batch on each run.
 */
public class UF implements Runnable {
    public static final Object F = new Object();
    public static final Object E = new Object();
    public static volatile boolean enabled = true;
    public final Context v;
    public boolean C;
    public String y;
    public long z;
    public kS x = new kS(new fG());
    public final SdkInfo w = new SdkInfo();
    public final Lookup A = new Lookup();
    public final ArrayList<Object> B = new ArrayList<>();
    public int flushed;

    public UF(Context context) {
        this.v = context;
    }

    public static boolean a() {
        return enabled;
    }

    public static class SdkInfo {
        public String v = "23.0.0";
    }

    /** Values for event keys. */
    public static class Lookup {
        public final Map<String, zu> entries = new HashMap<>();

        public zu a(String key) {
            return entries.get(key);
        }
    }

    @Override
    public void run() {
        synchronized (E) {
            fG batch = (fG) x.w;
            flushed += batch.D();
            Log.d("Ads", "CUI monitor flushed " + batch.D() + " events");
            x = new kS(new fG());
        }
    }
}
