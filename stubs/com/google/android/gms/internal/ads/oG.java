package com.google.android.gms.internal.ads;

import android.view.View;

/** Stand-in for the ads SDK's view tracker: the last view it was given. */
public class oG {
    public View view;

    public void a(View view) {
        this.view = view;
    }
}
