// Stand-in for the OneSignal 3.x Android SDK (see OneSignal.java: the real client contacts
// OneSignal's servers as soon as it starts, which no run here may do).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
