package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's ad web view. */
public interface tl {
    void T0(bs callback);

    void s0();

    Kl q();

    boolean isAttachedToWindow();

    void onPause();

    void D();
}
