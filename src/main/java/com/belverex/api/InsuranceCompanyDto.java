/*
 * Holds one insurance company's configuration as a mutable bean and moves it between three forms:
 * typed fields, a string-keyed map of plain values (numbers as Double, enums as strings, lists,
 * price limits as nested maps), and ADScript values looked up by key. The map constructor reads
 * only the keys present, rounding numbers to int and resolving enum names through
 * RestController.enumValueOf; toMap writes the reverse, leaving out null fields and null list
 * entries. The copy constructor chains the two, so a copy holds whatever survives a toMap round
 * trip. apply serves scripts: scalar fields directly, lists as sets of strings, logos through
 * "logos_" keys, false otherwise.
 */
package com.belverex.api;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.data.ContactLostPatient;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.data.VisitSummaryRequired;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.FileType;
import com.belverex.language.PaymentSource;
import com.belverex.language.SpokenLanguage;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implementing Function lets an instance itself act as the lookup from a key string to an
 * ADScript.Value, with apply as that lookup.
 */
public class InsuranceCompanyDto implements Function<String, ADScript.Value> {

    /**
     * Primitive, so it is 0 when the map constructor finds no "companyId" key; toMap writes it
     * unconditionally, so every map and every copy carries it.
     */
    private int companyId;
    /**
     * Keyed by FileType; apply has no "logos" case and reaches entries only through keys of the
     * form "logos_" plus a constant name.
     */
    private Map<FileType, String> logos;
    /**
     * Primitive like companyId, so it defaults to 0, is written to every map as a double and
     * reaches scripts as an int; nothing here checks its range.
     */
    private int color;
    private Countries homeCountry;
    private int followUpWindowLength;
    private FollowUpQuestionEnum followUpQuestion;
    private String policyRenewalURL;
    private String claimsContactPhone;
    private String claimsDelayedFlightURL;
    private String claimsLostLuggageURL;
    private String claimsDelayedLuggageURL;
    /**
     * After the map constructor this list may hold null entries; toMap and apply both leave them
     * out, so they never reach a map or a script.
     */
    private List<InsuranceIdFieldsEnum> idFields;
    private String personalIdRegEx;
    private String policyNumberRegEx;
    private String assistancePhone;
    private String assistanceEmail;
    private List<SpokenLanguage> assistanceLanguages;
    /**
     * Each element is built from, and written back as, a nested map by PriceLimitDto; apply has no
     * case for this key, so scripts asking for "priceLimits" get false.
     */
    private List<PriceLimitDto> priceLimits;
    private Currency primaryCurrency;
    private List<Currency> currencyList;
    private PaymentSource excessRecipient;
    /**
     * Integers are carried in the map as doubles and handed to scripts as a set of strings.
     */
    private List<Integer> permissibleOwners;
    /**
     * Boxed, unlike companyId, color and followUpWindowLength, so it stays null when the key is
     * absent and toMap then omits it instead of writing 0.0.
     */
    private Integer permissibleDistance;
    private String urgentPhone;
    /**
     * Stored and written back as the same Double with no rounding, unlike the integer fields.
     */
    private Double defaultLongitude;
    private Double defaultLatitude;
    private VisitSummaryRequired visitSummaryRequiredEnum;
    /**
     * Passed through all three forms unchanged as a plain string.
     */
    private String chunkScript;
    private ContactLostPatient contactLostPatient;

    /**
     * Leaves every reference null and the three ints at 0, so toMap on a fresh instance yields a
     * map with only companyId, color and followUpWindowLength, each 0.0.
     */
    public InsuranceCompanyDto() {
    }

