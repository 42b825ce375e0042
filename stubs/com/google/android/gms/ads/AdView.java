// Stand-in for Google Mobile Ads, which no registry here serves: only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: once loaded, on the main looper, it shows a stand-in ad naming its unit. */
public class AdView extends FrameLayout {
    String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        post(() -> {
            TextView ad = new TextView(getContext());
            ad.setText("Test ad " + adUnitId);
            addView(ad);
        });
    }
}
