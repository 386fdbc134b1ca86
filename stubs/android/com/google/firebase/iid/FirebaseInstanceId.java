// Stand-in for firebase-iid's FirebaseInstanceId. The real client contacts Google's servers as soon
// as it starts, which no run here may do. The token is made locally, once per process (from random
// UUIDs), and is the same one FirebaseMessaging.getToken() returns. getInstanceId() answers with a
// real, already complete gms Task; setFailure(e) makes it fail with e.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = "local-" + UUID.randomUUID().toString().replace("-", "").substring(0, 22)
            + ":" + UUID.randomUUID();
    private Exception failure;

    public static FirebaseInstanceId getInstance() { return INSTANCE; }

    public String getToken() { return token; }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (failure != null) return Tasks.forException(failure);
        return Tasks.forResult(() -> token);
    }

    // ---- for tests: not part of the library's API ----

    /** Makes getInstanceId() return a failed task with e (null: succeed again). */
    public synchronized void setFailure(Exception e) { failure = e; }
}
