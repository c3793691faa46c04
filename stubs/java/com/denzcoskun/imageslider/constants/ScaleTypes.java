// Stands in for ImageSlider's constants.ScaleTypes (not served by any registry): how a slide's image is scaled.
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    CENTER_INSIDE
}
