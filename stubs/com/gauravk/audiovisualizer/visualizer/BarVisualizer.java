// Stand-in for the audio visualizer library's bar view, which no registry here serves: a plain
// view that the song screen inflates and switches off.
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.util.AttributeSet;

import com.calbevia.btssongslyrics.AudioVisualizerView;

public class BarVisualizer extends AudioVisualizerView {
    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
