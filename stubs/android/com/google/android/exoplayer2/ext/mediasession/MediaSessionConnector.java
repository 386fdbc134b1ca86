// Stand-in for ExoPlayer's MediaSessionConnector (extension-mediasession). That extension is served
// only at 2.19.1, which does not fit the ExoPlayer 2.14.2 core the app uses. Own code: it listens to
// the player and mirrors its state (playing / paused / buffering / stopped / error, position, speed)
// into the session's PlaybackStateCompat, and installs a session callback whose play / pause / stop /
// seekTo reach the player. setPlayer(null) detaches both.
// A test reads the session's state through mediaSession.getController().getPlaybackState(). Under
// Robolectric the framework controller does not route transport controls to the session, so a
// test drives the player through getSessionCallback().onPlay() etc. (on a device the controller's
// getTransportControls() reaches the same callback).
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

public final class MediaSessionConnector {

    /** The actions the session offers while a player is attached. */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    public final MediaSessionCompat mediaSession;

    @Nullable private Player player;

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onEvents(Player p, Player.Events events) {
            updatePlaybackState();
        }
    };

    private final MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            Player p = player;
            if (p == null) return;
            if (p.getPlaybackState() == Player.STATE_IDLE) {
                p.prepare();
            } else if (p.getPlaybackState() == Player.STATE_ENDED) {
                p.seekToDefaultPosition();
            }
            p.play();
        }

        @Override
        public void onPause() {
            if (player != null) player.pause();
        }

        @Override
        public void onStop() {
            if (player != null) player.stop();
        }

        @Override
        public void onSeekTo(long positionMs) {
            if (player != null) player.seekTo(Math.max(0, positionMs));
        }
    };

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /** Attaches the player (replacing any earlier one), or detaches with null. */
    public void setPlayer(@Nullable Player player) {
        if (this.player != null) {
            this.player.removeListener(listener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
        }
        mediaSession.setCallback(player != null ? callback : null);
        updatePlaybackState();
    }

    // ---- for tests: not part of the library's API ----

    /** The callback installed on the session while a player is attached. */
    public MediaSessionCompat.Callback getSessionCallback() {
        return callback;
    }

    /** Copies the player's current state into the session. */
    private void updatePlaybackState() {
        Player p = player;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        if (p == null) {
            builder.setActions(0).setState(PlaybackStateCompat.STATE_NONE, 0, 0);
        } else {
            float speed = p.isPlaying() ? p.getPlaybackParameters().speed : 0f;
            builder.setActions(ACTIONS).setState(toSessionState(p), p.getCurrentPosition(), speed);
        }
        mediaSession.setPlaybackState(builder.build());
    }

    private static int toSessionState(Player p) {
        if (p.getPlayerError() != null) return PlaybackStateCompat.STATE_ERROR;
        switch (p.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return p.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_READY:
                return p.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }
}
