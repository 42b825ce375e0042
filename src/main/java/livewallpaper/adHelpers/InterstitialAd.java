/*
 * Keeps one interstitial for the whole app. The held ad is set by the load callbacks and emptied
 * when the ad is shown. Call load() once with a context and ad unit before showing. After that,
 * each successful show starts the next load with the same saved values, so callers never have to
 * reload.
 */
package livewallpaper.adHelpers;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Keeps one interstitial loaded for the whole app; a shown ad is used up and the next one loads. */
public class InterstitialAd {
    public interface InterstitialListener {
        void onInterstitialAdDismissedFullScreenContent();

        void onInterstitialAdFailedToShowFullScreenContent();
    }

    /**
     * Created lazily on first getInstance() and kept for the life of the process.
     */
    private static InterstitialAd instance;
    private com.google.android.gms.ads.interstitial.InterstitialAd ad;
    private Context context;
    private String adUnitId;

    public static InterstitialAd getInstance() {
        if (instance == null)
            instance = new InterstitialAd();
        return instance;
    }

    public void load(Context context, String adUnitId) {
        // The application context is stored instead of the activity, because the reload after each
        // show reuses it long after the caller may be gone.
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this.context, adUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        ad = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a failed load, showInterstitial() returns false until a later load
                        // succeeds.
                        ad = null;
                    }
                });
    }

    /** Shows the kept ad and returns true, or returns false when none is loaded. */
    public boolean showInterstitial(Activity activity, InterstitialListener listener) {
        if (ad == null)
            return false;
        // The ad is cleared before it is shown, so it is used only once. A second call before the
        // reload answers returns false.
        com.google.android.gms.ads.interstitial.InterstitialAd shown = ad;
        ad = null;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onInterstitialAdDismissedFullScreenContent();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onInterstitialAdFailedToShowFullScreenContent();
            }
        });
        shown.show(activity);
        // Context and adUnitId are set here because ad can only be non-null after load() has run.
        load(context, adUnitId);
        return true;
    }
}
