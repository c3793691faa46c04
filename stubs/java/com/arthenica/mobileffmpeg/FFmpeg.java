// Stands in for mobile-ffmpeg's FFmpeg (not served by any registry). It does not decode or encode: an async command
// writes the output file it names (its last argument), as a copy of the input named after -i when there is one
// (a local file or a URL), else as an empty file; then it calls back with return code 0 (or 1 when the file could not
// be written), from its own thread as ffmpeg does.
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    private FFmpeg() {
    }

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = NEXT_ID.getAndIncrement();
        new Thread(() -> {
            int rc = run(executionId, arguments);
            if (callback != null) {
                callback.apply(executionId, rc);
            }
        }, "mobile-ffmpeg-" + executionId).start();
        return executionId;
    }

    private static int run(long executionId, String[] arguments) {
        if (arguments == null || arguments.length == 0) {
            return 1;
        }
        String input = null;
        for (int i = 0; i < arguments.length - 1; i++) {
            if ("-i".equals(arguments[i])) {
                input = arguments[i + 1];
                break;
            }
        }
        File output = new File(arguments[arguments.length - 1]);
        File parent = output.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(output)) {
            if (input != null) {
                try (InputStream in = open(input)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            Config.log(executionId, "wrote " + output + (input != null ? " from " + input : ""));
            return 0;
        } catch (IOException e) {
            Config.log(executionId, "could not write " + output + ": " + e);
            return 1;
        }
    }

    private static InputStream open(String input) throws IOException {
        File file = new File(input);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        return new URL(input).openStream();
    }
}
