/*
 * Creates AudioPlayerService under Robolectric with a podcast passed as Gson JSON, binds to it and
 * checks the notification it posts. It also checks how its media session's pause and play reach
 * the player, and that the player is released on teardown. Reflection reads the private
 * mediaSessionConnector, so session callbacks can be invoked directly. A second instance built
 * from the same intent covers the other teardown path, where removing the task stops the service.
 */
package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.gson.Gson;
import com.star.android.model.ColumnistCategoryList;
import com.star.android.services.AudioPlayerService;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PodcastServiceTest {

    @Test
    public void boundServicePlaysThePodcastWithNotificationAndSessionUntilUnbound() throws Exception {
        ApiStandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws if the service is not declared in the manifest, so this fails
        // early on a missing declaration.
        app.getPackageManager().getServiceInfo(new ComponentName(app, AudioPlayerService.class), 0);
        Intent intent = podcastIntent(app);
        ServiceController<AudioPlayerService> controller = Robolectric.buildService(AudioPlayerService.class, intent).create();
        // onBind is called directly, and its binder exposes the service's player.
        AudioPlayerService.AudioServiceBinder binder = (AudioPlayerService.AudioServiceBinder) controller.get().onBind(intent);
        SimpleExoPlayer player = binder.getPlayer();

        // Idling the main looper lets the service post its notification; it is read by id 1, and
        // its title is the podcast's first constructor argument.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Mehmet Demir", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The session's pause reaches the player before it is ready, so it stays paused once ready.
        Field field = AudioPlayerService.class.getDeclaredField("mediaSessionConnector");
        field.setAccessible(true);
        MediaSessionConnector connector = (MediaSessionConnector) field.get(controller.get());
        connector.getSessionCallback().onPause();
        // Runs until the player reports STATE_READY; the earlier pause keeps playWhenReady false.
        AppStart.play(() -> player.getPlaybackState() == Player.STATE_READY);
        assertFalse(player.getPlayWhenReady());
        AppStart.waitUntil(() -> sessionState(connector) == PlaybackStateCompat.STATE_PAUSED);
        // Play from the session sets playWhenReady, and the session state then follows to PLAYING.
        connector.getSessionCallback().onPlay();
        assertTrue(player.getPlayWhenReady());
        AppStart.waitUntil(() -> sessionState(connector) == PlaybackStateCompat.STATE_PLAYING);

        // Unbinding and destroying releases the player: the binder then returns null, and the old
        // instance is back at STATE_IDLE.
        controller.unbind().destroy();
        assertNull(binder.getPlayer());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        ServiceController<AudioPlayerService> other = Robolectric.buildService(AudioPlayerService.class, intent).create();
        AudioPlayerService.AudioServiceBinder otherBinder = (AudioPlayerService.AudioServiceBinder) other.get().onBind(intent);
        // On a fresh instance, removing the task clears the player and stops the service itself.
        other.get().onTaskRemoved(new Intent());
        assertNull(otherBinder.getPlayer());
        assertTrue(shadowOf(other.get()).isStoppedBySelf());
    }

    /**
     * Gives -1 while the session has no state yet, so waitUntil can poll it before the first
     * update.
     */
    private static int sessionState(MediaSessionConnector connector) {
        PlaybackStateCompat state = connector.mediaSession.getController().getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    /**
     * Serializes a columnist item under podcastModel; its audio and image URLs are built from
     * baseUrl().
     */
    private static Intent podcastIntent(Context app) {
        ColumnistCategoryList.Data.ItemList podcast = new ColumnistCategoryList.Data.ItemList("Mehmet Demir", "502", "7003",
                "Enflasyonla yaşamak", ApiStandIn.baseUrl() + "podcast.wav", ApiStandIn.baseUrl() + "img/author.png", "COLUMNIST");
        return new Intent(app, AudioPlayerService.class).putExtra("podcastModel", new Gson().toJson(podcast));
    }
}
