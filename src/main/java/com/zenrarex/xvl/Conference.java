/*
 * Runs a video room call for the app: it joins a room, keeps one on-screen Stream for the local
 * camera and one per remote participant, and tears everything down again. connect() enumerates
 * cameras, builds the local audio and video tracks, switches the audio system to call mode and
 * joins the room; the Room.Listener callbacks then add and remove participants and streams, and
 * once connected open a sync client that passes shared room state and messages to the base class.
 * The streams list keeps the local stream at index 0, and each later entry lines up with the same
 * participant in participants, shifted by one. disconnect() reverses connect() and is reached
 * either directly or from onDisconnected for the current room.
 */
package com.zenrarex.xvl;

import android.Manifest;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.twilio.sync.client.java.SyncClientFactory;
import com.twilio.sync.client.java.SyncClientJava;
import com.twilio.sync.client.java.SyncDocumentJava;
import com.twilio.sync.client.java.SyncStreamJava;
import com.twilio.sync.client.java.utils.TokenProvider;
import com.twilio.video.AudioSink;
import com.twilio.video.Camera2Capturer;
import com.twilio.video.CameraCapturer;
import com.twilio.video.ConnectOptions;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalAudioTrackPublication;
import com.twilio.video.LocalDataTrack;
import com.twilio.video.LocalDataTrackPublication;
import com.twilio.video.LocalParticipant;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.LocalVideoTrackPublication;
import com.twilio.video.NetworkQualityConfiguration;
import com.twilio.video.NetworkQualityLevel;
import com.twilio.video.NetworkQualityVerbosity;
import com.twilio.video.RemoteAudioTrack;
import com.twilio.video.RemoteAudioTrackPublication;
import com.twilio.video.RemoteDataTrack;
import com.twilio.video.RemoteDataTrackPublication;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.RemoteVideoTrack;
import com.twilio.video.RemoteVideoTrackPublication;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;
import com.twilio.video.VideoCapturer;
import com.twilio.video.VideoTextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Consumer;

import tvi.webrtc.Camera2Enumerator;

public class Conference extends BaseConference {
    /**
     * The room currently joined; null when not connected, and also used to tell stale room
     * callbacks apart from current ones.
     */
    private Room room;
    /**
     * Local stream at index 0, then one stream per remote participant in join order; null while
     * disconnected.
     */
    private List<Stream> streams;
    /**
     * Remote participants in the same order as streams from index 1 on, so participant i owns
     * streams[i + 1].
     */
    private List<RemoteParticipant> participants;
    /**
     * Camera ids usable for capture, filled once by camerasAvailable(); a front camera is moved to
     * index 0 when found at index 1.
     */
    private List<String> cameras;
    /**
     * Selected camera as a 1-based index into cameras, with 0 meaning the camera is off; for
     * example 2 selects cameras.get(1).
     */
    private int camera;
    /**
     * Kept so that a mute chosen before connecting is applied when the audio track is created.
     */
    private boolean muted;
    private SyncClientJava syncClient;
    private LocalVideoTrack localVideoTrack;
    private LocalAudioTrack localAudioTrack;

