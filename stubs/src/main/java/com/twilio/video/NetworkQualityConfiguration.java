// Stand-in for Twilio Video's network quality settings.
package com.twilio.video;

public class NetworkQualityConfiguration {
    final NetworkQualityVerbosity local, remote;

    public NetworkQualityConfiguration(NetworkQualityVerbosity local, NetworkQualityVerbosity remote) {
        this.local = local;
        this.remote = remote;
    }
}
