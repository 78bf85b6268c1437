/*
 * Holds the mutable flags and values of a video-room session in one lazily created shared object,
 * reached through getInstance. Every field is a plain getter and setter pair with no checks or
 * cross-field rules, so keeping related flags such as wasConnected and isConnected consistent is
 * up to the callers. setInstance replaces the shared object outright. Passing it null makes the
 * next getInstance build a fresh default state, which is the only way shown to reset every field
 * at once.
 */
package com.belverex.details.videoroomview;

import com.belverex.api.AppointmentGetDto;

import java.util.Objects;

public class VideoRoomState {

    /**
     * The shared state is null until the first getInstance call or a setInstance call.
     */
    private static VideoRoomState instance;

    private AppointmentGetDto lastAppointment;
    private int timer;
    /**
     * Starts at 1 rather than 0. Every other field begins at its Java default: 0, false or null.
     */
    private int lastCamera = 1;
    private boolean wasConnected;
    private boolean isConnected;
    private boolean permissionsGranted;
    private boolean permissionsReceived;
    private boolean isFirstUpdate;
    private boolean isLoadedDispatchAppointment;
    private boolean isDispatchMode;
    private boolean isPasswordMode;
    private boolean isLoadedLatestRevision;
    private boolean isInterpreterTokenRequested;
    private boolean isCallingInterpreter;

    /**
     * The constructor is private, so new objects come only from getInstance. setInstance can still
     * install one obtained there.
     */
    private VideoRoomState() {
    }

    public static void setInstance(VideoRoomState instance) {
        VideoRoomState.instance = instance;
    }

    public AppointmentGetDto getLastAppointment() {
        return lastAppointment;
    }

    public void setLastAppointment(AppointmentGetDto lastAppointment) {
        this.lastAppointment = lastAppointment;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public int getLastCamera() {
        return lastCamera;
    }

    public void setLastCamera(int lastCamera) {
        this.lastCamera = lastCamera;
    }

    public boolean isWasConnected() {
        return wasConnected;
    }

    public void setWasConnected(boolean wasConnected) {
        this.wasConnected = wasConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isPermissionsGranted() {
        return permissionsGranted;
    }

    public void setPermissionsGranted(boolean permissionsGranted) {
        this.permissionsGranted = permissionsGranted;
    }

    public boolean isPermissionsReceived() {
        return permissionsReceived;
    }

    public void setPermissionsReceived(boolean permissionsReceived) {
        this.permissionsReceived = permissionsReceived;
    }

    public boolean isFirstUpdate() {
        return isFirstUpdate;
    }

    public void setFirstUpdate(boolean firstUpdate) {
        isFirstUpdate = firstUpdate;
    }

    public boolean isLoadedDispatchAppointment() {
        return isLoadedDispatchAppointment;
    }

    public void setLoadedDispatchAppointment(boolean loadedDispatchAppointment) {
        isLoadedDispatchAppointment = loadedDispatchAppointment;
    }

    public boolean isDispatchMode() {
        return isDispatchMode;
    }

    public void setDispatchMode(boolean dispatchMode) {
        isDispatchMode = dispatchMode;
    }

    public boolean isPasswordMode() {
        return isPasswordMode;
    }

    public void setPasswordMode(boolean passwordMode) {
        isPasswordMode = passwordMode;
    }

    public boolean isLoadedLatestRevision() {
        return isLoadedLatestRevision;
    }

    public void setLoadedLatestRevision(boolean loadedLatestRevision) {
        isLoadedLatestRevision = loadedLatestRevision;
    }

    public boolean isInterpreterTokenRequested() {
        return isInterpreterTokenRequested;
    }

    public void setInterpreterTokenRequested(boolean interpreterTokenRequested) {
        isInterpreterTokenRequested = interpreterTokenRequested;
    }

    public boolean isCallingInterpreter() {
        return isCallingInterpreter;
    }

    public void setCallingInterpreter(boolean callingInterpreter) {
        isCallingInterpreter = callingInterpreter;
    }

    /**
     * Creates the default state on the first call, or after setInstance(null), and returns that
     * same object on every later call until it is replaced.
     */
    public static VideoRoomState getInstance() {
        if (Objects.isNull(instance)) {
            instance = new VideoRoomState();
        }

        return instance;
    }


}
