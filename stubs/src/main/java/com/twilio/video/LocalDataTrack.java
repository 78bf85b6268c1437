// Stand-in for Twilio Video's LocalDataTrack (no member is used).
package com.twilio.video;

public class LocalDataTrack {
    LocalDataTrack() {
    }
}
