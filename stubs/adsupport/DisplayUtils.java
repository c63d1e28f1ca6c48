package adsupport;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Stand-in for the ads SDK's display helpers: dp to pixels. */
public class DisplayUtils {
    public static int dpToPx(Context context, int dp) {
        return dpToPxForMetrics(context.getResources().getDisplayMetrics(), dp);
    }

    public static int dpToPxForMetrics(DisplayMetrics metrics, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
