// Stand-in for Twilio Video's RemoteAudioTrackPublication (no member is used).
package com.twilio.video;

public class RemoteAudioTrackPublication {
    RemoteAudioTrackPublication() {
    }
}
