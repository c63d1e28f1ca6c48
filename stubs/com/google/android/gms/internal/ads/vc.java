package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import dynamic.WrappedHandle;
import dynamic.WrappedObject;

/** Stand-in for an attribution image: e() is its drawable, wrapped. */
public class vc {
    private final Drawable drawable;

    public vc(Drawable drawable) {
        this.drawable = drawable;
    }

    public WrappedHandle e() {
        return new WrappedObject<>(drawable);
    }
}
