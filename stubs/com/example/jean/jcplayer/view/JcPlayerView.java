// Stand-in for the player library's view, which no registry here serves. Written from the song
// screen's calls alone: it shows the playing title, plays its playlist's assets through
// android.media.MediaPlayer and tells the listener what happens.
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calbevia.btssongslyrics.AudioTrack;
import com.calbevia.btssongslyrics.PlayerEventListener;
import com.calbevia.btssongslyrics.PlaylistListener;
import com.calbevia.btssongslyrics.TrackProgress;

import java.io.IOException;
import java.util.List;

/**
 * Extends TextView and only shows the playing title, unlike the library's JcPlayerView, which is a
 * layout with its own play, pause, next and previous buttons and a seek bar.
 */
public class JcPlayerView extends TextView {
    private static final long TICK_MILLIS = 1000;
    private static final String CHANNEL = "player";
    private static final int NOTIFICATION_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            playerListener.onProgressUpdate(progress());
            handler.postDelayed(this, TICK_MILLIS);
        }
    };
    private List<AudioTrack> playlist;
    private PlaylistListener playlistListener;
    private PlayerEventListener playerListener;
    private MediaPlayer mediaPlayer;
    private AudioTrack current;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the playlist, giving each track its index, and the listener of both kinds of event. */
    public <L extends PlaylistListener & PlayerEventListener> void initPlaylist(List<AudioTrack> tracks, L listener) {
        for (int i = 0; i < tracks.size(); i++) {
            tracks.get(i).position = i;
        }
        playlist = tracks;
        playlistListener = listener;
        playerListener = listener;
    }

    public List<AudioTrack> getMyPlaylist() {
        return playlist;
    }

    /** Plays the track's asset in place of whatever plays now. */
    public void playAudio(AudioTrack track) {
        AudioTrack previous = current;
        release();
        current = track;
        setText(track.title);
        if (previous != null && previous != track) {
            playlistListener.onSongChanged(new TrackProgress(track, 0, 0));
        }
        playerListener.onSongLoading(new TrackProgress(track, 0, 0));
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            mp.start();
            playerListener.onSongStart(progress());
            handler.postDelayed(tick, TICK_MILLIS);
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            playerListener.onSongEnd(progress());
            int next = current.position + 1;
            if (next < playlist.size()) {
                playAudio(playlist.get(next));
            } else {
                release();
                playlistListener.onPlaybackStopped();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            playerListener.onPlayerError(new IOException("cannot play " + track.path + ": " + what + "/" + extra));
            return true;
        });
        try (AssetFileDescriptor fd = getContext().getAssets().openFd(track.path)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            playerListener.onPlayerError(e);
        }
    }

    /** Names the track that plays in a notification, so it can be found once the screen is left; playback goes on. */
    public void createNotification() {
        if (current == null) {
            return;
        }
        // This notification carries only the title, while the library's player notification also
        // has playback buttons.
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(getContext(), CHANNEL);
        } else {
            builder = new Notification.Builder(getContext());
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current.title).setOngoing(true).build());
    }

    /** Stops and releases the player. */
    public void kill() {
        TrackProgress last = new TrackProgress(current, 0, 0);
        release();
        ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        playerListener.onSongStop(last);
        playlistListener.onPlaybackStopped();
    }

    private TrackProgress progress() {
        return new TrackProgress(current, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
