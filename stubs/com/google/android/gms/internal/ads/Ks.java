package com.google.android.gms.internal.ads;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ads SDK's native ad manager: the assets (c), the ad (d), the options (i), the
 * executor (h), the image provider (j), and the media group it was told of.
 */
public class Ks {
    public static final ImageView.ScaleType k = ImageView.ScaleType.CENTER_INSIDE;
    public final Cs c = new Cs();
    public final ys d = new ys();
    public xc i;
    public final Executor h;
    public final Images j = new Images();
    public ViewGroup mediaGroup;

    public Ks(Executor executor) {
        this.h = executor;
    }

    public static class Images {
        public Ec main;

        public Ec a() {
            return main;
        }
    }

    /** Corners 0 to 3: top left, top right, bottom right, bottom left. */
    public static void b(RelativeLayout.LayoutParams params, int corner) {
        params.addRule(corner == 2 || corner == 3 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(corner == 1 || corner == 2 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
    }

    /** Whether the ad has a web view for the media: the video one, or the plain one. */
    public boolean c(ViewGroup mediaGroup, boolean video) {
        return (video ? d.R() : d.P()) != null;
    }

    public void onMediaGroup(ViewGroup mediaGroup) {
        this.mediaGroup = mediaGroup;
    }
}
