/*
 * Turns incoming Firebase Cloud Messaging messages that carry a data payload into a system
 * notification. onMessageReceived stores the payload's URL in newsUrl, then sendNotification makes
 * sure the channel exists. createBuilder assembles the notification, and createContentIntent packs
 * newsUrl into an intent for NotificationDetailActivity. newsUrl is the only state shared between
 * these steps, so it must be set before sendNotification runs.
 */
package com.star.android.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.star.android.R
import com.star.android.activity.NotificationDetailActivity
import java.util.Random

class NotificationService : FirebaseMessagingService() {

    /**
     * Random with a fixed seed always yields the same first value, so every instance of this
     * service uses one id and each new notification replaces the one already shown.
     */
    private val notificationId = Random(500).nextInt()
    private val channelId = "test"
    private val channelName = "test"
    private val importance = NotificationManager.IMPORTANCE_HIGH
    private var newsUrl: String? = "url-with-utm-android"

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // Title and body come from the notification part of the message; they are null when it
            // has none and are passed on unchanged.
            val title = remoteMessage.notification?.title
            val body = remoteMessage.notification?.body
            Log.d("Notification Data", "Data: " + remoteMessage.data + " " + title + " " + body)


            // Null when the key is absent; createContentIntent() reads this field later when it builds the
            // tap intent.
            newsUrl = remoteMessage.data["url-with-utm-android"]
            sendNotification(title, body)
        }
    }

    private fun sendNotification(title: String?, text: String?) {
        val notificationBuilder: NotificationCompat.Builder

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(channelId, channelName, importance)
            // Creating a channel whose id already exists keeps that channel but updates its
            // description, so the description follows the latest message text.
            mChannel.description = text
            mChannel.enableLights(true)
            notificationManager.createNotificationChannel(mChannel)
        }

        notificationBuilder = createBuilder(channelId, title, text)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun createBuilder(
        channelId: String,
        title: String?,
        text: String?
    ): NotificationCompat.Builder {

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(text)

        notificationBuilder.setAutoCancel(true)

        val contentIntent = createContentIntent()

        notificationBuilder.setContentIntent(contentIntent)

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notificationBuilder.setSound(defaultSoundUri)
        notificationBuilder.setSmallIcon(R.drawable.default_ntf_small_icon)
        return notificationBuilder
    }

    private fun createContentIntent(): PendingIntent? {
        val browserIntent = Intent(applicationContext, NotificationDetailActivity::class.java)
        browserIntent.putExtra("url-with-utm-android", newsUrl)
        return createPendingIntent(browserIntent)
    }

    private fun createPendingIntent(intent: Intent): PendingIntent? {
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent whose extras are replaced, so a tap delivers the URL from the most recent
        // message.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
