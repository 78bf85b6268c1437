/*
 * Carries one invoice batch between three forms: a string-keyed map, plain Java fields and script
 * lookups. The map constructor reads each key that is present, turning stored doubles back into
 * ints and strings into dates and enums. toMap writes the reverse: ints as doubles, dates and
 * enums as their toString text, and null fields left out. The copy constructor chains the two, and
 * apply exposes the same fields by name as ADScript values.
 */
package com.belverex.api;

import com.belverex.csm.enums.InvoiceBatchStatusEnum;
import com.belverex.csm.enums.InvoiceBatchTypeEnum;
import com.belverex.language.Currency;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class InvoiceBatchDto implements Function<String, ADScript.Value> {
    private int id;
    private String name;
    private LocalDate tillDate;
    private LocalDate appointmentTillDate;
    private InvoiceBatchStatusEnum statusEnum;
    private List<Integer> insurerIds;
    private InvoiceBatchTypeEnum typeEnum;
    private Currency currencyEnum;
    private int chargeNumbers;
    private double chargeTotal;
    private LocalDateTime timestamp;
    
    public InvoiceBatchDto() {
        
    }
    
    /**
     * Copies by writing sample to a map and reading it back, so sample must not be null. The new
     * insurerIds is a fresh Vector with null entries dropped rather than the sample's list.
     */
    public InvoiceBatchDto(InvoiceBatchDto sample) {
        this(sample.toMap());
    }
    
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
    
    public LocalDate getTillDate() {
        return tillDate;
    }
    
    public void setTillDate(LocalDate tillDate) {
        this.tillDate = tillDate;
    }
    
    public LocalDate getAppointmentTillDate() {
        return appointmentTillDate;
    }
    
    public void setAppointmentTillDate(LocalDate appointmentTillDate) {
        this.appointmentTillDate = appointmentTillDate;
    }
    
    public InvoiceBatchStatusEnum getStatusEnum() {
        return statusEnum;
    }
    
    public void setStatusEnum(InvoiceBatchStatusEnum status) {
        statusEnum = status;
    }
    
    public List<Integer> getInsurerIds() {
        return insurerIds;
    }
    
    public void setInsurerIds(List<Integer> insurerIds) {
        this.insurerIds = insurerIds;
    }
    
    public InvoiceBatchTypeEnum getTypeEnum() {
        return typeEnum;
    }
    
    public void setTypeEnum(InvoiceBatchTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }
    
    public Currency getCurrencyEnum() {
        return currencyEnum;
    }
    
    public void setCurrencyEnum(Currency currencyEnum) {
        this.currencyEnum = currencyEnum;
    }
    
    public int getChargeNumbers() {
        return chargeNumbers;
    }
    
    public void setChargeNumbers(int chargeNumbers) {
        this.chargeNumbers = chargeNumbers;
    }
    
    public double getChargeTotal() {
        return chargeTotal;
    }
    
    public void setChargeTotal(double chargeTotal) {
        this.chargeTotal = chargeTotal;
    }
    
    public LocalDateTime getTimestamp() {
        return timestamp;
    }
    
    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }
    
    /**
     * Stores each argument as given; insurerIds keeps the caller's list reference, so later
     * changes to that list show through this object.
     */
    public InvoiceBatchDto(final int id, final String name, final LocalDate tillDate, final LocalDate appointmentTillDate, final InvoiceBatchStatusEnum statusEnum, final List<Integer> insurerIds, final InvoiceBatchTypeEnum typeEnum, final Currency currencyEnum, final int chargeNumbers, final double chargeTotal, final LocalDateTime timestamp) {
        this.id = id;
        this.name = name;
        this.tillDate = tillDate;
        this.appointmentTillDate = appointmentTillDate;
        this.statusEnum = statusEnum;
        this.insurerIds = insurerIds;
        this.typeEnum = typeEnum;
        this.currencyEnum = currencyEnum;
        this.chargeNumbers = chargeNumbers;
        this.chargeTotal = chargeTotal;
        this.timestamp = timestamp;
    }
    
    /**
     * An absent key leaves its field at the default: 0 for the ints, 0.0 for chargeTotal and null
     * for the rest. Numeric values must be boxed Double, since casting a boxed Integer to double
     * throws ClassCastException, and a key mapped to null makes those casts throw
     * NullPointerException.
     */
    public InvoiceBatchDto(final Map<String, Object> map) {
        if (map.containsKey("id")) {
            // Math.round returns a long that is then narrowed to int, so 41.6 gives 42 and 41.4
            // gives 41; a value beyond the int range wraps on the narrowing.
            id = (int) Math.round((double) map.get("id"));
        }
        if (map.containsKey("name")) {
            name = (String) map.get("name");
        }
        if (map.containsKey("tillDate")) {
            tillDate = LocalDate.parse((String) map.get("tillDate"));
        }
        if (map.containsKey("appointmentTillDate")) {
            appointmentTillDate = LocalDate.parse((String) map.get("appointmentTillDate"));
        }
        if (map.containsKey("statusEnum")) {
            statusEnum = RestController.enumValueOf(InvoiceBatchStatusEnum.class, (String) map.get("statusEnum"));
        }
        // Each element must be a Double and is rounded like id, into a new Vector, so [3.0, 7.0]
        // becomes [3, 7].
        if (map.containsKey("insurerIds")) {
            insurerIds = new Vector<>();
            for (final Object object : (List) map.get("insurerIds")) {
                insurerIds.add((int) Math.round((double) object));
            }
        }
        if (map.containsKey("typeEnum")) {
            typeEnum = RestController.enumValueOf(InvoiceBatchTypeEnum.class, (String) map.get("typeEnum"));
        }
        if (map.containsKey("currencyEnum")) {
            currencyEnum = RestController.enumValueOf(Currency.class, (String) map.get("currencyEnum"));
        }
        if (map.containsKey("chargeNumbers")) {
            chargeNumbers = (int) Math.round((double) map.get("chargeNumbers"));
        }
        if (map.containsKey("chargeTotal")) {
            // Taken as is, with no rounding, unlike the int fields.
            chargeTotal = (double) map.get("chargeTotal");
        }
        if (map.containsKey("timestamp")) {
            timestamp = LocalDateTime.parse((String) map.get("timestamp"));
        }
    }
    
    /**
     * Builds a fresh HashMap on each call. id, chargeNumbers and chargeTotal are always written,
     * even when zero, while a null object field produces no key, which the map constructor reads
     * back as null.
     */
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        // Written as a double so the map constructor's (double) cast accepts it; id 5 is stored as
        // 5.0.
        map.put("id", (double) id);
        if (name != null) {
            map.put("name", name);
        }
        if (tillDate != null) {
            map.put("tillDate", tillDate.toString());
        }
        if (appointmentTillDate != null) {
            map.put("appointmentTillDate", appointmentTillDate.toString());
        }
        if (statusEnum != null) {
            map.put("statusEnum", statusEnum.toString());
        }
        // Null entries are skipped, so [3, null, 7] is written as [3.0, 7.0], and a copy ends up
        // with two ids, not three.
        if (insurerIds != null) {
            final List object = new Vector<>();
            for (final Integer insurerId : insurerIds) {
                if (insurerId == null) {
                    continue;
                }
                object.add((double) (int) insurerId);
            }
            map.put("insurerIds", object);
        }
        if (typeEnum != null) {
            map.put("typeEnum", typeEnum.toString());
        }
        if (currencyEnum != null) {
            map.put("currencyEnum", currencyEnum.toString());
        }
        map.put("chargeNumbers", (double) chargeNumbers);
        map.put("chargeTotal", chargeTotal);
        if (timestamp != null) {
            map.put("timestamp", timestamp.toString());
        }
        return map;
    }
    
    /**
     * Looks up a field by the same name as its map key. An unrecognised key yields a false value
     * rather than an error, and a null key throws NullPointerException from the string switch.
     */
    @Override
    public ADScript.Value apply(final String key) {
        switch (key) {
            case "id":
                return ADScript.Value.of(id);
            case "name":
                return ADScript.Value.of(name);
            case "tillDate":
                return ADScript.Value.of(tillDate);
            case "appointmentTillDate":
                return ADScript.Value.of(appointmentTillDate);
            case "statusEnum":
                return ADScript.Value.of(statusEnum);
            case "insurerIds":
                // Turns the list into a set of decimal strings, so duplicates collapse and order
                // is lost: [3, 3, 7] becomes {"3", "7"}. A null list gives an empty set, while a
                // null element becomes "null" here even though toMap drops it.
                return ADScript.Value.of(insurerIds == null ? Collections.emptySet() : insurerIds.stream().map(Objects::toString).collect(Collectors.toSet()));
            case "typeEnum":
                return ADScript.Value.of(typeEnum);
            case "currencyEnum":
                return ADScript.Value.of(currencyEnum);
            case "chargeNumbers":
                return ADScript.Value.of(chargeNumbers);
            case "chargeTotal":
                return ADScript.Value.of(chargeTotal);
            case "timestamp":
                return ADScript.Value.of(timestamp);
            default:
                return ADScript.Value.of(false);
        }
    }
}
