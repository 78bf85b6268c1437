// Stand-in for Twilio Video's remote audio track: the sinks that would receive its samples.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class RemoteAudioTrack {
    private final List<AudioSink> sinks = new ArrayList<>();

    RemoteAudioTrack() {
    }

    public void addSink(AudioSink sink) {
        sinks.add(sink);
    }

    public void removeSink(AudioSink sink) {
        sinks.remove(sink);
    }
}
