// Stands in for GPUVideo's camerarecorder.LensFacing (not served by any registry): which camera records.
package com.daasuu.gpuv.camerarecorder;

public enum LensFacing {
    FRONT,
    BACK
}
