// Stand-in for Twilio Video's RemoteDataTrack (no member is used).
package com.twilio.video;

public class RemoteDataTrack {
    RemoteDataTrack() {
    }
}
