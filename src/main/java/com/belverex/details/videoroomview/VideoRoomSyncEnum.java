/*
 * The two kinds of video-room sync: interpreter call status and notification.
 */
package com.belverex.details.videoroomview;

public enum VideoRoomSyncEnum {
    INTERPRETER_CALL_STATUS,
    NOTIFICATION
}
