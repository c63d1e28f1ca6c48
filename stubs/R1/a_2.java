package R1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import F0.e_2;
import P1.j;

/**
 * Stand-in for the ads SDK's app-open ad (the ad service can't be had here). A load answers on the
 * main thread with a new ad; showing reports the ad shown, then dismissed. A load fails only while
 * failNextLoads, which only a test sets, is above zero.
 */
public class a_2 {

    public static int failNextLoads;

    private e_2 callback;

    public static void b(Context context, String adUnitId, P1.e_2 request, a_3 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failNextLoads > 0) {
                failNextLoads--;
                loadCallback.n(new j());
            } else {
                loadCallback.p(new a_2());
            }
        });
    }

    public void d(e_2 callback) {
        this.callback = callback;
    }

    /** Called just before showing; the stand-in has nothing to prepare. */
    public void e() {}

    public void f(Activity activity) {
        if (callback != null) {
            callback.t();
            callback.m();
        }
    }

    /** The load callback. */
    public abstract static class a_3 {
        public void p(a_2 ad) {}

        public void n(j loadAdError) {}
    }
}
