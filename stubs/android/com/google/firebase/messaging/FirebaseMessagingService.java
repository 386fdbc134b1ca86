// Stand-in for firebase-messaging's FirebaseMessagingService. The real service registers with
// Google's servers as soon as it starts, which no run here may do. Here it is a plain Service
// whose message callback the app overrides; a test delivers a message by calling
// onMessageReceived(new RemoteMessage.Builder()...build()) on the created service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each message delivered to this service. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
