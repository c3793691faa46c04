// Stands in for GPUVideo's egl.filter.GlInvertFilter (not served by any registry): a colour-inverting filter (renders
// nothing).
package com.daasuu.gpuv.egl.filter;

public class GlInvertFilter extends GlFilter {
}
