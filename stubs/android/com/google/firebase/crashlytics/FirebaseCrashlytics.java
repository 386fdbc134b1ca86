// Stand-in for firebase-crashlytics' FirebaseCrashlytics. The real client contacts Google's servers
// as soon as it starts, which no run here may do. It keeps what the app hands it for a test to read:
// FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled(), getRecordedExceptions(),
// getLogs(), getCustomKeys().
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private Boolean collectionEnabled;
    private final List<Throwable> exceptions = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final Map<String, String> keys = new LinkedHashMap<>();

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }
    public synchronized void recordException(Throwable t) { exceptions.add(t); }
    public synchronized void log(String message) { logs.add(message); }
    public synchronized void setCustomKey(String key, String value) { keys.put(key, value); }

    // ---- for tests: not part of the library's API ----

    /** null until the app sets it. */
    public synchronized Boolean isCrashlyticsCollectionEnabled() { return collectionEnabled; }
    public synchronized List<Throwable> getRecordedExceptions() { return new ArrayList<>(exceptions); }
    public synchronized List<String> getLogs() { return new ArrayList<>(logs); }
    public synchronized Map<String, String> getCustomKeys() { return new LinkedHashMap<>(keys); }

    public synchronized void reset() {
        collectionEnabled = null;
        exceptions.clear();
        logs.clear();
        keys.clear();
    }
}
