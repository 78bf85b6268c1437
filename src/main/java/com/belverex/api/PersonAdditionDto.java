/*
 * Holds one person's identity fields and converts them to and from a map with string keys, and
 * exposes each field to ADScript by the same names through apply. The map constructor and toMap
 * share one set of keys, and the copy constructor relies on that. When reading, each present value
 * must already have the type toMap writes: Double for the two ids and String for everything else.
 */
package com.belverex.api;

import com.belverex.language.Gender;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A person (a patient) under a policy: who it is. PersonDto extends it with the policy details
 * and chains its map conversion and lookup by name to it.
 */
public class PersonAdditionDto implements Function<String, ADScript.Value> {

    /**
     * Both ids are ints here but travel in the map as Double (see toMap and the rounding in the
     * map constructor).
     */
    private int personId;
    private int policyId;
    private String firstName;
    private String lastName;
    private String firstNameLatin;
    private String lastNameLatin;
    private LocalDate birthday;
    private Gender gender;
    private String personalIdNumber;

    /**
     * Leaves both ids at 0 and every reference null, which is the same state an empty map
     * produces.
     */
    public PersonAdditionDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public PersonAdditionDto(PersonAdditionDto dto) {
        // The map constructor reads only the keys it lists, so any extra keys that an overriding
        // toMap might add are ignored here.
        this(dto.toMap());
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstNameLatin() {
        return firstNameLatin;
    }

    public void setFirstNameLatin(String firstNameLatin) {
        this.firstNameLatin = firstNameLatin;
    }

    public String getLastNameLatin() {
        return lastNameLatin;
    }

    public void setLastNameLatin(String lastNameLatin) {
        this.lastNameLatin = lastNameLatin;
    }

    public LocalDate getBirthday() {
        return birthday;
    }

    public void setBirthday(LocalDate birthday) {
        this.birthday = birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getPersonalIdNumber() {
        return personalIdNumber;
    }

    public void setPersonalIdNumber(String personalIdNumber) {
        this.personalIdNumber = personalIdNumber;
    }

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name, dates as text. An absent key leaves the field at null, 0 or false.
     */
    public PersonAdditionDto(Map<String, Object> map) {
        if (map.containsKey("personId")) {
            // The (double) cast unboxes a Double, so an Integer value throws ClassCastException
            // and a present null throws NullPointerException. Math.round then gives the nearest
            // whole number, so 41.9999 becomes 42 rather than being truncated to 41.
            this.personId = (int) Math.round((double) map.get("personId"));
        }
        if (map.containsKey("policyId")) {
            // Follows the same Double rule and rounding as personId.
            this.policyId = (int) Math.round((double) map.get("policyId"));
        }
        if (map.containsKey("firstName")) {
            this.firstName = (String) map.get("firstName");
        }
        if (map.containsKey("lastName")) {
            this.lastName = (String) map.get("lastName");
        }
        if (map.containsKey("firstNameLatin")) {
            this.firstNameLatin = (String) map.get("firstNameLatin");
        }
        if (map.containsKey("lastNameLatin")) {
            this.lastNameLatin = (String) map.get("lastNameLatin");
        }
        if (map.containsKey("birthday")) {
            // The text is handed to LocalDate.parse in the form that toMap's toString writes.
            this.birthday = LocalDate.parse((String) map.get("birthday"));
        }
        if (map.containsKey("gender")) {
            // The name is turned back into a Gender through RestController.enumValueOf, which
            // pairs with toMap writing gender.toString().
            this.gender = RestController.enumValueOf(Gender.class, (String) map.get("gender"));
        }
        if (map.containsKey("personalIdNumber")) {
            this.personalIdNumber = (String) map.get("personalIdNumber");
        }
    }

    /**
     * Numbers and flags are always written, as Double and Boolean; other fields only when
     * not null. Null list elements are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The ids are written even when 0, so the key is always present, and 0.0 rounds back to 0
        // when read.
        map.put("personId", (double) this.personId);
        map.put("policyId", (double) this.policyId);
        // A null name is left out, so reading the map leaves that field null.
        if (this.firstName != null) {
            map.put("firstName", this.firstName);
        }
        if (this.lastName != null) {
            map.put("lastName", this.lastName);
        }
        if (this.firstNameLatin != null) {
            map.put("firstNameLatin", this.firstNameLatin);
        }
        if (this.lastNameLatin != null) {
            map.put("lastNameLatin", this.lastNameLatin);
        }
        if (this.birthday != null) {
            // Birthday is stored as text, because the map constructor reads this key with
            // LocalDate.parse on a String.
            map.put("birthday", this.birthday.toString());
        }
        if (this.gender != null) {
            map.put("gender", this.gender.toString());
        }
        if (this.personalIdNumber != null) {
            map.put("personalIdNumber", this.personalIdNumber);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        // Each case label matches the map key of the same field. The int cases pass ints here, not
        // the Doubles that toMap writes.
        return switch (field) {
            case "personId" -> ADScript.Value.of(personId);
            case "policyId" -> ADScript.Value.of(policyId);
            case "firstName" -> ADScript.Value.of(firstName);
            case "lastName" -> ADScript.Value.of(lastName);
            case "firstNameLatin" -> ADScript.Value.of(firstNameLatin);
            case "lastNameLatin" -> ADScript.Value.of(lastNameLatin);
            case "birthday" -> ADScript.Value.of(birthday);
            case "gender" -> ADScript.Value.of(gender);
            case "personalIdNumber" -> ADScript.Value.of(personalIdNumber);
            // Any other name reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
