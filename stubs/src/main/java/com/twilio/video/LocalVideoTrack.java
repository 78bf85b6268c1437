// Stand-in for Twilio Video's camera track: its capturer, enabled state and renderers (no frames are captured).
package com.twilio.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoTrack {
    private final VideoCapturer capturer;
    private final List<VideoTextureView> renderers = new ArrayList<>();
    private boolean enabled;

    private LocalVideoTrack(boolean enabled, VideoCapturer capturer) {
        this.enabled = enabled;
        this.capturer = capturer;
    }

    public static LocalVideoTrack create(Context context, boolean enabled, VideoCapturer capturer) {
        return new LocalVideoTrack(enabled, capturer);
    }

    public void addRenderer(VideoTextureView renderer) {
        renderers.add(renderer);
    }

    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public VideoCapturer getVideoCapturer() {
        return capturer;
    }

    /**
     * Empty in this stub, while in Twilio Video it frees the track's resources.
     */
    public void release() {
    }
}
