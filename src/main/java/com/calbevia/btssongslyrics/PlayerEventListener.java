/*
 * Callbacks over one track's life; each one but onPlayerError gets a TrackProgress naming the
 * track, its position and its duration.
 */
package com.calbevia.btssongslyrics;

/**
 * Events of the track the player holds.
 */
public interface PlayerEventListener {
    void onSongLoading(TrackProgress progress);

    void onSongStart(TrackProgress progress);

    void onSongStop(TrackProgress progress);

    void onSongEnd(TrackProgress progress);

    void onProgressUpdate(TrackProgress progress);

    void onPlayerError(Throwable throwable);
}
