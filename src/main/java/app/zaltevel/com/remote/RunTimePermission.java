package app.zaltevel.com.remote;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks the permissions a picker needs. When one is missing it asks the user for it (when the context is an
 * Activity) and answers false, so the caller tries again on the next tap.
 */
public class RunTimePermission {

    public static final int PERMISSION_REQUEST_CODE = 101;
    private static RunTimePermission permission;

    private RunTimePermission() {
    }

    public static RunTimePermission getPermission() {
        if (permission == null) {
            permission = new RunTimePermission();
        }
        return permission;
    }

    /** Camera and storage, as asked for below API 33. */
    public boolean cameraPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return check(context, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return check(context, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Camera and the media images permission that replaces storage from API 33. */
    public boolean api33Permissions(Context context) {
        return check(context, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    private boolean check(Context context, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
        return false;
    }
}
