/*
 * Holds one aggregator record and converts it between three forms: typed fields with getters and
 * setters, a string-keyed map of plain values, and property lookups for ADScript. The map
 * constructor and toMap mirror each other. Numbers travel as Double, dates, times and enums as
 * strings, and nested DTOs as their own maps, so toMap output can be fed back into the map
 * constructor, which is what the copy constructor does. The apply method reads fields by property
 * name for script evaluation and forwards names prefixed with paymentMethod_ to the nested payment
 * method.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AggregatorDto implements Function<String, ADScript.Value> {

    /**
     * Leaves every field at its Java default: ints 0, booleans false, objects and lists null.
     */
    public AggregatorDto() {
    }

    /**
     * Copies by turning source into a map with toMap and parsing that map with the map
     * constructor. The new instance therefore gets fresh Vectors and nested DTOs rebuilt by their
     * own map constructors instead of the source's list objects. Null list elements are dropped on
     * the way, because toMap skips them.
     */
    public AggregatorDto(AggregatorDto source) {
        this(source.toMap());
    }

    /**
     * Stored as an int but carried as a Double in maps; see the map constructor and toMap.
     */
    private int id;
    private String name;
    private String about;
    private String comments;
    private LocalDate creationDate;
    private LocalTime creationTime;
    private LocalDate modificationDateDate;
    private LocalTime modificationDateTime;
    private int modifierSubscriberId;
    private int localeId;
    private boolean disabled;
    private LocalDate disableUntilDate;
    private String disableComments;
    private PaymentMethodDto paymentMethod;
    private boolean showToB2c;
    private boolean showToB2b2c;
    /**
     * The five lists stay null unless they are set or present in the input map. toMap omits a null
     * list but writes an empty list as an empty array.
     */
    private List<ContactDto> contacts;
    private List<LocationRevisionDto> locationRevisions;
    private List<ProfileRevisionDto> profileRevisions;
    private List<Countries> countries;
    private List<PhotoDto> attachments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public LocalDate getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(LocalDate creationDate) {
        this.creationDate = creationDate;
    }

    public LocalTime getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(LocalTime creationTime) {
        this.creationTime = creationTime;
    }

    public LocalDate getModificationDateDate() {
        return modificationDateDate;
    }

    public void setModificationDateDate(LocalDate modificationDateDate) {
        this.modificationDateDate = modificationDateDate;
    }

    public LocalTime getModificationDateTime() {
        return modificationDateTime;
    }

    public void setModificationDateTime(LocalTime modificationDateTime) {
        this.modificationDateTime = modificationDateTime;
    }

    public int getModifierSubscriberId() {
        return modifierSubscriberId;
    }

    public void setModifierSubscriberId(int modifierSubscriberId) {
        this.modifierSubscriberId = modifierSubscriberId;
    }

    public int getLocaleId() {
        return localeId;
    }

    public void setLocaleId(int localeId) {
        this.localeId = localeId;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public LocalDate getDisableUntilDate() {
        return disableUntilDate;
    }

    public void setDisableUntilDate(LocalDate disableUntilDate) {
        this.disableUntilDate = disableUntilDate;
    }

    public String getDisableComments() {
        return disableComments;
    }

    public void setDisableComments(String disableComments) {
        this.disableComments = disableComments;
    }

    public PaymentMethodDto getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethodDto paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public boolean getShowToB2c() {
        return showToB2c;
    }

    public void setShowToB2c(boolean showToB2c) {
        this.showToB2c = showToB2c;
    }

    public boolean getShowToB2b2c() {
        return showToB2b2c;
    }

    public void setShowToB2b2c(boolean showToB2b2c) {
        this.showToB2b2c = showToB2b2c;
    }

    public List<ContactDto> getContacts() {
        return contacts;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen here; the other list setters behave the same way.
     */
    public void setContacts(List<ContactDto> contacts) {
        this.contacts = contacts;
    }

    public List<LocationRevisionDto> getLocationRevisions() {
        return locationRevisions;
    }

    public void setLocationRevisions(List<LocationRevisionDto> locationRevisions) {
        this.locationRevisions = locationRevisions;
    }

    public List<ProfileRevisionDto> getProfileRevisions() {
        return profileRevisions;
    }

    public void setProfileRevisions(List<ProfileRevisionDto> profileRevisions) {
        this.profileRevisions = profileRevisions;
    }

    public List<Countries> getCountries() {
        return countries;
    }

    public void setCountries(List<Countries> countries) {
        this.countries = countries;
    }

    public List<PhotoDto> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<PhotoDto> attachments) {
        this.attachments = attachments;
    }

    /**
     * Assigns every argument directly, keeping references to the passed lists and payment method
     * rather than copies.
     */
    public AggregatorDto(int id, String name, String about, String comments, LocalDate creationDate, LocalTime creationTime, LocalDate modificationDateDate, LocalTime modificationDateTime, int modifierSubscriberId, int localeId, boolean disabled, LocalDate disableUntilDate, String disableComments, PaymentMethodDto paymentMethod, boolean showToB2c, boolean showToB2b2c, List<ContactDto> contacts, List<LocationRevisionDto> locationRevisions, List<ProfileRevisionDto> profileRevisions, List<Countries> countries, List<PhotoDto> attachments) {
        this.id = id;
        this.name = name;
        this.about = about;
        this.comments = comments;
        this.creationDate = creationDate;
        this.creationTime = creationTime;
        this.modificationDateDate = modificationDateDate;
        this.modificationDateTime = modificationDateTime;
        this.modifierSubscriberId = modifierSubscriberId;
        this.localeId = localeId;
        this.disabled = disabled;
        this.disableUntilDate = disableUntilDate;
        this.disableComments = disableComments;
        this.paymentMethod = paymentMethod;
        this.showToB2c = showToB2c;
        this.showToB2b2c = showToB2b2c;
        this.contacts = contacts;
        this.locationRevisions = locationRevisions;
        this.profileRevisions = profileRevisions;
        this.countries = countries;
        this.attachments = attachments;
    }

    /**
     * Fills only the fields whose key is present; an absent key leaves the field at its default,
     * so a partial map yields a partially populated object. Each value is cast to the type toMap
     * writes, and a value of another type fails with ClassCastException.
     */
    public AggregatorDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            // Numbers arrive as Double and are rounded to the nearest whole number before
            // narrowing, so 42.0 becomes 42 and 2.5 becomes 3. A key present with a null value
            // fails on unboxing with NullPointerException.
            this.id = (int) Math.round((Double) map.get("id"));
        }
        if (map.containsKey("name")) {
            this.name = (String) map.get("name");
        }
        if (map.containsKey("about")) {
            this.about = (String) map.get("about");
        }
        if (map.containsKey("comments")) {
            this.comments = (String) map.get("comments");
        }
        if (map.containsKey("creationDate")) {
            // Dates and times arrive as strings and go through the library's parse, while toMap
            // writes them with toString, so the two forms must agree for a round trip to work.
            this.creationDate = LocalDate.parse((String) map.get("creationDate"));
        }
        if (map.containsKey("creationTime")) {
            this.creationTime = LocalTime.parse((String) map.get("creationTime"));
        }
        if (map.containsKey("modificationDateDate")) {
            this.modificationDateDate = LocalDate.parse((String) map.get("modificationDateDate"));
        }
        if (map.containsKey("modificationDateTime")) {
            this.modificationDateTime = LocalTime.parse((String) map.get("modificationDateTime"));
        }
        if (map.containsKey("modifierSubscriberId")) {
            this.modifierSubscriberId = (int) Math.round((Double) map.get("modifierSubscriberId"));
        }
        if (map.containsKey("localeId")) {
            this.localeId = (int) Math.round((Double) map.get("localeId"));
        }
        if (map.containsKey("disabled")) {
            // The Boolean is unboxed, so a present key mapped to null throws NullPointerException
            // rather than leaving the field false.
            this.disabled = (Boolean) map.get("disabled");
        }
        if (map.containsKey("disableUntilDate")) {
            this.disableUntilDate = LocalDate.parse((String) map.get("disableUntilDate"));
        }
        if (map.containsKey("disableComments")) {
            this.disableComments = (String) map.get("disableComments");
        }
        if (map.containsKey("paymentMethod")) {
            // The nested map is handed to PaymentMethodDto's own map constructor, which parses its
            // fields.
            this.paymentMethod = new PaymentMethodDto((Map<String, Object>) map.get("paymentMethod"));
        }
        if (map.containsKey("showToB2c")) {
            this.showToB2c = (Boolean) map.get("showToB2c");
        }
        if (map.containsKey("showToB2b2c")) {
            this.showToB2b2c = (Boolean) map.get("showToB2b2c");
        }
        if (map.containsKey("contacts")) {
            // Each list is rebuilt as a new Vector holding one nested DTO per map element, in
            // input order. A present key with a null list throws when the loop iterates it.
            this.contacts = new Vector<>();
            // Each element must itself be a map; an element of another type fails the cast.
            for (Object arrayValue : (List<Object>) map.get("contacts")) {
                this.contacts.add(new ContactDto((Map<String, Object>) arrayValue));
            }
        }
        if (map.containsKey("locationRevisions")) {
            this.locationRevisions = new Vector<>();
            for (Object arrayValue : (List<Object>) map.get("locationRevisions")) {
                this.locationRevisions.add(new LocationRevisionDto((Map<String, Object>) arrayValue));
            }
        }
        if (map.containsKey("profileRevisions")) {
            this.profileRevisions = new Vector<>();
            for (Object arrayValue : (List<Object>) map.get("profileRevisions")) {
                this.profileRevisions.add(new ProfileRevisionDto((Map<String, Object>) arrayValue));
            }
        }
        if (map.containsKey("countries")) {
            this.countries = new Vector<>();
            for (Object arrayValue : (List<Object>) map.get("countries")) {
                // Countries arrive as strings and are turned back into enum constants through
                // RestController.enumValueOf.
                this.countries.add(RestController.enumValueOf(Countries.class, (String) arrayValue));
            }
        }
        if (map.containsKey("attachments")) {
            this.attachments = new Vector<>();
            for (Object arrayValue : (List<Object>) map.get("attachments")) {
                this.attachments.add(new PhotoDto((Map<String, Object>) arrayValue));
            }
        }
    }

    /**
     * Produces the map form read by the map constructor. Primitive fields are always written,
     * while null objects and lists are left out so that reading the map back leaves them null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Written as a double to match the (Double) cast the map constructor applies; an id of 7
        // becomes 7.0 and rounds back to 7.
        map.put("id", (double) id);
        if (name != null) {
            map.put("name", name);
        }
        if (about != null) {
            map.put("about", about);
        }
        if (comments != null) {
            map.put("comments", comments);
        }
        if (creationDate != null) {
            map.put("creationDate", creationDate.toString());
        }
        if (creationTime != null) {
            map.put("creationTime", creationTime.toString());
        }
        if (modificationDateDate != null) {
            map.put("modificationDateDate", modificationDateDate.toString());
        }
        if (modificationDateTime != null) {
            map.put("modificationDateTime", modificationDateTime.toString());
        }
        map.put("modifierSubscriberId", (double) modifierSubscriberId);
        map.put("localeId", (double) localeId);
        map.put("disabled", disabled);
        if (disableUntilDate != null) {
            map.put("disableUntilDate", disableUntilDate.toString());
        }
        if (disableComments != null) {
            map.put("disableComments", disableComments);
        }
        if (paymentMethod != null) {
            map.put("paymentMethod", paymentMethod.toMap());
        }
        map.put("showToB2c", showToB2c);
        map.put("showToB2b2c", showToB2b2c);
        if (contacts != null) {
            // Null elements are skipped, so a list of three contacts with one null becomes a
            // two-element array; the other lists below follow the same rule.
            List<Object> array = new Vector<>();
            for (ContactDto element : contacts) {
                Optional.ofNullable(element)
                        .ifPresent(it -> array.add(element.toMap()));
            }
            map.put("contacts", array);
        }

        if (locationRevisions != null) {
            List<Object> array = new Vector<>();
            for (LocationRevisionDto element : locationRevisions) {
                Optional.ofNullable(element)
                        .ifPresent(it -> array.add(element.toMap()));
            }
            map.put("locationRevisions", array);
        }

        if (profileRevisions != null) {
            List<Object> array = new Vector<>();
            for (ProfileRevisionDto element : profileRevisions) {
                Optional.ofNullable(element)
                        .ifPresent(it -> array.add(element.toMap()));
            }
            map.put("profileRevisions", array);
        }

        if (countries != null) {
            List<Object> array = new Vector<>();
            // Enum constants are written with toString, and the map constructor passes that string
            // back through RestController.enumValueOf.
            for (Countries element : countries) {
                Optional.ofNullable(element)
                        .ifPresent(it -> array.add(element.toString()));
            }
            map.put("countries", array);
        }

        if (attachments != null) {
            List<Object> array = new Vector<>();
            for (PhotoDto element : attachments) {
                Optional.ofNullable(element)
                        .ifPresent(it -> array.add(element.toMap()));
            }
            map.put("attachments", array);
        }

        return map;
    }




    /**
     * Resolves a property name to a script value. Scalar fields map one to one, countries becomes
     * a set of enum names, and names beginning with paymentMethod_ are forwarded to the nested
     * payment method. Any other name yields false, including the list fields and plain
     * paymentMethod.
     */
    @Override
    public ADScript.Value apply(String property) {
        switch (property) {
        case "id":
            return ADScript.Value.of(id);
        case "name":
            return ADScript.Value.of(name);
        case "about":
            return ADScript.Value.of(about);
        case "comments":
            return ADScript.Value.of(comments);
        case "creationDate":
            return ADScript.Value.of(creationDate);
        case "creationTime":
            return ADScript.Value.of(creationTime);
        case "modificationDateDate":
            return ADScript.Value.of(modificationDateDate);
        case "modificationDateTime":
            return ADScript.Value.of(modificationDateTime);
        case "modifierSubscriberId":
            return ADScript.Value.of(modifierSubscriberId);
        case "localeId":
            return ADScript.Value.of(localeId);
        case "disabled":
            return ADScript.Value.of(disabled);
        case "disableUntilDate":
            return ADScript.Value.of(disableUntilDate);
        case "disableComments":
            return ADScript.Value.of(disableComments);
        case "showToB2c":
            return ADScript.Value.of(showToB2c);
        case "showToB2b2c":
            return ADScript.Value.of(showToB2b2c);
        case "countries":
            // Null entries are filtered out and the names are gathered into a set, so duplicates
            // collapse and order is lost. A null list gives an empty set rather than null.
            return ADScript.Value.of(countries == null ? Collections.emptySet() : countries.stream().filter(it -> it != null).map(it -> it.name()).collect(Collectors.toSet()));
        default:
            // The prefix is 14 characters long, so substring(14) strips it: paymentMethod_name is
            // asked of the payment method as name. Without a payment method the result is false,
            // as for unknown names.
            if (property.startsWith("paymentMethod_")) {
                return Optional.ofNullable(paymentMethod).map(it -> it.apply(property.substring(14))).orElse(ADScript.Value.of(false));
            }
        }
        // Reached from the default branch when the name has no paymentMethod_ prefix.
        return ADScript.Value.of(false);
    }
}
