// Stands in for GPUVideo's egl.filter.GlWatermarkFilter (not served by any registry): a watermark (frame) filter that
// keeps its bitmap and position (renders nothing). The app calls it with a Context too.
package com.daasuu.gpuv.egl.filter;

import android.content.Context;
import android.graphics.Bitmap;

public class GlWatermarkFilter extends GlFilter {

    public enum Position {
        CENTER
    }

    private final Bitmap bitmap;
    private final Position position;

    public GlWatermarkFilter(Bitmap bitmap, Position position, Context context) {
        this.bitmap = bitmap;
        this.position = position;
    }
}
