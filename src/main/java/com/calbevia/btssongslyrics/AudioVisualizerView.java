package com.calbevia.btssongslyrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the visualizer on the song screen, which switches it off when playback stops.
 */
public class AudioVisualizerView extends View {
    public boolean enabled = true;

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
