/*
 * Carries one interpreter's contact details, availability, spoken languages and per-channel
 * contact preferences. It converts them between three forms: typed fields with getters and
 * setters, a string-keyed map of plain values, and script values looked up by property name
 * through apply. The map form is the pivot, since toMap writes strings, string lists and a double
 * id and the map constructor reads exactly those shapes back. The copy constructor relies on that
 * by chaining the two. Enum fields travel through the map as strings and are turned back into
 * constants by RestController.enumValueOf.
 */
package com.belverex.api;

import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.language.InterpreterAvailabilityEnum;
import com.belverex.language.SpokenLanguage;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class InterpreterDto implements Function<String, Value> {

    /**
     * Stays 0 when the object is built by the no-argument constructor or from a map without an
     * interpreterId entry.
     */
    private int interpreterId;
    private String firstName;
    private String lastName;
    private String phone;
    private String email;
    private InterpreterAvailabilityEnum availability;
    /**
     * Order and duplicates are kept in the map form but not in the script form, where apply turns
     * the list into a set of names.
     */
    private List<SpokenLanguage> languages;
    private ContactMethodPreferenceEnum whatsAppPreference;
    private ContactMethodPreferenceEnum smsPreference;
    private ContactMethodPreferenceEnum emailPreference;

    public InterpreterDto() {
    }

    /**
     * Copies by serialising the source with toMap and reading it back, so the copy gets its own
     * languages list rather than sharing the source's, and null entries in that list are dropped.
     */
    public InterpreterDto(InterpreterDto dto) {
        this(dto.toMap());
    }

    public int getInterpreterId() {
        return interpreterId;
    }

    public void setInterpreterId(int interpreterId) {
        this.interpreterId = interpreterId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public InterpreterAvailabilityEnum getAvailability() {
        return availability;
    }

    public void setAvailability(InterpreterAvailabilityEnum availability) {
        this.availability = availability;
    }

    public List<SpokenLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<SpokenLanguage> languages) {
        this.languages = languages;
    }

    public ContactMethodPreferenceEnum getWhatsAppPreference() {
        return whatsAppPreference;
    }

    public void setWhatsAppPreference(ContactMethodPreferenceEnum whatsAppPreference) {
        this.whatsAppPreference = whatsAppPreference;
    }

    public ContactMethodPreferenceEnum getSmsPreference() {
        return smsPreference;
    }

    public void setSmsPreference(ContactMethodPreferenceEnum smsPreference) {
        this.smsPreference = smsPreference;
    }

    public ContactMethodPreferenceEnum getEmailPreference() {
        return emailPreference;
    }

    public void setEmailPreference(ContactMethodPreferenceEnum emailPreference) {
        this.emailPreference = emailPreference;
    }

    /**
     * Stores every argument as given, so the languages list is shared with the caller rather than
     * copied.
     */
    public InterpreterDto(int interpreterId, String firstName, String lastName, String phone, String email, InterpreterAvailabilityEnum availability, List<SpokenLanguage> languages, ContactMethodPreferenceEnum whatsAppPreference, ContactMethodPreferenceEnum smsPreference, ContactMethodPreferenceEnum emailPreference) {
        this.interpreterId = interpreterId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
        this.availability = availability;
        this.languages = languages;
        this.whatsAppPreference = whatsAppPreference;
        this.smsPreference = smsPreference;
        this.emailPreference = emailPreference;
    }

    /**
     * Reads only the keys that are present, so a missing key leaves its field at 0 or null and a
     * partial map yields a partial object. A present key must hold the shape toMap writes, or the
     * cast throws ClassCastException.
     */
    public InterpreterDto(Map<String, Object> map) {
        if (map.containsKey("interpreterId")) {
            // The id must arrive as a Double, as toMap stores it, and is rounded before narrowing:
            // 41.6 becomes 42 and 42.0 stays 42.
            interpreterId = (int)Math.round(((Double)map.get("interpreterId")).doubleValue());
        }
        if (map.containsKey("firstName")) {
            firstName = (String)map.get("firstName");
        }
        if (map.containsKey("lastName")) {
            lastName = (String)map.get("lastName");
        }
        if (map.containsKey("phone")) {
            phone = (String)map.get("phone");
        }
        if (map.containsKey("email")) {
            email = (String)map.get("email");
        }
        if (map.containsKey("availability")) {
            availability = RestController.<InterpreterAvailabilityEnum>enumValueOf(InterpreterAvailabilityEnum.class, (String)map.get("availability"));
        }
        if (map.containsKey("languages")) {
            // A fresh Vector is built here, so the object never holds the caller's list. The
            // stored value must be a non-null list of strings, each converted to a language
            // constant in order.
            languages = new Vector<>();
            for (Object value : (List)map.get("languages")) {
                languages.add(RestController.<SpokenLanguage>enumValueOf(SpokenLanguage.class, (String)value));
            }
        }
        if (map.containsKey("whatsAppPreference")) {
            whatsAppPreference = RestController.<ContactMethodPreferenceEnum>enumValueOf(ContactMethodPreferenceEnum.class, (String)map.get("whatsAppPreference"));
        }
        if (map.containsKey("smsPreference")) {
            smsPreference = RestController.<ContactMethodPreferenceEnum>enumValueOf(ContactMethodPreferenceEnum.class, (String)map.get("smsPreference"));
        }
        if (map.containsKey("emailPreference")) {
            emailPreference = RestController.<ContactMethodPreferenceEnum>enumValueOf(ContactMethodPreferenceEnum.class, (String)map.get("emailPreference"));
        }
    }

    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        // Written unconditionally and widened to double so the map constructor's Double cast
        // matches; for example, id 7 is stored as 7.0.
        map.put("interpreterId", (double)interpreterId);
        // Null fields are left out instead of stored as null, so reading the map back leaves them
        // at their defaults.
        if (firstName != null) {
            map.put("firstName", firstName);
        }
        if (lastName != null) {
            map.put("lastName", lastName);
        }
        if (phone != null) {
            map.put("phone", phone);
        }
        if (email != null) {
            map.put("email", email);
        }
        if (availability != null) {
            map.put("availability", availability.toString());
        }
        if (languages != null) {
            // Languages are written as their toString text with null entries skipped, and an empty
            // list still produces the key with an empty list.
            final List<String> temp = new Vector<>();
            for (SpokenLanguage value : languages) {
                if (value != null) {
                    temp.add(value.toString());
                }
            }
            map.put("languages", temp);
        }
        if (whatsAppPreference != null) {
            map.put("whatsAppPreference", whatsAppPreference.toString());
        }
        if (smsPreference != null) {
            map.put("smsPreference", smsPreference.toString());
        }
        if (emailPreference != null) {
            map.put("emailPreference", emailPreference.toString());
        }
        return map;
    }

    @Override
    public Value apply(final String property) {
        // A null property throws NullPointerException, as Java string switches do.
        switch (property) {
            case "interpreterId" : return Value.of(interpreterId);
            case "firstName" : return Value.of(firstName);
            case "lastName" : return Value.of(lastName);
            case "phone" : return Value.of(phone);
            case "email" : return Value.of(email);
            case "availability" : return Value.of(availability);
            // Uses name() rather than toString(), drops null entries and collects into a set, so
            // duplicates collapse and order is lost. A null list gives an empty set.
            case "languages" : return Value.of(languages == null ? Collections.emptySet() : languages.stream().filter(language -> language != null).map(language -> language.name()).collect(Collectors.toSet()));
            case "whatsAppPreference" : return Value.of(whatsAppPreference);
            case "smsPreference" : return Value.of(smsPreference);
            case "emailPreference" : return Value.of(emailPreference);
            // Any unknown property name yields false rather than an error.
            default: return Value.of(false);
        }
    }
}
