package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's overlay opener: the context (a) to open from. */
public class zzbtg {
    public final Context a;

    public zzbtg(Context context) {
        this.a = context;
    }
}
