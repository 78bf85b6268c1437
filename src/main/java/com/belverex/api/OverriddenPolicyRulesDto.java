/*
 * Holds one set of overridden policy rules for a patient and policy, and moves it between three
 * forms: typed fields with getters and setters, a string-keyed Map<String, Object>, and per-key
 * Value lookups through apply. The map constructor reads back what toMap writes. Whole numbers
 * travel as Double and are rounded back to int. Enums travel as their toString text and are read
 * through RestController.enumValueOf, timestamps travel as strings, and attachments as a list of
 * nested maps. The copy constructor chains toMap into the map constructor, so a copy gets its own
 * attachments list instead of sharing the source's.
 */
package com.belverex.api;

import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.FollowUpOverride;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * Implementing Function<String, Value> lets a caller read a field by its key string. The keys in
 * apply match those used by toMap and the map constructor, but attachments is not one of the apply
 * cases.
 */
public class OverriddenPolicyRulesDto implements Function<String, Value> {
    private int patientId;
    private int policyId;
    private boolean followUp;
    private LocalDateTime startTimestamp;
    private LocalDateTime endTimestamp;
    private String reason;
    private ChunkStatusEnum status;
    private Countries country;
    private Category specialty;
    private double priceLimit;
    private Currency priceLimitCurrency;
    private boolean allowUseVideoVisit;
    private boolean allowUseClinicVisit;
    private boolean allowUseHomeVisit;
    private int visitsNumber;
    private double excessFee;
    private Currency excessCurrency;
    /**
     * Null until set or read from a map that has an attachments key. The map constructor fills it
     * with a new Vector, while setAttachments and the all-fields constructor keep the caller's
     * list by reference.
     */
    private List<PhotoDto> attachments;
    private FollowUpOverride followUpOverride;

    /**
     * Leaves every field at its Java default: ids and counts 0, flags false, amounts 0.0 and
     * references null. toMap later omits those null references from its map.
     */
    public OverriddenPolicyRulesDto() {
    }

    /**
     * Round-trips through toMap, so null entries in the source's attachments are dropped and each
     * remaining attachment is rebuilt as a new PhotoDto from its map. A null argument throws
     * NullPointerException when toMap is called.
     */
    public OverriddenPolicyRulesDto(OverriddenPolicyRulesDto overriddenPolicyRulesDto) {
        this(overriddenPolicyRulesDto.toMap());
    }

