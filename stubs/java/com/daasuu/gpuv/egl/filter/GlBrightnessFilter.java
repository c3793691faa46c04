// Stands in for GPUVideo's egl.filter.GlBrightnessFilter (not served by any registry): a brightness filter that keeps
// its brightness (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlBrightnessFilter extends GlFilter {

    private float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