    /**
     * Copies by round trip: toMap output goes into the map constructor, so lists and logos come
     * back as new containers without null entries, and each enum must be readable back from its
     * toString form by enumValueOf. A null dto throws NullPointerException at toMap.
     */
    public InsuranceCompanyDto(InsuranceCompanyDto dto) {
        this(dto.toMap());
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public Map<FileType, String> getLogos() {
        return logos;
    }

    public void setLogos(Map<FileType, String> logos) {
        this.logos = logos;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Countries getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(Countries homeCountry) {
        this.homeCountry = homeCountry;
    }

    public int getFollowUpWindowLength() {
        return followUpWindowLength;
    }

    public void setFollowUpWindowLength(int followUpWindowLength) {
        this.followUpWindowLength = followUpWindowLength;
    }

    public FollowUpQuestionEnum getFollowUpQuestion() {
        return followUpQuestion;
    }

    public void setFollowUpQuestion(FollowUpQuestionEnum followUpQuestion) {
        this.followUpQuestion = followUpQuestion;
    }

    public String getPolicyRenewalURL() {
        return policyRenewalURL;
    }

    public void setPolicyRenewalURL(String policyRenewalURL) {
        this.policyRenewalURL = policyRenewalURL;
    }

    public String getClaimsContactPhone() {
        return claimsContactPhone;
    }

    public void setClaimsContactPhone(String claimsContactPhone) {
        this.claimsContactPhone = claimsContactPhone;
    }

    public String getClaimsDelayedFlightURL() {
        return claimsDelayedFlightURL;
    }

    public void setClaimsDelayedFlightURL(String claimsDelayedFlightURL) {
        this.claimsDelayedFlightURL = claimsDelayedFlightURL;
    }

    public String getClaimsLostLuggageURL() {
        return claimsLostLuggageURL;
    }

    public void setClaimsLostLuggageURL(String claimsLostLuggageURL) {
        this.claimsLostLuggageURL = claimsLostLuggageURL;
    }

    public String getClaimsDelayedLuggageURL() {
        return claimsDelayedLuggageURL;
    }

    public void setClaimsDelayedLuggageURL(String claimsDelayedLuggageURL) {
        this.claimsDelayedLuggageURL = claimsDelayedLuggageURL;
    }

    public List<InsuranceIdFieldsEnum> getIdFields() {
        return idFields;
    }

    public void setIdFields(List<InsuranceIdFieldsEnum> idFields) {
        this.idFields = idFields;
    }

    public String getPersonalIdRegEx() {
        return personalIdRegEx;
    }

    public void setPersonalIdRegEx(String personalIdRegEx) {
        this.personalIdRegEx = personalIdRegEx;
    }

    public String getPolicyNumberRegEx() {
        return policyNumberRegEx;
    }

    public void setPolicyNumberRegEx(String policyNumberRegEx) {
        this.policyNumberRegEx = policyNumberRegEx;
    }

    public String getAssistancePhone() {
        return assistancePhone;
    }

    public void setAssistancePhone(String assistancePhone) {
        this.assistancePhone = assistancePhone;
    }

    public String getAssistanceEmail() {
        return assistanceEmail;
    }

    public void setAssistanceEmail(String assistanceEmail) {
        this.assistanceEmail = assistanceEmail;
    }

    public List<SpokenLanguage> getAssistanceLanguages() {
        return assistanceLanguages;
    }

    public void setAssistanceLanguages(List<SpokenLanguage> assistanceLanguages) {
        this.assistanceLanguages = assistanceLanguages;
    }

    public List<PriceLimitDto> getPriceLimits() {
        return priceLimits;
    }

    public void setPriceLimits(List<PriceLimitDto> priceLimits) {
        this.priceLimits = priceLimits;
    }

    public Currency getPrimaryCurrency() {
        return primaryCurrency;
    }

    public void setPrimaryCurrency(Currency primaryCurrency) {
        this.primaryCurrency = primaryCurrency;
    }

    public List<Currency> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(List<Currency> currencyList) {
        this.currencyList = currencyList;
    }

    public PaymentSource getExcessRecipient() {
        return excessRecipient;
    }

    public void setExcessRecipient(PaymentSource excessRecipient) {
        this.excessRecipient = excessRecipient;
    }

    public List<Integer> getPermissibleOwners() {
        return permissibleOwners;
    }

    public void setPermissibleOwners(List<Integer> permissibleOwners) {
        this.permissibleOwners = permissibleOwners;
    }

    public Integer getPermissibleDistance() {
        return permissibleDistance;
    }

    public void setPermissibleDistance(Integer permissibleDistance) {
        this.permissibleDistance = permissibleDistance;
    }

    public String getUrgentPhone() {
        return urgentPhone;
    }

    public void setUrgentPhone(String urgentPhone) {
        this.urgentPhone = urgentPhone;
    }

    public Double getDefaultLongitude() {
        return defaultLongitude;
    }

    public void setDefaultLongitude(Double defaultLongitude) {
        this.defaultLongitude = defaultLongitude;
    }

    public Double getDefaultLatitude() {
        return defaultLatitude;
    }

    public void setDefaultLatitude(Double defaultLatitude) {
        this.defaultLatitude = defaultLatitude;
    }

    public VisitSummaryRequired getVisitSummaryRequiredEnum() {
        return visitSummaryRequiredEnum;
    }

    public void setVisitSummaryRequiredEnum(VisitSummaryRequired visitSummaryRequiredEnum) {
        this.visitSummaryRequiredEnum = visitSummaryRequiredEnum;
    }

    public String getChunkScript() {
        return chunkScript;
    }

    public void setChunkScript(String chunkScript) {
        this.chunkScript = chunkScript;
    }

    public ContactLostPatient getContactLostPatient() {
        return contactLostPatient;
    }

    public void setContactLostPatient(ContactLostPatient contactLostPatient) {
        this.contactLostPatient = contactLostPatient;
    }

    /**
     * Stores every argument reference as given, with no copying, so lists and the logos map stay
     * shared with the caller and later changes by the caller show up here.
     */
    public InsuranceCompanyDto(int companyId, Map<FileType, String> logos, int color, Countries homeCountry,
                               int followUpWindowLength, FollowUpQuestionEnum followUpQuestion, String policyRenewalURL,
                               String claimsContactPhone, String claimsDelayedFlightURL, String claimsLostLuggageURL,
                               String claimsDelayedLuggageURL, List<InsuranceIdFieldsEnum> idFields, String personalIdRegEx,
                               String policyNumberRegEx, String assistancePhone, String assistanceEmail,
                               List<SpokenLanguage> assistanceLanguages, List<PriceLimitDto> priceLimits,
                               Currency primaryCurrency, List<Currency> currencyList, PaymentSource excessRecipient,
                               List<Integer> permissibleOwners, Integer permissibleDistance, String urgentPhone,
                               Double defaultLongitude, Double defaultLatitude, VisitSummaryRequired visitSummaryRequiredEnum,
                               String chunkScript, ContactLostPatient contactLostPatient) {
        this.companyId = companyId;
        this.logos = logos;
        this.color = color;
        this.homeCountry = homeCountry;
        this.followUpWindowLength = followUpWindowLength;
        this.followUpQuestion = followUpQuestion;
        this.policyRenewalURL = policyRenewalURL;
        this.claimsContactPhone = claimsContactPhone;
        this.claimsDelayedFlightURL = claimsDelayedFlightURL;
        this.claimsLostLuggageURL = claimsLostLuggageURL;
        this.claimsDelayedLuggageURL = claimsDelayedLuggageURL;
        this.idFields = idFields;
        this.personalIdRegEx = personalIdRegEx;
        this.policyNumberRegEx = policyNumberRegEx;
        this.assistancePhone = assistancePhone;
        this.assistanceEmail = assistanceEmail;
        this.assistanceLanguages = assistanceLanguages;
        this.priceLimits = priceLimits;
        this.primaryCurrency = primaryCurrency;
        this.currencyList = currencyList;
        this.excessRecipient = excessRecipient;
        this.permissibleOwners = permissibleOwners;
        this.permissibleDistance = permissibleDistance;
        this.urgentPhone = urgentPhone;
        this.defaultLongitude = defaultLongitude;
        this.defaultLatitude = defaultLatitude;
        this.visitSummaryRequiredEnum = visitSummaryRequiredEnum;
        this.chunkScript = chunkScript;
        this.contactLostPatient = contactLostPatient;
    }

    /**
     * Expects numbers as Double, enums as their constant strings and lists as List; keys that are
     * absent leave the field at its default. A present key holding another type throws
     * ClassCastException, and a null value under a key bound for an int field throws
     * NullPointerException when it is unboxed.
     */
    public InsuranceCompanyDto(Map<String, Object> map) {
        if (map.containsKey("companyId")) {
            // Math.round rounds half toward positive infinity before the narrowing cast: 41.6
            // gives 42, 41.5 gives 42, -41.5 gives -41.
            this.companyId = (int) Math.round((double) map.get("companyId"));
        }
        if (map.containsKey("logos")) {
            // A present but empty "logos" map still leaves logos non-null and empty, so toMap
            // writes it back as an empty map rather than omitting it.
            this.logos = new HashMap<>();
            for (Map.Entry<String, String> sub : ((Map<String, String>) map.get("logos")).entrySet()) {
                FileType enumValue = RestController.enumValueOf(FileType.class, sub.getKey());
                if(enumValue != null) {
                    this.logos.put(enumValue, sub.getValue());
                }
            }
        }
        if (map.containsKey("color")) {
            this.color = (int) Math.round((double) map.get("color"));
        }
        if (map.containsKey("homeCountry")) {
            // A null from enumValueOf is stored as is; toMap then omits the key, so an unreadable
            // name does not survive a round trip.
            this.homeCountry = RestController.enumValueOf(Countries.class, (String) map.get("homeCountry"));
        }
        if (map.containsKey("followUpWindowLength")) {
            this.followUpWindowLength = (int) Math.round((double) map.get("followUpWindowLength"));
        }
        if (map.containsKey("followUpQuestion")) {
            this.followUpQuestion = RestController.enumValueOf(FollowUpQuestionEnum.class, (String) map.get("followUpQuestion"));
        }
        if (map.containsKey("policyRenewalURL")) {
            this.policyRenewalURL = (String) map.get("policyRenewalURL");
        }
        if (map.containsKey("claimsContactPhone")) {
            this.claimsContactPhone = (String) map.get("claimsContactPhone");
        }
        if (map.containsKey("claimsDelayedFlightURL")) {
            this.claimsDelayedFlightURL = (String) map.get("claimsDelayedFlightURL");
        }
        if (map.containsKey("claimsLostLuggageURL")) {
            this.claimsLostLuggageURL = (String) map.get("claimsLostLuggageURL");
        }
        if (map.containsKey("claimsDelayedLuggageURL")) {
            this.claimsDelayedLuggageURL = (String) map.get("claimsDelayedLuggageURL");
        }
        if (map.containsKey("idFields")) {
            // Unlike logos, each element is added exactly as enumValueOf returns it, null
            // included. Such nulls are skipped by toMap and by the name() mapping in apply.
            this.idFields = new Vector<>();
            // A present key with an empty list gives an empty, non-null Vector, which toMap writes
            // back as an empty list.
            for (String tmp : (List<String>) map.get("idFields")) {
                idFields.add(
                        RestController.enumValueOf(
                                InsuranceIdFieldsEnum.class, tmp));
            }
        }
        if (map.containsKey("personalIdRegEx")) {
            this.personalIdRegEx = (String) map.get("personalIdRegEx");
        }
        if (map.containsKey("policyNumberRegEx")) {
            this.policyNumberRegEx = (String) map.get("policyNumberRegEx");
        }
        if (map.containsKey("assistancePhone")) {
            this.assistancePhone = (String) map.get("assistancePhone");
        }
        if (map.containsKey("assistanceEmail")) {
            this.assistanceEmail = (String) map.get("assistanceEmail");
        }
        if (map.containsKey("assistanceLanguages")) {
            // Elements are added as enumValueOf returns them, nulls included, just as for
            // idFields; toMap and apply drop those nulls.
            this.assistanceLanguages = new Vector<>();
            for (String tmp : (List<String>) map.get("assistanceLanguages")) {
                assistanceLanguages.add(
                        RestController.enumValueOf(
                                SpokenLanguage.class, tmp));
            }
        }
        if (map.containsKey("priceLimits")) {
            this.priceLimits = new Vector<>();
            // Each element must be a map and is handed whole to the PriceLimitDto map constructor;
            // the list is raw, so element types are checked only as they are iterated.
            for (Map tmp : (List<Map>) map.get("priceLimits")) {
                priceLimits.add(
                        new PriceLimitDto(
                                tmp));
            }
        }
        if (map.containsKey("primaryCurrency")) {
            this.primaryCurrency = RestController.enumValueOf(Currency.class, (String) map.get("primaryCurrency"));
        }
        if (map.containsKey("currencyList")) {
            this.currencyList = new Vector<>();
            // Built the same way as assistanceLanguages; nothing here checks that primaryCurrency
            // appears in this list.
            for (String tmp : (List<String>) map.get("currencyList")) {
                currencyList.add(
                        RestController.enumValueOf(
                                Currency.class, tmp));
            }
        }
        if (map.containsKey("excessRecipient")) {
            this.excessRecipient = RestController.enumValueOf(PaymentSource.class, (String) map.get("excessRecipient"));
        }
        if (map.containsKey("permissibleOwners")) {
            this.permissibleOwners = new Vector<>();
            // Elements must be Double and are rounded one by one like the scalar ints, so [2.0,
            // 7.4] gives [2, 7]; a null element throws NullPointerException when unboxed for
            // Math.round.
            for (Double tmp : (List<Double>) map.get("permissibleOwners")) {
                permissibleOwners.add(
                        (int) Math.round(
                                tmp));
            }
        }
        if (map.containsKey("permissibleDistance")) {
            // Rounded like the other integers, 12.5 giving 13, then boxed into the Integer field.
            this.permissibleDistance = (int) Math.round((double) map.get("permissibleDistance"));
        }
        if (map.containsKey("urgentPhone")) {
            this.urgentPhone = (String) map.get("urgentPhone");
        }
        if (map.containsKey("defaultLongitude")) {
            // The cast to Double lets a present null value through, so the coordinate stays null
            // and toMap later omits it; no rounding is applied.
            this.defaultLongitude = (Double) map.get("defaultLongitude");
        }
        if (map.containsKey("defaultLatitude")) {
            this.defaultLatitude = (Double) map.get("defaultLatitude");
        }
        if (map.containsKey("visitSummaryRequiredEnum")) {
            this.visitSummaryRequiredEnum = RestController.enumValueOf(VisitSummaryRequired.class, (String) map.get("visitSummaryRequiredEnum"));
        }
        if (map.containsKey("chunkScript")) {
            this.chunkScript = (String) map.get("chunkScript");
        }
        if (map.containsKey("contactLostPatient")) {
            this.contactLostPatient = RestController.enumValueOf(ContactLostPatient.class, (String) map.get("contactLostPatient"));
        }
    }

    /**
     * Builds a new map on each call with the same keys the map constructor reads, so its output is
     * valid input there. Null fields are left out instead of written as null, and list and map
     * values are new containers, so editing the returned map leaves this object's collections
     * unchanged.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Written as a double to match the constructor's double cast: companyId 7 becomes 7.0,
        // which the constructor rounds back to 7.
        map.put("companyId", (double) this.companyId);
        if (this.logos != null) {
            Map<String, String> map1 = new HashMap<>();
            for (Map.Entry<FileType, String> sub : this.logos.entrySet()) {
                // Keys are written with toString, and the map constructor reads them back through
                // enumValueOf.
                map1.put(sub.getKey().toString(), sub.getValue());
            }
            map.put("logos", map1);
        }
        map.put("color", (double) this.color);
        if (this.homeCountry != null) {
            map.put("homeCountry", homeCountry.toString());
        }
        map.put("followUpWindowLength", (double) this.followUpWindowLength);
        if (this.followUpQuestion != null) {
            map.put("followUpQuestion", followUpQuestion.toString());
        }
        if (this.policyRenewalURL != null) {
            map.put("policyRenewalURL", this.policyRenewalURL);
        }
        if (this.claimsContactPhone != null) {
            map.put("claimsContactPhone", this.claimsContactPhone);
        }
        if (this.claimsDelayedFlightURL != null) {
            map.put("claimsDelayedFlightURL", this.claimsDelayedFlightURL);
        }
        if (this.claimsLostLuggageURL != null) {
            map.put("claimsLostLuggageURL", this.claimsLostLuggageURL);
        }
        if (this.claimsDelayedLuggageURL != null) {
            map.put("claimsDelayedLuggageURL", this.claimsDelayedLuggageURL);
        }
        if (this.idFields != null) {
            List<String> list = new Vector<>();
            for (InsuranceIdFieldsEnum sub : this.idFields) {
                // Skipping nulls means the written list can be shorter than idFields: three
                // entries with one null give a two-string list.
                if (sub == null) { continue; }
                list.add(sub.toString());
            }
            map.put("idFields", list);
        }
        if (this.personalIdRegEx != null) {
            map.put("personalIdRegEx", this.personalIdRegEx);
        }
        if (this.policyNumberRegEx != null) {
            map.put("policyNumberRegEx", this.policyNumberRegEx);
        }
        if (this.assistancePhone != null) {
            map.put("assistancePhone", this.assistancePhone);
        }
        if (this.assistanceEmail != null) {
            map.put("assistanceEmail", this.assistanceEmail);
        }
        if (this.assistanceLanguages != null) {
            List<String> list = new Vector<>();
            for (SpokenLanguage sub : this.assistanceLanguages) {
                if (sub == null) { continue; }
                list.add(sub.toString());
            }
            map.put("assistanceLanguages", list);
        }
        if (this.priceLimits != null) {
            // Each PriceLimitDto is written through its own toMap, giving a raw list of nested
            // maps that the constructor feeds back to PriceLimitDto.
            List<Map> list = new Vector<>();
            for (PriceLimitDto sub : this.priceLimits) {
                if (sub == null) { continue; }
                list.add(sub.toMap());
            }
            map.put("priceLimits", list);
        }
        if (this.primaryCurrency != null) {
            map.put("primaryCurrency", primaryCurrency.toString());
        }
        if (this.currencyList != null) {
            List<String> list = new Vector<>();
            for (Currency sub : this.currencyList) {
                if (sub == null) { continue; }
                list.add(sub.toString());
            }
            map.put("currencyList", list);
        }
        if (this.excessRecipient != null) {
            map.put("excessRecipient", excessRecipient.toString());
        }
        if (this.permissibleOwners != null) {
            List<Double> list = new Vector<>();
            for (Integer sub : this.permissibleOwners) {
                if (sub == null) { continue; }
                // Widening to double, 5 becomes 5.0, matches the Double elements the constructor's
                // loop expects.
                list.add((double) sub);
            }
            map.put("permissibleOwners", list);
        }
        if (this.permissibleDistance != null) {
            // Unboxing happens only inside the null check, so a null distance is omitted instead
            // of throwing.
            map.put("permissibleDistance", (double) this.permissibleDistance);
        }
        if (this.urgentPhone != null) {
            map.put("urgentPhone", this.urgentPhone);
        }
        if (this.defaultLongitude != null) {
            map.put("defaultLongitude", this.defaultLongitude);
        }
        if (this.defaultLatitude != null) {
            map.put("defaultLatitude", this.defaultLatitude);
        }
        if (this.visitSummaryRequiredEnum != null) {
            map.put("visitSummaryRequiredEnum", this.visitSummaryRequiredEnum.toString());
        }
        if (this.chunkScript != null) {
            map.put("chunkScript", this.chunkScript);
        }
        if (this.contactLostPatient != null) {
            map.put("contactLostPatient", this.contactLostPatient.toString());
        }
        return map;
    }

    /**
     * Matches exact, case-sensitive field names; a null key throws NullPointerException at the
     * switch. Enum fields pass the enum object itself to Value.of while enum lists are turned into
     * names, and "logos" and "priceLimits" have no case, so they fall through to false.
     */
    @Override
    public ADScript.Value apply(String key) {
        switch (key) {
            case "assistanceEmail":
                return ADScript.Value.of(assistanceEmail);
            case "assistanceLanguages":
                // Turning the list into a set of name() strings drops order, duplicates and nulls,
                // and a null list gives an empty set, so a script cannot tell null from empty:
                // three entries, one null and two equal, give a one-element set.
                return ADScript.Value.of(assistanceLanguages == null ? Collections.emptySet() : assistanceLanguages.stream().filter(Objects::nonNull).map(SpokenLanguage::name).collect(Collectors.toSet()));
            case "assistancePhone":
                return ADScript.Value.of(assistancePhone);
            case "chunkScript":
                return ADScript.Value.of(chunkScript);
            case "claimsContactPhone":
                return ADScript.Value.of(claimsContactPhone);
            case "claimsDelayedFlightURL":
                return ADScript.Value.of(claimsDelayedFlightURL);
            case "claimsDelayedLuggageURL":
                return ADScript.Value.of(claimsDelayedLuggageURL);
            case "claimsLostLuggageURL":
                return ADScript.Value.of(claimsLostLuggageURL);
            case "color":
                return ADScript.Value.of(color);
            case "companyId":
                return ADScript.Value.of(companyId);
            case "contactLostPatient":
                return ADScript.Value.of(contactLostPatient);
            case "currencyList":
                return ADScript.Value.of(currencyList == null ? Collections.emptySet() : currencyList.stream().filter(Objects::nonNull).map(Currency::name).collect(Collectors.toSet()));
            case "defaultLatitude":
                return ADScript.Value.of(defaultLatitude);
            case "defaultLongitude":
                return ADScript.Value.of(defaultLongitude);
            case "excessRecipient":
                return ADScript.Value.of(excessRecipient);
            case "followUpQuestion":
                return ADScript.Value.of(followUpQuestion);
            case "followUpWindowLength":
                return ADScript.Value.of(followUpWindowLength);
            case "homeCountry":
                return ADScript.Value.of(homeCountry);
            case "idFields":
                // Uses name() where toMap uses toString for the same list, so the script form and
                // the map form of an entry are built by different methods.
                return ADScript.Value.of(idFields == null ? Collections.emptySet() : idFields.stream().filter(Objects::nonNull).map(InsuranceIdFieldsEnum::name).collect(Collectors.toSet()));
            case "permissibleDistance":
                return ADScript.Value.of(permissibleDistance);
            case "permissibleOwners":
                // No null filter here, and Objects.toString turns null into "null", so owners [3,
                // 3, null] give the set {"3", "null"}; scripts receive the owners as strings, not
                // numbers.
                return ADScript.Value.of(permissibleOwners == null ? Collections.emptySet() : permissibleOwners.stream().map(Objects::toString).collect(Collectors.toSet()));
            case "personalIdRegEx":
                return ADScript.Value.of(personalIdRegEx);
            case "policyNumberRegEx":
                return ADScript.Value.of(policyNumberRegEx);
            case "policyRenewalURL":
                return ADScript.Value.of(policyRenewalURL);
            case "primaryCurrency":
                return ADScript.Value.of(primaryCurrency);
            case "urgentPhone":
                return ADScript.Value.of(urgentPhone);
            case "visitSummaryRequiredEnum":
                return ADScript.Value.of(visitSummaryRequiredEnum);
        }
        // Keys of the form "logos_<FileType>" look up a logo; missing logos and unknown keys give false
        if (key.startsWith("logos_")) {
            // The six characters of "logos_" are stripped and the rest must be an exact FileType
            // constant name. Any other name, like a valid type with no logo stored, gives false.
            FileType fileType;
            try {
                fileType = FileType.valueOf(key.substring(6));
            } catch (IllegalArgumentException e) {
                return ADScript.Value.of(false);
            }
            // A FileType stored with a null value passes containsKey, so Value.of gets that null
            // instead of false.
            if (logos != null && logos.containsKey(fileType)) {
                return ADScript.Value.of(logos.get(fileType));
            } else {
                return ADScript.Value.of(false);
            }
        }
        return ADScript.Value.of(false);
    }
}
