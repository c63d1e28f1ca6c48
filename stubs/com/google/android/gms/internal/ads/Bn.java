package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's attribution reporter: its context and the handlers it made. */
public class Bn {
    public final Context a;
    public uh i;
    public uh h;

    public Bn(Context context) {
        this.a = context;
    }
}
