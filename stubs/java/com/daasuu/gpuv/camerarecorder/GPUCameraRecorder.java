// Stands in for GPUVideo's camerarecorder.GPUCameraRecorder (not served by any registry). There is no camera here:
// the recorder paints its view with a placeholder colour, keeps the filter it is given, and records nothing. When a
// recording is stopped it writes the output file it was given (empty) and tells the listener the file is ready, on
// the main thread, so the host's flow goes on. It has no flash.
package com.daasuu.gpuv.camerarecorder;

import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.daasuu.gpuv.egl.filter.GlFilter;

import java.io.File;
import java.io.IOException;

public class GPUCameraRecorder {

    private static final int PLACEHOLDER_COLOUR = Color.rgb(0x30, 0x30, 0x30);

    private final CameraRecordListener listener;
    private final LensFacing lensFacing;
    private final int videoWidth;
    private final int videoHeight;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GlFilter filter;
    private String outputPath;

    GPUCameraRecorder(GLSurfaceView glSurfaceView, CameraRecordListener listener, LensFacing lensFacing,
                      int videoWidth, int videoHeight) {
        this.listener = listener;
        this.lensFacing = lensFacing;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        if (glSurfaceView != null) {
            glSurfaceView.setBackgroundColor(PLACEHOLDER_COLOUR);
        }
        tell(() -> listener.onGetFlashSupport(false));
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public void start(String filePath) {
        outputPath = filePath;
        tell(listener::onRecordStart);
    }

    public void stop() {
        if (outputPath == null) {
            return;
        }
        File output = new File(outputPath);
        outputPath = null;
        try {
            File parent = output.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            output.createNewFile();
        } catch (IOException e) {
            tell(() -> listener.onError(e));
            return;
        }
        tell(() -> {
            listener.onRecordComplete();
            listener.onVideoFileReady();
        });
    }

    public void release() {
        tell(listener::onCameraThreadFinish);
    }

    private void tell(Runnable r) {
        if (listener != null) {
            main.post(r);
        }
    }
}
