/*
 * Runs an engine that draws the theme background and a fixed set of falling images on the main
 * thread. Surface callbacks record the size and scatter particles. Becoming visible reloads the
 * background and starts a frame loop. Each frame reposts itself with a delay until visibility is
 * lost. Subclasses supply only the particle image ids.
 */
package livewallpaper.wallpaperServices;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Random;

import livewallpaper.R;
import livewallpaper.screens.MainActivity;

/**
 * The live wallpaper that the four services share: the chosen theme's background with particles
 * falling over it. Each service names only the particle images that it lets fall.
 */
public abstract class ParticlesWallpaperService extends WallpaperService {
    /**
     * The particle count does not depend on how many images a subclass supplies.
     */
    static final int PARTICLE_COUNT = 40;
    /**
     * The delay between frames is 40 ms, which gives roughly 25 frames a second.
     */
    static final int FRAME_DELAY = 40;

    /**
     * The array must not be empty, because drawFrame picks images by index modulo its length.
     */
    protected abstract int[] particleImages();

    @Override
    public Engine onCreateEngine() {
        return new ParticlesEngine();
    }

    class ParticlesEngine extends Engine {
        /**
         * Frames run on the main looper, so every callback and frame touches the fields on one
         * thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * A single Runnable instance is used so removeCallbacks can find and cancel the frame that
         * was posted.
         */
        final Runnable drawFrame = this::drawFrame;
        final Random random = new Random();
        /**
         * Images are decoded once per engine and reused on every frame.
         */
        final Bitmap[] images;
        final float[] x = new float[PARTICLE_COUNT];
        final float[] y = new float[PARTICLE_COUNT];
        Bitmap background;
        SurfaceHolder holder;
        int width;
        int height;
        boolean visible;

        ParticlesEngine() {
            int[] ids = particleImages();
            images = new Bitmap[ids.length];
            for (int i = 0; i < ids.length; i++)
                images[i] = BitmapFactory.decodeResource(getResources(), ids[i]);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.holder = holder;
            this.width = width;
            this.height = height;
            for (int i = 0; i < PARTICLE_COUNT; i++) {
                // nextInt requires width and height greater than zero, and a zero-sized surface
                // throws here.
                x[i] = random.nextInt(width);
                y[i] = random.nextInt(height);
            }
            // Drawing does not happen until the engine has been visible once, because the
            // background is loaded only then.
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // The theme is read again on every visible change, so a choice made in settings
                // appears the next time the wallpaper is shown.
                int theme = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, 0).getInt("theme", 0);
                TypedArray backgrounds = getResources().obtainTypedArray(R.array.theme_backgrounds);
                background = BitmapFactory.decodeResource(getResources(), backgrounds.getResourceId(theme, 0));
                // TypedArray must be recycled after use. The resource id has already been copied
                // out before this.
                backgrounds.recycle();
                drawFrame();
            } else {
                handler.removeCallbacks(drawFrame);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface stops the frame loop the same way hiding does.
            onVisibilityChanged(false);
        }

        @Override
        public void onDestroy() {
            onVisibilityChanged(false);
        }

        /** Draws one frame, moves every particle down, and schedules the next frame while visible. */
        void drawFrame() {
            // Any pending frame is cancelled first, so calls from several callbacks never leave
            // two loops running.
            handler.removeCallbacks(drawFrame);
            // Without a holder or background, drawing is skipped, but the frame is still
            // rescheduled while visible.
            Canvas canvas = holder == null || background == null ? null : holder.lockCanvas();
            if (canvas != null) {
                // The background is stretched to fill the whole surface whatever its own size.
                canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
                for (int i = 0; i < PARTICLE_COUNT; i++) {
                    // Particles cycle through the images. With three images, particle 0 is rain, 1
                    // is snow, 2 is clover and 3 is rain again.
                    Bitmap image = images[i % images.length];
                    canvas.drawBitmap(image, x[i], y[i], null);
                    // Speeds range from 3 to 7 px per frame. For example, particle 7 moves 3 + 7 %
                    // 5 = 5 px.
                    y[i] += 3 + i % 5;
                    if (y[i] > height) {
                        // A particle that passes the bottom restarts one image height above the
                        // top at a new random x, so it slides in.
                        y[i] = -image.getHeight();
                        x[i] = random.nextInt(width);
                    }
                }
                holder.unlockCanvasAndPost(canvas);
            }
            if (visible)
                handler.postDelayed(drawFrame, FRAME_DELAY);
        }
    }
}
