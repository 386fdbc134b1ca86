// Stand-in for firebase-analytics' FirebaseAnalytics. The real client contacts Google's servers as
// soon as it starts, which no run here may do. It keeps what the app hands it for a test to read:
// FirebaseAnalytics.getLoggedScreenNames() (the screen_name of each logged screen_view event, in
// order) and isAnalyticsCollectionEnabled() (null until the app sets it).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private static final List<String> screenNames = new ArrayList<>();
    private static Boolean collectionEnabled;

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        synchronized (screenNames) { collectionEnabled = enabled; }
    }

    public void logEvent(String name, Bundle params) {
        if (!Event.SCREEN_VIEW.equals(name)) return;
        synchronized (screenNames) { screenNames.add(params == null ? null : params.getString(Param.SCREEN_NAME)); }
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

    /** The screen_name of every logged screen_view event, in order. */
    public static List<String> getLoggedScreenNames() {
        synchronized (screenNames) { return new ArrayList<>(screenNames); }
    }

    /** What the app last passed to setAnalyticsCollectionEnabled; null if it has not called it since reset(). */
    public static Boolean isAnalyticsCollectionEnabled() {
        synchronized (screenNames) { return collectionEnabled; }
    }

    public static void reset() {
        synchronized (screenNames) {
            screenNames.clear();
            collectionEnabled = null;
        }
    }
}
