// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), written from its callers in this app.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