    public int getPatientId() {
        return this.patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getPolicyId() {
        return this.policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public boolean getFollowUp() {
        return this.followUp;
    }

    public void setFollowUp(boolean followUp) {
        this.followUp = followUp;
    }

    public LocalDateTime getStartTimestamp() {
        return this.startTimestamp;
    }

    public void setStartTimestamp(LocalDateTime startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public LocalDateTime getEndTimestamp() {
        return this.endTimestamp;
    }

    public void setEndTimestamp(LocalDateTime endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ChunkStatusEnum getStatus() {
        return this.status;
    }

    public void setStatus(ChunkStatusEnum status) {
        this.status = status;
    }

    public Countries getCountry() {
        return this.country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public Category getSpecialty() {
        return this.specialty;
    }

    public void setSpecialty(Category specialty) {
        this.specialty = specialty;
    }

    public double getPriceLimit() {
        return this.priceLimit;
    }

    public void setPriceLimit(double priceLimit) {
        this.priceLimit = priceLimit;
    }

    public Currency getPriceLimitCurrency() {
        return this.priceLimitCurrency;
    }

    public void setPriceLimitCurrency(Currency priceLimitCurrency) {
        this.priceLimitCurrency = priceLimitCurrency;
    }

    public boolean getAllowUseVideoVisit() {
        return this.allowUseVideoVisit;
    }

    public void setAllowUseVideoVisit(boolean allowUseVideoVisit) {
        this.allowUseVideoVisit = allowUseVideoVisit;
    }

    public boolean getAllowUseClinicVisit() {
        return this.allowUseClinicVisit;
    }

    public void setAllowUseClinicVisit(boolean allowUseClinicVisit) {
        this.allowUseClinicVisit = allowUseClinicVisit;
    }

    public boolean getAllowUseHomeVisit() {
        return this.allowUseHomeVisit;
    }

    public void setAllowUseHomeVisit(boolean allowUseHomeVisit) {
        this.allowUseHomeVisit = allowUseHomeVisit;
    }

    public int getVisitsNumber() {
        return this.visitsNumber;
    }

    public void setVisitsNumber(int visitsNumber) {
        this.visitsNumber = visitsNumber;
    }

    public double getExcessFee() {
        return this.excessFee;
    }

    public void setExcessFee(double excessFee) {
        this.excessFee = excessFee;
    }

    public Currency getExcessCurrency() {
        return this.excessCurrency;
    }

    public void setExcessCurrency(Currency excessCurrency) {
        this.excessCurrency = excessCurrency;
    }

    public List<PhotoDto> getAttachments() {
        return this.attachments;
    }

    public void setAttachments(List<PhotoDto> attachments) {
        this.attachments = attachments;
    }

    public FollowUpOverride getFollowUpOverride() {
        return this.followUpOverride;
    }

    public void setFollowUpOverride(FollowUpOverride followUpOverride) {
        this.followUpOverride = followUpOverride;
    }

    /**
     * Returns Value.of for the named field. A null key throws NullPointerException from the String
     * switch.
     */
    @Override
    public Value apply(String key) {
        switch (key) {
            case "patientId":
                return Value.of(this.patientId);
            case "policyId":
                return Value.of(this.policyId);
            case "followUp":
                return Value.of(this.followUp);
            case "startTimestamp":
                return Value.of(this.startTimestamp);
            case "endTimestamp":
                return Value.of(this.endTimestamp);
            case "reason":
                return Value.of(this.reason);
            case "status":
                return Value.of(this.status);
            case "country":
                return Value.of(this.country);
            case "specialty":
                return Value.of(this.specialty);
            case "priceLimit":
                return Value.of(this.priceLimit);
            case "priceLimitCurrency":
                return Value.of(this.priceLimitCurrency);
            case "allowUseVideoVisit":
                return Value.of(this.allowUseVideoVisit);
            case "allowUseClinicVisit":
                return Value.of(this.allowUseClinicVisit);
            case "allowUseHomeVisit":
                return Value.of(this.allowUseHomeVisit);
            case "visitsNumber":
                return Value.of(this.visitsNumber);
            case "excessFee":
                return Value.of(this.excessFee);
            case "excessCurrency":
                return Value.of(this.excessCurrency);
            case "followUpOverride":
                return Value.of(this.followUpOverride);
            // Any key without a case, including attachments or a misspelt key, yields
            // Value.of(false) instead of an error. This is the same call a false flag makes.
            default:
                return Value.of(false);
        }
    }

    /**
     * A field is set only when its key is present, and an absent key leaves the Java default. A
     * present key with a null value fails for primitive fields: the boolean and double casts unbox
     * it, and the Double casts call doubleValue, so each throws NullPointerException.
     */
    public OverriddenPolicyRulesDto(Map<String, Object> map) {
        // Whole numbers must arrive as Double, as toMap writes them, or the cast throws
        // ClassCastException. Math.round gives a long that is narrowed to int, so 41.6 becomes 42
        // and 3.0E9 wraps to -1294967296.
        if (map.containsKey("patientId"))
            this.patientId = (int) Math.round( ((Double) map.get("patientId")).doubleValue());
        if (map.containsKey("policyId"))
            this.policyId = (int) Math.round( ((Double) map.get("policyId")).doubleValue());
        // The cast unboxes a Boolean, and any other type throws ClassCastException.
        if (map.containsKey("followUp"))
            this.followUp = (boolean) map.get("followUp");
        // The value must be a String that LocalDateTime.parse accepts; toMap writes
        // startTimestamp.toString() under this key.
        if (map.containsKey("startTimestamp"))
            this.startTimestamp = LocalDateTime.parse((String) map.get("startTimestamp"));
        if (map.containsKey("endTimestamp"))
            this.endTimestamp = LocalDateTime.parse((String) map.get("endTimestamp"));
        if (map.containsKey("reason"))
            this.reason = (String) map.get("reason");
        // Enum fields are read from their string form through RestController.enumValueOf; toMap
        // writes them with toString.
        if (map.containsKey("status"))
            this.status = RestController.enumValueOf(ChunkStatusEnum.class, (String) map.get("status"));
        if (map.containsKey("country"))
            this.country = RestController.enumValueOf(Countries.class, (String) map.get("country"));
        if (map.containsKey("specialty"))
            this.specialty = RestController.enumValueOf(Category.class, (String) map.get("specialty"));
        // Amounts are cast straight to double, so they must also be Double values. Unlike the int
        // fields they are not rounded, so 12.75 stays 12.75.
        if (map.containsKey("priceLimit"))
            this.priceLimit = (double) map.get("priceLimit");
        if (map.containsKey("priceLimitCurrency"))
            this.priceLimitCurrency = RestController.enumValueOf(Currency.class, (String) map.get("priceLimitCurrency"));
        if (map.containsKey("allowUseVideoVisit"))
            this.allowUseVideoVisit = (boolean) map.get("allowUseVideoVisit");
        if (map.containsKey("allowUseClinicVisit"))
            this.allowUseClinicVisit = (boolean) map.get("allowUseClinicVisit");
        if (map.containsKey("allowUseHomeVisit"))
            this.allowUseHomeVisit = (boolean) map.get("allowUseHomeVisit");
        if (map.containsKey("visitsNumber"))
            this.visitsNumber = (int) Math.round( ((Double) map.get("visitsNumber")).doubleValue());
        if (map.containsKey("excessFee"))
            this.excessFee = (double) map.get("excessFee");
        if (map.containsKey("excessCurrency"))
            this.excessCurrency = RestController.enumValueOf(Currency.class, (String) map.get("excessCurrency"));
        // Any earlier list is replaced by a new Vector. The value must be a List, and each element
        // must be a Map handed to PhotoDto. A non-map element throws ClassCastException, and a
        // null list throws NullPointerException when iterated.
        if (map.containsKey("attachments")) {
            this.attachments = new Vector<>();
            for (Object e : (List<Object>) map.get("attachments"))
                this.attachments.add(new PhotoDto((Map<String, Object>) e));
        }
        if (map.containsKey("followUpOverride"))
            this.followUpOverride = RestController.enumValueOf(FollowUpOverride.class, (String) map.get("followUpOverride"));
    }

    /**
     * Builds a new HashMap on each call. Primitive fields are always written, with ints widened to
     * double so visitsNumber 3 becomes 3.0. A null reference is left out, so the map constructor
     * keeps that field null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Ids are stored as double because the map constructor casts these keys to Double and
        // rounds them back.
        map.put("patientId", (double) this.patientId);
        map.put("policyId", (double) this.policyId);
        map.put("followUp", this.followUp);
        if (this.startTimestamp != null)
            map.put("startTimestamp", this.startTimestamp.toString());
        if (this.endTimestamp != null)
            map.put("endTimestamp", this.endTimestamp.toString());
        if (this.reason != null)
            map.put("reason", this.reason);
        if (this.status != null)
            map.put("status", this.status.toString());
        if (this.country != null)
            map.put("country", this.country.toString());
        if (this.specialty != null)
            map.put("specialty", this.specialty.toString());
        map.put("priceLimit", this.priceLimit);
        if (this.priceLimitCurrency != null)
            map.put("priceLimitCurrency", this.priceLimitCurrency.toString());
        map.put("allowUseVideoVisit", this.allowUseVideoVisit);
        map.put("allowUseClinicVisit", this.allowUseClinicVisit);
        map.put("allowUseHomeVisit", this.allowUseHomeVisit);
        map.put("visitsNumber", (double) this.visitsNumber);
        map.put("excessFee", this.excessFee);
        if (this.excessCurrency != null)
            map.put("excessCurrency", this.excessCurrency.toString());
        // Null entries are skipped, so the written list can be shorter than attachments. An empty
        // list is still written as an empty list, while a null list leaves the key out.
        if (this.attachments != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (PhotoDto e : this.attachments) {
                if (e == null)
                    continue;
                list.add(e.toMap());
            }
            map.put("attachments", list);
        }
        if (this.followUpOverride != null)
            map.put("followUpOverride", this.followUpOverride.toString());
        return map;
    }

    /**
     * Stores each argument as given, with no checks. The attachments list is kept by reference, so
     * later changes to the caller's list show through this object.
     */
    public OverriddenPolicyRulesDto(int patientId, int policyId, boolean followUp, LocalDateTime startTimestamp, LocalDateTime endTimestamp, String reason, ChunkStatusEnum status, Countries country, Category specialty, double priceLimit, Currency priceLimitCurrency, boolean allowUseVideoVisit, boolean allowUseClinicVisit, boolean allowUseHomeVisit, int visitsNumber, double excessFee, Currency excessCurrency, List<PhotoDto> attachments, FollowUpOverride followUpOverride) {
        this.patientId = patientId;
        this.policyId = policyId;
        this.followUp = followUp;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.reason = reason;
        this.status = status;
        this.country = country;
        this.specialty = specialty;
        this.priceLimit = priceLimit;
        this.priceLimitCurrency = priceLimitCurrency;
        this.allowUseVideoVisit = allowUseVideoVisit;
        this.allowUseClinicVisit = allowUseClinicVisit;
        this.allowUseHomeVisit = allowUseHomeVisit;
        this.visitsNumber = visitsNumber;
        this.excessFee = excessFee;
        this.excessCurrency = excessCurrency;
        this.attachments = attachments;
        this.followUpOverride = followUpOverride;
    }
}
