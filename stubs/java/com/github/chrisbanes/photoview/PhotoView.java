// Stands in for PhotoView's PhotoView (not served by any registry): an ImageView that shows the image it is given;
// the pinch-zoom of the library is not part of the stand-in.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
