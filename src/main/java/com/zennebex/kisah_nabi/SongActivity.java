/*
 * Runs the playback screen: a fixed track list goes into the player view and is shown in a
 * RecyclerView through SongAdapter, beside a WebView that shows the current track's lyric image.
 * The player reports back through PlaylistListener and PlayerEventListener. Progress reports are
 * posted to the UI thread as ProgressUpdater tasks, start and change events load the lyric image,
 * and stop events return to the list. Ads load on create, the player's notification is created on
 * pause and stop, the player is killed on destroy, and menu items open dialogs or the store page.
 */
package com.zennebex.kisah_nabi;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calbevia.btssongslyrics.AdBannerHelper;
import com.calbevia.btssongslyrics.AudioTrack;
import com.calbevia.btssongslyrics.InterstitialAdListener;
import com.calbevia.btssongslyrics.PlayerEventListener;
import com.calbevia.btssongslyrics.PlaylistListener;
import com.calbevia.btssongslyrics.ProgressUpdater;
import com.calbevia.btssongslyrics.SongAdapter;
import com.calbevia.btssongslyrics.TrackProgress;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.gauravk.audiovisualizer.visualizer.BarVisualizer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class SongActivity extends AppCompatActivity implements PlaylistListener, PlayerEventListener {
    public static final String TAG = SongActivity.class.getSimpleName();

    /**
     * ProgressUpdater reads this to store row weights and refresh rows.
     */
    public SongAdapter adapter;
    public JcPlayerView player;
    public RecyclerView playlistView;
    public BarVisualizer visualizer;
    public Button lyricButton;
    /**
     * Shows one lyric image at a time by URL; row taps and the start and change callbacks load
     * into it.
     */
    public WebView lyricView;
    public RelativeLayout rootLayout;
    public LinearLayout adLayout;


    /**
     * Asset URLs indexed by a track's position field in onSongStart, onSongChanged and row taps,
     * so each entry must sit at the index of the position it belongs to. A position outside the
     * array throws ArrayIndexOutOfBoundsException.
     */
    public String[] lyricImages={
            "file:///android_asset/lirik/kn1.png",
            "file:///android_asset/lirik/kn2.png",
            "file:///android_asset/lirik/kn3.png",
            "file:///android_asset/lirik/kn4.png",
            "file:///android_asset/lirik/kn5.png",
            "file:///android_asset/lirik/kn6.png",
            "file:///android_asset/lirik/kn7.png",
            "file:///android_asset/lirik/kn8.png",
            "file:///android_asset/lirik/kn9.png",
            "file:///android_asset/lirik/kn10.png",
            "file:///android_asset/lirik/kn11.png",
            "file:///android_asset/lirik/kn12.png",
            "file:///android_asset/lirik/kn13.png",
            "file:///android_asset/lirik/kn14.png",
            "file:///android_asset/lirik/kn15.png",
            "file:///android_asset/lirik/kn16.png",
            "file:///android_asset/lirik/kn17.png",
            "file:///android_asset/lirik/kn18.png",
            "file:///android_asset/lirik/kn19.png",
            "file:///android_asset/lirik/kn20.png",
            "file:///android_asset/lirik/kn25.png",
            "file:///android_asset/lirik/kn24.png",
            "file:///android_asset/lirik/kn21.png",
            "file:///android_asset/lirik/kn22.png",
            "file:///android_asset/lirik/kn23.png",
            "file:///android_asset/lirik/kn2323.png",
            "file:///android_asset/lirik/kn2626.png",
            "file:///android_asset/lirik/kn26.png",
            "file:///android_asset/lirik/kn27.png",
            "file:///android_asset/lirik/kn28.png",
            "file:///android_asset/lirik/kn29.png",
            "file:///android_asset/lirik/kn30.png",
            "file:///android_asset/lirik/kn31.png",
            "file:///android_asset/lirik/kn32.png",
            "file:///android_asset/lirik/kn33.png",
            "file:///android_asset/lirik/kn34.png",
            "file:///android_asset/lirik/kn35.png",
            "file:///android_asset/lirik/kn37.png",
            "file:///android_asset/lirik/sh39.JPG",
            "file:///android_asset/lirik/sh40.JPG",
            "file:///android_asset/lirik/sh41.JPG",
            "file:///android_asset/lirik/sh43.JPG",
            "file:///android_asset/lirik/sh33.JPG",
            "file:///android_asset/lirik/sh44.JPG",
            "file:///android_asset/lirik/sh45.JPG",
            "file:///android_asset/lirik/sh46.JPG",
            "file:///android_asset/lirik/sh47.JPG",
            "file:///android_asset/lirik/sh48.jpg",


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the views are found before the listeners use them, and the player's
        // playlist must be initialised before the adapter reads getMyPlaylist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_song);
        adLayout = findViewById(R.id.ladView);
        rootLayout = findViewById(R.id.activity_main);
        visualizer = findViewById(R.id.bar);
        lyricView = findViewById(R.id.weblirik);
        // JavaScript is enabled on the lyric WebView, and the transparent background lets the
        // layout behind it show around the image.
        lyricView.getSettings().setJavaScriptEnabled(true);
        lyricView.setBackgroundColor(Color.TRANSPARENT);
        lyricButton=findViewById(R.id.btnlirik);

        AdBannerHelper.loadBanner(this, adLayout);

        // Requests an interstitial ad and calls show right after. If isLoaded still reports false,
        // another load is requested. InterstitialAdListener is attached last.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        InterstitialAd mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.show();
        if(!mInterstitialAd.isLoaded()){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        mInterstitialAd.setAdListener(new InterstitialAdListener(mInterstitialAd));


        playlistView = findViewById(R.id.recyclerView);
        // Each tap leaves exactly one of the lyric view and the list visible, and the label names
        // what the next tap will do. The stop callbacks set the same list-showing state.
        lyricButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lyricView.getVisibility()==View.VISIBLE){
                    lyricButton.setText("   Show Lyric   ");
                    lyricView.setVisibility(View.GONE);
                    playlistView.setVisibility(View.VISIBLE);
                }else {
                    lyricButton.setText("   Hidden Lyric   ");
                    lyricView.setVisibility(View.VISIBLE);
                    playlistView.setVisibility(View.GONE);
                }
            }
        });

        player = this.findViewById(R.id.jcplayer);
        // Entries are added in display order, which becomes both the player's playlist order and
        // the row order.
        ArrayList<AudioTrack> songs=new ArrayList<>();

        songs.add(AudioTrack.create("NABI ADAM", "1nabiadam.mp3"));
        songs.add(AudioTrack.create("NABI ADAM 2", "11nabiadam.mp3"));

        songs.add(AudioTrack.create("NABI IDRIS", "2nabiidris.mp3"));

        songs.add(AudioTrack.create("NABI NUH", "3nabinuh.mp3"));
        songs.add(AudioTrack.create("NABI NUH 2 ", "33nabinuh.mp3"));

        songs.add(AudioTrack.create("NABI HUD", "4nabihud.mp3"));
        songs.add(AudioTrack.create("NABI HUD 2", "44nabihud.mp3"));

        songs.add(AudioTrack.create("NABI SHOLEH", "5nabishaleh.mp3"));

        songs.add(AudioTrack.create("NABI IBRAHIM", "6nabiibrahim.mp3"));

        songs.add(AudioTrack.create("NABI LUD", "7nabilud.mp3"));
        songs.add(AudioTrack.create("NABI LUD 2", "77nabilud.mp3"));

        songs.add(AudioTrack.create("NABI ISMAIL", "8nabiismail.mp3"));
        songs.add(AudioTrack.create("NABI ISMAIL 2", "88nabiismail.mp3"));

        songs.add(AudioTrack.create("NABI ISHAQ", "9nabiishaq.mp3"));

        songs.add(AudioTrack.create("NABI YAQUB", "10nabiyakub.mp3"));

        songs.add(AudioTrack.create("NABI YUSUF ", "11nabiyusuf.mp3"));

        songs.add(AudioTrack.create("NABI AYUB", "12nabiayub.mp3"));

        songs.add(AudioTrack.create("NABI SUAIB", "13nabisuaib.mp3"));
        songs.add(AudioTrack.create("NABI SUAIB 2 ", "1313nabisuaib.mp3"));

        songs.add(AudioTrack.create("NABI MUSA", "14nabimusa.mp3"));
        songs.add(AudioTrack.create("NABI MUSA 2", "1414nabimusa.mp3"));

        songs.add(AudioTrack.create("NABI HARUN", "15nabiharun.mp3"));

        songs.add(AudioTrack.create("NABI ZULKIFLI", "16nabizulkifli.mp3"));
        songs.add(AudioTrack.create("NABI ZULKIFLI 2", "1616nabizulkifli.mp3"));

        songs.add(AudioTrack.create("NABI DAUD", "17nabidaud.mp3"));
        songs.add(AudioTrack.create("NABI DAUD 2", "1717nabidaud.mp3"));

        songs.add(AudioTrack.create("NABI SULAIMAN", "18nabisulaiman.mp3"));
        songs.add(AudioTrack.create("NABI SULAIMAN 2", "1818nabisulaiman.mp3"));

        songs.add(AudioTrack.create("NABI ILYAS", "19nabiilyas.mp3"));
        songs.add(AudioTrack.create("NABI ILYASa", "20nabiilyasa.mp3"));

        songs.add(AudioTrack.create("NABI YUNUS", "21nabiyunus.mp3"));
        songs.add(AudioTrack.create("NABI YUNUS 2", "2121nabiyunus.mp3"));

        songs.add(AudioTrack.create("NABI ZAKARIA", "22nabizakaria.mp3"));

        songs.add(AudioTrack.create("NABI YAHYA", "23nabiyahya.mp3"));

        songs.add(AudioTrack.create("NABI ISA", "24nabiisa.mp3"));
        songs.add(AudioTrack.create("NABI ISA", "2424nabiisa.mp3"));

        songs.add(AudioTrack.create("NABI MUHAMMAD ", "25nabimuhammad.mp3"));
        songs.add(AudioTrack.create("NABI MUHAMMAD", "2525nabimuhammad.mp3"));

        songs.add(AudioTrack.create("SYUKRAN LILAH", "39.mp3"));
        songs.add(AudioTrack.create("ALLAHUMA LABAIK", "40.mp3"));
        songs.add(AudioTrack.create("QOMARUN", "41.mp3"));
        songs.add(AudioTrack.create("ADEK BAJU MERAH", "43.mp3"));
        songs.add(AudioTrack.create("LIL ABI WA UMMI", "33.mp3"));
        songs.add(AudioTrack.create("MUHAMMAD IDOLAKU" ,"44.mp3"));
        songs.add(AudioTrack.create("MABRUK ALFA MABRUK" ,"45.mp3"));
        songs.add(AudioTrack.create("ISYFALANA ","46.mp3"));
        songs.add(AudioTrack.create("MAN ANA ","47.mp3"));
        songs.add(AudioTrack.create("HAFIDZ QURAN ","48.mp3"));


        // The player takes the list and this activity as its event listener; the adapter below is
        // built on the player's own playlist, so adapter positions index the same list the row
        // click reads.
        player.initPlaylist(songs,this);


        // The constructor also stores this activity and rootLayout in SongAdapter's static fields,
        // which onDestroy later checks.
        adapter = new SongAdapter(this, player.getMyPlaylist(), rootLayout);
        // Static, so a later SongActivity replaces this listener for every adapter. onDestroy clears
        // it while it is still this one's.
        SongAdapter.selectionListener = new SongActivitySelectionListener();

        playlistView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Change animations are then turned off, so the frequent notifyItemChanged calls from
        // ProgressUpdater redraw rows in place instead of cross-fading.
        playlistView.setAdapter(adapter);
        ((SimpleItemAnimator) playlistView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    /**
     * Loading, end and error events are accepted and ignored.
     */
    @Override
    public void onSongLoading( TrackProgress progress) {
    }

    @Override
    public void onSongStart( TrackProgress progress) {

        // Start and change both show the new track's lyric image, looked up by its position field.
        lyricView.loadUrl(lyricImages[progress.track.position]);

    }

    @Override
    public void onSongStop(TrackProgress progress) {
        // Returns to the list, matching the lyric button's hide branch.
        lyricButton.setText("   Show Lyric   ");
        playlistView.setVisibility(View.VISIBLE);
        lyricView.setVisibility(View.GONE);

    }

    @Override
    public void onSongEnd( TrackProgress progress) {

    }

    @Override
    public void onSongChanged( TrackProgress progress) {

        lyricView.loadUrl(lyricImages[progress.track.position]);

    }

    @Override
    public void onPlayerError( Throwable throwable) {
    }

    @Override
    public void onPlaybackStopped() {
        lyricButton.setText("   Show Lyric   ");
        playlistView.setVisibility(View.VISIBLE);
        lyricView.setVisibility(View.GONE);

        // findViewById returns null when the layout has no view with that id, so the visualizer is
        // only turned off if it exists.
        if (visualizer != null) {
            visualizer.enabled = false;
        }
    }

    @Override
    public void onProgressUpdate( TrackProgress progress) {
        // ProgressUpdater changes adapter state and notifies the RecyclerView, which has to happen
        // on the UI thread; runOnUiThread runs it at once when already there and otherwise queues
        // it.
        runOnUiThread(new ProgressUpdater(this, progress));
    }


    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is killed after the activity's own teardown; the static adapter fields are
        // cleared only when the context still points here, since all three were set together in
        // onCreate.
        player.kill();
        // Drop the adapter's static references to this screen, unless a later one has set them.
        if (SongAdapter.context == this) {
            SongAdapter.context = null;
            SongAdapter.rootLayout = null;
            SongAdapter.selectionListener = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        AlertDialog.Builder alerDialog;
        // The about and disclaimer cases break to the final return true, rate returns true itself,
        // and any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_about:
                alerDialog = new AlertDialog.Builder(SongActivity.this);
                alerDialog.setMessage("Studio Contoh Merupakan Pengembang Aplikasi Pendidikan Anak")
                        .setTitle("About")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.menu_disclamer:
                alerDialog = new AlertDialog.Builder(SongActivity.this);
                alerDialog.setMessage("Aplikasi ini hanya dikembangkan untuk tujuan hiburan, hak cipta lagu dalam aplikasi ini secara resmi menjadi milik label rekaman dan bukan dari pemilik aplikasi ini. Jika ada yang tidak menyukai lagu ini di aplikasi ini, silakan hubungi pengembang melalui email. Terima kasih")
                        .setTitle("Disclaimer")
                        .setPositiveButton("Email To", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_SENDTO with a mailto URI is answered only by email apps.
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse("mailto:developer@mail.example"));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.menu_rate:
                // Tries the market scheme first; if no app handles it, startActivity throws
                // ActivityNotFoundException and the web store page opens instead.
                Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
                Intent lookMyApp = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen from history once the user leaves it;
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a new task each time.
                lookMyApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(lookMyApp);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player's notification is created whenever this screen pauses or stops, and also on
        // each row tap in SongAdapter.
        player.createNotification();
    }

    @Override
    public void onStop() {
        player.createNotification();
        super.onStop();
    }

    /**
     * Handed to SongAdapter as its static selectionListener; the row click casts to this type and
     * calls getActivity to reach the player, the list and the lyric view.
     */
    public class SongActivitySelectionListener implements SongAdapter.SongSelectionListener {

        // Lets the playlist adapter reach this activity when a row is tapped.
        public SongActivity getActivity() {
            return SongActivity.this;
        }
    }

}