    @Override
    public void permissionsGranted(Consumer<Boolean> callBack) {
        // The camera and microphone check is deferred through XVL.device.schedule, and its result
        // goes to the callback only when that scheduled task runs.
        XVL.device.schedule(10, () -> {
            callBack.accept(Main.permissionGranted(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        });
    }

    @Override
    public void grantPermissionsForVideoRoomWithDelay(Consumer<Boolean> callBack) {
        // Has no delay of its own; it reuses the same scheduled permission check.
        permissionsGranted(callBack);
    }

    @Override
    public void requestPermissions(Runnable completion) {
        // The completion runs whatever the user chose; callers must check the permissions again to
        // learn the outcome.
        Main.requestPermission(granted -> {
            completion.run();
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void disconnect() {
        // The sync client is shut down first so that no further document or stream update reaches
        // the base class while the room is torn down.
        if(syncClient != null) {
            syncClient.shutdown();
            syncClient = null;
        }

        if(room != null) {
            // Clearing networkIssues here keeps a reconnect warning from outliving the room it
            // belongs to.
            networkIssues = false;

            if(room.getState() != Room.State.DISCONNECTED) {
                room.disconnect();
            }

            // Because the field is cleared, a later onDisconnected for this room no longer matches
            // Conference.this.room and will not run disconnect() a second time.
            room = null;
        }

        if(localVideoTrack != null) {
            localVideoTrack.release();
            localVideoTrack = null;
        }

        if(localAudioTrack != null) {
            localAudioTrack.release();
            localAudioTrack = null;
        }

        // Undoes the audio focus, communication mode and speakerphone set up in connect(), and the
        // keep-screen-on flag below.
        final AudioManager audioManager = (AudioManager) Main.activity.getSystemService(Context.AUDIO_SERVICE);

        audioManager.abandonAudioFocus(null);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);

        Main.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Nulling both lists makes streams() return an empty list until the next connect().
        streams = null;
        participants = null;

        // Fires even on repeated calls, so observers always see the disconnected state.
        stateUpdated();
    }

    @Override
    public Conference connect(String jwt) {
        if(room != null) {
            disconnect();
        }

        // Fills cameras on the first call and sets camera to 1, or 0 when there is none; later
        // calls keep the user's choice.
        camerasAvailable();

        networkIssues = false;
        participants = new Vector<>();
        streams = new Vector<>();

        // The local preview stream is always added first; onParticipantDisconnected depends on it
        // sitting at index 0.
        Stream stream = new Stream();
        streams.add(stream);

        LocalVideoTrack videoTrack = null;

        if(!cameras.isEmpty()) {
            // With camera 0 (off) the first camera is still opened so the track exists, just
            // disabled; camera 1 or 2 maps to cameras.get(0) or cameras.get(1).
            final String id = cameras.get(Math.max(camera - 1, 0));
            VideoCapturer capturer;

            if (Camera2Capturer.isSupported(Main.activity)) {
                capturer = new Camera2Capturer(Main.activity, id, new Camera2Capturer.Listener() {
                    @Override
                    public void onFirstFrameAvailable() {
                    }

                    @Override
                    public void onCameraSwitched(String newCameraId) {
                    }

                    @Override
                    public void onError(Camera2Capturer.Exception exception) {
                    }
                });
            } else {
                // On the legacy capturer path the stored id is a CameraSource ordinal written by
                // camerasAvailable(), so it is parsed back to an enum value.
                capturer = new CameraCapturer(Main.activity, CameraCapturer.CameraSource.values()[Integer.parseInt(id)]);
            }

            // The second argument is the enabled flag, so a track created with camera 0 starts
            // disabled and setCamera() can turn it on later.
            videoTrack = localVideoTrack = LocalVideoTrack.create(Main.activity, camera != 0, capturer);

            if (videoTrack != null) {
                // The local track draws into the local stream's view at index 0.
                videoTrack.addRenderer((VideoTextureView) streams.get(0).nativeWidget);
            }
        }

        final AudioManager audioManager = (AudioManager) Main.activity.getSystemService(Context.AUDIO_SERVICE);

        // Puts the device into voice-call mode with the speakerphone on; disconnect() restores
        // normal mode.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        Main.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The audio track is created inline and stored in localAudioTrack, enabled unless muted;
        // with no cameras no video track is published.
        ConnectOptions.Builder optionsBuilder = new ConnectOptions.Builder(jwt)
                .enableNetworkQuality(true)
                .networkQualityConfiguration(networkQualityConfiguration())
                .audioTracks(Collections.singletonList(localAudioTrack = LocalAudioTrack.create(Main.activity, !muted)))
                .videoTracks(cameras.isEmpty() ? Collections.emptyList() : Collections.singletonList(videoTrack));

        room = Video.connect(Main.activity, optionsBuilder.build(), new Room.Listener() {
            @Override
            public void onConnectFailure(@NonNull Room room, @NonNull TwilioException twilioException) {
                // A failed connect goes through the same path as a disconnect, so the state is
                // reset and the error is reported.
                onDisconnected(room, twilioException);
            }

            @Override
            public void onConnected(@NonNull Room room) {
                // Participants already in the room go through onParticipantConnected, which calls
                // stateUpdated() for each; only an empty room needs the direct call.
                if(room.getRemoteParticipants().isEmpty()) {
                    stateUpdated();
                } else {
                    for(var p : room.getRemoteParticipants()) {
                        onParticipantConnected(room, p);
                    }
                }

                Objects.nonNull(room.getLocalParticipant());

                if(room.getLocalParticipant() != null) {
                    room.getLocalParticipant().setListener(localParticpantListener());
                    setIdentityToLocalParticipant(room.getLocalParticipant().getIdentity());
                }

                // The sync client is built with the same token used to join the room.
                SyncClientFactory.create(Main.activity, new TokenProvider() {
                    @Override
                    public String getToken() {
                        return jwt;
                    }
                }, (SyncClientJava client) -> {
                    // The room may have been left or replaced before the client arrived; such a
                    // client is shut down instead of being kept.
                    if (Conference.this.room != room) {
                        client.shutdown();
                        return;
                    }

                    Conference.this.syncClient = client;
                    initializeSyncComponents();
                });
            }

            @Override
            public void onReconnecting(@NonNull Room room, @NonNull TwilioException twilioException) {
                networkIssues = true;
                stateUpdated();
            }

            @Override
            public void onReconnected(@NonNull Room room) {
                networkIssues = false;
                stateUpdated();
            }

            @Override
            public void onDisconnected(@NonNull Room room, TwilioException twilioException) {
                // Only the current room triggers a teardown, so a callback from a room already
                // replaced by a new connect() does not disconnect the new one.
                if (Conference.this.room == room) {
                    disconnect();
                }

                if (twilioException != null) {
                    errorOccurred(twilioException.getLocalizedMessage());
                }
            }

            @Override
            public void onParticipantConnected(@NonNull Room room, @NonNull RemoteParticipant remoteParticipant) {
                // The participant and its stream are appended together so that the two lists stay
                // aligned.
                participants.add(remoteParticipant);

                Stream stream = new Stream();

                stream.identity = remoteParticipant.getIdentity();
                streams.add(stream);

                stateUpdated();

                remoteParticipant.setListener(new RemoteParticipant.Listener() {
                    @Override
                    public void onAudioTrackPublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication) {
                    }

                    @Override
                    public void onAudioTrackSubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication, @NonNull RemoteAudioTrack remoteAudioTrack) {
                        // The stream is the audio sink, so each audio buffer reaches
                        // renderSample() and becomes a level for the UI.
                        remoteAudioTrack.addSink(stream);
                    }

                    @Override
                    public void onAudioTrackSubscriptionFailed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication, @NonNull TwilioException twilioException) {
                    }

                    @Override
                    public void onAudioTrackUnsubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication, @NonNull RemoteAudioTrack remoteAudioTrack) {
                        remoteAudioTrack.removeSink(stream);
                    }

                    @Override
                    public void onAudioTrackUnpublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication) {
                    }

                    @Override
                    public void onVideoTrackPublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication) {
                    }

                    @Override
                    public void onVideoTrackSubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication, @NonNull RemoteVideoTrack remoteVideoTrack) {
                        // Remote video is drawn into this participant's own stream view and
                        // removed again on unsubscribe.
                        remoteVideoTrack.addRenderer(((VideoTextureView) stream.nativeWidget));
                    }

                    @Override
                    public void onVideoTrackSubscriptionFailed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication, @NonNull TwilioException twilioException) {
                    }

                    @Override
                    public void onVideoTrackUnpublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication) {
                    }

                    @Override
                    public void onVideoTrackUnsubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication, @NonNull RemoteVideoTrack remoteVideoTrack) {
                        remoteVideoTrack.removeRenderer(((VideoTextureView) stream.nativeWidget));
                    }

