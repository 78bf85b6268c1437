// Stand-in for Twilio Video's local participant: its identity and its published audio and video tracks.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class LocalParticipant {
    private final String identity;
    private final List<LocalAudioTrackPublication> audioTracks = new ArrayList<>();
    private final List<LocalVideoTrackPublication> videoTracks = new ArrayList<>();
    private Listener listener;

    LocalParticipant(String identity, List<LocalAudioTrack> audio, List<LocalVideoTrack> video) {
        this.identity = identity;
        for (LocalAudioTrack track : audio) audioTracks.add(new LocalAudioTrackPublication(track));
        for (LocalVideoTrack track : video) videoTracks.add(new LocalVideoTrackPublication(track));
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * The listener is stored but never called in this stub, while Twilio Video reports publication
     * results and network quality changes through it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<LocalAudioTrackPublication> getLocalAudioTracks() {
        return new ArrayList<>(audioTracks);
    }

    public List<LocalVideoTrackPublication> getLocalVideoTracks() {
        return new ArrayList<>(videoTracks);
    }

    public interface Listener {
        void onAudioTrackPublished(LocalParticipant localParticipant, LocalAudioTrackPublication publication);

        void onAudioTrackPublicationFailed(LocalParticipant localParticipant, LocalAudioTrack track, TwilioException e);

        void onVideoTrackPublished(LocalParticipant localParticipant, LocalVideoTrackPublication publication);

        void onVideoTrackPublicationFailed(LocalParticipant localParticipant, LocalVideoTrack track, TwilioException e);

        void onDataTrackPublished(LocalParticipant localParticipant, LocalDataTrackPublication publication);

        void onDataTrackPublicationFailed(LocalParticipant localParticipant, LocalDataTrack track, TwilioException e);

        void onNetworkQualityLevelChanged(LocalParticipant localParticipant, NetworkQualityLevel level);
    }
}
