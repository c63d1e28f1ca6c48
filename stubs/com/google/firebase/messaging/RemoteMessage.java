package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's delivered message, read from a message intent's extras: "from" is the
 * sender, "notification.body" the notification's body, "notification.title" its title (a
 * notification may have either alone), every other extra a data entry.
 */
public final class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            // Keeps every extra but "from" and the notification keys, unlike Firebase, which also
            // leaves out its reserved keys such as collapse_key and message_type.
            if (!key.equals("from") && !key.startsWith("notification.")) data.put(key, String.valueOf(extras.get(key)));
        }
        return data;
    }

    public Notification getNotification() {
        String body = extras.getString("notification.body");
        return body == null && extras.getString("notification.title") == null ? null : new Notification(body);
    }

    public static final class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
