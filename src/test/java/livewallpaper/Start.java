/*
 * Launches MainActivity, polls the main looper in 100 ms steps until the loading overlay hides,
 * then prints the text of every visible row. It then draws the decor view into a bitmap the same
 * size as the window and saves it as a PNG in target.
 */
package livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import livewallpaper.screens.MainActivity;

/**
 * Starts the app under Robolectric, the Android host here; not a test. It launches MainActivity as
 * the launcher does, waits for the loading overlay to go, prints the visible rows and writes
 * target/screen.png. Run: mvn -B -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // There is no upper bound; the loop runs until the overlay stops being visible.
        while (activity.findViewById(R.id.clRoot).getVisibility() == View.VISIBLE)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        printRows(activity.findViewById(R.id.llButtons));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Invisible views are skipped along with all their children, so hidden rows print nothing.
     * Text views are printed and groups are walked in child order.
     */
    private static void printRows(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printRows(((ViewGroup) view).getChildAt(i));
    }
}
