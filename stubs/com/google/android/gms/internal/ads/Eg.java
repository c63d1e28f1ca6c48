package com.google.android.gms.internal.ads;

/** Stand-in for a monitor lookup entry's value. */
public class Eg {
    private final String value;

    public Eg(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
