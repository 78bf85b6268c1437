// Stand-in for Twilio Video's Camera2 capturer: keeps the chosen camera id (no frames are captured).
// Camera2 is taken as supported when the platform camera service is there.
package com.twilio.video;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public class Camera2Capturer implements VideoCapturer {
    private final Listener listener;
    private String cameraId;

    public Camera2Capturer(Context context, String cameraId, Listener listener) {
        this.cameraId = cameraId;
        this.listener = listener;
    }

    public static boolean isSupported(Context context) {
        return context.getSystemService(CameraManager.class) != null;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void switchCamera(String newCameraId) {
        cameraId = newCameraId;
        listener.onCameraSwitched(newCameraId);
    }

    public interface Listener {
        void onFirstFrameAvailable();

        void onCameraSwitched(String newCameraId);

        void onError(Camera2Capturer.Exception exception);
    }

    public static class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }
    }
}
