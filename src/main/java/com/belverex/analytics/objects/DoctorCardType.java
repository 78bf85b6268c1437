/*
 * Classifies a ProfileDto into a card type by its profile id. Id -1 maps to VIDEO_ASAP, id -2 maps
 * to OFFLINE_ASAP, and any other id falls back to PROFILE.
 */
package com.belverex.analytics.objects;

import com.belverex.api.ProfileDto;

import java.util.HashMap;
import java.util.Map;

public enum DoctorCardType {

    PROFILE,
    OFFLINE_ASAP,
    VIDEO_ASAP;

    private static final Map<Integer, DoctorCardType> PROFILE_MAP = new HashMap<>();

    static {
        PROFILE_MAP.put(-1, VIDEO_ASAP);
        PROFILE_MAP.put(-2, OFFLINE_ASAP);
    }

    /**
     * Reads the id and looks it up twice. A null profileDto throws NullPointerException, while an
     * id such as 7 finds no entry and yields PROFILE.
     */
    public static DoctorCardType getDoctorCardTypeById(ProfileDto profileDto) {
        return PROFILE_MAP.get(profileDto.getProfileId()) != null
                ? DoctorCardType.PROFILE_MAP.get(profileDto.getProfileId())
                : DoctorCardType.PROFILE;
    }
}
