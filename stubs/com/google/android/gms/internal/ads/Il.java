package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ads SDK's ad web view: its client I, its overlay, and what it was told. */
public class Il implements tl {
    public zl I;
    public Kl overlay;
    public boolean attached;
    public boolean prepared;
    public boolean paused;
    public boolean destroyed;
    public final List<bs> callbacks = new ArrayList<>();

    @Override
    public void T0(bs callback) {
        callbacks.add(callback);
    }

    @Override
    public void s0() {
        prepared = true;
    }

    @Override
    public Kl q() {
        return overlay;
    }

    @Override
    public boolean isAttachedToWindow() {
        return attached;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void D() {
        destroyed = true;
    }
}
