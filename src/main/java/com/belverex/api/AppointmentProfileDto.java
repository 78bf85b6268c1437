/*
 * Carries a snapshot of a doctor profile and its place for an appointment, and moves it between
 * typed fields and the loose map form. The map constructor reads each key that is present. It
 * rounds Double numbers to ints, turns enum names into constants through
 * RestController.enumValueOf and wraps lists in new Vectors. toMap writes the same shape back, and
 * the copy constructor chains the two. apply lets ADScript read the scalar fields by name, while
 * the four lists are reachable only through their getters and the map form.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Gender;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.SpokenLanguage;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * The doctor and place of an appointment as they stood when it was made (AppointmentGetDto
 * .profileDetails). Converts to and from the map form and exposes its scalar fields by name to
 * ADScript.
 */
public class AppointmentProfileDto implements Function<String, ADScript.Value> {

    private ProfilePrefix prefix;
    private String name;
    private String lastName;
    private String pseudonym;
    private Gender gender;
    private String photo;
    /**
     * Whole numbers are kept as int, but the map carries them as Double, and the map constructor
     * rounds them back.
     */
    private int experience;
    private int profilesDelta;
    private String clinicName;
    /**
     * The lists stay null until they are set or read from a map that has their key. When read from
     * a map they are always Vector instances.
     */
    private List<String> phones;
    private List<SpokenLanguage> spokenLanguages;
    private String street;
    private String number;
    private String city;
    private String zipCode;
    private String floor;
    private String entrance;
    private String room;
    private String addressNotes;
    /**
     * The coordinates are plain doubles. They are sent and read as Double with no rounding, unlike
     * the int fields.
     */
    private double latitude;
    private double longitude;
    private List<CountryState> prescriptionStates;
    private List<Countries> prescriptionCountriesByMatrix;
    private List<Countries> prescriptionCountriesByDataEntry;

    /**
     * Leaves every reference null and every number 0. toMap still writes experience,
     * profilesDelta, latitude and longitude, as 0.0.
     */
    public AppointmentProfileDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public AppointmentProfileDto(AppointmentProfileDto dto) {
        // The copy shares no list with the source, because toMap builds new lists and the map
        // constructor wraps them in new Vectors. Null elements are dropped on the way, so phones
        // ["a", null] copies as ["a"].
        this(dto.toMap());
    }

    public ProfilePrefix getPrefix() {
        return prefix;
    }

