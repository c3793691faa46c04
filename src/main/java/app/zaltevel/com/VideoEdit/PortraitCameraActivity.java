package app.zaltevel.com.VideoEdit;

import android.os.Bundle;

import app.zaltevel.com.R;

/**
 * The recorder in portrait: an upright 720x1280 video.
 */
public class PortraitCameraActivity extends BaseCameraActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_camera);
        videoWidth = 720;
        videoHeight = 1280;
        onCreateActivity();
    }
}
