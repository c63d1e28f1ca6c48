package com.google.android.gms.internal.ads;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.RelativeLayout;

/** Stand-in for the ads SDK's attribution view: rounded corners (w) and, for several images, an animation (v). */
public class tc extends RelativeLayout {
    public static final float[] w = {5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};
    public AnimationDrawable v;

    public tc(Context context) {
        super(context);
    }
}
