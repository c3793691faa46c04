// Stands in for GPUVideo's egl.filter.GlRGBFilter (not served by any registry): an RGB filter that keeps its red level
// (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlRGBFilter extends GlFilter {

    private float red;

    public void setRed(float red) {
        this.red = red;
    }
}
