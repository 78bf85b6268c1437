/*
 * Static helpers that read the current conference's participant streams from XVL.conference and
 * classify them by identity string. An identity counts as an interpreter when it contains
 * "interpreter" in any letter case. The emptiness, count and presence checks all filter the same
 * stream list through that test. parseNameFromIdentity turns an identity into a display name and
 * falls back to localized labels.
 */
package com.belverex.details.videoroomview;

import com.belverex.language.AppointmentInfo;
import com.belverex.language.ExpenseType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseConference;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.stream.Collectors;

public class VideoRoomUtils {
    private static final String IDENTITY_COMPONENT_DELIMITER = "_";
    private static final String IDENTITY_NAME_DELIMITER = "-";
    public static final String PREFIX_INTERPRETER_IDENTITY = "Interpreter";

    private VideoRoomUtils() {
    }

    /**
     * Interpreters are left out of the check, so a room holding only interpreters is reported
     * empty.
     */
    public static boolean isEmptyVideoRoom() {
        return getParticipants(true).isEmpty();
    }

    public static boolean isEmptyVideoRoom(boolean excludingInterpreters) {
        return getParticipants(excludingInterpreters).isEmpty();
    }

    public static boolean isMoreThanOneParticipantsInRoom() {
        return isMoreThanOneParticipantsInRoom(true);
    }

    /**
     * Looks only at the first stream. An empty stream list gives false before get(0) could throw.
     */
    public static boolean amIInterpreter() {
        return !CollectionUtils.isEmpty(XVL.conference.streams()) && isInterpreter(XVL.conference.streams().get(0).getIdentity());
    }

    /**
     * Needs two or more matching participants. For example, one participant plus one interpreter
     * counts only when excludingInterpreters is false.
     */
    public static boolean isMoreThanOneParticipantsInRoom(boolean excludingInterpreters) {
        return getParticipants(excludingInterpreters).size() >= 2;
    }

    public static boolean isInterpreterInRoom() {
        return getParticipants(false).stream().anyMatch(conferenceParticipant -> isInterpreter(conferenceParticipant.getIdentity()));
    }

    public static List<BaseConference.RoomParticipant> getParticipants(boolean excludingInterpreters) {
        return XVL.conference.streams().stream().filter(stream -> !excludingInterpreters || !isInterpreter(stream.getIdentity()))
                                                        .collect(Collectors.toList());
    }

    public static String parseNameFromIdentity(String identity) {
        if (StringUtils.isEmpty(identity)) {
            return "";
        }
        if (isInterpreter(identity)) {
            return XVL.formatter.format(ExpenseType.INTERPRETER);
        }
        try {
            // The limit of 2 keeps everything after the first underscore together. For example,
            // "x_First-Last-Extra" gives "First-Last-Extra", and splitting that on the first
            // hyphen yields "First Last-Extra".
            String[] identityComponents = identity.split(IDENTITY_COMPONENT_DELIMITER, 2);
            if (identityComponents.length > 1 && identityComponents[1].contains(IDENTITY_NAME_DELIMITER)) {
                String[] names = identityComponents[1].split(IDENTITY_NAME_DELIMITER, 2);
                return names[0] + " " + names[1];
            } else {
                return XVL.formatter.format(AppointmentInfo.PARTICIPANT);
            }
        } catch (Exception e) {
            return XVL.formatter.format(AppointmentInfo.PARTICIPANT);
        }
    }

    public static boolean isInterpreter(String identity) {
        if (StringUtils.isEmpty(identity)) {
            return false;
        }

        // This is a substring match, so "Interpreter_7" and "my-INTERPRETER" both count.
        return identity.toLowerCase().contains(PREFIX_INTERPRETER_IDENTITY.toLowerCase());
    }
}
