// Stand-in for the OneSignal 3.x Android SDK (com.onesignal:OneSignal). The real client contacts
// OneSignal's servers as soon as it starts, which no run here may do (and 3.16.1 needs the old
// support libraries, which clash with androidx here). Only the members the app calls. It keeps what
// the app hands it so a run can read it: OneSignal.getTags(), isSubscribed(), isInitialized(),
// getInFocusDisplaying(), isUnsubscribeWhenNotificationsAreDisabled(), getNotificationOpenedHandler();
// openNotification(additionalData) delivers an opened notification to the handler, as a tap would.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static final Map<String, String> tags = new LinkedHashMap<>();
    private static Boolean subscribed;
    private static boolean initialized;
    private static Context appContext;
    private static NotificationOpenedHandler openedHandler;
    private static OSInFocusDisplayOption inFocusDisplaying = OSInFocusDisplayOption.InAppAlert;
    private static boolean unsubscribeWhenDisabled;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler handler;
        private OSInFocusDisplayOption display = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribe;

        Builder(Context context) { this.context = context; }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.display = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribe = set;
            return this;
        }

        public void init() {
            synchronized (tags) {
                appContext = context == null ? null : context.getApplicationContext();
                openedHandler = handler;
                inFocusDisplaying = display;
                unsubscribeWhenDisabled = unsubscribe;
                initialized = true;
            }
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

    // ---- for tests and the host: not part of the library's API ----

    /** The tags currently set (sendTag adds or replaces, deleteTag removes). */
    public static Map<String, String> getTags() {
        synchronized (tags) { return new LinkedHashMap<>(tags); }
    }

    /** The last setSubscription value, null if never called. */
    public static Boolean isSubscribed() {
        synchronized (tags) { return subscribed; }
    }

    public static boolean isInitialized() {
        synchronized (tags) { return initialized; }
    }

    public static Context getInitContext() {
        synchronized (tags) { return appContext; }
    }

    public static NotificationOpenedHandler getNotificationOpenedHandler() {
        synchronized (tags) { return openedHandler; }
    }

    public static OSInFocusDisplayOption getInFocusDisplaying() {
        synchronized (tags) { return inFocusDisplaying; }
    }

    public static boolean isUnsubscribeWhenNotificationsAreDisabled() {
        synchronized (tags) { return unsubscribeWhenDisabled; }
    }

    /**
     * Hands an opened notification carrying additionalData (may be null) to the handler set at
     * init, on the calling thread, as a tap on it would. Returns false when no handler is set.
     */
    public static boolean openNotification(JSONObject additionalData) {
        NotificationOpenedHandler handler = getNotificationOpenedHandler();
        if (handler == null) return false;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.additionalData = additionalData;
        result.action.type = OSNotificationAction.ActionType.Opened;
        handler.notificationOpened(result);
        return true;
    }

    /** Forgets all kept state. */
    public static void reset() {
        synchronized (tags) {
            tags.clear();
            subscribed = null;
            initialized = false;
            appContext = null;
            openedHandler = null;
            inFocusDisplaying = OSInFocusDisplayOption.InAppAlert;
            unsubscribeWhenDisabled = false;
        }
    }
}
