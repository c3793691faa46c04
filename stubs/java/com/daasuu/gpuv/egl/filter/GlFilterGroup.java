// Stands in for GPUVideo's egl.filter.GlFilterGroup (not served by any registry): filters applied one after another
// (renders nothing).
package com.daasuu.gpuv.egl.filter;

import java.util.Arrays;
import java.util.List;

public class GlFilterGroup extends GlFilter {

    private final List<GlFilter> filters;

    public GlFilterGroup(GlFilter... glFilters) {
        filters = Arrays.asList(glFilters);
    }
}
