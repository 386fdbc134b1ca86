// Stand-in for firebase-iid's InstanceIdResult (see FirebaseInstanceId: the real client contacts
// Google's servers as soon as it starts, which no run here may do).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
