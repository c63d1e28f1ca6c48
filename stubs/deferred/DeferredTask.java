package deferred;

import android.view.ViewGroup;

import com.google.android.gms.internal.ads.Ks;

/** Stand-in for the ads SDK's deferred callback: tells the native ad manager which media group was found. */
public class DeferredTask implements Runnable {
    private final Ks manager;
    private final ViewGroup mediaGroup;

    public DeferredTask(Ks manager, int kind, ViewGroup mediaGroup) {
        this.manager = manager;
        this.mediaGroup = mediaGroup;
    }

    @Override
    public void run() {
        manager.onMediaGroup(mediaGroup);
    }
}
