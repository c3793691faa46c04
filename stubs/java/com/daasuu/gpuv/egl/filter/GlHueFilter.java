// Stands in for GPUVideo's egl.filter.GlHueFilter (not served by any registry): a hue filter that keeps its hue
// (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlHueFilter extends GlFilter {

    private float hue;

    public void setHue(float hue) {
        this.hue = hue;
    }
}
