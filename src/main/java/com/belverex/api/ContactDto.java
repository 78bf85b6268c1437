/*
 * Holds one contact record and moves it between three forms: typed fields with getters and
 * setters, a string-keyed map, and lookup of a field by name for ADScript. The map constructor and
 * toMap use the same keys and value shapes. Numbers travel as Double, dates and times as strings,
 * and the types list as a list of strings. The copy constructor depends on this match, because it
 * passes toMap's output straight to the map constructor. apply reads the fields directly and
 * returns false for any name it does not know.
 */
package com.belverex.api;

import com.belverex.language.ContactType;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ContactDto implements Function<String, ADScript.Value> {
    private int id;

    private String firstName;

    private String lastName;

    private String phoneNumber;

    private String email;

    private String comments;

    private boolean airDrUseOnly;

    /**
     * Boxed so it can be null. toMap leaves the key out when it is null, and the map constructor
     * sets it only when the key is present, so a null survives a copy.
     */
    private java.lang.Integer subscriberId;

    private LocalDate creationDate;

    private LocalTime creationTime;

    private int modifierSubscriberId;

    private java.util.List<ContactType> types;

    public ContactDto() {
    }

    /**
     * Copies by round-tripping through toMap and the map constructor. The copy gets its own Vector
     * of types, null entries in types are dropped, and null fields stay null because toMap omits
     * their keys.
     */
    public ContactDto(ContactDto dto) {
        this(dto.toMap());
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean getAirDrUseOnly() {
        return this.airDrUseOnly;
    }

    public void setAirDrUseOnly(boolean airDrUseOnly) {
        this.airDrUseOnly = airDrUseOnly;
    }

    public java.lang.Integer getSubscriberId() {
        return this.subscriberId;
    }

    public void setSubscriberId(java.lang.Integer subscriberId) {
        this.subscriberId = subscriberId;
    }

    public LocalDate getCreationDate() {
        return this.creationDate;
    }

    public void setCreationDate(LocalDate creationDate) {
        this.creationDate = creationDate;
    }

    public LocalTime getCreationTime() {
        return this.creationTime;
    }

    public void setCreationTime(LocalTime creationTime) {
        this.creationTime = creationTime;
    }

    public int getModifierSubscriberId() {
        return this.modifierSubscriberId;
    }

    public void setModifierSubscriberId(int modifierSubscriberId) {
        this.modifierSubscriberId = modifierSubscriberId;
    }

    public java.util.List<ContactType> getTypes() {
        return this.types;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTypes; the
     * all-args constructor behaves the same way.
     */
    public void setTypes(java.util.List<ContactType> types) {
        this.types = types;
    }

    public ContactDto(int id, String firstName, String lastName,
                      String phoneNumber, String email, String comments,
                      boolean airDrUseOnly, java.lang.Integer subscriberId,
                      LocalDate creationDate, LocalTime creationTime,
                      int modifierSubscriberId, java.util.List<ContactType> types) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.comments = comments;
        this.airDrUseOnly = airDrUseOnly;
        this.subscriberId = subscriberId;
        this.creationDate = creationDate;
        this.creationTime = creationTime;
        this.modifierSubscriberId = modifierSubscriberId;
        this.types = types;
    }

    /**
     * Reads only the keys that are present, and an absent key leaves its field at the default (0,
     * false or null). Numbers must arrive as Double: an Integer value fails the cast with a
     * ClassCastException. A key mapped to null throws a NullPointerException for the numeric and
     * boolean fields, while a string field simply becomes null.
     */
    @SuppressWarnings("unchecked")
    public ContactDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            // Rounds to the nearest whole number before narrowing, so 4.6 becomes 5 and 4.4
            // becomes 4. Math.round returns a long, and the int cast keeps only its low 32 bits
            // for values outside the int range.
            this.id = (int) Math.round(((java.lang.Double)map.get("id")).doubleValue());
        }
        if (map.containsKey("firstName")) {
            this.firstName = (java.lang.String)map.get("firstName");
        }
        if (map.containsKey("lastName")) {
            this.lastName = (java.lang.String)map.get("lastName");
        }
        if (map.containsKey("phoneNumber")) {
            this.phoneNumber = (java.lang.String)map.get("phoneNumber");
        }
        if (map.containsKey("email")) {
            this.email = (java.lang.String)map.get("email");
        }
        if (map.containsKey("comments")) {
            this.comments = (java.lang.String)map.get("comments");
        }
        if (map.containsKey("airDrUseOnly")) {
            this.airDrUseOnly = (java.lang.Boolean)map.get("airDrUseOnly");
        }
        if (map.containsKey("subscriberId")) {
            // The rounded value is narrowed to int and then boxed, so 7.0 becomes Integer 7.
            this.subscriberId = (int) Math.round(((java.lang.Double)map.get("subscriberId")).doubleValue());
        }
        if (map.containsKey("creationDate")) {
            // The text is handed to LocalDate.parse, and toMap writes this key with the date's
            // toString.
            this.creationDate = LocalDate.parse((java.lang.String)map.get("creationDate"));
        }
        if (map.containsKey("creationTime")) {
            this.creationTime = LocalTime.parse((java.lang.String)map.get("creationTime"));
        }
        if (map.containsKey("modifierSubscriberId")) {
            this.modifierSubscriberId = (int) Math.round(((java.lang.Double)map.get("modifierSubscriberId")).doubleValue());
        }
        if (map.containsKey("types")) {
            // A new Vector is built here rather than keeping the map's list, so later changes to
            // the map do not reach this DTO. Each element must be a String, or the cast fails.
            this.types = new java.util.Vector<>();
            for (Object o :
                    (java.util.List<Object>)map.get("types")) {
                this.types.add(RestController.enumValueOf(ContactType.class, (java.lang.String)o));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        // Builds a fresh HashMap on each call. Primitive fields are always written, and reference
        // fields only when non-null, so the key set depends on which fields are set.
        Map<String, Object> map = new HashMap<>();
        // Written as a double to match the Double cast in the map constructor; id 42 goes out as
        // 42.0 and reads back as 42.
        map.put("id", (double) this.id);
        if (this.firstName != null) {
            map.put("firstName", this.firstName);
        }
        if (this.lastName != null) {
            map.put("lastName", this.lastName);
        }
        if (this.phoneNumber != null) {
            map.put("phoneNumber", this.phoneNumber);
        }
        if (this.email != null) {
            map.put("email", this.email);
        }
        if (this.comments != null) {
            map.put("comments", this.comments);
        }
        map.put("airDrUseOnly", this.airDrUseOnly);
        if (this.subscriberId != null) {
            // Unboxed and widened to double only inside the null check; a null subscriberId leaves
            // the key out instead of failing.
            map.put("subscriberId", (double) this.subscriberId.intValue());
        }
        if (this.creationDate != null) {
            map.put("creationDate", this.creationDate.toString());
        }
        if (this.creationTime != null) {
            map.put("creationTime", this.creationTime.toString());
        }
        map.put("modifierSubscriberId", (double) this.modifierSubscriberId);
        if (this.types != null) {
            // Null entries are skipped, so a types list of [A, null, B] becomes a two-element list
            // of strings.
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
        return map;
    }

    /**
     * Answers a script lookup using the same field names as the map keys. A null name throws a
     * NullPointerException from the string switch.
     */
    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "id":
                return ADScript.Value.of(this.id);
            case "firstName":
                return ADScript.Value.of(this.firstName);
            case "lastName":
                return ADScript.Value.of(this.lastName);
            case "phoneNumber":
                return ADScript.Value.of(this.phoneNumber);
            case "email":
                return ADScript.Value.of(this.email);
            case "comments":
                return ADScript.Value.of(this.comments);
            case "airDrUseOnly":
                return ADScript.Value.of(this.airDrUseOnly);
            case "subscriberId":
                return ADScript.Value.of(this.subscriberId);
            case "creationDate":
                return ADScript.Value.of(this.creationDate);
            case "creationTime":
                return ADScript.Value.of(this.creationTime);
            case "modifierSubscriberId":
                return ADScript.Value.of(this.modifierSubscriberId);
            case "types":
                // Gives the types as a set of constant names, so duplicates collapse, order is
                // lost, and a null list reads as an empty set. A null entry is skipped, as in
                // toMap.
                return ADScript.Value.of(this.types == null ? Collections.emptySet() : this.types.stream().filter(type -> type != null).map(type -> type.name()).collect(java.util.stream.Collectors.toSet()));
        }
        // Any name that matches no case lands here and reads as false, not null and not an error.
        return ADScript.Value.of(false);
    }
}
