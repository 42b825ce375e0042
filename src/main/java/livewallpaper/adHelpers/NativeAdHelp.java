/*
 * Fills a native ad layout from an ad. It sets the headline, call-to-action and optional body
 * texts, adds a fresh media view and an ad label, then registers these views with the
 * NativeAdView.
 */
package livewallpaper.adHelpers;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import livewallpaper.R;

public class NativeAdHelp {
    /**
     * Converts dp to whole pixels using the screen density. For example, 10 dp at density 2.0
     * gives 20 px after rounding.
     */
    public static int dipToPixels(Context context, float dipValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics()));
    }

    /** Fills the ad's views from the ad and hands the ad to adView. bodyView may be null. */
    public static void prepareNativeAdView(NativeAd ad, NativeAdView adView, TextView bodyView,
                                           RelativeLayout mediaContainer, TextView headlineView, TextView callToActionView,
                                           RelativeLayout adLabelContainer, Context context) {
        headlineView.setText(ad.getHeadline());
        callToActionView.setText(ad.getCallToAction());
        if (bodyView != null)
            bodyView.setText(ad.getBody());
        // A new MediaView and label are added on every call, so preparing the same containers
        // twice leaves two of each.
        MediaView mediaView = new MediaView(context);
        mediaContainer.addView(mediaView);
        TextView adLabel = new TextView(context);
        adLabel.setText(R.string.ad_label);
        adLabelContainer.addView(adLabel);
        adView.setHeadlineView(headlineView);
        // When bodyView is null, null is registered as the body view.
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setMediaView(mediaView);
        // The ad is attached last, after every asset view has been registered.
        adView.setNativeAd(ad);
    }
}
