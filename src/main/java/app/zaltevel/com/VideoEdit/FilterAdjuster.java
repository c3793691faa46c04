/*
 * Sets one parameter of a GlFilter from an integer percentage.
 */
package app.zaltevel.com.VideoEdit;

import com.daasuu.gpuv.egl.filter.GlFilter;

public interface FilterAdjuster {
    void adjust(GlFilter filter, int percentage);
}
