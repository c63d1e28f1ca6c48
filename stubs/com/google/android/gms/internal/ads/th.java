package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's handler factory: a full (e) or a sampled (a) exception handler. */
public final class th {
    private th() {}

    public static uh e(Context context) {
        return new uh(false);
    }

    public static uh a(Context context) {
        return new uh(true);
    }
}
