/*
 * Turns SplashScreen's recorded start request into a live activity and renders its whole window to
 * a PNG.
 */
package pt.norrilor.jogomafra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: Robolectric plays the phone. It starts the launcher activity,
 * SplashScreen, lets the stand-in Play services answer, opens the screen that SplashScreen
 * started, writes a picture of it to target/launch.png and prints which activity is showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Idling runs the work SplashScreen posted to the main looper, including its start of the
        // next screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The same Intent is passed to buildActivity, so the opened screen sees the extras
        // SplashScreen gave it.
        Activity shown = Robolectric.buildActivity(type, next).setup().get();

        View screen = shown.getWindow().getDecorView();
        // The decor view covers the whole window, so its size after setup sets the picture's size;
        // NATIVE graphics mode makes the drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws; try-with-resources
        // closes the file either way.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + shown.getClass().getSimpleName());
    }
}
