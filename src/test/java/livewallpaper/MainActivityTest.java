/*
 * Drives MainActivity under Robolectric. The tests cover the loading overlay and which wallpaper
 * services stay enabled, the actions behind Set and Theme with and without an interstitial, where
 * the native and banner ads go, and the first-launch reminder. launch() starts the activity as the
 * launcher would and is shared with LinksTest. Several steps advance the main looper, because ad
 * answers and delayed work only run when it is idled.
 */
package livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import livewallpaper.adHelpers.InterstitialAd;
import livewallpaper.notificationHelpers.NotificationsService;
import livewallpaper.screens.MainActivity;
import livewallpaper.screens.SettingsActivity;
import livewallpaper.wallpaperServices.CloverWallpaperService;
import livewallpaper.wallpaperServices.RainWallpaperService;
import livewallpaper.wallpaperServices.RandomWallpaperService;
import livewallpaper.wallpaperServices.SnowWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through create, start, resume and becoming visible before
     * returning it.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void startHidesLoadingOnceAdAnswersAndKeepsOnlyChosenServiceEnabled() {
        MainActivity activity = launch();
        View loading = activity.findViewById(R.id.clRoot);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Advancing two seconds lets the ad answer and the activity hide the overlay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, loading.getVisibility());

        PackageManager pm = activity.getPackageManager();
        // Only the rain service must stay enabled; the other three must be disabled.
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(activity, RainWallpaperService.class)));
        for (Class<?> service : new Class<?>[]{RandomWallpaperService.class, SnowWallpaperService.class, CloverWallpaperService.class})
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    pm.getComponentEnabledSetting(new ComponentName(activity, service)));
    }

    @Test
    public void tappedActionGoesOnWithOrWithoutInterstitial() {
        MainActivity activity = launch();
        // Idling lets pending ad callbacks run before the tap.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.setT).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity, RainWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.themeR).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A loaded ad is shown, its dismissal goes on to the theme chooser, and it is used up.
        shadowOf(getMainLooper()).idle();
        // The activity serves as its own listener, and dismissing the ad leads on to the theme
        // chooser.
        assertTrue(InterstitialAd.getInstance().showInterstitial(activity, activity));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The shown ad was used up, and the reload it started has not answered because the looper
        // was not idled.
        assertFalse(InterstitialAd.getInstance().showInterstitial(activity, activity));
    }

    @Test
    public void nativeAdSitsMidListOnceAndBannerFillsItsHolder() {
        MainActivity activity = launch();
        ViewGroup rows = activity.findViewById(R.id.llButtons);
        // This is a fresh inflation of the layout, used as the row count before the activity
        // changes it.
        int count = ((ViewGroup) LayoutInflater.from(activity).inflate(R.layout.main_activity_layout, null)
                .findViewById(R.id.llButtons)).getChildCount();
        // Two spacers and the ad go in at the middle, and the Facebook spacer goes out.
        assertEquals(count + 2, rows.getChildCount());
        // The ad's position is derived from the original count. For example, a count of 11 gives
        // (11 - 3) / 2 + 1 = 5.
        ViewGroup ad = (ViewGroup) rows.getChildAt((count - 3) / 2 + 1);
        assertTrue(ad.getChildAt(0) instanceof NativeAdView);
        assertNull(activity.findViewById(R.id.faceLabelTSpace));
        // The expected texts come from a new NativeAd, which is the same source the activity's ad
        // is built from under test.
        assertEquals(new NativeAd().getHeadline(), ((TextView) ad.findViewById(R.id.nativeTitle)).getText().toString());
        assertEquals(new NativeAd().getCallToAction(), ((TextView) ad.findViewById(R.id.nativeCTA)).getText().toString());

        assertTrue(((ViewGroup) activity.findViewById(R.id.Baner)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void firstLaunchSchedulesReminderThatOpensTheApp() throws Exception {
        MainActivity activity = launch();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        SharedPreferences prefs = activity.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, 0);
        // PrviPut is written false on first launch, so later launches skip first-run work.
        assertFalse(prefs.getBoolean("PrviPut", true));
        assertEquals(30, prefs.getInt("versionCode", 0));
        // getNextScheduledAlarm removes the alarm, so the empty peek that follows proves only one
        // was scheduled.
        PendingIntent operation = alarms.getNextScheduledAlarm().operation;
        assertNull(alarms.peekNextScheduledAlarm());

        Intent alarm = shadowOf(operation).getSavedIntent();
        assertEquals(NotificationsService.class.getName(), alarm.getComponent().getClassName());
        // The no-argument constructor is used here, the same way the system creates the receiver
        // for a broadcast.
        new NotificationsService().onReceive(activity, alarm);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // Launching again does not schedule anything, because the first-run flag is already false.
        launch();
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
