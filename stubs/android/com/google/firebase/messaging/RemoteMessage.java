// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging). The real client
// contacts Google's servers as soon as it starts, which no run here may do. Only what the app
// reads: the data map and the notification part's title and body. Built by a test.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    /** The message's data payload, never null (empty when the message has none). */
    public Map<String, String> getData() { return data; }

    /** The notification part, or null when the message carries data only. */
    public Notification getNotification() { return notification; }

    public static final class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }

    /** Builds a message: new RemoteMessage.Builder().addData("k", "v").setNotification("t", "b").build(). */
    public static final class Builder {
        private final Map<String, String> data = new HashMap<>();
        private Notification notification;

        public Builder addData(String key, String value) { data.put(key, value); return this; }
        public Builder setNotification(String title, String body) {
            notification = new Notification(title, body);
            return this;
        }
        public RemoteMessage build() { return new RemoteMessage(data, notification); }
    }
}
