package com.belverex.api;

import com.belverex.language.FriendlyType;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ProfileAdministeredDto implements Function<String, Value> {

    /**
     * Primitive, so toMap always writes it (0.0 when never set) and the map constructor leaves it
     * at 0 when the key is missing.
     */
    private int profileId;
    private LocalDateTime disabledUntil;
    private boolean disabledByAdmin;
    private FriendlyType friendlyType;



    public ProfileAdministeredDto() {}

    public ProfileAdministeredDto(final ProfileAdministeredDto original) {
        this(original.toMap());
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(final int profileId) {
        this.profileId = profileId;
    }

    public LocalDateTime getDisabledUntil() {
        return disabledUntil;
    }

    public void setDisabledUntil(final LocalDateTime disabledUntil) {
        this.disabledUntil = disabledUntil;
    }

    public boolean getDisabledByAdmin() {
        return disabledByAdmin;
    }

    public void setDisabledByAdmin(final boolean disabledByAdmin) {
        this.disabledByAdmin = disabledByAdmin;
    }

    public FriendlyType getFriendlyType() {
        return friendlyType;
    }

    public void setFriendlyType(final FriendlyType friendlyType) {
        this.friendlyType = friendlyType;
    }

    public ProfileAdministeredDto(final int profileId, final LocalDateTime disabledUntil, final boolean disabledByAdmin,
                                  final FriendlyType friendlyType) {
        this.profileId = profileId;
        this.disabledUntil = disabledUntil;
        this.disabledByAdmin = disabledByAdmin;
        this.friendlyType = friendlyType;
    }

    public ProfileAdministeredDto(Map<String, Object> map) {
        if(map.containsKey("profileId")) profileId = (int)Math.round(((double)map.get("profileId")));
        // The time is stored as its toString text and read back by LocalDateTime.parse, so copies
        // keep the value only while parse accepts what toString writes.
        if(map.containsKey("disabledUntil")) disabledUntil = LocalDateTime.parse((String)map.get("disabledUntil"));
        // The value must be a Boolean; a key present with a null value fails when unboxed.
        if(map.containsKey("disabledByAdmin")) disabledByAdmin = (boolean)map.get("disabledByAdmin");
        if(map.containsKey("friendlyType")) friendlyType = RestController.enumValueOf(FriendlyType.class, (String)map.get("friendlyType"));
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        map.put("profileId", ((double)profileId));
        if(disabledUntil != null) map.put("disabledUntil", disabledUntil.toString());
        map.put("disabledByAdmin", disabledByAdmin);
        if(friendlyType != null) map.put("friendlyType", friendlyType.toString());

        return map;
    }

    @Override
    public Value apply(String name) {
        switch (name){
            case "profileId": return Value.of(profileId);
            case "disabledUntil": return Value.of(disabledUntil);
            case "disabledByAdmin": return Value.of(disabledByAdmin);
            case "friendlyType": return Value.of(friendlyType);
            // Unknown names give Value.of(false), which looks the same as disabledByAdmin being
            // false.
            default: return Value.of(false);
        }
    }
}
