// Stand-in for Twilio Video's RemoteDataTrackPublication (no member is used).
package com.twilio.video;

public class RemoteDataTrackPublication {
    RemoteDataTrackPublication() {
    }
}
