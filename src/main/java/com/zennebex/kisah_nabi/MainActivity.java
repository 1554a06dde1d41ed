/*
 * Runs the start screen. It loads a banner ad into its ad container and wires two buttons: one
 * starts SongActivity, the other builds and shows a cancelable, untitled about dialog whose OK
 * button dismisses it.
 */
package com.zennebex.kisah_nabi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevia.btssongslyrics.AdBannerHelper;

public class MainActivity extends AppCompatActivity {
    public Button songButton, okButton, aboutButton;
    public Dialog aboutDialog;
    public LinearLayout adLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adLayout = findViewById(R.id.ladView);
        songButton = findViewById(R.id.btnsong);
        aboutButton = findViewById(R.id.btnabout);

        // The ad container has to be found before this call, since it is passed in.
        AdBannerHelper.loadBanner(this, adLayout);
        songButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SongActivity.class);
                startActivity(intent);

            }
        });
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap and kept in the field, so the OK listener
                // dismisses the dialog just shown.
                aboutDialog=new Dialog(MainActivity.this);
                // This has to come before setContentView, because Android rejects window features
                // requested after the content is set.
                aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aboutDialog.setContentView(R.layout.dialog_about);
                aboutDialog.setCancelable(true);
                // The OK button is looked up in the dialog's layout, not in the activity's.
                okButton=aboutDialog.findViewById(R.id.btnok);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        aboutDialog.dismiss();
                    }
                });
                aboutDialog.show();

            }
        });
    }
}
