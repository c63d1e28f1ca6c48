package com.google.android.gms.internal.ads;

/** Stand-in for a list of media asset keys: its size y and get(i). */
public class GK {
    private final String[] keys;
    public final int y;

    public GK(String... keys) {
        this.keys = keys;
        this.y = keys.length;
    }

    public Object get(int index) {
        return keys[index];
    }
}
