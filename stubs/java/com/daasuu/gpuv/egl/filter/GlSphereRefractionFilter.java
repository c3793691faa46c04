// Stands in for GPUVideo's egl.filter.GlSphereRefractionFilter (not served by any registry): a sphere-refraction filter
// (renders nothing).
package com.daasuu.gpuv.egl.filter;

public class GlSphereRefractionFilter extends GlFilter {
}
