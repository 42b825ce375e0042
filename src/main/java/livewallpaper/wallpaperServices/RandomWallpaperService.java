/*
 * Passes three images to the shared engine, which assigns them to particles in turn.
 */
package livewallpaper.wallpaperServices;

import livewallpaper.R;

/** Mixes rain, snow and clovers. */
public class RandomWallpaperService extends ParticlesWallpaperService {
    @Override
    protected int[] particleImages() {
        return new int[]{R.drawable.rain, R.drawable.snow, R.drawable.clover};
    }
}
