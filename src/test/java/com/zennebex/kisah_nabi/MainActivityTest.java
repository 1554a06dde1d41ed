/*
 * Robolectric tests of the start screen that launch MainActivity through the package's launcher
 * intent. Each test then either checks the banner container and buttons, or clicks a button and
 * inspects what Robolectric recorded: the latest shown dialog or the next started activity.
 * Nothing really navigates, and SongActivityTest reuses launchMain to reach the song screen the
 * same way.
 */
package com.zennebex.kisah_nabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as a launcher does: by the manifest's MAIN/LAUNCHER entry. */
    static MainActivity launchMain() {
        // Resolves the activity that the manifest marks MAIN and LAUNCHER; if there is none, the
        // next line fails with a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the views are attached
        // and clickable when it returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startScreenShowsBannerAndButtons() {
        MainActivity activity = launchMain();

        LinearLayout adLayout = activity.findViewById(R.id.ladView);
        // The banner container must hold the AdView and nothing else.
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        for (int id : new int[]{R.id.btnsong, R.id.btnabout}) {
            Button button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertFalse(button.getText().toString().trim().isEmpty());
        }
    }

    @Test
    public void aboutButtonOpensTitleLessDialogThatOkCloses() {
        MainActivity activity = launchMain();

        activity.findViewById(R.id.btnabout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

        dialog.findViewById(R.id.btnok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void songButtonStartsSongActivity() {
        MainActivity activity = launchMain();

        activity.findViewById(R.id.btnsong).performClick();
        // Robolectric only records startActivity, so this pops that intent and SongActivity itself
        // is never created here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), started.getComponent().getClassName());
    }
}
