package app.zaltevel.com.remote;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

/**
 * Sizes list tiles as a fraction of the screen, so rows look alike on every display. The view must already have
 * LayoutParams (a row inflated with its parent); the new size shows on the next layout pass.
 */
public class ItemSizes {

    /** The "view all" icon in a home tile: a square of 50 dp. */
    public void viewallicon(Context context, ImageView view) {
        int size = (int) (context.getResources().getDisplayMetrics().density * 50);
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }

    /** A tile of the two-column chit-chat grid: half the screen wide, a third of it high. */
    public static void chitchatitem(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.getLayoutParams().width = displayMetrics.widthPixels / 2;
        view.getLayoutParams().height = (int) (displayMetrics.heightPixels / 3.3);
    }

    /** A tile of a horizontal home strip: a little under half the screen wide, so the next tile peeks in. */
    public static void chitchatHomeiem(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.2);
        view.getLayoutParams().height = (int) (displayMetrics.heightPixels / 3.5);
    }

    /** A card of the horizontal contest strip. */
    public static void contestItem(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.getLayoutParams().width = (int) (displayMetrics.widthPixels / 1.5);
        view.getLayoutParams().height = (int) (displayMetrics.heightPixels / 4.0);
    }
}
