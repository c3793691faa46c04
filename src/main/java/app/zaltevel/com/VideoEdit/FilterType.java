/*
 * Lists the selectable video filters and maps each one to a configured GPU filter and, for some,
 * to a slider adjuster. createGlFilter builds a new filter with preset values on every call.
 * createFilterAdjuster returns an adjuster that casts its argument to the matching filter class,
 * so it must be given a filter created for the same type. range maps a 0–100 percentage linearly
 * onto each parameter's span.
 */
package app.zaltevel.com.VideoEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.zaltevel.com.R;

import com.daasuu.gpuv.egl.filter.GlBrightnessFilter;
import com.daasuu.gpuv.egl.filter.GlBulgeDistortionFilter;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.filter.GlFilterGroup;
import com.daasuu.gpuv.egl.filter.GlGrayScaleFilter;
import com.daasuu.gpuv.egl.filter.GlHueFilter;
import com.daasuu.gpuv.egl.filter.GlInvertFilter;
import com.daasuu.gpuv.egl.filter.GlLookUpTableFilter;
import com.daasuu.gpuv.egl.filter.GlPosterizeFilter;
import com.daasuu.gpuv.egl.filter.GlRGBFilter;
import com.daasuu.gpuv.egl.filter.GlSepiaFilter;
import com.daasuu.gpuv.egl.filter.GlSharpenFilter;
import com.daasuu.gpuv.egl.filter.GlSolarizeFilter;
import com.daasuu.gpuv.egl.filter.GlSphereRefractionFilter;
import com.daasuu.gpuv.egl.filter.GlSwirlFilter;
import com.daasuu.gpuv.egl.filter.GlVignetteFilter;
import com.daasuu.gpuv.egl.filter.GlWhiteBalanceFilter;

import java.util.Arrays;
import java.util.List;

/**
 * Declaration order is the order createFilterList returns, and so the order of positions in
 * FilterAdapter.
 */
public enum FilterType {
    DEFAULT,
    BRIGHTNESS,
    BULGE_DISTORTION,
    FILTER_GROUP_SAMPLE,
    GRAY_SCALE,
    HUE,
   INVERT,
    LOOK_UP_TABLE_SAMPLE,
    POSTERIZE,
    RGB,
    SEPIA,

    SHARP,
    SOLARIZE,
    SPHERE_REFRACTION,
    SWIRL,
    WHITE_BALANCE;


    public static List<FilterType> createFilterList() {
        // Arrays.asList returns a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(FilterType.values());
    }

    public static GlFilter createGlFilter(FilterType type, Context context) {
        switch (type) {
            case BRIGHTNESS:
                GlBrightnessFilter glBrightnessFilter = new GlBrightnessFilter();
                // Preset 0.2 equals the brightness adjuster at 60%: (1 − (−1)) × 60 / 100 − 1 =
                // 0.2.
                glBrightnessFilter.setBrightness(0.2f);
                return glBrightnessFilter;
            case BULGE_DISTORTION:
                return new GlBulgeDistortionFilter();
            case FILTER_GROUP_SAMPLE:
                // Sepia and vignette combined into a single filter; this type has no adjuster.
                return new GlFilterGroup(new GlSepiaFilter(), new GlVignetteFilter());
            case GRAY_SCALE:
                return new GlGrayScaleFilter();
            case HUE:
                return new GlHueFilter();
            case INVERT:
                return new GlInvertFilter();
            case LOOK_UP_TABLE_SAMPLE:
                // The lookup bitmap is decoded again on every call.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_sample);
                return new GlLookUpTableFilter(bitmap);
            case POSTERIZE:
                return new GlPosterizeFilter();
            case RGB:
                GlRGBFilter rgbFilter = new GlRGBFilter();
                // Red is preset to 0, which is the RGB adjuster's value at 0%.
                rgbFilter.setRed(0.0f);
                return rgbFilter;
            case SEPIA:
                return new GlSepiaFilter();
            case SHARP:
                GlSharpenFilter glSharpenFilter = new GlSharpenFilter();
                // Sharpness 4 is the top of the adjuster's −4 to 4 span, reached at 100%.
                glSharpenFilter.setSharpness(4f);
                return glSharpenFilter;
            case SOLARIZE:
                return new GlSolarizeFilter();
            case SPHERE_REFRACTION:
                return new GlSphereRefractionFilter();
            case SWIRL:
                return new GlSwirlFilter();
            case WHITE_BALANCE:
                GlWhiteBalanceFilter whiteBalanceFilter = new GlWhiteBalanceFilter();
                // Only temperature is adjustable later; the preset 2400 sits at about 6.7% of the
                // 2000–8000 span, and the tint stays 2.0.
                whiteBalanceFilter.setTemperature(2400.0f);
                whiteBalanceFilter.setTint(2.0f);
                return whiteBalanceFilter;
            default:
                // DEFAULT lands here and gets a plain GlFilter.
                return new GlFilter();
        }
    }

    public static FilterAdjuster createFilterAdjuster(FilterType type) {
        // Eight of the sixteen types have a case here; the others (DEFAULT, BULGE_DISTORTION,
        // FILTER_GROUP_SAMPLE, GRAY_SCALE, INVERT, LOOK_UP_TABLE_SAMPLE, SEPIA, SPHERE_REFRACTION)
        // get null, so callers must check the result. Passing a filter of another class makes the
        // cast throw ClassCastException.
        switch (type) {
            case BRIGHTNESS:
                return new FilterAdjuster() {
                    @Override
                    public void adjust(GlFilter filter, int percentage) {
                        ((GlBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
                    }
                };
            case HUE:
                return new FilterAdjuster() {
                    @Override
                    public void adjust(GlFilter filter, int percentage) {
                        ((GlHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
                    }
                };
            // The cast truncates the result: 50% gives 49 × 0.5 + 1 = 25.5, which becomes 25 color
            // levels.
            case POSTERIZE:
                return new FilterAdjuster() {
                    @Override
                    public void adjust(GlFilter filter, int percentage) {
                        ((GlPosterizeFilter) filter).setColorLevels((int) range(percentage, 1f, 50f));
                    }
                };
            case RGB:
                return new FilterAdjuster() {
                    @Override
                    public void adjust(GlFilter filter, int percentage) {
                        ((GlRGBFilter) filter).setRed(range(percentage, 0.0f, 1.0f));
                    }
                };
            case SHARP:
                return new FilterAdjuster() {
                    @Override
                    public void adjust(GlFilter filter, int percentage) {
                        ((GlSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
                    }
                };
            case SOLARIZE:
                return new FilterAdjuster() {
                    @Override
                    public void adjust(GlFilter filter, int percentage) {
                        ((GlSolarizeFilter) filter).setThreshold(range(percentage, 0.0f, 1.0f));
                    }
                };
            case SWIRL:
                return new FilterAdjuster() {
                    @Override
                    public void adjust(GlFilter filter, int percentage) {
                        ((GlSwirlFilter) filter).setAngle(range(percentage, 0.0f, 2.0f));
                    }
                };
            case WHITE_BALANCE:
                return new FilterAdjuster() {
                    @Override
                    public void adjust(GlFilter filter, int percentage) {
                        ((GlWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000.0f, 8000.0f));
                    }
                };
            default:
                return null;
        }
    }

    /**
     * Linear interpolation with no clamping, for example range(25, 0, 360) = 90 for hue; a
     * percentage above 100 or below 0 goes past the ends, so brightness at 150% would be 2.0.
     */
    private static float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }
}
