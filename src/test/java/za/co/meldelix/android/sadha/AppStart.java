/*
 * Starts MainActivity, serves the lookup API at its api_url, and saves a PNG of the first screen
 * before shutting the server down.
 */
package za.co.meldelix.android.sadha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import api.LookupApi;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's start here (mvn -B test -Pstart, not part of the test run): MainActivity under
 * Robolectric, the lookup API stand-in served at the api_url setting, and the first screen drawn
 * to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The activity comes first because getApiUrl reads the URL from its resources.
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final MockWebServer server = LookupApi.start(MainActivity.getApiUrl(activity));
        final View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the w360dp-h640dp qualifier;
        // native graphics mode makes the draw produce real pixels.
        final Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/first-screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored; the target directory must
            // already exist, or FileOutputStream throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity started; lookup API at " + server.url("/") + "; first screen in target/first-screen.png");
        server.shutdown();
    }
}
