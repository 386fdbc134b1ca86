// Stand-in for firebase-analytics' FirebaseAnalytics. The real client contacts Google's servers as
// soon as it starts, which no run here may do. It keeps what the app hands it for a test to read:
// FirebaseAnalytics.getLoggedEvents() (name + a copy of each bundle, in order),
// getCurrentScreens() (setCurrentScreen calls) and isAnalyticsCollectionEnabled().
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private static final List<LoggedEvent> events = new ArrayList<>();
    private static final List<String> screens = new ArrayList<>();
    private static boolean collectionEnabled = true;

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        synchronized (events) { collectionEnabled = enabled; }
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        synchronized (events) { screens.add(screenName); }
    }

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
        private Event() {}
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        private Param() {}
    }

    // ---- for tests: not part of the library's API ----

    /** One logEvent call. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;
        LoggedEvent(String name, Bundle params) { this.name = name; this.params = params; }
        @Override public String toString() { return name + " " + params; }
    }

    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (events) { return new ArrayList<>(events); }
    }

    /** The screen_name of every logged screen_view event, in order. */
    public static List<String> getLoggedScreenNames() {
        List<String> out = new ArrayList<>();
        for (LoggedEvent e : getLoggedEvents()) {
            if (Event.SCREEN_VIEW.equals(e.name)) out.add(e.params.getString(Param.SCREEN_NAME));
        }
        return out;
    }

    public static List<String> getCurrentScreens() {
        synchronized (events) { return new ArrayList<>(screens); }
    }

    public static boolean isAnalyticsCollectionEnabled() {
        synchronized (events) { return collectionEnabled; }
    }

    public static void reset() {
        synchronized (events) {
            events.clear();
            screens.clear();
            collectionEnabled = true;
        }
    }
}
