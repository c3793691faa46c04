// Stands in for GPUVideo's egl.filter.GlSolarizeFilter (not served by any registry): a solarize filter that keeps its
// threshold (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlSolarizeFilter extends GlFilter {

    private float threshold;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
