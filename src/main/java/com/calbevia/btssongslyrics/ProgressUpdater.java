/*
 * Turns a playback progress report into a bar weight for one row of the activity's song list, then
 * asks the list to redraw the affected rows. It stores the weight in the adapter's weights map,
 * keyed by row index. SongActivity posts it to the UI thread from onProgressUpdate.
 */
package com.calbevia.btssongslyrics;

import com.zennebex.kisah_nabi.SongActivity;

public class ProgressUpdater implements Runnable {
    public final SongActivity activity;
    public final TrackProgress progress;

    public ProgressUpdater(SongActivity activity, TrackProgress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        long durationMillis = progress.duration;
        // Fraction of the track that has already been played.
        float playedFraction = 1f - (float) (durationMillis - progress.currentPosition) / durationMillis;

        SongAdapter adapter = activity.adapter;
        // The row is found by list equality with the reported track, so the adapter must hold the
        // same list the player reports from.
        int songIndex = adapter.songs.indexOf(progress.track);
        adapter.weights.put(songIndex, playedFraction);

        // Clear the progress shown on any other row.
        if (adapter.weights.size() > 1) {
            for (int i = 0; i < adapter.weights.size(); i++) {
                if (adapter.weights.keyAt(i) == songIndex) continue;

                int weightKey = adapter.weights.keyAt(i);
                adapter.notifyItemChanged(weightKey);
                adapter.weights.delete(weightKey);
            }
        }
        adapter.notifyItemChanged(songIndex);
    }
}
