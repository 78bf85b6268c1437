// Stand-in for Twilio Video's room: connects at once (callbacks on the main looper) with only the local
// participant, who publishes the tracks given in the connect options. Disconnecting reports onDisconnected.
package com.twilio.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Room {
    private final ConnectOptions options;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RemoteParticipant> remoteParticipants = new ArrayList<>();
    private LocalParticipant localParticipant;
    private State state = State.CONNECTING;

    Room(ConnectOptions options, Listener listener) {
        this.options = options;
        this.listener = listener;
    }

    /**
     * Connecting always succeeds in this stub: onConnectFailure is never called, while Twilio
     * Video reports a failed connect through it.
     */
    void connect() {
        handler.post(() -> {
            if (state != State.CONNECTING) return;
            localParticipant = new LocalParticipant(identity(options.accessToken), options.audioTracks, options.videoTracks);
            state = State.CONNECTED;
            listener.onConnected(this);
        });
    }

    /** The "grants.identity" of the JWT access token, or null when the token does not carry one. */
    private static String identity(String accessToken) {
        try {
            String payload = accessToken.split("\\.")[1];
            JSONObject claims = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE), StandardCharsets.UTF_8));
            return claims.getJSONObject("grants").optString("identity", null);
        } catch (Exception e) {
            return null;
        }
    }

    public State getState() {
        return state;
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) return;
        state = State.DISCONNECTED;
        handler.post(() -> listener.onDisconnected(this, null));
    }

    /**
     * Always empty in this stub, because nothing adds to the list.
     */
    public List<RemoteParticipant> getRemoteParticipants() {
        return new ArrayList<>(remoteParticipants);
    }

    public LocalParticipant getLocalParticipant() {
        return localParticipant;
    }

    public enum State {
        CONNECTING, CONNECTED, RECONNECTING, DISCONNECTED
    }

    public interface Listener {
        void onConnectFailure(Room room, TwilioException twilioException);

        void onConnected(Room room);

        void onReconnecting(Room room, TwilioException twilioException);

        void onReconnected(Room room);

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

        void onRecordingStarted(Room room);

        void onRecordingStopped(Room room);
    }
}
