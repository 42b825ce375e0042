/*
 * Checks each link row in the main screen by installing fake apps for URL schemes one at a time.
 * With nothing installed, the row's toast is expected. A browser alone gets the web link, and a
 * specific app gets its own scheme. tap() returns whichever of these happened, and the newest
 * install wins because the app-specific link is tried first.
 */
package livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import livewallpaper.screens.MainActivity;

/** Each row's link, and its fallbacks when no app on the device can open it. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    MainActivity activity;

    @Before
    public void launch() {
        activity = MainActivityTest.launch();
        // Makes startActivity throw ActivityNotFoundException when no installed activity matches,
        // which sends the code down its fallback paths.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Installs an app that opens ACTION_VIEW links of the scheme. */
    private void install(String packageName, String scheme) {
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity matches only filters that include the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(app, filter);
    }

    /** Taps the row and returns the link that it opened, or else the toast that it showed. */
    private String tap(int rowId) {
        activity.findViewById(rowId).performClick();
        // This consumes the started intent, so a later tap is not confused with this one. It
        // returns null when nothing started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? ShadowToast.getTextOfLatestToast() : started.getDataString();
    }

    @Test
    public void rateOpensStoreAppElseWebElseToast() throws Exception {
        assertEquals(activity.getString(R.string.gp_error), tap(R.id.rateLabelT));
        // Only http is installed here, so the https store page cannot resolve for this row.
        install("browser", "http");
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), tap(R.id.rateLabelT));
        // The browser stays installed, so the market link winning shows that it is tried before
        // the web link.
        install("store", "market");
        assertEquals("market://details?id=" + activity.getPackageName(), tap(R.id.rateLabelT));
    }

    @Test
    public void shareOffersStoreLink() {
        // The share chooser is started without checking for a resolving activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.findViewById(R.id.shareLabelT).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real share intent inside EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensMakersPageInStoreElseWebElseToast() {
        assertEquals(activity.getString(R.string.more_apps_error), tap(R.id.moreLabelT));
        install("browser", "https");
        // These expectations match Application.handleMoreApps: a market search by publisher first,
        // then the https developer page, then the toast.
        assertEquals("https://play.google.com/store/apps/developer?id=livewallpaper", tap(R.id.moreLabelT));
        install("store", "market");
        assertEquals("market://search?q=pub:livewallpaper", tap(R.id.moreLabelT));
    }

    @Test
    public void facebookOpensPageInAppElseChannelOnWeb() {
        // Facebook checks the toast, web page and app link, in that order.
        assertEquals(activity.getString(R.string.fb_error), tap(R.id.faceLabelT));
        install("browser", "https");
        assertEquals("https://www.facebook.com/livewallpaper", tap(R.id.faceLabelT));
        install("facebook", "fb");
        assertEquals("fb://page/" + activity.getString(R.string.faceID), tap(R.id.faceLabelT));
    }

    @Test
    public void twitterOpensAppElseWeb() {
        install("browser", "https");
        assertEquals("https://twitter.com/#!/livewallpaper", tap(R.id.twitterLabelT));
        install("twitter", "twitter");
        assertEquals("twitter://user?screen_name=livewallpaper", tap(R.id.twitterLabelT));
    }

    @Test
    public void instagramOpensAppWhenItResolvesElseWeb() {
        install("browser", "http");
        activity.findViewById(R.id.instagramLabelT).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://instagram.com/livewallpaper", web.getDataString());
        // Giving the Instagram package an http filter makes an intent restricted to that package
        // resolve, so the app is chosen over the browser.
        install("com.instagram.android", "http");
        activity.findViewById(R.id.instagramLabelT).performClick();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void privacyPolicyOpensItsUrl() {
        install("browser", "https");
        // The page is opened using the URL from the privacyPolicyUrl string resource exactly as
        // written.
        assertEquals(activity.getString(R.string.privacyPolicyUrl), tap(R.id.txtPrivacyPolicy));
    }
}
