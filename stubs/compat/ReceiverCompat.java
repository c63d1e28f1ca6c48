package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/** Stand-in for AndroidX's receiver registration by API level: with export flags (33+) or with flags (26+). */
public final class ReceiverCompat {

    private ReceiverCompat() {}

    public static final class Api33 {
        public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
            return context.registerReceiver(receiver, filter, permission, handler, flags);
        }
    }

    public static final class Api26 {
        public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
            return context.registerReceiver(receiver, filter, permission, handler, flags);
        }
    }
}
