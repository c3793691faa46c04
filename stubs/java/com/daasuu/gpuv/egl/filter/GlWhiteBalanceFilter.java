// Stands in for GPUVideo's egl.filter.GlWhiteBalanceFilter (not served by any registry): a white-balance filter that
// keeps its temperature and tint (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlWhiteBalanceFilter extends GlFilter {

    private float temperature;
    private float tint;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }
}