    public void setPrefix(ProfilePrefix prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPseudonym() {
        return pseudonym;
    }

    public void setPseudonym(String pseudonym) {
        this.pseudonym = pseudonym;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getProfilesDelta() {
        return profilesDelta;
    }

    public void setProfilesDelta(int profilesDelta) {
        this.profilesDelta = profilesDelta;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    /**
     * Returns the stored list itself, and setPhones keeps the caller's list without copying.
     * Changes a caller makes show up in later toMap output.
     */
    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<SpokenLanguage> getSpokenLanguages() {
        return spokenLanguages;
    }

    public void setSpokenLanguages(List<SpokenLanguage> spokenLanguages) {
        this.spokenLanguages = spokenLanguages;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getAddressNotes() {
        return addressNotes;
    }

    public void setAddressNotes(String addressNotes) {
        this.addressNotes = addressNotes;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<CountryState> getPrescriptionStates() {
        return prescriptionStates;
    }

    public void setPrescriptionStates(List<CountryState> prescriptionStates) {
        this.prescriptionStates = prescriptionStates;
    }

    public List<Countries> getPrescriptionCountriesByMatrix() {
        return prescriptionCountriesByMatrix;
    }

    public void setPrescriptionCountriesByMatrix(List<Countries> prescriptionCountriesByMatrix) {
        this.prescriptionCountriesByMatrix = prescriptionCountriesByMatrix;
    }

    public List<Countries> getPrescriptionCountriesByDataEntry() {
        return prescriptionCountriesByDataEntry;
    }

    public void setPrescriptionCountriesByDataEntry(List<Countries> prescriptionCountriesByDataEntry) {
        this.prescriptionCountriesByDataEntry = prescriptionCountriesByDataEntry;
    }

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name. An absent key leaves the field at null, 0 or false.
     */
    public AppointmentProfileDto(Map<String, Object> map) {
        // A key that is present with a null value is not treated as absent. For an enum it is
        // passed on to enumValueOf, and for a string it sets the field to null.
        if (map.containsKey("prefix")) {
            this.prefix = RestController.enumValueOf(ProfilePrefix.class, (String) map.get("prefix"));
        }
        if (map.containsKey("name")) {
            this.name = (String) map.get("name");
        }
        if (map.containsKey("lastName")) {
            this.lastName = (String) map.get("lastName");
        }
        if (map.containsKey("pseudonym")) {
            this.pseudonym = (String) map.get("pseudonym");
        }
        if (map.containsKey("gender")) {
            this.gender = RestController.enumValueOf(Gender.class, (String) map.get("gender"));
        }
        if (map.containsKey("photo")) {
            this.photo = (String) map.get("photo");
        }
        if (map.containsKey("experience")) {
            // The value must be a Double. Math.round picks the nearest whole number with halves
            // rounded up, so 7.0 gives 7 and 2.5 gives 3, and the long result is narrowed to int.
            this.experience = (int) Math.round((double) map.get("experience"));
        }
        if (map.containsKey("profilesDelta")) {
            this.profilesDelta = (int) Math.round((double) map.get("profilesDelta"));
        }
        if (map.containsKey("clinicName")) {
            this.clinicName = (String) map.get("clinicName");
        }
        if (map.containsKey("phones")) {
            // Copies the received list into a new Vector, so later changes to the map do not reach
            // this object. The cast is unchecked: a non-String element only fails when the list is
            // read as strings, as in toMap.
            this.phones = new Vector<>((List<String>) map.get("phones"));
        }
        if (map.containsKey("spokenLanguages")) {
            this.spokenLanguages = new Vector<>();
            // Each element must be a String or null. Whatever enumValueOf returns is added as it
            // is, so a null result stays in the list until toMap leaves it out.
            for (Object value : (List<Object>) map.get("spokenLanguages")) {
                this.spokenLanguages.add(RestController.enumValueOf(SpokenLanguage.class, (String) value));
            }
        }
        if (map.containsKey("street")) {
            this.street = (String) map.get("street");
        }
        if (map.containsKey("number")) {
            this.number = (String) map.get("number");
        }
        if (map.containsKey("city")) {
            this.city = (String) map.get("city");
        }
        if (map.containsKey("zipCode")) {
            this.zipCode = (String) map.get("zipCode");
        }
        if (map.containsKey("floor")) {
            this.floor = (String) map.get("floor");
        }
        if (map.containsKey("entrance")) {
            this.entrance = (String) map.get("entrance");
        }
        if (map.containsKey("room")) {
            this.room = (String) map.get("room");
        }
        if (map.containsKey("addressNotes")) {
            this.addressNotes = (String) map.get("addressNotes");
        }
        if (map.containsKey("latitude")) {
            // This is a plain unboxing cast, so the value must be a non-null Double. Nothing is
            // rounded here.
            this.latitude = (double) map.get("latitude");
        }
        if (map.containsKey("longitude")) {
            this.longitude = (double) map.get("longitude");
        }
        if (map.containsKey("prescriptionStates")) {
            this.prescriptionStates = new Vector<>();
            for (Object value : (List<Object>) map.get("prescriptionStates")) {
                this.prescriptionStates.add(RestController.enumValueOf(CountryState.class, (String) value));
            }
        }
        // Follows the same element rule as spokenLanguages. The two country lists come from
        // separate keys and are never merged.
        if (map.containsKey("prescriptionCountriesByMatrix")) {
            this.prescriptionCountriesByMatrix = new Vector<>();
            for (Object value : (List<Object>) map.get("prescriptionCountriesByMatrix")) {
                this.prescriptionCountriesByMatrix.add(RestController.enumValueOf(Countries.class, (String) value));
            }
        }
        if (map.containsKey("prescriptionCountriesByDataEntry")) {
            this.prescriptionCountriesByDataEntry = new Vector<>();
            for (Object value : (List<Object>) map.get("prescriptionCountriesByDataEntry")) {
                this.prescriptionCountriesByDataEntry.add(RestController.enumValueOf(Countries.class, (String) value));
            }
        }
    }

    /**
     * Numbers and flags are always written, as Double and Boolean; other fields only when
     * not null. Null list elements are left out.
     */
    public Map<String, Object> toMap() {
        // A HashMap, so key order is not fixed. Only non-null references add keys, which lets the
        // map constructor leave absent fields at their defaults.
        Map<String, Object> map = new HashMap<>();
        if (this.prefix != null) {
            map.put("prefix", this.prefix.toString());
        }
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.lastName != null) {
            map.put("lastName", this.lastName);
        }
        if (this.pseudonym != null) {
            map.put("pseudonym", this.pseudonym);
        }
        if (this.gender != null) {
            map.put("gender", this.gender.toString());
        }
        if (this.photo != null) {
            map.put("photo", this.photo);
        }
        // Written even when 0, so a map from toMap always sets these fields on reading; 4 goes out
        // as 4.0 and reads back as 4.
        map.put("experience", (double) this.experience);
        map.put("profilesDelta", (double) this.profilesDelta);
        if (this.clinicName != null) {
            map.put("clinicName", this.clinicName);
        }
        // A null list leaves the key out and reads back as null. An empty list writes an empty
        // list and reads back as an empty Vector, so the two cases stay apart after a round trip.
        if (this.phones != null) {
            // A new list is built on each call, so the map never shares the DTO's list.
            List<Object> list = new Vector<>();
            for (String value : this.phones) {
                if (value != null) {
                    list.add(value);
                }
            }
            map.put("phones", list);
        }
        if (this.spokenLanguages != null) {
            List<Object> list = new Vector<>();
            for (SpokenLanguage value : this.spokenLanguages) {
                if (value != null) {
                    // The enum is written with toString. The round trip depends on that text being
                    // one that enumValueOf turns back into the same constant.
                    list.add(value.toString());
                }
            }
            map.put("spokenLanguages", list);
        }
        if (this.street != null) {
            map.put("street", this.street);
        }
        if (this.number != null) {
            map.put("number", this.number);
        }
        if (this.city != null) {
            map.put("city", this.city);
        }
        if (this.zipCode != null) {
            map.put("zipCode", this.zipCode);
        }
        if (this.floor != null) {
            map.put("floor", this.floor);
        }
        if (this.entrance != null) {
            map.put("entrance", this.entrance);
        }
        if (this.room != null) {
            map.put("room", this.room);
        }
        if (this.addressNotes != null) {
            map.put("addressNotes", this.addressNotes);
        }
        // Autoboxed to Double, the type the map constructor casts back to.
        map.put("latitude", this.latitude);
        map.put("longitude", this.longitude);
        if (this.prescriptionStates != null) {
            List<Object> list = new Vector<>();
            for (CountryState value : this.prescriptionStates) {
                if (value != null) {
                    list.add(value.toString());
                }
            }
            map.put("prescriptionStates", list);
        }
        if (this.prescriptionCountriesByMatrix != null) {
            List<Object> list = new Vector<>();
            for (Countries value : this.prescriptionCountriesByMatrix) {
                if (value != null) {
                    list.add(value.toString());
                }
            }
            map.put("prescriptionCountriesByMatrix", list);
        }
        if (this.prescriptionCountriesByDataEntry != null) {
            List<Object> list = new Vector<>();
            for (Countries value : this.prescriptionCountriesByDataEntry) {
                if (value != null) {
                    list.add(value.toString());
                }
            }
            map.put("prescriptionCountriesByDataEntry", list);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        // Enum fields reach Value.of as constants, not as their text. Null strings and enums are
        // passed unchanged. experience and profilesDelta go as int, and latitude and longitude as
        // double.
        return switch (field) {
            case "prefix" -> ADScript.Value.of(prefix);
            case "name" -> ADScript.Value.of(name);
            case "lastName" -> ADScript.Value.of(lastName);
            case "pseudonym" -> ADScript.Value.of(pseudonym);
            case "gender" -> ADScript.Value.of(gender);
            case "photo" -> ADScript.Value.of(photo);
            case "experience" -> ADScript.Value.of(experience);
            case "profilesDelta" -> ADScript.Value.of(profilesDelta);
            case "clinicName" -> ADScript.Value.of(clinicName);
            case "street" -> ADScript.Value.of(street);
            case "number" -> ADScript.Value.of(number);
            case "city" -> ADScript.Value.of(city);
            case "zipCode" -> ADScript.Value.of(zipCode);
            case "floor" -> ADScript.Value.of(floor);
            case "entrance" -> ADScript.Value.of(entrance);
            case "room" -> ADScript.Value.of(room);
            case "addressNotes" -> ADScript.Value.of(addressNotes);
            case "latitude" -> ADScript.Value.of(latitude);
            case "longitude" -> ADScript.Value.of(longitude);
            // Any other name, the lists included, reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
