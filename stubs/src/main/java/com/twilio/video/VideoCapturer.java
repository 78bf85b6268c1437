// Stand-in for Twilio Video's camera source.
package com.twilio.video;

public interface VideoCapturer {
}
