/*
 * Holds the result of analysing an invoice: several free-text fields, a first and last name,
 * profile and aggregator text, the invoice date and number, and a list of charges, each an
 * AppointmentExtraDto. toMap flattens it into strings, a date string and a list of charge maps,
 * and the map constructor rebuilds it from exactly those shapes. The copy constructor chains the
 * two to produce an independent copy. apply exposes the scalar fields to script code by name, but
 * not the charges.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class InvoiceAnalysisDto implements Function<String, Value> {

    /**
     * All text fields are optional and stored unchecked, and a null one is left out of the map
     * form.
     */
    private String analysis;
    private String complaint;
    private String description;
    private String notInvoice;
    private String notMedical;
    private String notEmergency;
    private String mismatchedName;
    private String mismatchedReason;
    private String firstName;
    private String lastName;
    private String profile;
    private String aggregator;
    /**
     * Kept as a date object but carried as text in the map form: toMap writes date.toString() and
     * the map constructor parses it back with LocalDate.parse, so the two must agree on format.
     */
    private LocalDate date;
    private String invoiceNumber;
    /**
     * Each charge is a full AppointmentExtraDto with its own map form, and the list cannot be
     * reached through apply.
     */
    private List<AppointmentExtraDto> charges;

    public InvoiceAnalysisDto() {
    }

    /**
     * Copies through toMap and the map constructor. Every charge is rebuilt as a new
     * AppointmentExtraDto from its own map, null charges are dropped, and the date is re-parsed
     * from its text form.
     */
    public InvoiceAnalysisDto(InvoiceAnalysisDto dto) {
        this(dto.toMap());
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotInvoice() {
        return notInvoice;
    }

    public void setNotInvoice(String notInvoice) {
        this.notInvoice = notInvoice;
    }

    public String getNotMedical() {
        return notMedical;
    }

    public void setNotMedical(String notMedical) {
        this.notMedical = notMedical;
    }

    public String getNotEmergency() {
        return notEmergency;
    }

    public void setNotEmergency(String notEmergency) {
        this.notEmergency = notEmergency;
    }

    public String getMismatchedName() {
        return mismatchedName;
    }

    public void setMismatchedName(String mismatchedName) {
        this.mismatchedName = mismatchedName;
    }

    public String getMismatchedReason() {
        return mismatchedReason;
    }

    public void setMismatchedReason(String mismatchedReason) {
        this.mismatchedReason = mismatchedReason;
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

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getAggregator() {
        return aggregator;
    }

    public void setAggregator(String aggregator) {
        this.aggregator = aggregator;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public List<AppointmentExtraDto> getCharges() {
        return charges;
    }

    public void setCharges(List<AppointmentExtraDto> charges) {
        this.charges = charges;
    }

    /**
     * Stores every argument as given, so the charges list and date object are shared with the
     * caller.
     */
    public InvoiceAnalysisDto(String analysis, String complaint, String description, String notInvoice, String notMedical, String notEmergency, String mismatchedName, String mismatchedReason, String firstName, String lastName, String profile, String aggregator, LocalDate date, String invoiceNumber, List<AppointmentExtraDto> charges) {
        this.analysis = analysis;
        this.complaint = complaint;
        this.description = description;
        this.notInvoice = notInvoice;
        this.notMedical = notMedical;
        this.notEmergency = notEmergency;
        this.mismatchedName = mismatchedName;
        this.mismatchedReason = mismatchedReason;
        this.firstName = firstName;
        this.lastName = lastName;
        this.profile = profile;
        this.aggregator = aggregator;
        this.date = date;
        this.invoiceNumber = invoiceNumber;
        this.charges = charges;
    }

    /**
     * Fields whose key is absent stay null. A present key must hold the type toMap writes (a
     * String for text and date, a list of maps for charges), or the cast throws
     * ClassCastException.
     */
    public InvoiceAnalysisDto(Map<String, Object> map) {
        if (map.containsKey("analysis")) {
            analysis = (String)map.get("analysis");
        }
        if (map.containsKey("complaint")) {
            complaint = (String)map.get("complaint");
        }
        if (map.containsKey("description")) {
            description = (String)map.get("description");
        }
        if (map.containsKey("notInvoice")) {
            notInvoice = (String)map.get("notInvoice");
        }
        if (map.containsKey("notMedical")) {
            notMedical = (String)map.get("notMedical");
        }
        if (map.containsKey("notEmergency")) {
            notEmergency = (String)map.get("notEmergency");
        }
        if (map.containsKey("mismatchedName")) {
            mismatchedName = (String)map.get("mismatchedName");
        }
        if (map.containsKey("mismatchedReason")) {
            mismatchedReason = (String)map.get("mismatchedReason");
        }
        if (map.containsKey("firstName")) {
            firstName = (String)map.get("firstName");
        }
        if (map.containsKey("lastName")) {
            lastName = (String)map.get("lastName");
        }
        if (map.containsKey("profile")) {
            profile = (String)map.get("profile");
        }
        if (map.containsKey("aggregator")) {
            aggregator = (String)map.get("aggregator");
        }
        if (map.containsKey("date")) {
            // The date arrives as text, as toMap writes it, and is turned back into a date object
            // here.
            date = LocalDate.parse((String)map.get("date"));
        }
        if (map.containsKey("invoiceNumber")) {
            invoiceNumber = (String)map.get("invoiceNumber");
        }
        if (map.containsKey("charges")) {
            // Rebuilds the charge list from scratch in input order. The value must be a non-null
            // list, since a null one makes the loop throw NullPointerException.
            charges = new Vector<>();
            for (Object value : (List)map.get("charges")) {
                // Only the raw Map type is checked by this cast; the key and value types inside
                // are not checked here and must match what AppointmentExtraDto's map constructor
                // reads.
                charges.add(new AppointmentExtraDto((Map<String, Object>)value));
            }
        }
    }

    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        // Null fields are omitted rather than stored as null, so a round trip through the map
        // constructor leaves them null again.
        if (analysis != null) {
            map.put("analysis", analysis);
        }
        if (complaint != null) {
            map.put("complaint", complaint);
        }
        if (description != null) {
            map.put("description", description);
        }
        if (notInvoice != null) {
            map.put("notInvoice", notInvoice);
        }
        if (notMedical != null) {
            map.put("notMedical", notMedical);
        }
        if (notEmergency != null) {
            map.put("notEmergency", notEmergency);
        }
        if (mismatchedName != null) {
            map.put("mismatchedName", mismatchedName);
        }
        if (mismatchedReason != null) {
            map.put("mismatchedReason", mismatchedReason);
        }
        if (firstName != null) {
            map.put("firstName", firstName);
        }
        if (lastName != null) {
            map.put("lastName", lastName);
        }
        if (profile != null) {
            map.put("profile", profile);
        }
        if (aggregator != null) {
            map.put("aggregator", aggregator);
        }
        // Written as text so the map holds only strings, lists and maps, and the map constructor
        // parses it back.
        if (date != null) {
            map.put("date", date.toString());
        }
        if (invoiceNumber != null) {
            map.put("invoiceNumber", invoiceNumber);
        }
        if (charges != null) {
            // Each non-null charge becomes its own map, giving a list the map constructor turns
            // back into AppointmentExtraDto objects. An empty list still writes the key.
            final List<Object> temp = new Vector<>();
            for (AppointmentExtraDto value : charges) {
                if (value != null) {
                    temp.add(value.toMap());
                }
            }
            map.put("charges", temp);
        }
        return map;
    }

    @Override
    public Value apply(final String property) {
        // A null property throws NullPointerException from the string switch.
        switch (property) {
            case "analysis" : return Value.of(analysis);
            case "complaint" : return Value.of(complaint);
            case "description" : return Value.of(description);
            case "notInvoice" : return Value.of(notInvoice);
            case "notMedical" : return Value.of(notMedical);
            case "notEmergency" : return Value.of(notEmergency);
            case "mismatchedName" : return Value.of(mismatchedName);
            case "mismatchedReason" : return Value.of(mismatchedReason);
            case "firstName" : return Value.of(firstName);
            case "lastName" : return Value.of(lastName);
            case "profile" : return Value.of(profile);
            case "aggregator" : return Value.of(aggregator);
            // Unlike toMap, this passes the date object itself to Value.of, not its text.
            case "date" : return Value.of(date);
            case "invoiceNumber" : return Value.of(invoiceNumber);
            // Unknown names yield false, and so does charges, which has no case here.
            default: return Value.of(false);
        }
    }
}
