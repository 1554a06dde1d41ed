/*
 * Makes a banner-sized AdView, appends it to the given layout and requests an ad for it.
 */
package com.calbevia.btssongslyrics;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Fills a screen's banner area with a banner ad.
 */
public class AdBannerHelper {
    public static void loadBanner(Context context, LinearLayout layout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Each call appends a new view, so calling twice on one layout leaves two banners.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
