/*
 * Holds one flattened aggregator row made only of scalar, string, enum, date and time fields, and
 * converts it between typed fields, a string-keyed map and property lookups for ADScript. The map
 * constructor reads what toMap writes: the id as a Double, dates and times as strings, the two
 * enums as strings through RestController.enumValueOf, and flags as Boolean. The copy constructor
 * chains those two methods, and apply returns a field's script value by name.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.language.PaymentSource;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Implements Function so script code can ask any instance for a field by name through apply.
 */
public class AggregatorForGridDto implements Function<String, ADScript.Value> {

    /**
     * Leaves all fields at their Java defaults: 0, false or null.
     */
    public AggregatorForGridDto() {
    }

    /**
     * Copies by passing source through toMap and then the map constructor, so dates, times and
     * enums travel through their string forms on the way.
     */
    public AggregatorForGridDto(AggregatorForGridDto source) {
        this(source.toMap());
    }

    private int id;
    private String name;
    /**
     * A single string here, unlike the list of enum constants on AggregatorDto; this class never
     * parses or splits it.
     */
    private String countries;
    private Currency currency;
    private String contactName;
    private String phoneNumber;
    private String email;
    private String password;
    private PaymentSource paymentSource;
    private boolean showToB2c;
    private boolean showToB2b2c;
    private boolean disabled;
    private boolean indexType;
    private String comments;
    private LocalDate creationDate;
    private LocalTime creationTime;
    private LocalDate modificationDate;
    private LocalTime modificationTime;
    private String city;
    private boolean recommended;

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

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public PaymentSource getPaymentSource() {
        return paymentSource;
    }

