/*
 * Runs as a short-lived Activity between the caller and the system picker: onCreate opens the
 * chooser, onActivityResult receives the pick, optionally swaps it for a centred crop made by
 * cropped, and finishes with RESULT_OK and the Uri, or with RESULT_CANCELED on a cancel, an empty
 * result or a read failure. All settings come from the starting intent's extras.
 */
package app.zaltevel.com.Utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery (image_picker_option 1) and hands its Uri back as the extra "path". With
 * lock_aspect_ratio the image is cut, centred, to aspect_ratio_x : aspect_ratio_Y and the copy (a JPEG in the
 * cache) is handed back instead.
 */
public class ImagePicker extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the chooser started earlier is still pending,
        // and a second one would be launched.
        if (savedInstanceState == null) {
            // A missing option counts as 1; any other value finishes at once as cancelled.
            if (getIntent().getIntExtra("image_picker_option", 1) == 1) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, "Select image"), PICK_IMAGE);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and the activity stays open.
        if (requestCode != PICK_IMAGE) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri uri = data.getData();
        if (getIntent().getBooleanExtra("lock_aspect_ratio", false)) {
            try {
                // Missing ratio extras default to 1 : 1, a square.
                uri = cropped(uri, getIntent().getIntExtra("aspect_ratio_x", 1), getIntent().getIntExtra("aspect_ratio_Y", 1));
            } catch (IOException e) {
                Log.e("imagepicker", "crop failed " + e.getMessage());
                Toast.makeText(this, "This image can't be read", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        Intent result = new Intent();
        // The Uri goes out as a Parcelable extra under "path".
        result.putExtra("path", uri);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The largest centred x:y part of the image, saved as a JPEG in the cache. */
    private Uri cropped(Uri source, int x, int y) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("not an image: " + source);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A zero or negative side leaves the image uncut.
        if (x > 0 && y > 0) {
            // Compares width/height with x/y by cross-multiplying in long, avoiding division and
            // int overflow; e.g. 4000 x 3000 at 1 : 1 gives 4000 > 3000, so width becomes 3000 and
            // the cut starts 500 pixels from the left.
            if ((long) width * y > (long) height * x) {
                width = height * x / y;
            } else {
                height = width * y / x;
            }
        }
        // createBitmap rejects zero sizes, which integer division can produce: a 1 x 1 image at 1
        // : 2 gives width 1 * 1 / 2 = 0, raised to 1 here.
        Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        // The time stamp gives each pick its own file in the cache.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
