/*
 * from copies the bytes behind a Uri into the app's cache folder: getFileName finds a display
 * name, splitFileName cuts it into prefix and extension for File.createTempFile, the temp file is
 * renamed to the display name where possible, and copy streams the content across in 4 KB chunks.
 */
package app.zaltevel.com.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked content Uri into a file the app can upload.
 */
public class FileUtil {

    private static final int EOF = -1;
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    private FileUtil() {
    }

    /** Copies the Uri's content into a file of the same name in the cache folder. */
    public static File from(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // ContentResolver may return null here; the error then names the Uri.
        if (inputStream == null) {
            throw new IOException("Cannot open " + uri);
        }
        File file;
        try {
            String fileName = getFileName(context, uri);
            // Keeps only the part after the last '/', e.g. "a/b.png" becomes "b.png".
            fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
            String[] splitName = splitFileName(fileName);
            // createTempFile refuses prefixes under three characters, so "ab" becomes "ab___".
            File tempFile = File.createTempFile(splitName[0].length() < 3 ? splitName[0] + "___" : splitName[0], splitName[1], context.getCacheDir());
            file = new File(tempFile.getParentFile(), fileName);
            // If the rename fails, the temp file with its generated name is used instead.
            if (!tempFile.renameTo(file)) {
                file = tempFile;
            }
            file.deleteOnExit();
        } catch (IOException | RuntimeException e) {
            inputStream.close();
            throw e;
        }
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file;
    }

    /** The name the content provider shows for the Uri, else the last part of its path. */
    public static String getFileName(Context context, Uri uri) {
        String result = null;
        // Only content Uris are asked for a display name; other schemes go straight to the path.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        result = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            result = uri.getPath();
            // E.g. path "/docs/report.pdf" gives "report.pdf"; a path without a separator is
            // returned whole, and a null path stays null.
            int cut = result == null ? -1 : result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    private static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        // Splits at the last dot: "photo.old.jpg" gives "photo.old" and ".jpg"; with no dot the
        // extension is empty.
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }
        return new String[]{name, extension};
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        int n;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        // read may fill less than the buffer, so only n bytes are written each pass, until it
        // returns -1.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
    }
}
