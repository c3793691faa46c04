// Stands in for ImageSlider's ImageSlider (not served by any registry): a plain view that shows the first slide's
// image (loaded with Glide); it does not page through the slides.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

public class ImageSlider extends FrameLayout {

    private final ImageView image;

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the first slide; scaleType (when given) overrides the slide's own scale. */
    public void setImageList(List<SlideModel> imageList, ScaleTypes scaleType) {
        if (imageList == null || imageList.isEmpty()) {
            image.setImageDrawable(null);
            return;
        }
        SlideModel first = imageList.get(0);
        ScaleTypes scale = scaleType != null ? scaleType : first.getScaleType();
        if (scale == ScaleTypes.CENTER_INSIDE) {
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        Glide.with(image).load(first.getImageUrl()).into(image);
    }
}
