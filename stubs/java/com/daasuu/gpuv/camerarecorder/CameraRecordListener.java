// Stands in for GPUVideo's camerarecorder.CameraRecordListener (not served by any registry): what the recorder
// tells its host.
package com.daasuu.gpuv.camerarecorder;

public interface CameraRecordListener {

    void onGetFlashSupport(boolean flashSupport);

    void onRecordComplete();

    void onRecordStart();

    void onError(Exception exception);

    void onCameraThreadFinish();

    void onVideoFileReady();
}
