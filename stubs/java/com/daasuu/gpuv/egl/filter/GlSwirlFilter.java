// Stands in for GPUVideo's egl.filter.GlSwirlFilter (not served by any registry): a swirl filter that keeps its angle
// (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlSwirlFilter extends GlFilter {

    private float angle;

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
