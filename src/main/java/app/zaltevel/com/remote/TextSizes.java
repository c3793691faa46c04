/*
 * Resizes text views and image views by multiplying a fixed number by the screen density from the
 * given Context. The text methods pass the product to setTextSize. The icon methods write the
 * product, cut to an int, straight into the view's existing layout params as a square width and
 * height. All of them are static, and each call reads the density fresh from the Context it is
 * given.
 */
package app.zaltevel.com.remote;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TextSizes {
    Context context;
    /**
     * setTextSize(float) reads its argument as sp, which Android already scales for the screen, so
     * multiplying by density scales the size a second time: at density 2.0 this sets 8 sp, about
     * 16 px at normal font scale.
     */
    public final static void textsiz4(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 4.0f);
    }
    public final static void textsiz5(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 5.0f);
    }
    public final static void textsiz6(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 6.0f);
    }
    public final static void textsiz8(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 8.0f);
    }
    public final static void textsiz10(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 10.0f);
    }
    public final static void textsiz12(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 12.0f);
    }

    public final static void textsiz14(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 14.0f);
    }
    public final static void textsiz16(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 16.0f);
    }
    public final static void textsiz18(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 18.0f);
    }
    /**
     * At density 3.0 this passes 60, so the text is 60 sp, far larger than 20 sp on that screen.
     */
    public final static void textsiz20(Context context, TextView view) {
        view.setTextSize(context.getResources().getDisplayMetrics().density * 20.0f);
    }
    /**
     * The product is a pixel count equal to N dp, and the int cast truncates rather than rounds:
     * at density 2.0 this gives 28 px for both sides.
     */
    public final static void iconsize14(Context context, ImageView view) {

        // getLayoutParams returns null for a view that has no params yet, such as one not yet
        // inflated into a parent, so the view must already carry its params when this is called.
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 14);
        // The fields are changed in place without setLayoutParams or requestLayout, so the new
        // size shows up on the view's next layout pass rather than at once.
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 14);
    }

    public final static void iconsize16(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 16);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 16);
    }


    public final static void iconsize18(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 18);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 18);
    }


    public final static void iconsize20(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 20);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 20);
    }


    public final static void iconsize22(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 22);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 22);
    }


    public final static void iconsize24(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 24);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 24);
    }


    public final static void iconsize26(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 26);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 26);
    }


    public final static void iconsize28(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 28);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 28);
    }


    public final static void iconsize30(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 30);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 30);
    }

    /**
     * At density 1.5 the product is 49.5, which the cast truncates to 49 px per side.
     */
    public final static void iconsize33(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 33);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 33);
    }


    public final static void iconsize36(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 36);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 36);
    }

    public final static void iconsize38(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 38);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 38);
    }
    public final static void iconsize40(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 40);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 40);
    }

    public final static void iconsize43(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 43);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 43);
    }

    public final static void iconsize45(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 45);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 45);
    }

    public final static void iconsize50(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 50);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 50);
    }

    public final static void iconsize55(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 55);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 55);
    }

    public final static void iconsize70(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 70);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 70);
    }

    public final static void iconsize90(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 90);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 90);
    }

    /**
     * At density 2.625 the product is 262.5, which becomes 262 px per side.
     */
    public final static void iconsize100(Context context, ImageView view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 100);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 100);
    }

    /**
     * Despite the 75 in its name, this sets 120 dp wide by 100 dp tall, not a square. It accepts
     * any View, not only an ImageView.
     */
    public final static void iconsize75(Context context, View view)
    {
        view.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().density * 120);
        view.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().density * 100);
    }

}