                    @Override
                    public void onVideoTrackDisabled(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication) {
                    }

                    @Override
                    public void onVideoTrackEnabled(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication) {
                    }

                    @Override
                    public void onAudioTrackDisabled(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication) {
                    }

                    @Override
                    public void onAudioTrackEnabled(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication) {
                    }

                    @Override
                    public void onDataTrackPublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication) {
                    }

                    @Override
                    public void onDataTrackSubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication, @NonNull RemoteDataTrack remoteDataTrack) {
                    }

                    @Override
                    public void onDataTrackSubscriptionFailed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication, @NonNull TwilioException twilioException) {
                    }

                    @Override
                    public void onDataTrackUnsubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication, @NonNull RemoteDataTrack remoteDataTrack) {
                    }

                    @Override
                    public void onDataTrackUnpublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication) {
                    }
                });
            }

            @Override
            public void onParticipantDisconnected(@NonNull Room room, @NonNull RemoteParticipant remoteParticipant) {
                // Both removals rely on the alignment: a participant found at index 0 removes
                // streams[1].
                int index = participants.indexOf(remoteParticipant);

                if(index >= 0) {
                    participants.remove(index);
                    // The first stream is the local one, so remote streams are shifted by one
                    Stream stream = streams.remove(index + 1);

                    // Called only for known participants, with the identity taken from the removed
                    // stream.
                    onParticipantDisconnectedAdditionalHandler(stream.identity);
                }

                stateUpdated();
            }

            @Override
            public void onRecordingStarted(@NonNull Room room) {
            }

            @Override
            public void onRecordingStopped(@NonNull Room room) {
            }
        });

        stateUpdated();

        return this;
    }

    private NetworkQualityConfiguration networkQualityConfiguration() {
        // Uses minimal verbosity for both the local and the remote participants.
        return new NetworkQualityConfiguration(
                NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL,
                NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL);
    }

    private LocalParticipant.Listener localParticpantListener() {
        return new LocalParticipant.Listener() {
            @Override
            public void onAudioTrackPublished(@NonNull LocalParticipant localParticipant, @NonNull LocalAudioTrackPublication localAudioTrackPublication) {

            }

            @Override
            public void onAudioTrackPublicationFailed(@NonNull LocalParticipant localParticipant, @NonNull LocalAudioTrack localAudioTrack, @NonNull TwilioException twilioException) {

            }

            @Override
            public void onVideoTrackPublished(@NonNull LocalParticipant localParticipant, @NonNull LocalVideoTrackPublication localVideoTrackPublication) {

            }

            @Override
            public void onVideoTrackPublicationFailed(@NonNull LocalParticipant localParticipant, @NonNull LocalVideoTrack localVideoTrack, @NonNull TwilioException twilioException) {

            }

            @Override
            public void onDataTrackPublished(@NonNull LocalParticipant localParticipant, @NonNull LocalDataTrackPublication localDataTrackPublication) {

            }

            @Override
            public void onDataTrackPublicationFailed(@NonNull LocalParticipant localParticipant, @NonNull LocalDataTrack localDataTrack, @NonNull TwilioException twilioException) {

            }

            @Override
            public void onNetworkQualityLevelChanged(@NonNull LocalParticipant localParticipant, @NonNull NetworkQualityLevel networkQualityLevel) {
                // Only the two lowest quality levels trigger handleNetworkQualityChanged(); better
                // levels pass without a call.
                if(networkQualityLevel == NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ONE ||
                        networkQualityLevel == NetworkQualityLevel.NETWORK_QUALITY_LEVEL_TWO) {
                    handleNetworkQualityChanged();
                }
            }
        };
    }

    @Override
    public List<Stream> streams() {
        // Gives an empty list when not connected, and otherwise a copy, so callers can iterate
        // while room callbacks change the list.
        if(streams == null) {
            return Collections.emptyList();
        } else {
            return new Vector<>(streams);
        }
    }

    @Override
    public int camerasAvailable() {
        // The list is built once and reused, so later calls only report its size.
        if(cameras != null) {
            return cameras.size();
        } else {
            cameras = new Vector<>();

            if(Camera2Capturer.isSupported(Main.activity)) {
                final var cameraEnumerator = new Camera2Enumerator(Main.activity);

                for(var id : cameraEnumerator.getDeviceNames()) {
                    // Ids that fail isCameraIdSupported() are skipped, so unreadable, mono or
                    // infrared sensors never reach the list.
                    if(isCameraIdSupported(id)) {
                        cameras.add(id);
                    }
                }

                if(cameras.size() > 1) {
                    // Only the second entry is checked: for ids ["0" back, "1" front] the list
                    // becomes ["1", "0"], making camera 1 the front camera.
                    if(cameraEnumerator.isFrontFacing(cameras.get(1))) {
                        Collections.swap(cameras, 0, 1);
                    }
                }
            } else {
                if(CameraCapturer.isSourceAvailable(CameraCapturer.CameraSource.FRONT_CAMERA)) {
                    // The legacy path stores CameraSource ordinals as strings, front before back,
                    // so both paths share one list of string ids.
                    cameras.add("" + CameraCapturer.CameraSource.FRONT_CAMERA.ordinal());
                }

                if(CameraCapturer.isSourceAvailable(CameraCapturer.CameraSource.BACK_CAMERA)) {
                    cameras.add("" + CameraCapturer.CameraSource.BACK_CAMERA.ordinal());
                }
            }

            // Picks the first camera by default, or 0 (off) when none was found.
            camera = cameras.size() == 0 ? 0 : 1;

            return cameras.size();
        }
    }

    @Override
    public Conference setCamera(int index) {
        if (room != null && room.getLocalParticipant() != null) {
            // Takes the first published local video track; the index is applied to it right away
            // only while connected.
            final LocalVideoTrack videoTrack = room.getLocalParticipant().getLocalVideoTracks().get(0).getLocalVideoTrack();
            final boolean enabled = index != 0;

            videoTrack.enable(enabled);

            if(enabled) {
                // index is 1-based, so index 1 selects cameras.get(0).
                final String id = cameras.get(index - 1);

                if(videoTrack.getVideoCapturer() instanceof Camera2Capturer) {
                    final Camera2Capturer capturer = (Camera2Capturer) videoTrack.getVideoCapturer();

                    if(!capturer.getCameraId().equals(id)) {
                        // Camera2Capturer can switch to a given id, so it does so only when the id
                        // differs from the active one.
                        capturer.switchCamera(id);
                    }
                } else {
                    final CameraCapturer capturer = (CameraCapturer) videoTrack.getVideoCapturer();

                    // The legacy capturer's switchCamera() takes no id, so it is called only when
                    // the active source differs from the wanted one.
                    if(capturer.getCameraSource() != CameraCapturer.CameraSource.values()[Integer.parseInt(id)]) {
                        capturer.switchCamera();
                    }
                }
            }
        }

        // Stored even when not connected, so the next connect() opens and enables the chosen
        // camera.
        camera = index;
        return this;
    }

    @Override
    public Conference setMuted(boolean muted) {
        if (room != null && room.getLocalParticipant() != null) {
            // Enabling or disabling the track mutes without unpublishing; when not connected only
            // the flag is stored for connect().
            final LocalAudioTrack audioTrack = room.getLocalParticipant().getLocalAudioTracks().get(0).getLocalAudioTrack();
            audioTrack.enable(!muted);
        }

        this.muted = muted;

        return this;
    }

    /**
     * Accepts a camera only if its characteristics can be read, it can output the PRIVATE image
     * format, and, from Android Q on, its sensor is not a mono or near-infrared one.
     */
    private boolean isCameraIdSupported(String cameraId) {
        CameraCharacteristics characteristics;

        try {
            CameraManager manager = (CameraManager) Main.activity.getSystemService(Context.CAMERA_SERVICE);
            characteristics = manager.getCameraCharacteristics(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reading the characteristics counts as unsupported, so the camera is left
            // out of the list.
            return false;
        }

        StreamConfigurationMap map = characteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        if (map == null || !map.isOutputSupportedFor(ImageFormat.PRIVATE)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Integer colorFilter = characteristics.get(
                    CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);

            if (colorFilter != null &&
                    (colorFilter == CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT_MONO ||
                            colorFilter == CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT_NIR)) {
                return false;
            }
        }

        return true;
    }

    private void initializeSyncComponents() {
        // Both names come from roomName and must match a document and a stream that already exist,
        // since openExisting() is used.
        final String documentName = "state-" + roomName;
        final String streamName = "stream-"  + roomName;

        syncClient.getDocuments().openExisting(documentName, new SyncDocumentJava.Listener() {
            @Override
            public void onUpdated(SyncDocumentJava updatedDocument) {
                try {
                    // Updates and the first read both pass the document's JSON to
                    // onRoomSyncStateUpdated(); a failure is logged and dropped so the listener
                    // keeps working.
                    onRoomSyncStateUpdated(updatedDocument.getJsonData());
                } catch (Exception e) {
                    Log.e("TwilioSync", "Error processing document update: " + e.getMessage());
                }
            }
        }, document -> {
            try {
                onRoomSyncStateUpdated(document.getJsonData());
            } catch (Exception e) {
                Log.e("TwilioSync", "Error processing initial document data: " + e.getMessage());
            }
        });

        syncClient.getStreams().openExisting(streamName, new SyncStreamJava.Listener() {
            @Override
            public void onMessagePublished(@NonNull SyncStreamJava stream, @NonNull SyncStreamJava.Message message) {
                try {
                    // Each published message's JSON goes to onMessageReceived(); errors are logged
                    // rather than thrown.
                    onMessageReceived(message.getJsonData());
                } catch (Exception e) {
                    Log.e("TwilioSync", "Error processing stream message: " + e.getMessage());
                }
            }
        }, stream -> {});
    }

    /**
     * One tile of the call: a view that shows a participant's video and an audio sink that turns
     * that participant's audio into a 0–1 level for listeners.
     */
    public static class Stream extends View.NativeView implements RoomParticipant, AudioSink {
        /**
         * Set to the remote identity when the stream is created for a participant; the local
         * stream gets its identity only through setIdentity().
         */
        private String identity;
        private Consumer<Float> audioLevelListener;

        @Override
        protected android.view.View createElement() {
            return new VideoTextureView(Main.activity);
        }

        @Override
        public String getIdentity() {
            return identity;
        }

        @Override
        public void setAudioLevelListener(Consumer<Float> listener) {
            this.audioLevelListener = listener;
        }

        @Override
        public void setIdentity(String identity) {
            this.identity = identity;
        }

        private void notifyAudioLevel(float level) {
            if (audioLevelListener != null) {
                // Audio arrives off the UI thread, so the listener is posted to it.
                Main.activity.runOnUiThread(() -> audioLevelListener.accept(level));
            }
        }

        @Override
        public void renderSample(ByteBuffer audioSample, int audioFormat, int sampleRate, int channelCount) {
            // An empty buffer, or a format other than float or 16-bit PCM, reports a level of 0.
            float level = 0;

            if(audioSample.capacity() != 0) {
                if (audioFormat == AudioFormat.ENCODING_PCM_FLOAT) {
                    level = calculateFloatAudioLevel(audioSample);
                } else if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
                    level = calculate16BitPcmAudioLevel(audioSample);
                }
            }

            notifyAudioLevel(level);
        }

        private float calculateFloatAudioLevel(ByteBuffer audioSample) {
            // Samples are read in the device's native byte order, with absolute indexes, so the
            // buffer's position is not moved.
            audioSample.order(ByteOrder.nativeOrder());
            FloatBuffer floatBuffer = audioSample.asFloatBuffer();

            int length = floatBuffer.capacity();
            float sum = 0;

            for (int i = 0; i < length; i++) {
                float sample = floatBuffer.get(i);
                sum += sample * sample;
            }

            // A zero RMS gives log10(0) = −Infinity, which the clamp below turns into 0.
            float rms = (float) Math.sqrt(sum / length);

            float dB = 20 * (float) Math.log10(rms);

            // Maps −60 dB…0 dB to 0…1: an RMS of 0.1 gives −20 dB and (−20 + 60) / 60 ≈ 0.67, and
            // an RMS of 1.0 gives 1.
            float normalizedLevel = (dB + 60) / 60.0F;

            return Math.min(Math.max(normalizedLevel, 0), 1);
        }

        private float calculate16BitPcmAudioLevel(ByteBuffer audioSample) {
            audioSample.order(ByteOrder.nativeOrder());
            ShortBuffer shortBuffer = audioSample.asShortBuffer();

            int length = shortBuffer.capacity();
            float sum = 0;

            for (int i = 0; i < length; i++) {
                // Scaling by 32767 brings samples to about −1…1, so the same dB mapping applies; a
                // steady 16384 is about 0.5, −6 dB, and a level of about 0.9.
                float sample = shortBuffer.get(i) / 32767.0F;
                sum += sample * sample;
            }

            float rms = (float) Math.sqrt(sum / length);

            float dB = 20 * (float) Math.log10(rms);

            float normalizedLevel = (dB + 60) / 60.0F;

            return Math.min(Math.max(normalizedLevel, 0), 1);
        }
    }
}
