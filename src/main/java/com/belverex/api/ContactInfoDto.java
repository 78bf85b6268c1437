/*
 * Carries one contact entry tied to a user: its type and id, the contact string, messenger, name,
 * prefix, location type, contact types, two boolean flags and a last-communication timestamp. It
 * moves that entry between typed fields, a string-keyed map and ADScript lookup by field name.
 * Enums travel through the map as strings, numbers as Double and the timestamp as text. The copy
 * constructor relies on toMap and the map constructor sharing this format, and apply returns false
 * for unknown names.
 */
package com.belverex.api;

import com.belverex.csm.enums.MessengerEnum;
import com.belverex.language.ContactType;
import com.belverex.language.LocationType;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.UserType;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ContactInfoDto implements Function<String, ADScript.Value> {
    private UserType userType;

    private int userId;

    private String contact;

    private MessengerEnum messenger;

    private String name;

    private ProfilePrefix prefix;

    private LocationType locationType;

    private java.util.List<ContactType> types;

    private boolean canUseToContact;

    private boolean canRemove;

    private LocalDateTime lastCommunicationTimestamp;

    public ContactInfoDto() {
    }

    /**
     * Copies through toMap and the map constructor. Null fields stay null, the copy gets a fresh
     * Vector of types, and null entries in that list are dropped.
     */
    public ContactInfoDto(ContactInfoDto dto) {
        this(dto.toMap());
    }

    public UserType getUserType() {
        return this.userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public MessengerEnum getMessenger() {
        return this.messenger;
    }

    public void setMessenger(MessengerEnum messenger) {
        this.messenger = messenger;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProfilePrefix getPrefix() {
        return this.prefix;
    }

    public void setPrefix(ProfilePrefix prefix) {
        this.prefix = prefix;
    }

    public LocationType getLocationType() {
        return this.locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public java.util.List<ContactType> getTypes() {
        return this.types;
    }

    public void setTypes(java.util.List<ContactType> types) {
        this.types = types;
    }

    public boolean getCanUseToContact() {
        return this.canUseToContact;
    }

    public void setCanUseToContact(boolean canUseToContact) {
        this.canUseToContact = canUseToContact;
    }

    public boolean getCanRemove() {
        return this.canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public LocalDateTime getLastCommunicationTimestamp() {
        return this.lastCommunicationTimestamp;
    }

    public void setLastCommunicationTimestamp(
            LocalDateTime lastCommunicationTimestamp) {
        this.lastCommunicationTimestamp = lastCommunicationTimestamp;
    }

    /**
     * Keeps the caller's types list as is, without copying it.
     */
    public ContactInfoDto(UserType userType, int userId, String contact,
                          MessengerEnum messenger, String name,
                          ProfilePrefix prefix, LocationType locationType,
                          java.util.List<ContactType> types,
                          boolean canUseToContact, boolean canRemove,
                          LocalDateTime lastCommunicationTimestamp) {
        this.userType = userType;
        this.userId = userId;
        this.contact = contact;
        this.messenger = messenger;
        this.name = name;
        this.prefix = prefix;
        this.locationType = locationType;
        this.types = types;
        this.canUseToContact = canUseToContact;
        this.canRemove = canRemove;
        this.lastCommunicationTimestamp = lastCommunicationTimestamp;
    }

    /**
     * Reads only the keys that are present, leaving any other field at its default. The enum
     * fields expect a String, which RestController.enumValueOf turns into the constant. userId
     * must be a Double, so an Integer fails the cast. A null value under userId, canUseToContact
     * or canRemove throws a NullPointerException when unboxed.
     */
    @SuppressWarnings("unchecked")
    public ContactInfoDto(Map<String, Object> map) {
        if (map.containsKey("userType")) {
            this.userType = RestController.enumValueOf(UserType.class, (java.lang.String)map.get("userType"));
        }
        if (map.containsKey("userId")) {
            // Rounds before narrowing to int, so 12.5 becomes 13 and 12.49 becomes 12.
            this.userId = (int) Math.round(((java.lang.Double)map.get("userId")).doubleValue());
        }
        if (map.containsKey("contact")) {
            this.contact = (java.lang.String)map.get("contact");
        }
        if (map.containsKey("messenger")) {
            this.messenger = RestController.enumValueOf(MessengerEnum.class, (java.lang.String)map.get("messenger"));
        }
        if (map.containsKey("name")) {
            this.name = (java.lang.String)map.get("name");
        }
        if (map.containsKey("prefix")) {
            this.prefix = RestController.enumValueOf(ProfilePrefix.class, (java.lang.String)map.get("prefix"));
        }
        if (map.containsKey("locationType")) {
            this.locationType = RestController.enumValueOf(LocationType.class, (java.lang.String)map.get("locationType"));
        }
        if (map.containsKey("types")) {
            // Builds a new Vector, so the DTO never holds the map's list object. Each element goes
            // through the same String cast and enumValueOf lookup as the single enum fields.
            this.types = new java.util.Vector<>();
            for (Object o :
                    (java.util.List<Object>)map.get("types")) {
                this.types.add(RestController.enumValueOf(ContactType.class, (java.lang.String)o));
            }
        }
        if (map.containsKey("canUseToContact")) {
            this.canUseToContact = (java.lang.Boolean)map.get("canUseToContact");
        }
        if (map.containsKey("canRemove")) {
            this.canRemove = (java.lang.Boolean)map.get("canRemove");
        }
        if (map.containsKey("lastCommunicationTimestamp")) {
            // The text is handed to LocalDateTime.parse, and toMap writes this key with the
            // timestamp's toString.
            this.lastCommunicationTimestamp = LocalDateTime.parse((java.lang.String)map.get("lastCommunicationTimestamp"));
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        // Returns a new HashMap on each call. userId and both flags are always written, and every
        // reference field only when non-null.
        Map<String, Object> map = new HashMap<>();
        if (this.userType != null) {
            // Enums are written with toString; the map constructor reads them back through
            // RestController.enumValueOf.
            map.put("userType", this.userType.toString());
        }
        // Written as a double so the map constructor's Double cast accepts it; userId 9 goes out
        // as 9.0.
        map.put("userId", (double) this.userId);
        if (this.contact != null) {
            map.put("contact", this.contact);
        }
        if (this.messenger != null) {
            map.put("messenger", this.messenger.toString());
        }
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.prefix != null) {
            map.put("prefix", this.prefix.toString());
        }
        if (this.locationType != null) {
            map.put("locationType", this.locationType.toString());
        }
        if (this.types != null) {
            // Null entries are dropped, so a list of three types with one null maps to two
            // strings.
            List<Object> list = new java.util.Vector<>();
            for (ContactType o :
                    this.types) {
                if (o == null) {
                    continue;
                }
                list.add(o.toString() );
            }
            map.put("types", list);
        }
        // Both flags are always written, false included, so a map from toMap always carries these
        // keys.
        map.put("canUseToContact", this.canUseToContact);
        map.put("canRemove", this.canRemove);
        if (this.lastCommunicationTimestamp != null) {
            map.put("lastCommunicationTimestamp", this.lastCommunicationTimestamp.toString());
        }
        return map;
    }

    /**
     * Reads fields by their map key names. A null name throws a NullPointerException from the
     * switch.
     */
    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "userType":
                return ADScript.Value.of(this.userType);
            case "userId":
                return ADScript.Value.of(this.userId);
            case "contact":
                return ADScript.Value.of(this.contact);
            case "messenger":
                return ADScript.Value.of(this.messenger);
            case "name":
                return ADScript.Value.of(this.name);
            case "prefix":
                return ADScript.Value.of(this.prefix);
            case "locationType":
                return ADScript.Value.of(this.locationType);
            case "types":
                // Gives the types as a set of constant names, so duplicates collapse and a null
                // list reads as an empty set. A null entry is skipped, as in toMap.
                return ADScript.Value.of(this.types == null ? Collections.emptySet() : this.types.stream().filter(type -> type != null).map(type -> type.name()).collect(java.util.stream.Collectors.toSet()));
            case "canUseToContact":
                return ADScript.Value.of(this.canUseToContact);
            case "canRemove":
                return ADScript.Value.of(this.canRemove);
            case "lastCommunicationTimestamp":
                return ADScript.Value.of(this.lastCommunicationTimestamp);
        }
        // Names that match no case fall through to here and yield false.
        return ADScript.Value.of(false);
    }
}
