/*
 * Lets snow images fall over the chosen theme background.
 */
package livewallpaper.wallpaperServices;

import livewallpaper.R;

public class SnowWallpaperService extends ParticlesWallpaperService {
    @Override
    protected int[] particleImages() {
        return new int[]{R.drawable.snow};
    }
}
