/*
 * Robolectric tests of the song screen, each opening it as a user would, through the start
 * screen's song button. Setup gives every media file a 10-second duration and keeps each new
 * MediaPlayer's shadow, so a test can read the newest one's state. Time moves only when a test
 * idles the main looper, which runs the players' prepared, progress and completion callbacks. Each
 * idle then lays the playlist out again, so every row's view holder can be read.
 */
package com.zennebex.kisah_nabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevia.btssongslyrics.AudioTrack;
import com.calbevia.btssongslyrics.SongAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongActivityTest {
    /**
     * Every media file reports 10,000 ms, so a track ends 10 seconds after it starts and a row's
     * played fraction is the reported milliseconds over 10,000.
     */
    private static final int DURATION_MS = 10_000;

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<? extends SongActivity> controller;
    private SongActivity activity;

    @Before
    public void openSongScreen() {
        // The second MediaInfo argument is the preparation delay; zero lets prepareAsync finish on
        // the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        // Each new MediaPlayer's shadow is appended, so the last entry belongs to the most recent
        // tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(SongActivity.class);
    }

    /** Reaches the song screen as a user does: the start screen's song button. */
    private void open(Class<? extends SongActivity> type) {
        MainActivity main = MainActivityTest.launchMain();
        main.findViewById(R.id.btnsong).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the start request, so the activity is built here from the
        // recorded intent; the type may be a subclass, as the error test needs.
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        layoutList();
    }

    private void layoutList() {
        RecyclerView list = activity.playlistView;
        // findViewHolderForAdapterPosition finds only laid-out rows, so the list gets a fixed 480
        // by 20,000 pixels, which in these tests holds all 48 rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20_000);
    }

    private SongAdapter.SongViewHolder row(int i) {
        return (SongAdapter.SongViewHolder) activity.playlistView.findViewHolderForAdapterPosition(i);
    }

    private void tapRow(int i) {
        // idle(0) runs what the click queued without moving the clock, so a tapped track is
        // prepared and started before this returns.
        row(i).itemView.performClick();
        idle(0);
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due, including
        // ones posted on the way; the rows are then laid out again to show their rebound state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        layoutList();
    }

    private String lastLyric() {
        return shadowOf(activity.lyricView).getLastLoadedUrl();
    }

    private float progressWeight(int i) {
        // Progress is drawn as weights in the row's LinearLayout: progressView holds the played
        // fraction and antiProgressView the rest.
        return ((LinearLayout.LayoutParams) row(i).progressView.getLayoutParams()).weight;
    }

    @Test
    public void listShowsAll48TracksWithLyricAndPlayerHidden() {
        List<AudioTrack> tracks = activity.player.getMyPlaylist();
        assertEquals(48, activity.adapter.getItemCount());
        for (int i = 0; i < 48; i++) {
            assertEquals(tracks.get(i).title, row(i).titleView.getText().toString());
            assertEquals(tracks.get(i).path, row(i).urlView.getText().toString());
            assertTrue(row(i).progressView.getParent() instanceof LinearLayout);
        }
        assertEquals(View.VISIBLE, activity.playlistView.getVisibility());
        assertEquals(View.GONE, activity.lyricView.getVisibility());
        assertEquals(View.GONE, activity.player.getVisibility());
        assertEquals("Show Lyric", activity.lyricButton.getText().toString().trim());
        assertTrue(activity.adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void lyricButtonSwapsLyricAndListAndRenamesItself() {
        activity.lyricButton.performClick();
        assertEquals(View.VISIBLE, activity.lyricView.getVisibility());
        assertEquals(View.GONE, activity.playlistView.getVisibility());
        assertEquals("Hidden Lyric", activity.lyricButton.getText().toString().trim());

        activity.lyricButton.performClick();
        assertEquals(View.GONE, activity.lyricView.getVisibility());
        assertEquals(View.VISIBLE, activity.playlistView.getVisibility());
        assertEquals("Show Lyric", activity.lyricButton.getText().toString().trim());
    }

    @Test
    public void tappedRowPlaysItsAssetAndShowsItsLyric() throws Exception {
        tapRow(3);

        ShadowMediaPlayer played = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        // openFd throws IOException when the path names no asset, so reaching the next line shows
        // that the tapped track points at a real file.
        activity.getAssets().openFd(activity.player.getMyPlaylist().get(3).path).close();
        assertEquals(View.GONE, activity.playlistView.getVisibility());
        assertEquals(View.VISIBLE, activity.lyricView.getVisibility());
        assertEquals(View.VISIBLE, activity.player.getVisibility());
        assertEquals(activity.lyricImages[3], lastLyric());
        activity.getAssets().open(activity.lyricImages[3].replace("file:///android_asset/", "")).close();
    }

    @Test
    public void playingRowShowsPlayedFractionAndOtherRowsAreCleared() {
        tapRow(0);
        idle(2_500);
        // Progress is reported once a second, so after 2,500 ms the last report is at 2,000 ms:
        // 2,000 / 10,000 = 0.2, leaving 0.8 for the other side.
        assertEquals(0.2f, progressWeight(0), 0.01f);
        assertEquals(0.8f, ((LinearLayout.LayoutParams) row(0).antiProgressView.getLayoutParams()).weight, 0.01f);

        tapRow(5);
        idle(3_500);
        assertEquals(0.3f, progressWeight(5), 0.01f);
        // Moving to another track clears the old row: its weight is 0 and the adapter's weights
        // hold no entry for index 0.
        assertEquals(0f, progressWeight(0), 0f);
        assertNull(activity.adapter.weights.get(0));
    }

    @Test
    public void endedTrackMovesOnAndLastEndStopsPlayback() {
        tapRow(46);
        // Track 46 ends at 10,000 ms and the player moves on to 47, the last index, whose lyric
        // then shows while the visualizer stays on.
        idle(DURATION_MS + 500);
        assertEquals(activity.lyricImages[47], lastLyric());
        assertTrue(activity.visualizer.enabled);

        // Track 47 ends with no next index (48 is not below the playlist size of 48), so playback
        // stops: the list returns and the visualizer is switched off.
        idle(DURATION_MS + 500);
        assertEquals(View.VISIBLE, activity.playlistView.getVisibility());
        assertEquals(View.GONE, activity.lyricView.getVisibility());
        assertFalse(activity.visualizer.enabled);
    }

    /** The real screen, which records the errors that reach it. */
    public static class ErrorRecordingSongActivity extends SongActivity {
        final List<Throwable> errors = new ArrayList<>();

        @Override
        public void onPlayerError(Throwable throwable) {
            errors.add(throwable);
            super.onPlayerError(throwable);
        }
    }

    @Test
    public void trackWithMissingAssetReachesOnPlayerError() {
        open(ErrorRecordingSongActivity.class);
        // The entry is changed in place in the player's own list, so the tap opens an asset name
        // that does not exist.
        activity.player.getMyPlaylist().get(0).path = "missing.mp3";

        tapRow(0);
        // The failed open is reported exactly once and nothing plays.
        assertEquals(1, ((ErrorRecordingSongActivity) activity).errors.size());
    }

    @Test
    public void leavingKeepsPlayingAndDestroyingReleasesThePlayer() {
        tapRow(0);
        ShadowMediaPlayer played = players.get(players.size() - 1);

        // Pausing and stopping the screen leaves the track playing.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());

        // Only destruction releases the player, which puts its shadow in the END state.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, played.getState());
    }

    @Test
    public void rowOptionsShowTheirSnackbars() {
        String[] texts = {"download", "rington"};
        for (int item = 0; item < texts.length; item++) {
            row(1).optionsButton.performClick();
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView();
            menu.performItemClick(null, item, 0);
            shadowOf(Looper.getMainLooper()).idle();
            TextView snackbar = activity.findViewById(R.id.snackbar_text);
            assertEquals(texts[item], snackbar.getText().toString());
            ((View) snackbar.getParent().getParent()).setId(View.NO_ID);
        }
    }

    @Test
    public void aboutMenuShowsDialogThatOkCloses() {
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // The negative button closes the dialog; idle(0) lets the dismissal run before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disclaimerEmailToStartsMailto() {
        shadowOf(activity).clickMenuItem(R.id.menu_disclamer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Disclaimer", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // The positive button must start a SENDTO intent with a mailto address, read back as the
        // next started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:developer@mail.example"), mail.getData());
    }

    @Test
    public void rateOpensStorePageAndFallsBackToWebPage() {
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.zennebex.kisah_nabi"), market.getData());

        // Nothing handles market: links now; only a browser is there.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zennebex.kisah_nabi"));
        // A browser is registered for the web link only, and checkActivities(true) makes
        // startActivity throw when no activity resolves, so the market link now fails.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        // The second click's market attempt throws and is not recorded, so the next recorded start
        // is the web fallback.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
