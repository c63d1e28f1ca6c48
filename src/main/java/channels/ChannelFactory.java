/*
 * Builds a new channel object on every call, always with id "1", the name "Notifications" and
 * default importance.
 */
package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Makes the notification channel "1" that push notifications are posted on. */
public final class ChannelFactory {

    private ChannelFactory() {}

    public static NotificationChannel createChannel() {
        return new NotificationChannel("1", "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
