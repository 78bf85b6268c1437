package com.zenrarex.xvl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * This class is responsible for VideoCall and VideoConference to communicate with the backend environment. Base class contains all the common methods for both cases.
 */
public abstract class BaseConference {
	protected String roomName;
	protected boolean networkIssues;

	  private Runnable networkQualityChangedHandler;



	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Returns {@code true} when network issues are detected.
	 * @return {@code true} or {@code false}
	 */
	public boolean hasNetworkIssues() {
		return networkIssues;
	}

	private Runnable onState;

	/**
	 * Returns this cast to Conference so calls can be chained. A subclass that is not Conference
	 * throws ClassCastException here, and the same applies to the other setters below.
	 */
	public Conference setOnState(Runnable newOnState) {
		onState = newOnState;
		return (Conference) this;
	}

	private Consumer<String> onError;

	public Conference setOnError(Consumer<String> newOnError) {
		onError = newOnError;
		return (Conference) this;
	}


	
	protected Consumer<Map<String, String>> onMessageReceived;

	/**
	 * Triggered when someone from the room sends the message.
	 * @param newOnMessageReceived handler receiving the parsed message data
	 * @return - conference object
	 */
	public Conference setOnMessageReceived(Consumer<Map<String, String>> newOnMessageReceived) {
		onMessageReceived = newOnMessageReceived;
		return (Conference) this;
	}
	
	protected Consumer<Map<String, String>> onRoomSyncStateUpdated;

	/**
	 * Sets the handler to react on room synchronization state update.
	 * @param newOnRoomSyncStateUpdated is the handler to call when state update is synchronized
	 * @return conference instance
	 */
	public Conference setOnRoomSyncStateUpdated(Consumer<Map<String, String>> newOnRoomSyncStateUpdated) {
		onRoomSyncStateUpdated = newOnRoomSyncStateUpdated;
		return (Conference) this;
	}
	
	private Consumer<String> onParticipantDisconnectedAdditionalHandler;
	
	/**
	 * Sets the handler to react on participant disconnection.
	 * @param newOnParticipantDisconnectedAdditionalHandler the {@link Consumer} to call when a participant disconnects
	 * @return conference instance
	 */
	public Conference setOnParticipantDisconnectedHandler(Consumer<String> newOnParticipantDisconnectedAdditionalHandler) {
		onParticipantDisconnectedAdditionalHandler = newOnParticipantDisconnectedAdditionalHandler;
		return (Conference) this;
	}

	
	

	 public void setNetworkQualityChangedHandler(Runnable networkQualityChangedHandler) {
		      this.networkQualityChangedHandler = networkQualityChangedHandler;
		    }


		   public void handleNetworkQualityChanged() {
		      if(networkQualityChangedHandler != null) {
		        networkQualityChangedHandler.run();
		      }
		    }

	/**
	 * Does nothing while no state handler is set.
	 */
	protected void stateUpdated() {
		if (onState != null)
			onState.run();

	}

	protected void errorOccurred(String error) {
		if (onError != null)
			onError.accept(error);
	}
	
	/**
	 * A payload that fails to parse is logged and becomes an empty map, so handlers get an empty
	 * map instead of an exception. The cast is unchecked, so a non-string value shows up only when
	 * a handler reads it.
	 */
	private Map<String, String> parseSyncData(String syncData) {
		try {
			@SuppressWarnings({ "unchecked" })
			Map<String, String> data = (Map<String, String>) XVL.formatter.parseJSON(syncData);
			return data;
		} catch(Exception ex) {
			XVL.device.log("Unexpected error processing sync data: " + ex.getMessage());
			return new HashMap<String, String>();
		}
	}

	public void setIdentityToLocalParticipant(String identity) {
		// The first stream is taken as the local participant. With no streams the identity is
		// dropped, but state listeners are still notified.
		List<? extends RoomParticipant> streams = streams();
		if(streams != null && !streams.isEmpty()) 
			streams.get(0).setIdentity(identity);
		stateUpdated();
	}

	

	/**
	 * Handler to react on room synchronization state update when there are changes in state data
	 * @param state in the current state
	 */
	public void onRoomSyncStateUpdated(final String state) {
		// The payload is parsed only when a handler is registered.
		if(onRoomSyncStateUpdated != null)
			onRoomSyncStateUpdated.accept(parseSyncData(state));
	}
	
	/**
	 * Same parsing and fallback as for sync state, so a malformed message reaches the handler as
	 * an empty map.
	 */
	public void onMessageReceived(final String message) {
		if (onMessageReceived != null) {
			onMessageReceived.accept(parseSyncData(message));
		}
	}
	
	/**
	 * Additional handler to react on participant disconnection
	 * @param identity of the participant
	 */
	protected void onParticipantDisconnectedAdditionalHandler(String identity) {
		if(onParticipantDisconnectedAdditionalHandler != null)
			onParticipantDisconnectedAdditionalHandler.accept(identity);
	}


  /**
   * Participant exposed through streams(). Its identity can be rewritten after connecting.
   */
  public interface RoomParticipant {

    String getIdentity();

    void setIdentity(String identity);


   void setAudioLevelListener(Consumer<Float> listener);
  }

	public abstract int camerasAvailable();
	
	public abstract void disconnect();

	public abstract List<? extends RoomParticipant> streams();

	public abstract Conference setCamera(int frontCameraIndex);
	
	public abstract Conference connect(String token);

	public abstract Conference setMuted(boolean x);
	
	public abstract void permissionsGranted(Consumer<Boolean> result);
	public abstract void requestPermissions(Runnable onDone);
	public abstract void grantPermissionsForVideoRoomWithDelay(Consumer<Boolean> result);
}
