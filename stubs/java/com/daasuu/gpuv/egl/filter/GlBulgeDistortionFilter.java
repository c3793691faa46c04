// Stands in for GPUVideo's egl.filter.GlBulgeDistortionFilter (not served by any registry): a bulge-distortion filter
// (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlBulgeDistortionFilter extends GlFilter {
}
