/*
 * Holds one appointment invoice and converts it between typed fields, a string-keyed map and
 * script values. The map constructor reads only the keys that are present and expects numbers as
 * Double, enums and dates as strings, and files as a list of strings. toMap writes back those same
 * shapes, so the two round-trip, and the copy constructor depends on that. apply exposes each
 * field to ADScript by name.
 */
package com.belverex.api;

import com.belverex.data.InvoiceTypeEnum;
import com.belverex.language.Currency;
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

import static com.belverex.api.RestController.enumValueOf;
import static com.belverex.script.ADScript.Value.of;

public class AppointmentInvoiceDto implements Function<String, ADScript.Value> {

    private int invoiceId;
    private int invoiceNumber;
    private double amount;
    private Currency currency;
    private boolean preliminary;
    private LocalDate date;
    private InvoiceTypeEnum type;
    private List<String> files;

    public AppointmentInvoiceDto() {
    }

    public AppointmentInvoiceDto(AppointmentInvoiceDto other) {
        // Copies by round-tripping through toMap, so the new instance gets its own files list with
        // null entries dropped, while the strings and enum values are shared.
        this(other.toMap());
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public boolean getPreliminary() {
        return preliminary;
    }

    public void setPreliminary(boolean preliminary) {
        this.preliminary = preliminary;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public InvoiceTypeEnum getType() {
        return type;
    }

    public void setType(InvoiceTypeEnum type) {
        this.type = type;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }


    public AppointmentInvoiceDto(int invoiceId, int invoiceNumber, double amount, Currency currency, boolean preliminary, LocalDate date, InvoiceTypeEnum type, List<String> files) {
        this.invoiceId = invoiceId;
        this.invoiceNumber = invoiceNumber;
        this.amount = amount;
        this.currency = currency;
        this.preliminary = preliminary;
        this.date = date;
        this.type = type;
        this.files = files;
    }

    /**
     * Absent keys leave a field at its default (0, false or null). A present value is cast
     * directly, so a null number or boolean fails with NullPointerException when it is unboxed.
     */
    @SuppressWarnings("unchecked")
    public AppointmentInvoiceDto(Map<String, Object> map) {
        // Numbers arrive as Double, so ids are rounded to the nearest whole value before
        // narrowing: 41.6 becomes 42 and 41.4 becomes 41.
        if (map.containsKey("invoiceId"))
            invoiceId = (int) Math.round((Double) map.get("invoiceId"));
        if (map.containsKey("invoiceNumber"))
            invoiceNumber = (int) Math.round((Double) map.get("invoiceNumber"));
        if (map.containsKey("amount"))
            amount = (Double) map.get("amount");
        if (map.containsKey("currency"))
            currency = enumValueOf(Currency.class, (String) map.get("currency"));
        if (map.containsKey("preliminary"))
            preliminary = (Boolean) map.get("preliminary");
        if (map.containsKey("date"))
            date = LocalDate.parse((String) map.get("date"));
        if (map.containsKey("type"))
            type = enumValueOf(InvoiceTypeEnum.class, (String) map.get("type"));
        // Elements are copied one by one into a fresh Vector, so later changes to the caller's
        // list do not reach this object; any element that is not a String makes the cast throw.
        if (map.containsKey("files")) {
            files = new Vector<String>();
            List<Object> values = (List<Object>) map.get("files");
            for (Object ve : values)
                files.add((String) ve);
        }
    }

    /**
     * Builds a new map on each call. Ints are widened to double to match the constructor's Double
     * casts, and primitives are always written, while null references are left out as keys.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("invoiceId", (double) invoiceId);
        map.put("invoiceNumber", (double) invoiceNumber);
        map.put("amount", amount);
        if (currency != null)
            map.put("currency", currency.toString());
        map.put("preliminary", preliminary);
        if (date != null)
            map.put("date", date.toString());
        if (type != null)
            map.put("type", type.toString());
        // Null file names are skipped, so ["a.pdf", null] is written as ["a.pdf"].
        if (files != null) {
            List<String> values = new Vector<String>();
            for (String v : files) {
                if (v != null) {
                    values.add(v);
                }
            }
            map.put("files", values);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName) {
        switch (fieldName) {
            case "invoiceId":
                return of(invoiceId);
            case "invoiceNumber":
                return of(invoiceNumber);
            case "amount":
                return of(amount);
            case "currency":
                return of(currency);
            case "preliminary":
                return of(preliminary);
            case "date":
                return of(date);
            case "type":
                return of(type);
            case "files":
                // Files become a set of strings, so duplicates collapse and order is lost:
                // ["a.pdf", "a.pdf"] yields one element, and a null entry becomes "null" through
                // Objects.toString.
                return of(files == null ? Collections.emptySet() : files.stream().map(el -> Objects.toString(el)).collect(Collectors.toSet()));
        }
        // Unknown names yield a false value instead of an exception.
        return of(false);
    }
}
