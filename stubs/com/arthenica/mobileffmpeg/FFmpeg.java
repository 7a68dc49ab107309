// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), written from its callers in this app:
// runs the machine's ffmpeg (/usr/bin/ffmpeg) instead of the bundled native one.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong nextId = new AtomicLong(1);

    /** Runs ffmpeg with the arguments on a worker thread; the callback gets its exit code on the main thread. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = nextId.getAndIncrement();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int rc;
                try {
                    List<String> command = new ArrayList<>();
                    command.add("/usr/bin/ffmpeg");
                    command.addAll(Arrays.asList(arguments));
                    Process process = new ProcessBuilder(command).redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    rc = process.waitFor();
                } catch (Exception e) {
                    rc = 1;
                }
                final int returnCode = rc;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }
}
