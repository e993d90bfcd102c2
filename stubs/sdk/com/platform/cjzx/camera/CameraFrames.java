package com.platform.cjzx.camera;

import android.graphics.Bitmap;

/**
 * Stand-in for the phone's camera device: the source of preview frames the barcode scanner reads.
 * There is no camera here, so a test or a run hands in pictures with push(); the screen that has
 * the camera open (open() until close()) gets each one, and a frame pushed while none is open
 * waits for the next open().
 */
public final class CameraFrames {

    public interface FrameCallback {
        void onFrame(Bitmap frame);
    }

    private static FrameCallback callback;
    private static Bitmap pending;

    private CameraFrames() {
    }

    public static synchronized void open(FrameCallback frameCallback) {
        callback = frameCallback;
        if (pending != null) {
            Bitmap frame = pending;
            pending = null;
            callback.onFrame(frame);
        }
    }

    public static synchronized void close() {
        callback = null;
    }

    public static synchronized void push(Bitmap frame) {
        if (callback != null) {
            callback.onFrame(frame);
        } else {
            pending = frame;
        }
    }
}
