// Stand-in for Twilio Video's published microphone track.
package com.twilio.video;

public class LocalAudioTrackPublication {
    private final LocalAudioTrack track;

    LocalAudioTrackPublication(LocalAudioTrack track) {
        this.track = track;
    }

    public LocalAudioTrack getLocalAudioTrack() {
        return track;
    }
}
