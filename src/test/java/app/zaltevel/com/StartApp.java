/*
 * Starts the app the way a device would, then reports what it shows. It starts its own server,
 * sets Wi-Fi and registers Picasso's provider, since it does not extend ServerTestBase. It
 * resolves the launcher activity from a MAIN/LAUNCHER intent and runs it. It advances the main
 * looper for a fixed time, prints every visible non-empty text, and draws the window into a PNG.
 * NATIVE graphics mode makes the drawing produce real pixels, and the qualifiers fix a 360x640dp
 * mdpi screen.
 */
package app.zaltevel.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.zaltevel.com.remote.StaticsBase;
import server.ApiServer;

/**
 * The app's start (README): the server replacement, then the launcher activity; prints the texts on screen
 * and saves a screenshot to target/start-screen.png. Run by `mvn -B -Pstart test`, not by the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        StaticsBase.getStatics().baseUrl = server.start();
        ServerTestBase.onWifi();
        // a device creates the Picasso library's provider from its manifest; Robolectric, the host here, does not
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("app.zaltevel.com");
        // The first resolved activity is taken; if the manifest declares none, get(0) throws
        // IndexOutOfBoundsException.
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        // This is a fixed wait with no condition: 100 rounds of 50 ms of looper clock (5 s
        // virtual) plus 20 ms of real sleep each (at least 2 s), giving network answers time to
        // land.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws
        // IllegalArgumentException if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth first. A view that is INVISIBLE or GONE is skipped together with all
     * its children, and TextViews with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
