// Stands in for GPUVideo's egl.filter.GlSepiaFilter (not served by any registry): a sepia filter (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlSepiaFilter extends GlFilter {
}
