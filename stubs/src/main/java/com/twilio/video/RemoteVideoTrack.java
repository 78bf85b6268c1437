// Stand-in for Twilio Video's remote video track: the views that would render it.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class RemoteVideoTrack {
    private final List<VideoTextureView> renderers = new ArrayList<>();

    RemoteVideoTrack() {
    }

    public void addRenderer(VideoTextureView renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoTextureView renderer) {
        renderers.remove(renderer);
    }
}
