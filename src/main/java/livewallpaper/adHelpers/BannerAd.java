/*
 * Adds a standard-size banner for the given ad unit to the holder and starts loading it right
 * away.
 */
package livewallpaper.adHelpers;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAd {
    /** Puts a banner for adUnitId into holder and loads it. */
    public static void loadBanner(Activity activity, String adUnitId, RelativeLayout holder) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // The view is placed before loading starts, so the holder already reserves its space while
        // the request is pending.
        holder.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
