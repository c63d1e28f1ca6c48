package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import dynamic.WrappedHandle;
import dynamic.WrappedObject;

/** Stand-in for a native ad's image: f() is the main image, wrapped. */
public class Ec {
    private final Drawable main;

    public Ec(Drawable main) {
        this.main = main;
    }

    public WrappedHandle f() {
        return main == null ? null : new WrappedObject<>(main);
    }
}
