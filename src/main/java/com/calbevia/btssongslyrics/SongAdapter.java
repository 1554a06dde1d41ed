/*
 * Binds the player's track list to RecyclerView rows, each with a title, a path, an options button
 * and a two-part progress bar. The bar is split by layout weights read from the weights map that
 * ProgressUpdater fills, and rows without an entry show no progress. The context, root layout and
 * selection listener are static fields, which the static nested holder's click handlers read. They
 * hold whatever the most recent adapter constructor and SongActivity stored, and
 * SongActivity.onDestroy clears them. A row tap plays the track through the activity's player and
 * shows its lyric image.
 */
package com.calbevia.btssongslyrics;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.kisah_nabi.R;
import com.zennebex.kisah_nabi.SongActivity;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter {
    /**
     * SongActivity sets this; while it is null, tapping a row does nothing.
     */
    public static SongSelectionListener selectionListener;

    public static Context context;
    public static RelativeLayout rootLayout;

    /**
     * Played fraction per row index, from 0 to 1; read when binding, written and pruned by
     * ProgressUpdater.
     */
    public SparseArray<Float> weights = new SparseArray<>();
    public List<AudioTrack> songs;


    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the stable id declared in the constructor, so ids follow
        // positions, not tracks.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        SongViewHolder myViewHolder = (SongViewHolder) viewHolder;
        myViewHolder.titleView.setText(songs.get(i).title);
        myViewHolder.urlView.setText(songs.get(i).path);
        myViewHolder.itemView.setTag(songs.get(i));
        // Rows with no stored weight default to 0, which gives an empty bar.
        float progressWeight = weights.get(i, 0f);

        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) myViewHolder.progressView.getLayoutParams();
        LinearLayout.LayoutParams antiProgressParams = (LinearLayout.LayoutParams) myViewHolder.antiProgressView.getLayoutParams();

        progressParams.weight = progressWeight;
        myViewHolder.progressView.setLayoutParams(progressParams);

        // The two weights sum to 1, so at 0.25 the progress view gets a quarter of the weighted
        // space and the other view gets the rest.
        antiProgressParams.weight = 1f - progressWeight;
        myViewHolder.antiProgressView.setLayoutParams(antiProgressParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.audio_item, viewGroup, false);
        return new SongViewHolder(view);
    }

    public SongAdapter(Context context, List<AudioTrack> songs, RelativeLayout layout) {
        // This assigns the static field, so every adapter and holder sees the context passed most
        // recently.
        this.context = context;
        this.songs = songs;
        rootLayout = layout;
        setHasStableIds(true);
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView,urlView;
        public ImageView optionsButton;
        public View progressView;
        public View antiProgressView;

        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.audio_title);
            urlView=itemView.findViewById(R.id.tvurl);
            optionsButton = itemView.findViewById(R.id.btn_opsi);
            progressView = itemView.findViewById(R.id.song_progress_view);
            antiProgressView = itemView.findViewById(R.id.song_anti_progress_view);

            optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu menu = new PopupMenu(context, view);
                    // The popup is anchored to the options button, and its listener gets the row's
                    // path text as it reads at click time.
                    menu.setOnMenuItemClickListener(new SongMenuItemListener(view, urlView.getText().toString(), context, rootLayout));
                    menu.getMenuInflater().inflate(R.menu.menu_options, menu.getMenu());
                    menu.show();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read once into a local, so the null check and the cast below use the same
                    // value.
                    SongSelectionListener listener = selectionListener;
                    if (listener != null) {
                        // The cast needs the listener to be SongActivity's own implementation; any
                        // other SongSelectionListener makes it throw ClassCastException.
                        int adapterPosition = getAdapterPosition();
                        // Play the tapped track and show its lyrics in the activity.
                        SongActivity activity = ((SongActivity.SongActivitySelectionListener) listener).getActivity();
                        activity.player.playAudio(activity.player.getMyPlaylist().get(adapterPosition));
                        activity.playlistView.setVisibility(View.GONE);
                        activity.lyricView.setVisibility(View.VISIBLE);
                        // The lyric image is picked by the track's position field, not by the
                        // adapter position, and indexes SongActivity.lyricImages.
                        int index = activity.player.getMyPlaylist().get(adapterPosition).position;
                        activity.lyricView.loadUrl(activity.lyricImages[index]);
                        activity.player.setVisibility(View.VISIBLE);
                        activity.player.createNotification();
                    }
                }
            });
        }
    }

    /**
     * Empty marker type; the row click reaches the activity by casting it to SongActivity's
     * implementation.
     */
    public interface SongSelectionListener {
    }
}
