/*
 * Holds the full record of an appointment on top of AppointmentDto and converts it between three
 * forms: a loosely typed Map such as parsed JSON, typed fields with accessors, and ADScript values
 * looked up by name. The Map constructor runs the parent's constructor first, then sets each field
 * whose key is present, building nested DTOs and lists recursively. toMap goes the other way,
 * starting from the parent's map and adding this class's entries. apply answers script lookups by
 * field name, forwards prefixed names to the nested patient, promo code and profile details, and
 * hands the rest to AppointmentDto.
 */
package com.belverex.api;

import com.belverex.language.AppointmentType;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * Acts as a Function so script code can read fields by name through apply. The same key strings
 * are used by the Map constructor, toMap and apply, so renaming a key means changing all three
 * places.
 */
public class AppointmentGetDto extends AppointmentDto implements Function<String, ADScript.Value> {
    /**
     * Nested appointments of this same type, rebuilt one by one from the map's pastRevisions list.
     * The field stays null when the key is absent, and toMap then leaves the key out, so null and
     * an empty list stay distinct across a round trip.
     */
    private List<AppointmentGetDto> pastRevisions;
    private PatientDto patient;
    /**
     * A whole number held as an int but carried in the map as a double, because the Map
     * constructor expects a Double and toMap writes one.
     */
    private int groupId;
    /**
     * The three scheduled times are parsed from strings by LocalDateTime.parse and written back
     * with toString, so the map holds text rather than time objects.
     */
    private LocalDateTime scheduledLocalTimestamp;
    private LocalDateTime scheduledProfileTimestamp;
    private LocalDateTime scheduledPatientTimestamp;
    /**
     * Primitive amounts default to 0.0 when their key is missing, and toMap always writes them. A
     * map without appointmentFee therefore comes back from a round trip with appointmentFee 0.0.
     */
    private double appointmentFee;
    private double excessAmount;
    private Currency excessCurrency;
    private Currency appointmentCurrency;
    private PromoCodeDto promoCode;
    private AppointmentType appointmentType;
    /**
     * The ratings follow the groupId rule: an int here, a double in the map, and 0 when the key is
     * absent.
     */
    private int reviewRating;
    private int doctorReviewRating;
    private String reviewText;
    private int applicationReviewRating;
    private List<AppointmentInvoiceDto> invoices;
    private Countries appointmentCountry;
    private Countries appointmentSearchedCountry;
    private CountryState appointmentState;
    private CountryState appointmentSearchedState;
    private String appointmentTimeZone;
    /**
     * The three flags default to false when their key is missing, and toMap always writes them.
     */
    private boolean canPrescribe;
    private boolean writeOff;
    private boolean cashDirect;
    private double patientChargeExpected;
    private double patientChargeRemaining;
    private Currency patientChargeCurrency;
    private AppointmentProfileDto profileDetails;


    /**
     * Leaves every field at its Java default (null, 0 or false) so it can be filled through the
     * setters.
     */
    public AppointmentGetDto() {

    }

    /**
     * Copies by turning the source into a map with toMap and parsing that map. The copy gets new
     * lists and newly constructed nested DTOs, and it holds only what toMap writes. A null
     * argument throws NullPointerException on the toMap call.
     */
    public AppointmentGetDto(AppointmentGetDto appointmentGetDto) {
        this(appointmentGetDto.toMap());
    }

    public List<AppointmentGetDto> getPastRevisions() {
        return pastRevisions;
    }

    public void setPastRevisions(List<AppointmentGetDto> pastRevisions) {
        this.pastRevisions = pastRevisions;
    }

    public PatientDto getPatient() {
        return patient;
    }

