// Stand-in for firebase-messaging's FirebaseMessaging. The real client contacts Google's servers as
// soon as it starts, which no run here may do. It keeps what the app hands it (auto-init flag,
// subscribed topics) for a test to read, and answers with real gms Tasks that are already complete:
// the token is made locally (see FirebaseInstanceId). setFailure(e) makes later calls fail with e.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean autoInitEnabled;
    private final Set<String> topics = new LinkedHashSet<>();
    private Exception failure;

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public synchronized void setAutoInitEnabled(boolean enabled) { autoInitEnabled = enabled; }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        if (failure != null) return Tasks.forException(failure);
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<String> getToken() {
        if (failure != null) return Tasks.forException(failure);
        return Tasks.forResult(FirebaseInstanceId.getInstance().getToken());
    }

    // ---- for tests: not part of the library's API ----

    public synchronized boolean isAutoInitEnabled() { return autoInitEnabled; }

    /** Topics currently subscribed (in order of first subscription). */
    public synchronized Set<String> getSubscribedTopics() { return new LinkedHashSet<>(topics); }

    /** Makes the following calls return failed tasks with e (null: succeed again). */
    public synchronized void setFailure(Exception e) { failure = e; }

    /** Forgets all kept state. */
    public synchronized void reset() {
        autoInitEnabled = false;
        topics.clear();
        failure = null;
    }
}
