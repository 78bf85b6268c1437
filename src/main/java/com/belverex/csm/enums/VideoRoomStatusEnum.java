/*
 * Lists video room events with ids 9000–9013, each with English text passed to setIdioms. Most of
 * the texts carry a {0} placeholder to be filled in when the text is used. The getById method maps
 * a stored id back to its status.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Language.Dictionary;
import lombok.Getter;

import static com.zenrarex.xvl.XVL.ENGLISH;

@Getter
public enum VideoRoomStatusEnum implements Dictionary {

    ROOM_CREATED(9000, ENGLISH.is("Room was created")),
    ROOM_ENDED(9001, ENGLISH.is("Room was ended")),
    PARTICIPANT_CONNECTED(9002, ENGLISH.is("{0} connected")),
    PARTICIPANT_DISCONNECTED(9003, ENGLISH.is("{0} disconnected")),
    TRACK_ADDED(9004, ENGLISH.is("{0} added a track")),
    TRACK_REMOVED(9005, ENGLISH.is("{0} removed a track")),
    TRACK_ENABLED(9006, ENGLISH.is("{0} enabled a track")),
    TRACK_DISABLED(9007, ENGLISH.is("{0} disabled a track")),
    UNKNOWN(9008, ENGLISH.is("unknown")),
    /**
     * Unlike the other texts, this one wraps the message in HTML bold tags.
     */
    ROOM_ENTRY_ATTEMPT(9009, ENGLISH.is("<b>The {0} has been disconnected due to lack of permissions.</b>")),
    INTERPRETER_DROPPED_MANUALLY(9010, ENGLISH.is("{0} was dropped manually")),
    INTERPRETER_DROPPED_ON_TIMEOUT(9011, ENGLISH.is("{0} was dropped on timeout")),
    INTERNET_CONNECTION_ISSUES(9012, ENGLISH.is("{0} is experiencing internet connection issues")),
    ENTRY_DENIED_DUPLICATE_PARTICIPANT(9013, ENGLISH.is("{0} was dropped: duplicate connection from a second device."));

    private final int id;

    VideoRoomStatusEnum(int id, Language.Idiom... result) {
        this.id = id;
        setIdioms(result);
    }

    /**
     * Unknown ids fall back to UNKNOWN, which also owns id 9008. So getById(9008) and
     * getById(9014) both return UNKNOWN, and callers cannot tell them apart by the result.
     */
    public static VideoRoomStatusEnum getById(int id) {
        for (VideoRoomStatusEnum status : values()) {
            if (status.getId() == id) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
