package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerScreenTest extends ServerTestBase {

    @Test
    public void launcherOpensHomeWithDrawer() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("app.zaltevel.com");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(MainDrawerScreen.class.getName(), launcher.activityInfo.name);

        MainDrawerScreen home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        assertEquals("Sign in", ((TextView) home.findViewById(R.id.drawer_username)).getText().toString());
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.home_menu).performClick();
        // the drawer slides in frame by frame, as the window draws
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        assertTrue(awaitMain(() -> {
            home.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(home.findViewById(R.id.drawer));
        }));
    }
}
