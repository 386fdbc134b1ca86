// Stand-in for firebase-crashlytics' FirebaseCrashlytics. The real client contacts Google's servers
// as soon as it starts, which no run here may do. It keeps the collection switch the app sets for a
// test to read: FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled().
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private Boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    // ---- for tests: not part of the library's API ----

    /** null until the app sets it. */
    public synchronized Boolean isCrashlyticsCollectionEnabled() { return collectionEnabled; }
}
