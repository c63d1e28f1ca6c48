/*
 * Call ensure before channel APIs: below API 26 it throws IllegalStateException, otherwise it
 * returns with no effect.
 */
package compat;

import android.os.Build;

/** Notification channels exist from API 26 (O) on. */
public final class ChannelHelper {

    private ChannelHelper() {}

    public static void ensure() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }
}
