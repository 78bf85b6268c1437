// Stand-in for Twilio Video's audio sink: receives audio samples.
package com.twilio.video;

import java.nio.ByteBuffer;

public interface AudioSink {
    void renderSample(ByteBuffer audioSample, int encoding, int sampleRate, int channels);
}
