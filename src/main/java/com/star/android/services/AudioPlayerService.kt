/*
 * Plays a single podcast episode in a bound service and shows media controls for it in a
 * notification. A client binds with a JSON podcast model. onBind parses it, builds and starts an
 * ExoPlayer, then initPlayerNotificationManager connects that player to a
 * PlayerNotificationManager and a MediaSessionCompat. The notification listener moves the service
 * in and out of the foreground, and onTaskRemoved or onDestroy release the session, player and
 * notification manager through closeService. Clients reach the running player through
 * AudioServiceBinder.
 */
package com.star.android.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadata
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.gson.Gson
import com.star.android.R
import com.star.android.activity.MainActivity
import com.star.android.model.AuthorList
import com.star.android.util.Utility

class AudioPlayerService : Service() {

    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    /**
     * Parsed in onBind and read later by the notification callbacks and loadLargeIcon, each of
     * which falls back when it or the needed field is null.
     */
    private var podcastModel: AuthorList? = null
    private val ntfChannelID = "podcast"
    private val ntfID = 1
    private val mBinder = AudioServiceBinder()
    var player: SimpleExoPlayer? = null
    private var playerNotificationManager: PlayerNotificationManager? = null

    override fun onBind(intent: Intent?): IBinder? {
        val podcastModelJson = intent?.getStringExtra("podcastModel")
        // Gson returns null for a null string, so a missing extra leaves podcastModel null:
        // playback gets an empty URI, and the notification shows the app name with no text or
        // image.
        podcastModel = Gson().fromJson(podcastModelJson, AuthorList::class.java)

        val exoPlayer = SimpleExoPlayer.Builder(applicationContext).build()
        val mediaItem: MediaItem =
            MediaItem.fromUri(podcastModel?.podcastsound ?: "")
        exoPlayer.setMediaItem(mediaItem)
        // Setting playWhenReady before prepare makes playback start as soon as the media is ready,
        // with no call needed from the client.
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        player = exoPlayer

        // Must run after player is assigned, because it reads player through non-null assertions
        // and hands it to the notification manager and the session connector.
        initPlayerNotificationManager()
        return mBinder
    }

    private fun initPlayerNotificationManager() {
        val sessionTag = applicationContext.packageName
        mediaSession = MediaSessionCompat(applicationContext, sessionTag)
        mediaSession!!.isActive = true
        playerNotificationManager =
            PlayerNotificationManager.createWithNotificationChannel(
                applicationContext,
                ntfChannelID,
                R.string.def_ntf_podcast,
                R.string.def_ntf_podcast_desc,
                ntfID,
                object : PlayerNotificationManager.MediaDescriptionAdapter {
                    override fun getCurrentContentTitle(player: Player): CharSequence {
                        return podcastModel?.columnistName ?: getString(R.string.app_name)
                    }

                    override fun createCurrentContentIntent(player: Player): PendingIntent {
                        val intent =
                            Intent(applicationContext, MainActivity::class.java)
                                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        return PendingIntent.getActivity(
                            applicationContext,
                            0,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    }

                    override fun getCurrentContentText(player: Player): CharSequence? {
                        return podcastModel?.title
                    }

                    override fun getCurrentLargeIcon(
                        player: Player,
                        callback: PlayerNotificationManager.BitmapCallback
                    ): Bitmap? {
                        loadLargeIcon(callback)
                        // Returning null shows no large icon at first; loadLargeIcon supplies the
                        // bitmap later through the callback when Glide finishes.
                        return null
                    }
                },
                object : PlayerNotificationManager.NotificationListener {
                    override fun onNotificationPosted(
                        notificationId: Int,
                        notification: Notification,
                        ongoing: Boolean
                    ) {
                        // ongoing is true while playback is active, so the service goes to the
                        // foreground then. Otherwise it leaves the foreground but keeps the
                        // notification (false argument) and asks to stop.
                        if (ongoing) {
                            startForeground(notificationId, notification)
                        } else {
                            stopForeground(false)
                            stopSelf()
                        }
                    }

                    override fun onNotificationCancelled(
                        notificationId: Int,
                        dismissedByUser: Boolean
                    ) {
                        stopSelf()
                    }
                })
        val playerNotificationManager = playerNotificationManager!!
        // Only one media item is set, so the next and previous buttons are removed from the
        // notification.
        playerNotificationManager.setUseNextAction(false)
        playerNotificationManager.setUsePreviousAction(false)
        playerNotificationManager.setPlayer(player)
        val bundle = Bundle()
        bundle.putLong(
            MediaMetadata.METADATA_KEY_DURATION,
            player!!.duration
        )
        // Advertising ACTION_SEEK_TO lets controllers of the session offer seeking.
        val playbackStateCompat = PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_SEEK_TO)
            .setExtras(bundle)
            .build()
        val metadataCompat = MediaMetadataCompat.Builder()
            .putLong(MediaMetadata.METADATA_KEY_DURATION, player!!.duration)
            .build()
        mediaSession!!.setMetadata(metadataCompat)
        mediaSession!!.setPlaybackState(playbackStateCompat)
        playerNotificationManager.setMediaSessionToken(mediaSession!!.sessionToken)
        // The connector keeps the session's state in step with player and turns session commands
        // into player calls.
        mediaSessionConnector = MediaSessionConnector(mediaSession!!)
        mediaSessionConnector!!.setPlayer(player)
    }

    private fun loadLargeIcon(callback: PlayerNotificationManager.BitmapCallback) {
        val glide = Utility.getCustomGlide(this)
        glide.asBitmap()
            .load(podcastModel?.imageUrl)
            .fitCenter()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.onBitmap(resource)
                }

                // No placeholder is used, so nothing needs to happen when the load is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        closeService()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        closeService()
        super.onDestroy()
    }

    /**
     * Detaches the session, connector and notification manager from the player and nulls the
     * fields. Later safe calls then do nothing, and the binder's player reads null.
     */
    private fun releasePlayer() {
        mediaSession?.isActive = false
        mediaSession?.release()
        mediaSessionConnector?.setPlayer(null)
        player?.release()
        player = null
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = null
    }

    private fun closeService() {
        releasePlayer()
        stopSelf()
    }

    inner class AudioServiceBinder : Binder() {
        fun getService(): AudioPlayerService {
            return this@AudioPlayerService
        }

        /**
         * Reads the service field on every access, so it becomes null once releasePlayer has run.
         */
        val player: SimpleExoPlayer?
            get() = this@AudioPlayerService.player

    }
}
