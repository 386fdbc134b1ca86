// Stand-in for firebase-messaging's FirebaseMessagingService. The real service registers with
// Google's servers as soon as it starts, which no run here may do. Here it is a plain Service
// whose two callbacks the app overrides; a test (or the host) delivers a message by calling
// onMessageReceived(new RemoteMessage.Builder()...build()) on the created service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each message delivered to this service. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when a new registration token is made for this app. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
