// Stands in for GPUVideo's egl.filter.GlFilter (not served by any registry): a video filter with no effect. The stand-
// in renders nothing; filters only keep their settings.
package com.daasuu.gpuv.egl.filter;

public class GlFilter {

    public GlFilter() {
    }
}
