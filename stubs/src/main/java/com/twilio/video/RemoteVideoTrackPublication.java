// Stand-in for Twilio Video's RemoteVideoTrackPublication (no member is used).
package com.twilio.video;

public class RemoteVideoTrackPublication {
    RemoteVideoTrackPublication() {
    }
}
