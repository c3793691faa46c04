// Stands in for GPUVideo's egl.filter.GlVignetteFilter (not served by any registry): a vignette filter (renders
// nothing).
package com.daasuu.gpuv.egl.filter;

public class GlVignetteFilter extends GlFilter {
}
