/*
 * Runs the app's home screen: it shows a timed loading overlay, loads ads once the Mobile Ads SDK
 * has initialized, aligns and prunes the menu labels from string resources, and leaves enabled
 * only the wallpaper service picked by particles_mode. The overlay ends when the countdown
 * finishes or when the start interstitial loads or fails. Either way the bar runs to full, the
 * interstitial may show, and the overlay fades out. Menu taps go through onClick. The theme and
 * set-wallpaper items may first show a shared interstitial, whose dismiss or fail callbacks resume
 * the action recorded in isSetWallpaperClicked. When enabled, a native ad is spliced once into the
 * middle of the button list.
 */
package livewallpaper.screens;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import livewallpaper.Application;
import livewallpaper.R;
import livewallpaper.adHelpers.BannerAd;
import livewallpaper.adHelpers.InterstitialAd;
import livewallpaper.adHelpers.NativeAdHelp;
import livewallpaper.notificationHelpers.NotificationsService;
import livewallpaper.wallpaperServices.CloverWallpaperService;
import livewallpaper.wallpaperServices.RainWallpaperService;
import livewallpaper.wallpaperServices.RandomWallpaperService;
import livewallpaper.wallpaperServices.SnowWallpaperService;

/**
 * Acts as its own click listener for every menu item and as the listener for the shared
 * interstitial helper, so both paths end in the same navigation methods.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, InterstitialAd.InterstitialListener {
    TextView rateLabelT;
    TextView shareLabelT;
    TextView faceLabelT;
    TextView twitterLabelT;
    TextView instagramLabelT;
    TextView setT;
    RelativeLayout themeR;
    TextView txtPrivacyPolicy;
    LinearLayout mainL;
    public boolean prviPut;
    /**
     * Set to 0 when the screen is narrower than it is tall and to 1 otherwise.
     */
    int orientation;
    /**
     * Screen diagonal in inches, computed from pixel size and density in onCreate.
     */
    double inches;
    /**
     * Live wallpaper service handed to the system preview; stays null if particles_mode matches
     * none of the four known modes.
     */
    ComponentName componentToStart;
    /**
     * Full-screen ad shown once at the end of the loading overlay; set only by the load callback.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd startInterstitial;
    TextView txtWithdrawConsent;
    ProgressBar pbLoading;
    CountDownTimer loadingTimer;
    NativeAd nativeAd;
    /**
     * Progress accumulated by the countdown, in the same millisecond units as loadingDuration.
     */
    int progressStatus = 0;
    int loadingTick = 60;
    int loadingDuration = 10000;
    ConstraintLayout clRoot;
    /**
     * Kept in step with onPause and onResume so the start interstitial is not shown while the
     * screen is in the background.
     */
    boolean isPaused = false;
    /**
     * Set when the countdown runs out, which also blocks the start interstitial from showing
     * afterwards.
     */
    boolean isTimerTickFinish = false;

    LinearLayout llButtons;
    public static String SHARED_PREFS_NAME;
    /**
     * Tag prefixes for the views spliced into llButtons around the native ad; both hold the same
     * text.
     */
    String NATIVE_AD_PREFIX = "native_ad_prefix_";
    String EMPTY_SPACE_PREFIX = "native_ad_prefix_";
    View moreAppsTopSpaceItem;
    FrameLayout frNativeAd;
    TextView moreLabelT;
    LayoutInflater mInflater;
    /**
     * Starts with all four wallpaper services; onCreate removes the one to keep, and the rest are
     * disabled.
     */
    ArrayList<ComponentName> disableComponents = new ArrayList<>();

    /**
     * Guards refreshNativeAd so the ad row is inserted at most once, even if a second ad arrives.
     */
    boolean isNativeAdAddedToList;

    /**
     * Remembers which menu action was interrupted by an interstitial, so the ad callbacks know
     * whether to open the preview or the settings screen.
     */
    boolean isSetWallpaperClicked = false;

    RelativeLayout rlAdViewHolder;

    /**
     * True between onResume and onStop; public so other code can check whether this screen is on
     * show.
     */
    public boolean isInActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main_activity_layout);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        llButtons = findViewById(R.id.llButtons);
        rlAdViewHolder = findViewById(R.id.Baner);
        pbLoading = findViewById(R.id.pbLoading);
        clRoot = findViewById(R.id.clRoot);

        // The request configuration is set before MobileAds.initialize so it applies to every
        // request made afterwards.
        List<String> testDeviceIds = Collections.singletonList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Banner, both interstitials and the optional native ad are requested only once the SDK
        // reports that initialization is done.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                BannerAd.loadBanner(MainActivity.this, getString(R.string.adMob_banner_id), rlAdViewHolder);

                loadStartInterstitialWithListener();
                InterstitialAd.getInstance().load(MainActivity.this, getString(R.string.adMob_interstitial_id));

                if (getResources().getBoolean(R.bool.nativeAdMainScreen)) {
                    loadNativeAd();
                }
            }
        });

        // The countdown starts at once, without waiting for ads, so the overlay is dismissed even
        // if no ad callback ever arrives.
        startAnimationOfProgress();

        // CENTER is used when main_layout_align is neither LEFT nor RIGHT.
        int gravity = Gravity.CENTER;
        if (getString(R.string.main_layout_align).equalsIgnoreCase("LEFT")) {
            gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else if (getString(R.string.main_layout_align).equalsIgnoreCase("RIGHT")) {
            gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        ((TextView) findViewById(R.id.textView2)).setGravity(gravity);
        ((TextView) findViewById(R.id.textView3)).setGravity(gravity);
        ((TextView) findViewById(R.id.shareLabelT)).setGravity(gravity);
        ((TextView) findViewById(R.id.rateLabelT)).setGravity(gravity);
        ((TextView) findViewById(R.id.moreLabelT)).setGravity(gravity);
        ((TextView) findViewById(R.id.faceLabelT)).setGravity(gravity);
        ((TextView) findViewById(R.id.googleLabelT)).setGravity(gravity);
        ((TextView) findViewById(R.id.twitterLabelT)).setGravity(gravity);
        ((TextView) findViewById(R.id.instagramLabelT)).setGravity(gravity);
        ((TextView) findViewById(R.id.txtPrivacyPolicy)).setGravity(gravity);
        ((TextView) findViewById(R.id.setT)).setGravity(gravity);
        ((TextView) findViewById(R.id.txtWithdrawConsent)).setGravity(gravity);


        // Counts the social items hidden because their string resources are empty; the count sizes
        // the spacer below.
        int removedItemCount = 0;
        // The social item stays visible if either a page id or a channel is set.
        if (getString(R.string.faceID).equalsIgnoreCase("") && getString(R.string.faceChannel).equalsIgnoreCase("")) {
            findViewById(R.id.faceLabelT).setVisibility(View.GONE);
            findViewById(R.id.faceLabelTSpace).setVisibility(View.GONE);
            removedItemCount += 1;
        }

        if (getString(R.string.twitterUserName).equalsIgnoreCase("")) {
            findViewById(R.id.twitterLabelT).setVisibility(View.GONE);
            findViewById(R.id.twitterLabelTSpace).setVisibility(View.GONE);
            removedItemCount += 1;
        }

        if (getString(R.string.instagramChannel).equalsIgnoreCase("")) {
            findViewById(R.id.instagramLabelT).setVisibility(View.GONE);
            findViewById(R.id.instagramLabelTSpace).setVisibility(View.GONE);
            removedItemCount += 1;
        }

        // The empty space takes over the weight of the hidden social items
        View emptySpace = findViewById(R.id.emptySpace);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptySpace.getLayoutParams();
        // The first hidden item adds no weight and each further one adds 10: 0 or 1 hidden gives
        // 0, 2 gives 10, 3 gives 20.
        layoutParams.weight = removedItemCount * 10 - (removedItemCount > 0 ? 10 : 0);

        disableComponents.add(new ComponentName(getApplicationContext(), RandomWallpaperService.class));
        disableComponents.add(new ComponentName(getApplicationContext(), RainWallpaperService.class));
        disableComponents.add(new ComponentName(getApplicationContext(), SnowWallpaperService.class));
        disableComponents.add(new ComponentName(getApplicationContext(), CloverWallpaperService.class));
        // Each mode removes its own service by index, and only one removal happens, so the index
        // shift does not matter. For example, "SNOW" removes index 2, leaving Random, Rain and
        // Clover to be disabled.
        if (getString(R.string.particles_mode).equalsIgnoreCase("RANDOM")) {
            componentToStart = disableComponents.remove(0);
        } else if (getString(R.string.particles_mode).equalsIgnoreCase("RAIN")) {
            componentToStart = disableComponents.remove(1);
        } else if (getString(R.string.particles_mode).equalsIgnoreCase("SNOW")) {
            componentToStart = disableComponents.remove(2);
        } else if (getString(R.string.particles_mode).equalsIgnoreCase("CLOVER")) {
            componentToStart = disableComponents.remove(3);
        }
        // DONT_KILL_APP keeps the running process alive while the component states change.
        PackageManager pm = getApplicationContext().getPackageManager();
        for (ComponentName componentName : disableComponents) {
            pm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        DisplayMetrics metrics = this.getBaseContext().getResources().getDisplayMetrics();
        mainL = findViewById(R.id.main);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        // Pixel diagonal divided by dots per inch. For 1080x1920 at 480 dpi this gives about 2203
        // / 480 ≈ 4.6 inches, so the screen is locked to portrait.
        inches = (Math.sqrt((widthPixels * widthPixels) + (heightPixels * heightPixels))) / metrics.densityDpi;
        if (inches < 6) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(widthPixels <  heightPixels)
            orientation = 0;
        else orientation = 1;
        // PrviPut defaults to true, so the very first launch always enters the block below.
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        prviPut = prefs.getBoolean("PrviPut", true);
        // Treated as updated when the stored versionCode is missing (default 1) or below 30.
        boolean updated = prefs.getInt("versionCode", 1) < 30;

        // Schedules the notification alarm on first launch or after an update, then records both
        // flags so later launches skip this.
        if (prviPut || updated) {
            NotificationsService notificationsService = new NotificationsService(this);
            notificationsService.startAlarm();
            prviPut = false;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("PrviPut", prviPut);
            editor.putInt("versionCode", 30);
            editor.commit();
            editor.apply();
        }

        txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setTextColor(getResources().getColor(R.color.privacyPolicyTextColorHome));
        txtPrivacyPolicy.setText(R.string.privacyPolicyText);
        txtPrivacyPolicy.setOnClickListener(this);
        themeR = findViewById(R.id.themeR);
        themeR.setOnClickListener(this);
        rateLabelT = findViewById(R.id.rateLabelT);
        rateLabelT.setOnClickListener(this);
        shareLabelT = findViewById(R.id.shareLabelT);
        shareLabelT.setOnClickListener(this);
        moreLabelT = findViewById(R.id.moreLabelT);
        moreLabelT.setOnClickListener(this);
        faceLabelT = findViewById(R.id.faceLabelT);
        // Null checks allow layouts that lack these social items.
        if (faceLabelT != null)
            faceLabelT.setOnClickListener(this);
        twitterLabelT = findViewById(R.id.twitterLabelT);
        if (twitterLabelT != null)
            twitterLabelT.setOnClickListener(this);
        setT = findViewById(R.id.setT);
        setT.setOnClickListener(this);

        instagramLabelT = findViewById(R.id.instagramLabelT);
        if (instagramLabelT != null)
            instagramLabelT.setOnClickListener(this);

        moreAppsTopSpaceItem = findViewById(R.id.moreAppsTopSpaceItem);

        txtWithdrawConsent = findViewById(R.id.txtWithdrawConsent);
        txtWithdrawConsent.setTextColor(getResources().getColor(R.color.privacyPolicyTextColorHome));
        // The consent-withdrawal item is always hidden from this screen.
        txtWithdrawConsent.setVisibility(View.GONE);
    }

    /**
     * Fills the bar over loadingDuration in steps of loadingTick, then hands off to hideLoading
     * when time runs out.
     */
    private void startAnimationOfProgress() {
        pbLoading.setMax(loadingDuration);
        progressStatus = 0;
        loadingTimer = new CountDownTimer(loadingDuration, loadingTick) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A 10000 ms run with 60 ms ticks makes about 166 steps; the check stops the bar
                // from being set beyond its maximum.
                progressStatus += loadingTick;
                if (progressStatus <= loadingDuration)
                    pbLoading.setProgress(progressStatus);
            }

            @Override
            public void onFinish() {
                isTimerTickFinish = true;
                hideLoading();
            }
        }.start();
    }

    /**
     * Reached from the countdown's end or from either start-interstitial callback, whichever comes
     * first. Cancelling the timer keeps a later onFinish from running this again.
     */
    private void hideLoading() {

        if (loadingTimer != null)
            loadingTimer.cancel();

        // If the bar is missing, both ends are 0 and the animation still runs, so the overlay is
        // still removed.
        int progress = 0;
        int maxProgress = 0;
        if (pbLoading != null) {
            progress = pbLoading.getProgress();
            maxProgress = pbLoading.getMax();
        }

        // Runs the bar from its current value to full over one second, however far the countdown
        // had got.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(progress, maxProgress);
        progressAnimator.setDuration(1000);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are dropped so this end handler runs only once.
                animation.removeAllListeners();

                // Shows the start ad only if the screen is in the foreground, the ad arrived
                // before the countdown ran out, and it loaded at all.
                if (!isPaused && !isTimerTickFinish && startInterstitial != null)
                    startInterstitial.show(MainActivity.this);

                // Waits half a second after the bar fills, or after the ad opens, before fading
                // the overlay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateLoadingContainer();
                    }
                }, 500);


            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (pbLoading != null) {
                    pbLoading.setProgress((int) animation.getAnimatedValue());
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Fades the overlay to transparent over 300 ms, then sets it to GONE so it no longer takes
     * touches or layout space.
     */
    private void animateLoadingContainer() {
        if (clRoot != null) {
            clRoot.animate().alpha(0f)
                    .setDuration(300)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(
                            new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // Clears the listener on the shared view animator so later
                                    // animations on clRoot do not hide it again.
                                    clRoot.animate().setListener(null);
                                    clRoot.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.themeR) {
            isSetWallpaperClicked = false;
            // The frequency is a percentage: rand gives 0 to 99, so a value of 30 shows the ad for
            // draws 0 to 29, 30 times in 100.
            int interstitialAdFrequency = getResources().getInteger(R.integer.changeThemeFrequency);
            Random rand = new Random();
            int random = rand.nextInt(100);
            if (interstitialAdFrequency > random) {
                // When the helper reports no ad shown, navigation happens at once; otherwise it
                // waits for the interstitial callbacks.
                if (!InterstitialAd.getInstance().showInterstitial(this, this))
                    changeWallpaperTheme();
            } else {
                changeWallpaperTheme();
            }
        } else if (id == R.id.rateLabelT) {
            // Tries the store app's market URI first and falls back to the web page when no
            // activity handles it.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.shareLabelT) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            try {
                // The chooser lets the user pick the target app for the plain-text store link.
                startActivity(Intent.createChooser(sharingIntent, null));
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.moreLabelT) {
            Application.handleMoreApps(getApplicationContext());
        } else if (id == R.id.faceLabelT) {
            openFbPage();
        } else if (id == R.id.twitterLabelT) {
            try {
                // Opens the profile in the native app when installed; the web URL is the fallback.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + getString(R.string.twitterUserName))));
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + getString(R.string.twitterUserName))));
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.twitter_error), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.setT) {
            isSetWallpaperClicked = true;
            int interstitialAdFrequency = getResources().getInteger(R.integer.setWallpaperFrequency);
            Random rand = new Random();
            int random = rand.nextInt(100);
            // Same percentage rule as the theme item, using setWallpaperFrequency instead.
            if (interstitialAdFrequency > random) {
                if (!InterstitialAd.getInstance().showInterstitial(this, this))
                    goToLWPPreview();
            } else {
                goToLWPPreview();
            }
        } else if (id == R.id.instagramLabelT) {
            Uri uri = Uri.parse("http://instagram.com/_u/" + getString(R.string.instagramChannel));
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Pinned to the Instagram package, so the app path is tried only when
            // isIntentAvailable finds a matching activity.
            instagramIntent.setPackage("com.instagram.android");
            if (isIntentAvailable(getApplicationContext(), instagramIntent)) {
                try {
                    startActivity(instagramIntent);
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.instagram_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + getString(R.string.instagramChannel))));
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.instagram_error), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.txtPrivacyPolicy) {
            String privacyPolicyUrl = getString(R.string.privacyPolicyUrl);
            // An empty privacy URL makes the tap do nothing.
            if (privacyPolicyUrl != null && privacyPolicyUrl.length() > 0) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)));
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.privacy_policy_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Prefers the page id URI when faceID is set; otherwise builds a web URL from faceChannel,
     * used as is when it already starts with "http". If the first launch throws, it retries with
     * the channel-based URL before showing the error toast.
     */
    private void openFbPage() {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        if (!getString(R.string.faceID).equalsIgnoreCase(""))
            facebookIntent.setData(Uri.parse("fb://page/" + getString(R.string.faceID)));
        else {
            String faceChannel = getString(R.string.faceChannel);
            facebookIntent.setData(Uri.parse(faceChannel.startsWith("http") ? faceChannel : "https://www.facebook.com/" + getString(R.string.faceChannel)));
        }

        try {
            startActivity(facebookIntent);
        } catch (Exception e) {
            String faceChannel = getString(R.string.faceChannel);
            facebookIntent.setData(Uri.parse(faceChannel.startsWith("http") ? faceChannel : "https://www.facebook.com/" + getString(R.string.faceChannel)));
            try {
                startActivity(facebookIntent);
            } catch (Exception f) {
                Toast.makeText(this, getString(R.string.fb_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True when at least one activity accepts the intent under MATCH_DEFAULT_ONLY, so
     * startActivity can resolve it.
     */
    private boolean isIntentAvailable(Context ctx, Intent intent) {
        PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Opens the system live wallpaper preview for componentToStart, the service left enabled in
     * onCreate.
     */
    private void goToLWPPreview() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentToStart);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.wallpaper_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void changeWallpaperTheme() {
        Intent i = new Intent(MainActivity.this, SettingsActivity.class);
        try {
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.errorChangeTheme), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A loaded ad goes straight to refreshNativeAd; load failures are ignored and the list stays
     * unchanged.
     */
    private void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.adMob_native_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        refreshNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the ad view from native_ad_item_small, then inserts a spacer, the ad frame and a
     * spacer into llButtons. The child count is read before any insertion.
     */
    private void refreshNativeAd(NativeAd ad) {
        int count = llButtons.getChildCount();
        if (ad != null && !isNativeAdAddedToList) {
            nativeAd = ad;
            frNativeAd = new FrameLayout(this);
            View adItemView = mInflater.inflate(R.layout.native_ad_item_small, null);
            NativeAdView nativeAdView = new NativeAdView(this);
            nativeAdView.addView(adItemView);

            RelativeLayout mediaContainer = nativeAdView.findViewById(R.id.mediaContainer);
            TextView headlineView = nativeAdView.findViewById(R.id.nativeTitle);
            TextView callToActionView = nativeAdView.findViewById(R.id.nativeCTA);
            RelativeLayout adLabelContainer = nativeAdView.findViewById(R.id.nativeAdLabelContainer);

            int position = 0;
            int breakAd = 0;
            for (int i = 0; i < count; i++) {
                // Only one index matches, so the three views go in once. With 13 children, (13 -
                // 3) / 2 = 5, so the spacer lands at 5, the ad at 6 and the second spacer at 7.
                if (i == (count - 3) / 2) {
                    View emptySpaceItem = new View(this);
                    // Each spacer is twice the space_item_height dimension tall.
                    emptySpaceItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(getResources().getDimension(R.dimen.space_item_height)) * 2));

                    View emptySpaceItemAfter = new View(this);
                    emptySpaceItemAfter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(getResources().getDimension(R.dimen.space_item_height)) * 2));

                    emptySpaceItem.setTag(EMPTY_SPACE_PREFIX + (position + breakAd));
                    frNativeAd.setTag(NATIVE_AD_PREFIX + (position + breakAd + 1));
                    emptySpaceItemAfter.setTag(EMPTY_SPACE_PREFIX + (position + breakAd + 2));
                    llButtons.addView(emptySpaceItem, position + breakAd);
                    llButtons.addView(frNativeAd, position + breakAd + 1);
                    llButtons.addView(emptySpaceItemAfter, position + breakAd + 2);
                    breakAd = breakAd + 3;
                    isNativeAdAddedToList = true;
                    // Drops one existing spacer to offset the height added by the ad block.
                    llButtons.removeView(findViewById(R.id.faceLabelTSpace));
                }
                position++;
            }

            // Shrinks the spacer above the more-apps item to half the base spacing.
            moreAppsTopSpaceItem.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.space_item_height)) / 2;

            GradientDrawable actionButtonBackground = new GradientDrawable();
            actionButtonBackground.setShape(GradientDrawable.RECTANGLE);
            if (getResources().getBoolean(R.bool.nativeAdMainScreenCtaRadius)) {
                float radius = NativeAdHelp.dipToPixels(this, 5f);
                // Eight values give an x and y radius for each of the four corners, all 5 dp.
                actionButtonBackground.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            }

            actionButtonBackground.setColor(ContextCompat.getColor(this, R.color.first_screen_native_action_button_background_color));

            if (getResources().getBoolean(R.bool.nativeAdMainScreenCtaStroke))
                actionButtonBackground.setStroke(NativeAdHelp.dipToPixels(this, 3f), ContextCompat.getColor(this, R.color.first_screen_native_action_button_stroke_color));

            callToActionView.setBackground(actionButtonBackground);
            callToActionView.setTextColor(ContextCompat.getColor(this, R.color.first_screen_native_action_button_text_color));
            headlineView.setTextColor(ContextCompat.getColor(this, R.color.first_screen_native_title_text_color));
            nativeAdView.setBackgroundColor(ContextCompat.getColor(this, R.color.first_screen_native_background_color));

            // The helper binds the ad's assets to the given views; the frame gets the ad view only
            // after this, so it appears fully set up.
            NativeAdHelp.prepareNativeAdView(ad, nativeAdView, null,
                    mediaContainer, headlineView, callToActionView,
                    adLabelContainer, this);

            frNativeAd.addView(nativeAdView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isInActivity = true;
        isPaused = false;
        // IronSource is told of resume and pause so it can follow this activity's lifecycle.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from calling hideLoading on a destroyed screen; the
        // native ad is released as well.
        if (loadingTimer != null)
            loadingTimer.cancel();
        if (nativeAd != null)
            nativeAd.destroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        isInActivity = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests the start ad only if none is held. Both outcomes call hideLoading, so a quick ad
     * response ends the overlay before the countdown does.
     */
    private void loadStartInterstitialWithListener() {
        if (startInterstitial == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.adMob_start_interstitial_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                            startInterstitial = ad;
                            hideLoading();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            startInterstitial = null;
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onInterstitialAdDismissedFullScreenContent() {
        if (isSetWallpaperClicked) {
            goToLWPPreview();
        } else {
            changeWallpaperTheme();
        }
    }

    @Override
    public void onInterstitialAdFailedToShowFullScreenContent() {
        if (isSetWallpaperClicked) {
            goToLWPPreview();
        } else {
            changeWallpaperTheme();
        }
    }
}
