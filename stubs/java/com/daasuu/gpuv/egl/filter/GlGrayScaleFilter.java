// Stands in for GPUVideo's egl.filter.GlGrayScaleFilter (not served by any registry): a grey-scale filter (renders
// nothing).
package com.daasuu.gpuv.egl.filter;

public class GlGrayScaleFilter extends GlFilter {
}
