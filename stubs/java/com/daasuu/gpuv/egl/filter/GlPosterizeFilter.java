// Stands in for GPUVideo's egl.filter.GlPosterizeFilter (not served by any registry): a posterize filter that keeps its
// colour levels (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlPosterizeFilter extends GlFilter {

    private int colorLevels;

    public void setColorLevels(int colorLevels) {
        this.colorLevels = colorLevels;
    }
}
