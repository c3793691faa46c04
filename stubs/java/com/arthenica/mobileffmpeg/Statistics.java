// Stands in for mobile-ffmpeg's Statistics (not served by any registry): the progress of an encoding. The stand-in
// encodes nothing, so it never reports any.
package com.arthenica.mobileffmpeg;

public class Statistics {

    private Statistics() {
    }
}