    public void setPaymentSource(PaymentSource paymentSource) {
        this.paymentSource = paymentSource;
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

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean getIndexType() {
        return indexType;
    }

    public void setIndexType(boolean indexType) {
        this.indexType = indexType;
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

    public LocalDate getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(LocalDate modificationDate) {
        this.modificationDate = modificationDate;
    }

    public LocalTime getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(LocalTime modificationTime) {
        this.modificationTime = modificationTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean getRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    /**
     * Assigns each argument directly with no checks; null object fields are kept as null and later
     * left out by toMap.
     */
    public AggregatorForGridDto(int id, String name, String countries, Currency currency, String contactName, String phoneNumber, String email, String password, PaymentSource paymentSource, boolean showToB2c, boolean showToB2b2c, boolean disabled, boolean indexType, String comments, LocalDate creationDate, LocalTime creationTime, LocalDate modificationDate, LocalTime modificationTime, String city, boolean recommended) {
        this.id = id;
        this.name = name;
        this.countries = countries;
        this.currency = currency;
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.password = password;
        this.paymentSource = paymentSource;
        this.showToB2c = showToB2c;
        this.showToB2b2c = showToB2b2c;
        this.disabled = disabled;
        this.indexType = indexType;
        this.comments = comments;
        this.creationDate = creationDate;
        this.creationTime = creationTime;
        this.modificationDate = modificationDate;
        this.modificationTime = modificationTime;
        this.city = city;
        this.recommended = recommended;
    }

    /**
     * Sets only the fields whose key is present and leaves the rest at their defaults. Values must
     * have the types toMap writes, otherwise the casts throw ClassCastException.
     */
    public AggregatorForGridDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            // The id arrives as a Double and is rounded before narrowing, so 12.0 gives 12 and
            // 12.6 gives 13. A present key mapped to null throws NullPointerException on unboxing.
            this.id = (int) Math.round((Double) map.get("id"));
        }
        if (map.containsKey("name")) {
            this.name = (String) map.get("name");
        }
        if (map.containsKey("countries")) {
            this.countries = (String) map.get("countries");
        }
        if (map.containsKey("currency")) {
            // The string is converted back to a Currency constant by RestController.enumValueOf;
            // toMap writes it with toString. The paymentSource key below works the same way.
            this.currency = RestController.enumValueOf(Currency.class, (String) map.get("currency"));
        }
        if (map.containsKey("contactName")) {
            this.contactName = (String) map.get("contactName");
        }
        if (map.containsKey("phoneNumber")) {
            this.phoneNumber = (String) map.get("phoneNumber");
        }
        if (map.containsKey("email")) {
            this.email = (String) map.get("email");
        }
        if (map.containsKey("password")) {
            this.password = (String) map.get("password");
        }
        if (map.containsKey("paymentSource")) {
            this.paymentSource = RestController.enumValueOf(PaymentSource.class, (String) map.get("paymentSource"));
        }
        if (map.containsKey("showToB2c")) {
            // Booleans are unboxed, so a present key mapped to null throws NullPointerException;
            // the other boolean keys below behave the same way.
            this.showToB2c = (Boolean) map.get("showToB2c");
        }
        if (map.containsKey("showToB2b2c")) {
            this.showToB2b2c = (Boolean) map.get("showToB2b2c");
        }
        if (map.containsKey("disabled")) {
            this.disabled = (Boolean) map.get("disabled");
        }
        if (map.containsKey("indexType")) {
            this.indexType = (Boolean) map.get("indexType");
        }
        if (map.containsKey("comments")) {
            this.comments = (String) map.get("comments");
        }
        if (map.containsKey("creationDate")) {
            // Dates and times go through the library's parse, applied to strings that toMap
            // produced with toString.
            this.creationDate = LocalDate.parse((String) map.get("creationDate"));
        }
        if (map.containsKey("creationTime")) {
            this.creationTime = LocalTime.parse((String) map.get("creationTime"));
        }
        if (map.containsKey("modificationDate")) {
            this.modificationDate = LocalDate.parse((String) map.get("modificationDate"));
        }
        if (map.containsKey("modificationTime")) {
            this.modificationTime = LocalTime.parse((String) map.get("modificationTime"));
        }
        if (map.containsKey("city")) {
            this.city = (String) map.get("city");
        }
        if (map.containsKey("recommended")) {
            this.recommended = (Boolean) map.get("recommended");
        }
    }

    /**
     * Builds the map the map constructor reads. The id and the five booleans are always written,
     * and each object field is written only when it is non-null, so a round trip leaves a null
     * field null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Written as a double to match the (Double) cast on the way back in; 12 becomes 12.0 and
        // rounds back to 12.
        map.put("id", (double) id);
        if (name != null) {
            map.put("name", name);
        }
        if (countries != null) {
            map.put("countries", countries);
        }
        if (currency != null) {
            // Enums are stored by toString, so the map holds only strings, numbers and booleans.
            map.put("currency", currency.toString());
        }
        if (contactName != null) {
            map.put("contactName", contactName);
        }
        if (phoneNumber != null) {
            map.put("phoneNumber", phoneNumber);
        }
        if (email != null) {
            map.put("email", email);
        }
        if (password != null) {
            map.put("password", password);
        }
        if (paymentSource != null) {
            map.put("paymentSource", paymentSource.toString());
        }
        map.put("showToB2c", showToB2c);
        map.put("showToB2b2c", showToB2b2c);
        map.put("disabled", disabled);
        map.put("indexType", indexType);
        if (comments != null) {
            map.put("comments", comments);
        }
        if (creationDate != null) {
            map.put("creationDate", creationDate.toString());
        }
        if (creationTime != null) {
            map.put("creationTime", creationTime.toString());
        }
        if (modificationDate != null) {
            map.put("modificationDate", modificationDate.toString());
        }
        if (modificationTime != null) {
            map.put("modificationTime", modificationTime.toString());
        }
        if (city != null) {
            map.put("city", city);
        }
        map.put("recommended", recommended);
        return map;
    }




    /**
     * Returns the script value of the named field, passing enums, dates and times to
     * ADScript.Value.of unchanged. Names must match exactly, since a switch on String is
     * case-sensitive. An unknown name yields false, which the caller cannot tell apart from a
     * boolean field that is false.
     */
    @Override
    public ADScript.Value apply(String property) {
        switch (property) {
        case "id":
            return ADScript.Value.of(id);
        case "name":
            return ADScript.Value.of(name);
        case "countries":
            return ADScript.Value.of(countries);
        case "currency":
            return ADScript.Value.of(currency);
        case "contactName":
            return ADScript.Value.of(contactName);
        case "phoneNumber":
            return ADScript.Value.of(phoneNumber);
        case "email":
            return ADScript.Value.of(email);
        case "password":
            return ADScript.Value.of(password);
        case "paymentSource":
            return ADScript.Value.of(paymentSource);
        case "showToB2c":
            return ADScript.Value.of(showToB2c);
        case "showToB2b2c":
            return ADScript.Value.of(showToB2b2c);
        case "disabled":
            return ADScript.Value.of(disabled);
        case "indexType":
            return ADScript.Value.of(indexType);
        case "comments":
            return ADScript.Value.of(comments);
        case "creationDate":
            return ADScript.Value.of(creationDate);
        case "creationTime":
            return ADScript.Value.of(creationTime);
        case "modificationDate":
            return ADScript.Value.of(modificationDate);
        case "modificationTime":
            return ADScript.Value.of(modificationTime);
        case "city":
            return ADScript.Value.of(city);
        case "recommended":
            return ADScript.Value.of(recommended);
        }
        // Reached for any name not listed in the switch.
        return ADScript.Value.of(false);
    }
}
