package com.calbevia.btssongslyrics;

/**
 * What the player reports with each event: the track and how far it has played, in milliseconds.
 */
public class TrackProgress {
    public final AudioTrack track;
    public final long currentPosition;
    public final long duration;

    public TrackProgress(AudioTrack track, long currentPosition, long duration) {
        this.track = track;
        this.currentPosition = currentPosition;
        this.duration = duration;
    }
}
