// Stand-in for Twilio Video's LocalDataTrackPublication (no member is used).
package com.twilio.video;

public class LocalDataTrackPublication {
    LocalDataTrackPublication() {
    }
}
