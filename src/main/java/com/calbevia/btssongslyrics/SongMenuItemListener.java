/*
 * Handles the row options popup. Each of the two known items shows a long Snackbar on the root
 * layout and returns true to mark the click handled. Any other item returns false, so it counts as
 * unhandled.
 */
package com.calbevia.btssongslyrics;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.snackbar.Snackbar;
import com.zennebex.kisah_nabi.R;

public class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public View anchor;
    public Context context;
    public RelativeLayout rootLayout;

    public SongMenuItemListener(View anchor,String url, Context context, RelativeLayout layout) {
        this.anchor = anchor;
        this.context = context;
        this.rootLayout = layout;

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The item ids come from the menu_options resource that SongAdapter inflates into the
        // popup.
        switch (menuItem.getItemId()) {

            case R.id.btndownload:
                Snackbar.make(rootLayout, "download", Snackbar.LENGTH_LONG).show();
                return true;
            case R.id.btnsetrington:
                Snackbar.make(rootLayout, "rington", Snackbar.LENGTH_LONG).show();
                return true;
            default:
                return false;
        }
    }
}
