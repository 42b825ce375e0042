/*
 * Runs wallpaper engines against a mocked SurfaceHolder whose canvas draws into a 60 by 80 bitmap.
 * The tests check which images appear by searching for the centre pixel colour of each drawable.
 * show() follows the same order of calls as the system: surface created, surface changed, then
 * visible. Idling the main looper runs the engine's next scheduled frame.
 */
package livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import livewallpaper.screens.MainActivity;
import livewallpaper.screens.SettingsActivity;
import livewallpaper.wallpaperServices.RainWallpaperService;
import livewallpaper.wallpaperServices.RandomWallpaperService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * The bitmap is small so the pixel searches stay cheap. It is still large enough for 40
     * particles.
     */
    final Bitmap screen = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);

    /** Runs the service's engine on a surface that draws into screen, as the system would. */
    private void show(Class<? extends WallpaperService> service) {
        SurfaceHolder holder = mock(SurfaceHolder.class);
        // Each lock gets a new canvas on the same bitmap, so every frame paints over the previous
        // one.
        when(holder.lockCanvas()).thenAnswer(invocation -> new Canvas(screen));
        WallpaperService.Engine engine = Robolectric.setupService(service).onCreateEngine();
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, screen.getWidth(), screen.getHeight());
        // Becoming visible loads the theme background and draws the first frame at once.
        engine.onVisibilityChanged(true);
    }

    private int[] pixels() {
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        return pixels;
    }

    /** Whether the screen shows the colour at the middle of the drawable. */
    private boolean shows(int drawable) {
        Bitmap image = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        // The check assumes the drawable's centre colour shows up unchanged wherever it is drawn.
        int colour = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        return Arrays.stream(pixels()).anyMatch(pixel -> pixel == colour);
    }

    @Test
    public void rainFallsOverTheThemeFrameByFrame() {
        show(RainWallpaperService.class);
        // With no stored theme, index 0 is used, which shows the night background.
        assertTrue(shows(R.drawable.theme_night));
        assertTrue(shows(R.drawable.rain));
        assertFalse(shows(R.drawable.snow));
        int[] frame = pixels();
        // Waiting 40 ms, the frame delay, runs exactly one more frame, and the particles have
        // moved since then.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(40));
        assertFalse(Arrays.equals(frame, pixels()));
    }

    @Test
    public void randomMixesEveryKind() {
        show(RandomWallpaperService.class);
        // With 40 particles cycling through three images, each kind appears at least 13 times.
        assertTrue(shows(R.drawable.rain));
        assertTrue(shows(R.drawable.snow));
        assertTrue(shows(R.drawable.clover));
    }

    @Test
    public void chosenThemeIsStoredAndDrawn() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ListView themes = settings.findViewById(R.id.themeList);
        // Tapping position 1 stores theme 1, which the wallpaper then draws as the forest
        // background.
        shadowOf(themes).performItemClick(1);
        assertTrue(settings.isFinishing());
        assertEquals(1, settings.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, 0).getInt("theme", 0));

        show(RainWallpaperService.class);
        assertTrue(shows(R.drawable.theme_forest));
        assertFalse(shows(R.drawable.theme_night));
    }
}
