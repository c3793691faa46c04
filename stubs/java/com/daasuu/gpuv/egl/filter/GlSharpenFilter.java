// Stands in for GPUVideo's egl.filter.GlSharpenFilter (not served by any registry): a sharpen filter that keeps its
// sharpness (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlSharpenFilter extends GlFilter {

    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
