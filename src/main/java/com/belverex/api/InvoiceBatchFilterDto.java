/*
 * Carries a batch search filter, a date range plus lists of insurer ids and batch types, in map,
 * field and script-lookup form. The map constructor and toMap mirror each other: ints travel as
 * doubles, and dates and enums travel as text. Null fields and null list entries are left out. The
 * copy constructor chains the two, and apply hands the same fields to scripts as ADScript values.
 */
package com.belverex.api;

import com.belverex.csm.enums.InvoiceBatchTypeEnum;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class InvoiceBatchFilterDto implements Function<String, ADScript.Value> {
    private LocalDate fromDate;
    private LocalDate toDate;
    private List<Integer> insurerIds;
    private List<InvoiceBatchTypeEnum> invoicesTypes;
    
    public InvoiceBatchFilterDto() {
        
    }
    
    /**
     * Going through toMap gives the copy new Vectors for both lists, so it shares no list with
     * sample and keeps none of its null entries.
     */
    public InvoiceBatchFilterDto(InvoiceBatchFilterDto sample) {
        this(sample.toMap());
    }
    
    public LocalDate getFromDate() {
        return fromDate;
    }
    
    public void setFromDate(final LocalDate fromDate) {
        this.fromDate = fromDate;
    }
    
    public LocalDate getToDate() {
        return toDate;
    }
    
    public void setToDate(final LocalDate toDate) {
        this.toDate = toDate;
    }
    
    public List<Integer> getInsurerIds() {
        return insurerIds;
    }
    
    public void setInsurerIds(List<Integer> insurerIds) {
        this.insurerIds = insurerIds;
    }
    
    public List<InvoiceBatchTypeEnum> getInvoicesTypes() {
        return invoicesTypes;
    }
    
    public void setInvoicesTypes(List<InvoiceBatchTypeEnum> invoicesTypes) {
        this.invoicesTypes = invoicesTypes;
    }
    
    /**
     * Both lists are kept by reference, not copied.
     */
    public InvoiceBatchFilterDto(final LocalDate fromDate, final LocalDate toDate, final List<Integer> insurerIds, final List<InvoiceBatchTypeEnum> invoicesTypes) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.insurerIds = insurerIds;
        this.invoicesTypes = invoicesTypes;
    }
    
    /**
     * An absent key leaves its field null. Each insurer id must be a boxed Double and is rounded
     * to the nearest int, so 12.0 becomes 12. Each type entry must be a String, which is passed to
     * RestController.enumValueOf.
     */
    public InvoiceBatchFilterDto(final Map<String, Object> map) {
        if (map.containsKey("fromDate")) {
            fromDate = LocalDate.parse((String) map.get("fromDate"));
        }
        if (map.containsKey("toDate")) {
            toDate = LocalDate.parse((String) map.get("toDate"));
        }
        if (map.containsKey("insurerIds")) {
            insurerIds = new Vector<>();
            for (final Object object : (List) map.get("insurerIds")) {
                insurerIds.add((int) Math.round((double) object));
            }
        }
        if (map.containsKey("invoicesTypes")) {
            invoicesTypes = new Vector<>();
            for (final Object object : (List) map.get("invoicesTypes")) {
                invoicesTypes.add(RestController.enumValueOf(InvoiceBatchTypeEnum.class, (String) object));
            }
        }
    }
    
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        if (fromDate != null) {
            map.put("fromDate", fromDate.toString());
        }
        if (toDate != null) {
            map.put("toDate", toDate.toString());
        }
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
        // Types are written with toString, the form the map constructor hands back to
        // RestController.enumValueOf.
        if (invoicesTypes != null) {
            final List object = new Vector<>();
            for (final InvoiceBatchTypeEnum invoiceType : invoicesTypes) {
                if (invoiceType == null) {
                    continue;
                }
                object.add(invoiceType.toString());
            }
            map.put("invoicesTypes", object);
        }
        return map;
    }
    
    @Override
    public ADScript.Value apply(final String key) {
        switch (key) {
            case "fromDate":
                return ADScript.Value.of(fromDate);
            case "toDate":
                return ADScript.Value.of(toDate);
            case "insurerIds":
                return ADScript.Value.of(insurerIds == null ? Collections.emptySet() : insurerIds.stream().map(Objects::toString).collect(Collectors.toSet()));
            case "invoicesTypes":
                // Unlike insurerIds, null entries are filtered out before mapping. Each type is
                // given by name() rather than the toString used in toMap, and a list naming one
                // type twice gives a one-element set.
                return ADScript.Value.of(invoicesTypes == null ? Collections.emptySet() : invoicesTypes.stream().filter(Objects::nonNull).map(InvoiceBatchTypeEnum::name).collect(Collectors.toSet()));
            default:
                return ADScript.Value.of(false);
        }
    }
}
