// Stands in for mobile-ffmpeg's ExecuteCallback (not served by any registry): told when an async command ends.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {

    void apply(long executionId, int returnCode);
}
