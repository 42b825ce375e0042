package livewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import livewallpaper.screens.MainActivity;

/**
 * The app: names the shared preferences file that the screens and the wallpaper use, and opens the
 * maker's other apps in the store.
 */
public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MainActivity.SHARED_PREFS_NAME = getPackageName();
    }

    /** Opens the maker's page in the store app, else on the store's web site, else shows a toast. */
    public static void handleMoreApps(Context context) {
        String developer = Uri.encode(context.getString(R.string.developerName));
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developer)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developer)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.more_apps_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
