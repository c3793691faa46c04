// Stands in for GPUVideo's egl.filter.GlLookUpTableFilter (not served by any registry): a colour lookup-table filter
// that keeps its table bitmap (renders nothing).
package com.daasuu.gpuv.egl.filter;

import android.graphics.Bitmap;

public class GlLookUpTableFilter extends GlFilter {

    private final Bitmap lutTexture;

    public GlLookUpTableFilter(Bitmap bitmap) {
        this.lutTexture = bitmap;
    }
}
