// Stand-in for the OneSignal 3.x Android SDK (com.onesignal:OneSignal). The real client contacts
// OneSignal's servers as soon as it starts, which no run here may do (and 3.16.1 needs the old
// support libraries, which clash with androidx here). Only the members the app calls. It keeps the
// tags, the subscription and the opened-notification handler: a test reads OneSignal.getTags() and
// isSubscribed(); openNotification(additionalData) delivers an opened notification to the handler,
// as a tap would.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static final Map<String, String> tags = new LinkedHashMap<>();
    private static Boolean subscribed;
    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        Builder() {}

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /** Accepted and ignored: no notification is shown here. */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /** Accepted and ignored: no notification is shown here. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            synchronized (tags) { openedHandler = handler; }
        }
    }

    public static void sendTag(String key, String value) {
        synchronized (tags) { tags.put(key, value); }
    }

    public static void deleteTag(String key) {
        synchronized (tags) { tags.remove(key); }
    }

    public static void setSubscription(boolean enable) {
        synchronized (tags) { subscribed = enable; }
    }

    // ---- for tests: not part of the library's API ----

    /** The tags currently set (sendTag adds or replaces, deleteTag removes). */
    public static Map<String, String> getTags() {
        synchronized (tags) { return new LinkedHashMap<>(tags); }
    }

    /** The last setSubscription value, null if never called. */
    public static Boolean isSubscribed() {
        synchronized (tags) { return subscribed; }
    }

    /**
     * Hands an opened notification carrying additionalData (may be null) to the handler set at
     * init, on the calling thread, as a tap on it would. Returns false when no handler is set.
     */
    public static boolean openNotification(JSONObject additionalData) {
        NotificationOpenedHandler handler;
        synchronized (tags) { handler = openedHandler; }
        if (handler == null) return false;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.additionalData = additionalData;
        handler.notificationOpened(result);
        return true;
    }

    /** Forgets all kept state. */
    public static void reset() {
        synchronized (tags) {
            tags.clear();
            subscribed = null;
            openedHandler = null;
        }
    }
}
