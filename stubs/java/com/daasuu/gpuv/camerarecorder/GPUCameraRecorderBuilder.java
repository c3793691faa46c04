// Stands in for GPUVideo's camerarecorder.GPUCameraRecorderBuilder (not served by any registry): sets up a
// GPUCameraRecorder on the view the host gives it.
package com.daasuu.gpuv.camerarecorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class GPUCameraRecorderBuilder {

    private final GLSurfaceView glSurfaceView;
    private CameraRecordListener listener;
    private LensFacing lensFacing = LensFacing.FRONT;
    private int videoWidth = 720;
    private int videoHeight = 1280;

    /**
     * The Activity is ignored in this stub, unlike GPUVideo's builder, which keeps it to reach the
     * device camera; here no camera is opened.
     */
    public GPUCameraRecorderBuilder(Activity activity, GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    public GPUCameraRecorderBuilder cameraRecordListener(CameraRecordListener listener) {
        this.listener = listener;
        return this;
    }

    public GPUCameraRecorderBuilder lensFacing(LensFacing lensFacing) {
        this.lensFacing = lensFacing;
        return this;
    }

    public GPUCameraRecorderBuilder videoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        return this;
    }

    public GPUCameraRecorder build() {
        return new GPUCameraRecorder(glSurfaceView, listener, lensFacing, videoWidth, videoHeight);
    }
}
