package com.calbevia.btssongslyrics;

/**
 * Events of the player's way through its playlist.
 */
public interface PlaylistListener {
    /** The player moved from one track to another. */
    void onSongChanged(TrackProgress progress);

    /** Nothing plays any more: the playlist ran out or the player was released. */
    void onPlaybackStopped();
}
