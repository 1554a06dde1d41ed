package com.calbevia.btssongslyrics;

/**
 * One playlist entry: the title a row shows and the asset path it plays. The player sets position
 * to the track's index in its playlist.
 */
public class AudioTrack {
    public String title;
    public String path;
    public int position;

    public static AudioTrack create(String title, String path) {
        AudioTrack track = new AudioTrack();
        track.title = title;
        track.path = path;
        return track;
    }
}