    public void setPatient(PatientDto patient) {
        this.patient = patient;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public LocalDateTime getScheduledLocalTimestamp() {
        return scheduledLocalTimestamp;
    }

    public void setScheduledLocalTimestamp(LocalDateTime scheduledLocalTimestamp) {
        this.scheduledLocalTimestamp = scheduledLocalTimestamp;
    }

    public LocalDateTime getScheduledProfileTimestamp() {
        return scheduledProfileTimestamp;
    }

    public void setScheduledProfileTimestamp(LocalDateTime scheduledProfileTimestamp) {
        this.scheduledProfileTimestamp = scheduledProfileTimestamp;
    }

    public LocalDateTime getScheduledPatientTimestamp() {
        return scheduledPatientTimestamp;
    }

    public void setScheduledPatientTimestamp(LocalDateTime scheduledPatientTimestamp) {
        this.scheduledPatientTimestamp = scheduledPatientTimestamp;
    }

    public double getAppointmentFee() {
        return appointmentFee;
    }

    public void setAppointmentFee(double appointmentFee) {
        this.appointmentFee = appointmentFee;
    }

    public double getExcessAmount() {
        return excessAmount;
    }

    public void setExcessAmount(double excessAmount) {
        this.excessAmount = excessAmount;
    }

    public Currency getExcessCurrency() {
        return excessCurrency;
    }

    public void setExcessCurrency(Currency excessCurrency) {
        this.excessCurrency = excessCurrency;
    }

    public Currency getAppointmentCurrency() {
        return appointmentCurrency;
    }

    public void setAppointmentCurrency(Currency appointmentCurrency) {
        this.appointmentCurrency = appointmentCurrency;
    }

    public PromoCodeDto getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(PromoCodeDto promoCode) {
        this.promoCode = promoCode;
    }

    public AppointmentType getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(AppointmentType appointmentType) {
        this.appointmentType = appointmentType;
    }

    public int getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(int reviewRating) {
        this.reviewRating = reviewRating;
    }

    public int getDoctorReviewRating() {
        return doctorReviewRating;
    }

    public void setDoctorReviewRating(int doctorReviewRating) {
        this.doctorReviewRating = doctorReviewRating;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public int getApplicationReviewRating() {
        return applicationReviewRating;
    }

    public void setApplicationReviewRating(int applicationReviewRating) {
        this.applicationReviewRating = applicationReviewRating;
    }

    public List<AppointmentInvoiceDto> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<AppointmentInvoiceDto> invoices) {
        this.invoices = invoices;
    }

    public Countries getAppointmentCountry() {
        return appointmentCountry;
    }

    public void setAppointmentCountry(Countries appointmentCountry) {
        this.appointmentCountry = appointmentCountry;
    }

    public Countries getAppointmentSearchedCountry() {
        return appointmentSearchedCountry;
    }

    public void setAppointmentSearchedCountry(Countries appointmentSearchedCountry) {
        this.appointmentSearchedCountry = appointmentSearchedCountry;
    }

    public CountryState getAppointmentState() {
        return appointmentState;
    }

    public void setAppointmentState(CountryState appointmentState) {
        this.appointmentState = appointmentState;
    }

    public CountryState getAppointmentSearchedState() {
        return appointmentSearchedState;
    }

    public void setAppointmentSearchedState(CountryState appointmentSearchedState) {
        this.appointmentSearchedState = appointmentSearchedState;
    }

    public String getAppointmentTimeZone() {
        return appointmentTimeZone;
    }

    public void setAppointmentTimeZone(String appointmentTimeZone) {
        this.appointmentTimeZone = appointmentTimeZone;
    }

    public boolean getCanPrescribe() {
        return canPrescribe;
    }

    public void setCanPrescribe(boolean canPrescribe) {
        this.canPrescribe = canPrescribe;
    }

    public boolean getWriteOff() {
        return writeOff;
    }

    public void setWriteOff(boolean writeOff) {
        this.writeOff = writeOff;
    }

    public boolean getCashDirect() {
        return cashDirect;
    }

    public void setCashDirect(boolean cashDirect) {
        this.cashDirect = cashDirect;
    }

    public double getPatientChargeExpected() {
        return patientChargeExpected;
    }

    public void setPatientChargeExpected(double patientChargeExpected) {
        this.patientChargeExpected = patientChargeExpected;
    }

    public double getPatientChargeRemaining() {
        return patientChargeRemaining;
    }

    public void setPatientChargeRemaining(double patientChargeRemaining) {
        this.patientChargeRemaining = patientChargeRemaining;
    }

    public Currency getPatientChargeCurrency() {
        return patientChargeCurrency;
    }

    public void setPatientChargeCurrency(Currency patientChargeCurrency) {
        this.patientChargeCurrency = patientChargeCurrency;
    }

    public AppointmentProfileDto getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(AppointmentProfileDto profileDetails) {
        this.profileDetails = profileDetails;
    }

    /**
     * Reads each key only when it is present, so absent keys keep the field's default. Numbers
     * must arrive as Double and flags as Boolean; another boxed type, such as an Integer 3, fails
     * the cast with ClassCastException. If a key is present with a null value, String fields
     * simply become null, but unboxing for int, double and boolean fields throws
     * NullPointerException. super(source) must come first, as Java requires, and it fills the
     * inherited fields from the same map.
     */
    @SuppressWarnings("unchecked")
    public AppointmentGetDto(Map<String, Object> source) {
        super(source);
        Object value;
        // Each list element must itself be a map. It becomes a new AppointmentGetDto through this
        // same constructor, so revisions nested inside revisions are parsed to any depth.
        if (source.containsKey("pastRevisions")) {
            value = source.get("pastRevisions");
            pastRevisions = new Vector<AppointmentGetDto>();
            for (Object array : (List<Object>)value) {
                pastRevisions.add(new AppointmentGetDto((Map<String, Object>)array));
            }
        }
        if (source.containsKey("patient")) {
            value = source.get("patient");
            patient = new PatientDto((Map<String, Object>)value);
        }
        if (source.containsKey("groupId")) {
            value = source.get("groupId");
            // Math.round takes the double to the nearest whole number, with halves rounding up,
            // before the cast to int: 4.6 becomes 5, 2.5 becomes 3 and -2.5 becomes -2.
            groupId = (int)Math.round((Double)value);
        }
        if (source.containsKey("scheduledLocalTimestamp")) {
            value = source.get("scheduledLocalTimestamp");
            // The value must be a String, and its text is handed to LocalDateTime.parse; toMap
            // writes these fields back with toString.
            scheduledLocalTimestamp = LocalDateTime.parse((String)value);
        }
        if (source.containsKey("scheduledProfileTimestamp")) {
            value = source.get("scheduledProfileTimestamp");
            scheduledProfileTimestamp = LocalDateTime.parse((String)value);
        }
        if (source.containsKey("scheduledPatientTimestamp")) {
            value = source.get("scheduledPatientTimestamp");
            scheduledPatientTimestamp = LocalDateTime.parse((String)value);
        }
        if (source.containsKey("appointmentFee")) {
            value = source.get("appointmentFee");
            appointmentFee = (Double)value;
        }
        if (source.containsKey("excessAmount")) {
            value = source.get("excessAmount");
            excessAmount = (Double)value;
        }
        if (source.containsKey("excessCurrency")) {
            // Enum fields arrive as names and are resolved by RestController.enumValueOf against
            // the given enum class; toMap writes them back with toString.
            excessCurrency = RestController.enumValueOf(Currency.class, (String) source.get("excessCurrency"));
        }
        if (source.containsKey("appointmentCurrency")) {
            appointmentCurrency = RestController.enumValueOf(Currency.class, (String) source.get("appointmentCurrency"));
        }
        if (source.containsKey("promoCode")) {
            // Nested objects are built by their own Map constructors from the sub-map stored under
            // the key.
            promoCode = new PromoCodeDto((Map<String, Object>)source.get("promoCode"));
        }
        if (source.containsKey("appointmentType")) {
            appointmentType = RestController.enumValueOf(AppointmentType.class, (String) source.get("appointmentType"));
        }
        if (source.containsKey("reviewRating")) {
            value = source.get("reviewRating");
            reviewRating = (int) Math.round((Double) value);
        }
        if (source.containsKey("doctorReviewRating")) {
            value = source.get("doctorReviewRating");
            doctorReviewRating = (int) Math.round((Double) value);
        }
        if (source.containsKey("reviewText")) {
            value = source.get("reviewText");
            reviewText = (String)value;
        }
        if (source.containsKey("applicationReviewRating")) {
            value = source.get("applicationReviewRating");
            applicationReviewRating = (int)Math.round((Double) value);
        }
        if (source.containsKey("invoices")) {
            value = source.get("invoices");
            // Follows the pastRevisions pattern: a fresh Vector, one AppointmentInvoiceDto per
            // sub-map, and null when the key is absent.
            invoices = new Vector<AppointmentInvoiceDto>();
            for (Object array : (List<Object>)value) {
                invoices.add(new AppointmentInvoiceDto((Map<String, Object>)array));
            }
        }
        if (source.containsKey("appointmentCountry")) {
            appointmentCountry = RestController.enumValueOf(Countries.class, (String) source.get("appointmentCountry"));
        }
        if (source.containsKey("appointmentSearchedCountry")) {
            appointmentSearchedCountry = RestController.enumValueOf(Countries.class, (String) source.get("appointmentSearchedCountry"));
        }
        if (source.containsKey("appointmentState")) {
            appointmentState = RestController.enumValueOf(CountryState.class, (String) source.get("appointmentState"));
        }
        if (source.containsKey("appointmentSearchedState")) {
            appointmentSearchedState = RestController.enumValueOf(CountryState.class, (String) source.get("appointmentSearchedState"));
        }
        if (source.containsKey("appointmentTimeZone")) {
            appointmentTimeZone = (String) source.get("appointmentTimeZone");
        }
        if (source.containsKey("canPrescribe")) {
            canPrescribe = (Boolean)source.get("canPrescribe");
        }
        if (source.containsKey("writeOff")) {
            writeOff = (Boolean)source.get("writeOff");
        }
        if (source.containsKey("cashDirect")) {
            cashDirect = (Boolean)source.get("cashDirect");
        }
        // patientChargeExpected and patientChargeRemaining follow the appointmentFee rule: a
        // Double cast on read, and always written as a double.
        if (source.containsKey("patientChargeExpected")) {
            value = source.get("patientChargeExpected");
            patientChargeExpected = (Double)source.get("patientChargeExpected");
        }
        if (source.containsKey("patientChargeRemaining")) {
            value = source.get("patientChargeRemaining");
            patientChargeRemaining = (Double)source.get("patientChargeRemaining");
        }
        if (source.containsKey("patientChargeCurrency")) {
            patientChargeCurrency = RestController.enumValueOf(Currency.class, (String) source.get("patientChargeCurrency"));
        }
        if (source.containsKey("profileDetails")) {
            value = source.get("profileDetails");
            profileDetails = new AppointmentProfileDto((Map<String, Object>)value);
        }
    }

    /**
     * Starts from the parent's map, so the inherited entries are included and this class only adds
     * its own keys. Null references are left out, while primitives are always written. A freshly
     * built object therefore still yields groupId 0.0, the three flags false and every amount 0.0.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> destination = super.toMap();
        List<Object> array;
        if (pastRevisions != null) {
            array = new Vector<Object>();
            for (AppointmentGetDto object : pastRevisions) {
                // Null elements are dropped rather than written as nulls, so a list of three with
                // one null comes out as two maps.
                if (object == null) continue;
                array.add(object.toMap());
            }
            destination.put("pastRevisions", array);
        }
        if (patient != null) {
            destination.put("patient", patient.toMap());
        }
        // Written as a double to match the Double cast in the Map constructor: groupId 7 is stored
        // as 7.0 and reads back through Math.round as 7.
        destination.put("groupId", (double)groupId);
        if (scheduledLocalTimestamp != null) {
            destination.put("scheduledLocalTimestamp", scheduledLocalTimestamp.toString());
        }
        if (scheduledProfileTimestamp != null) {
            destination.put("scheduledProfileTimestamp", scheduledProfileTimestamp.toString());
        }
        if (scheduledPatientTimestamp != null) {
            destination.put("scheduledPatientTimestamp", scheduledPatientTimestamp.toString());
        }
        destination.put("appointmentFee", appointmentFee);
        destination.put("excessAmount", excessAmount);
        if (excessCurrency != null) {
            // Enums are written with toString, so reading them back depends on
            // RestController.enumValueOf accepting that text.
            destination.put("excessCurrency", excessCurrency.toString());
        }
        if (appointmentCurrency != null) {
            destination.put("appointmentCurrency", appointmentCurrency.toString());
        }
        if (promoCode != null) {
            destination.put("promoCode", promoCode.toMap());
        }
        if (appointmentType != null) {
            destination.put("appointmentType", appointmentType.toString());
        }
        destination.put("reviewRating", (double)reviewRating);
        destination.put("doctorReviewRating", (double)doctorReviewRating);
        if (reviewText != null) {
            destination.put("reviewText", reviewText);
        }
        destination.put("applicationReviewRating", (double)applicationReviewRating);
        if (invoices != null) {
            array = new Vector<Object>();
            for (AppointmentInvoiceDto object : invoices) {
                if (object == null) continue;
                array.add(object.toMap());
            }
            destination.put("invoices", array);
        }
        if (appointmentCountry != null) {
            destination.put("appointmentCountry", appointmentCountry.toString());
        }
        if (appointmentSearchedCountry != null) {
            destination.put("appointmentSearchedCountry", appointmentSearchedCountry.toString());
        }
        if (appointmentState != null) {
            destination.put("appointmentState", appointmentState.toString());
        }
        if (appointmentSearchedState != null) {
            destination.put("appointmentSearchedState", appointmentSearchedState.toString());
        }
        if (appointmentTimeZone != null) {
            destination.put("appointmentTimeZone", appointmentTimeZone);
        }
        // Flags are written as Boolean, so the constructor's Boolean cast reads them back
        // unchanged.
        destination.put("canPrescribe", canPrescribe);
        destination.put("writeOff", writeOff);
        destination.put("cashDirect", cashDirect);
        destination.put("patientChargeExpected", patientChargeExpected);
        destination.put("patientChargeRemaining", patientChargeRemaining);
        if (patientChargeCurrency != null) {
            destination.put("patientChargeCurrency", patientChargeCurrency.toString());
        }
        if (profileDetails != null) {
            destination.put("profileDetails", profileDetails.toMap());
        }
        return destination;
    }

    /**
     * Resolves a field name from a script to an ADScript.Value. Plain names listed below come from
     * this class. Names with the patient_, promoCode_ or profileDetails_ prefix go to that nested
     * object. Any other name, including pastRevisions, invoices and every inherited field, goes to
     * AppointmentDto.apply.
     */
    @Override
    public ADScript.Value apply(String path) {
        // Exact matches are tried first, so a name equal to a case label never reaches the prefix
        // checks or the parent.
        switch (path) {
            case "groupId":
                return ADScript.Value.of(groupId);
            case "scheduledLocalTimestamp":
                return ADScript.Value.of(scheduledLocalTimestamp);
            case "scheduledProfileTimestamp":
                return ADScript.Value.of(scheduledProfileTimestamp);
            case "scheduledPatientTimestamp":
                return ADScript.Value.of(scheduledPatientTimestamp);
            case "appointmentFee":
                return ADScript.Value.of(appointmentFee);
            case "excessAmount":
                return ADScript.Value.of(excessAmount);
            case "excessCurrency":
                return ADScript.Value.of(excessCurrency);
            case "appointmentCurrency":
                return ADScript.Value.of(appointmentCurrency);
            case "appointmentType":
                return ADScript.Value.of(appointmentType);
            case "reviewRating":
                return ADScript.Value.of(reviewRating);
            case "doctorReviewRating":
                return ADScript.Value.of(doctorReviewRating);
            case "reviewText":
                return ADScript.Value.of(reviewText);
            case "applicationReviewRating":
                return ADScript.Value.of(applicationReviewRating);
            case "appointmentCountry":
                return ADScript.Value.of(appointmentCountry);
            case "appointmentSearchedCountry":
                return ADScript.Value.of(appointmentSearchedCountry);
            case "appointmentState":
                return ADScript.Value.of(appointmentState);
            case "appointmentSearchedState":
                return ADScript.Value.of(appointmentSearchedState);
            case "appointmentTimeZone":
                return ADScript.Value.of(appointmentTimeZone);
            case "canPrescribe":
                return ADScript.Value.of(canPrescribe);
            case "writeOff":
                return ADScript.Value.of(writeOff);
            case "cashDirect":
                return ADScript.Value.of(cashDirect);
            case "patientChargeExpected":
                return ADScript.Value.of(patientChargeExpected);
            case "patientChargeRemaining":
                return ADScript.Value.of(patientChargeRemaining);
            case "patientChargeCurrency":
                return ADScript.Value.of(patientChargeCurrency);
            default:
                // Nested paths are delegated to the child object after stripping the prefix
                if (path.startsWith("patient_")) {
                    // The prefix is cut off by a fixed length equal to its character count
                    // (patient_ is 8), so patient_firstName asks the patient for firstName. When
                    // the nested object is null, the result is Value.of(false) and no lookup
                    // happens.
                    return patient == null ? ADScript.Value.of(false) : patient.apply(path.substring(8));
                }
                if (path.startsWith("promoCode_")) {
                    // promoCode_ is 10 characters and profileDetails_ is 15. A new prefix needs a
                    // matching substring length, or the nested object receives a name with stray
                    // or missing leading characters.
                    return promoCode == null ? ADScript.Value.of(false) : promoCode.apply(path.substring(10));
                }
                if (path.startsWith("profileDetails_")) {
                    return profileDetails == null ? ADScript.Value.of(false) : profileDetails.apply(path.substring(15));
                }
                // A bare patient, promoCode or profileDetails without the underscore also ends up
                // here, because those names match no case and no prefix.
                return super.apply(path);
        }
    }
}
