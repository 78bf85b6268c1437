/*
 * Holds an insurer's configuration and converts it between three forms: typed fields, a
 * string-keyed map of loosely typed values, and script values looked up by name. The map
 * constructor reads only the keys that are present. It rounds Double numbers to int, turns enum
 * names into constants through RestController.enumValueOf, and builds child DTOs from nested maps
 * or lists of maps. toMap writes the same shape back, leaving out null fields and null list
 * elements, so its output can be fed to the map constructor again. The copy constructor chains
 * these two steps, and apply resolves a path to an ADScript.Value, passing prefixed paths to the
 * two regex children or the follow-up script child.
 */
package com.belverex.api;

import com.belverex.data.CompanyVirtualEnum;
import com.belverex.data.ContactLostPatient;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.data.VisitSummaryRequired;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Languages;
import com.belverex.language.LocaleEnum;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implementing Function<String, ADScript.Value> lets an instance be handed to any code that takes
 * such a function and reads insurer fields by path name through apply.
 */
public class InsurerDto implements Function<String, ADScript.Value> {
    /**
     * The numeric fields are boxed Integers so that null can mean "not set". An absent map key
     * leaves a field null, and toMap writes no key for a null field.
     */
    private Integer companyId;
    private String officialCompanyName;
    private String assistanceEmail;
    /**
     * The map constructor fills each list field with a new Vector built from the map data. The
     * setters and the all-arguments constructor keep the caller's list reference as given.
     */
    private List<AssistanceHandoverKlingonParamsDto> assistanceHandoverKlingons;
    private String insurerPhone;
    private String companyPassword;
    private Currency defaultCurrencyForUsers;
    private LocaleEnum locale;
    private Countries defaultPhonePrefix;
    private FollowUpQuestionEnum followUpVisitQuestion;
    private Integer followUpWindowInDays;
    private Integer maxUsersPerPolicy;
    private Languages defaultLanguage;
    private VisitSummaryRequired visitSummaryRequired;
    private Integer parentId;
    private CompanyVirtualEnum virtualType;
    private String klingonExplanation;
    private List<InsurerDisclaimerDto> insurerDisclaimers;
    private String link;
    private Integer hoursBeforePolicyStart;
    /**
     * policyRegex and personalRegex share one type, and apply tells them apart only by the path
     * prefix, "policyRegex_" or "personalRegex_".
     */
    private InsurerRegexParamsDto policyRegex;
    private InsurerRegexParamsDto personalRegex;
    private List<InsuranceIdFieldsDto> insuranceIdFields;
    private ContactLostPatient contactLostCustomers;
    private List<InsurerPackageClientDto> insurerPackages;
    /**
     * In map form the currencies are a list of toString texts. In apply they become a set of Enum
     * names.
     */
    private List<Currency> currencies;
    /**
     * apply reaches this nested object through paths that start with "followUpScriptParams_".
     */
    private KlingonGenerateParamsDto followUpScriptParams;

    /**
     * Every field starts as null, so toMap on a fresh instance returns an empty map and each path
     * in apply resolves to a Value built from null or to false.
     */
    public InsurerDto() {
    }

    /**
     * The copy goes through dto.toMap() and the map constructor. Each nested DTO and each list is
     * therefore rebuilt rather than shared, and null list elements in the source are missing from
     * the copy. A null dto throws NullPointerException. Enum fields survive the copy only if
     * RestController.enumValueOf accepts the text that toString produced.
     */
    public InsurerDto(InsurerDto dto) {
        this(dto.toMap());
    }


    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }


    public String getOfficialCompanyName() {
        return officialCompanyName;
    }

    public void setOfficialCompanyName(String officialCompanyName) {
        this.officialCompanyName = officialCompanyName;
    }


    public String getAssistanceEmail() {
        return assistanceEmail;
    }

    public void setAssistanceEmail(String assistanceEmail) {
        this.assistanceEmail = assistanceEmail;
    }


    /**
     * Returns the stored list itself, so adding to or removing from it changes this object and
     * what toMap and apply later see.
     */
    public List<AssistanceHandoverKlingonParamsDto> getAssistanceHandoverKlingons() {
        return assistanceHandoverKlingons;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to the list show up
     * in this object.
     */
    public void setAssistanceHandoverKlingons(List<AssistanceHandoverKlingonParamsDto> assistanceHandoverKlingons) {
        this.assistanceHandoverKlingons = assistanceHandoverKlingons;
    }


    public String getInsurerPhone() {
        return insurerPhone;
    }

    public void setInsurerPhone(String insurerPhone) {
        this.insurerPhone = insurerPhone;
    }


    public String getCompanyPassword() {
        return companyPassword;
    }

    public void setCompanyPassword(String companyPassword) {
        this.companyPassword = companyPassword;
    }


    public Currency getDefaultCurrencyForUsers() {
        return defaultCurrencyForUsers;
    }

    public void setDefaultCurrencyForUsers(Currency defaultCurrencyForUsers) {
        this.defaultCurrencyForUsers = defaultCurrencyForUsers;
    }


    public LocaleEnum getLocale() {
        return locale;
    }

    public void setLocale(LocaleEnum locale) {
        this.locale = locale;
    }


    public Countries getDefaultPhonePrefix() {
        return defaultPhonePrefix;
    }

    public void setDefaultPhonePrefix(Countries defaultPhonePrefix) {
        this.defaultPhonePrefix = defaultPhonePrefix;
    }


    public FollowUpQuestionEnum getFollowUpVisitQuestion() {
        return followUpVisitQuestion;
    }

    public void setFollowUpVisitQuestion(FollowUpQuestionEnum followUpVisitQuestion) {
        this.followUpVisitQuestion = followUpVisitQuestion;
    }


    public Integer getFollowUpWindowInDays() {
        return followUpWindowInDays;
    }

    public void setFollowUpWindowInDays(Integer followUpWindowInDays) {
        this.followUpWindowInDays = followUpWindowInDays;
    }


    public Integer getMaxUsersPerPolicy() {
        return maxUsersPerPolicy;
    }

    public void setMaxUsersPerPolicy(Integer maxUsersPerPolicy) {
        this.maxUsersPerPolicy = maxUsersPerPolicy;
    }


    public Languages getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(Languages defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }


    public VisitSummaryRequired getVisitSummaryRequired() {
        return visitSummaryRequired;
    }

    public void setVisitSummaryRequired(VisitSummaryRequired visitSummaryRequired) {
        this.visitSummaryRequired = visitSummaryRequired;
    }


    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }


    public CompanyVirtualEnum getVirtualType() {
        return virtualType;
    }

    public void setVirtualType(CompanyVirtualEnum virtualType) {
        this.virtualType = virtualType;
    }


    public String getKlingonExplanation() {
        return klingonExplanation;
    }

    public void setKlingonExplanation(String klingonExplanation) {
        this.klingonExplanation = klingonExplanation;
    }


    public List<InsurerDisclaimerDto> getInsurerDisclaimers() {
        return insurerDisclaimers;
    }

    public void setInsurerDisclaimers(List<InsurerDisclaimerDto> insurerDisclaimers) {
        this.insurerDisclaimers = insurerDisclaimers;
    }


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public Integer getHoursBeforePolicyStart() {
        return hoursBeforePolicyStart;
    }

    public void setHoursBeforePolicyStart(Integer hoursBeforePolicyStart) {
        this.hoursBeforePolicyStart = hoursBeforePolicyStart;
    }


    public InsurerRegexParamsDto getPolicyRegex() {
        return policyRegex;
    }

    public void setPolicyRegex(InsurerRegexParamsDto policyRegex) {
        this.policyRegex = policyRegex;
    }


    public InsurerRegexParamsDto getPersonalRegex() {
        return personalRegex;
    }

    public void setPersonalRegex(InsurerRegexParamsDto personalRegex) {
        this.personalRegex = personalRegex;
    }


    public List<InsuranceIdFieldsDto> getInsuranceIdFields() {
        return insuranceIdFields;
    }

    public void setInsuranceIdFields(List<InsuranceIdFieldsDto> insuranceIdFields) {
        this.insuranceIdFields = insuranceIdFields;
    }


    public ContactLostPatient getContactLostCustomers() {
        return contactLostCustomers;
    }

    public void setContactLostCustomers(ContactLostPatient contactLostCustomers) {
        this.contactLostCustomers = contactLostCustomers;
    }


    public List<InsurerPackageClientDto> getInsurerPackages() {
        return insurerPackages;
    }

    public void setInsurerPackages(List<InsurerPackageClientDto> insurerPackages) {
        this.insurerPackages = insurerPackages;
    }


    public List<Currency> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }


    public KlingonGenerateParamsDto getFollowUpScriptParams() {
        return followUpScriptParams;
    }

    public void setFollowUpScriptParams(KlingonGenerateParamsDto followUpScriptParams) {
        this.followUpScriptParams = followUpScriptParams;
    }


    /**
     * Assigns each argument to its field with no checks or copies, so nulls are accepted and list
     * arguments stay shared with the caller.
     */
    public InsurerDto(Integer companyId, String officialCompanyName, String assistanceEmail, List<AssistanceHandoverKlingonParamsDto> assistanceHandoverKlingons, String insurerPhone, String companyPassword, Currency defaultCurrencyForUsers, LocaleEnum locale, Countries defaultPhonePrefix, FollowUpQuestionEnum followUpVisitQuestion, Integer followUpWindowInDays, Integer maxUsersPerPolicy, Languages defaultLanguage, VisitSummaryRequired visitSummaryRequired, Integer parentId, CompanyVirtualEnum virtualType, String klingonExplanation, List<InsurerDisclaimerDto> insurerDisclaimers, String link, Integer hoursBeforePolicyStart, InsurerRegexParamsDto policyRegex, InsurerRegexParamsDto personalRegex, List<InsuranceIdFieldsDto> insuranceIdFields, ContactLostPatient contactLostCustomers, List<InsurerPackageClientDto> insurerPackages, List<Currency> currencies, KlingonGenerateParamsDto followUpScriptParams) {
        this.companyId = companyId;
        this.officialCompanyName = officialCompanyName;
        this.assistanceEmail = assistanceEmail;
        this.assistanceHandoverKlingons = assistanceHandoverKlingons;
        this.insurerPhone = insurerPhone;
        this.companyPassword = companyPassword;
        this.defaultCurrencyForUsers = defaultCurrencyForUsers;
        this.locale = locale;
        this.defaultPhonePrefix = defaultPhonePrefix;
        this.followUpVisitQuestion = followUpVisitQuestion;
        this.followUpWindowInDays = followUpWindowInDays;
        this.maxUsersPerPolicy = maxUsersPerPolicy;
        this.defaultLanguage = defaultLanguage;
        this.visitSummaryRequired = visitSummaryRequired;
        this.parentId = parentId;
        this.virtualType = virtualType;
        this.klingonExplanation = klingonExplanation;
        this.insurerDisclaimers = insurerDisclaimers;
        this.link = link;
        this.hoursBeforePolicyStart = hoursBeforePolicyStart;
        this.policyRegex = policyRegex;
        this.personalRegex = personalRegex;
        this.insuranceIdFields = insuranceIdFields;
        this.contactLostCustomers = contactLostCustomers;
        this.insurerPackages = insurerPackages;
        this.currencies = currencies;
        this.followUpScriptParams = followUpScriptParams;
    }

    /**
     * Each key is optional, and an absent key leaves its field null. Number values must be Double,
     * and any other Number type fails the cast with ClassCastException. A key that is present with
     * a null value gives a null String or enum argument. For numeric, list and nested-object keys
     * the same case throws NullPointerException, from unboxing or from iterating the list.
     */
    public InsurerDto(Map<String, Object> map) {
        // Math.round gives the nearest long with halves rounded up, so 7.0 becomes 7, 2.5 becomes
        // 3 and 3.4 becomes 3, before the narrowing cast to int.
        if (map.containsKey("companyId")) companyId = (int) Math.round((Double) map.get("companyId"));
        if (map.containsKey("officialCompanyName")) officialCompanyName = (String) map.get("officialCompanyName");
        if (map.containsKey("assistanceEmail")) assistanceEmail = (String) map.get("assistanceEmail");
        // Each element must be a Map, or the cast throws ClassCastException. Order is kept because
        // the elements are appended to a new Vector in iteration order.
        if (map.containsKey("assistanceHandoverKlingons")) {
            assistanceHandoverKlingons = new Vector<>();
            for (Object o : (List<?>) map.get("assistanceHandoverKlingons")) {
                assistanceHandoverKlingons.add(new AssistanceHandoverKlingonParamsDto((Map<String, Object>) o));
            }
        }
        if (map.containsKey("insurerPhone")) insurerPhone = (String) map.get("insurerPhone");
        if (map.containsKey("companyPassword")) companyPassword = (String) map.get("companyPassword");
        // The value must be a String to pass the cast. How a name that is unknown or wrong in case
        // is handled is decided inside RestController.enumValueOf.
        if (map.containsKey("defaultCurrencyForUsers")) defaultCurrencyForUsers = RestController.enumValueOf(Currency.class, (String) map.get("defaultCurrencyForUsers"));
        if (map.containsKey("locale")) locale = RestController.enumValueOf(LocaleEnum.class, (String) map.get("locale"));
        if (map.containsKey("defaultPhonePrefix")) defaultPhonePrefix = RestController.enumValueOf(Countries.class, (String) map.get("defaultPhonePrefix"));
        if (map.containsKey("followUpVisitQuestion")) followUpVisitQuestion = RestController.enumValueOf(FollowUpQuestionEnum.class, (String) map.get("followUpVisitQuestion"));
        if (map.containsKey("followUpWindowInDays")) followUpWindowInDays = (int) Math.round((Double) map.get("followUpWindowInDays"));
        if (map.containsKey("maxUsersPerPolicy")) maxUsersPerPolicy = (int) Math.round((Double) map.get("maxUsersPerPolicy"));
        if (map.containsKey("defaultLanguage")) defaultLanguage = RestController.enumValueOf(Languages.class, (String) map.get("defaultLanguage"));
        if (map.containsKey("visitSummaryRequired")) visitSummaryRequired = RestController.enumValueOf(VisitSummaryRequired.class, (String) map.get("visitSummaryRequired"));
        if (map.containsKey("parentId")) parentId = (int) Math.round((Double) map.get("parentId"));
        if (map.containsKey("virtualType")) virtualType = RestController.enumValueOf(CompanyVirtualEnum.class, (String) map.get("virtualType"));
        if (map.containsKey("klingonExplanation")) klingonExplanation = (String) map.get("klingonExplanation");
        if (map.containsKey("insurerDisclaimers")) {
            insurerDisclaimers = new Vector<>();
            for (Object o : (List<?>) map.get("insurerDisclaimers")) {
                insurerDisclaimers.add(new InsurerDisclaimerDto((Map<String, Object>) o));
            }
        }
        if (map.containsKey("link")) link = (String) map.get("link");
        if (map.containsKey("hoursBeforePolicyStart")) hoursBeforePolicyStart = (int) Math.round((Double) map.get("hoursBeforePolicyStart"));
        // The nested value must be a Map, and the child DTO is built from it with the child's own
        // map constructor.
        if (map.containsKey("policyRegex")) policyRegex = new InsurerRegexParamsDto((Map<String, Object>) map.get("policyRegex"));
        if (map.containsKey("personalRegex")) personalRegex = new InsurerRegexParamsDto((Map<String, Object>) map.get("personalRegex"));
        if (map.containsKey("insuranceIdFields")) {
            insuranceIdFields = new Vector<>();
            for (Object o : (List<?>) map.get("insuranceIdFields")) {
                insuranceIdFields.add(new InsuranceIdFieldsDto((Map<String, Object>) o));
            }
        }
        if (map.containsKey("contactLostCustomers")) contactLostCustomers = RestController.enumValueOf(ContactLostPatient.class, (String) map.get("contactLostCustomers"));
        if (map.containsKey("insurerPackages")) {
            insurerPackages = new Vector<>();
            for (Object o : (List<?>) map.get("insurerPackages")) {
                insurerPackages.add(new InsurerPackageClientDto((Map<String, Object>) o));
            }
        }
        if (map.containsKey("currencies")) {
            currencies = new Vector<>();
            for (Object o : (List<?>) map.get("currencies")) {
                // Each list element must be a String enum name. The result of enumValueOf is added
                // as returned, even if it is null.
                currencies.add(RestController.enumValueOf(Currency.class, (String) o));
            }
        }
        if (map.containsKey("followUpScriptParams")) followUpScriptParams = new KlingonGenerateParamsDto((Map<String, Object>) map.get("followUpScriptParams"));
    }

    /**
     * Builds a new HashMap on each call, so callers may change the result freely. Numbers go out
     * as Double and enums as strings so that the map constructor can read the result back.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The widening to double gives 42.0 for companyId 42, and the map constructor's Math.round
        // turns that back into 42.
        if (this.companyId != null) map.put("companyId", (double)this.companyId);
        if (this.officialCompanyName != null) map.put("officialCompanyName", this.officialCompanyName);
        if (this.assistanceEmail != null) map.put("assistanceEmail", this.assistanceEmail);
        // Null items are skipped, so the written list can be shorter than the field. A non-null
        // empty list is still written as an empty list, so the key stays present and reads back as
        // an empty list, not as null.
        if (this.assistanceHandoverKlingons != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (AssistanceHandoverKlingonParamsDto item : this.assistanceHandoverKlingons) {
                if (item == null) continue;
                list.add(item.toMap());
            }
            map.put("assistanceHandoverKlingons", list);
        }
        if (this.insurerPhone != null) map.put("insurerPhone", this.insurerPhone);
        if (this.companyPassword != null) map.put("companyPassword", this.companyPassword);
        if (this.defaultCurrencyForUsers != null) map.put("defaultCurrencyForUsers", this.defaultCurrencyForUsers.toString());
        if (this.locale != null) map.put("locale", this.locale.toString());
        if (this.defaultPhonePrefix != null) map.put("defaultPhonePrefix", this.defaultPhonePrefix.toString());
        if (this.followUpVisitQuestion != null) map.put("followUpVisitQuestion", this.followUpVisitQuestion.toString());
        if (this.followUpWindowInDays != null) map.put("followUpWindowInDays", (double)this.followUpWindowInDays);
        if (this.maxUsersPerPolicy != null) map.put("maxUsersPerPolicy", (double)this.maxUsersPerPolicy);
        if (this.defaultLanguage != null) map.put("defaultLanguage", this.defaultLanguage.toString());
        if (this.visitSummaryRequired != null) map.put("visitSummaryRequired", this.visitSummaryRequired.toString());
        if (this.parentId != null) map.put("parentId", (double)this.parentId);
        if (this.virtualType != null) map.put("virtualType", this.virtualType.toString());
        if (this.klingonExplanation != null) map.put("klingonExplanation", this.klingonExplanation);
        if (this.insurerDisclaimers != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (InsurerDisclaimerDto item : this.insurerDisclaimers) {
                if (item == null) continue;
                list.add(item.toMap());
            }
            map.put("insurerDisclaimers", list);
        }
        if (this.link != null) map.put("link", this.link);
        if (this.hoursBeforePolicyStart != null) map.put("hoursBeforePolicyStart", (double)this.hoursBeforePolicyStart);
        // Nested objects are stored as the map returned by their own toMap, which is the form the
        // map constructor expects under this key.
        if (this.policyRegex != null) map.put("policyRegex", this.policyRegex.toMap());
        if (this.personalRegex != null) map.put("personalRegex", this.personalRegex.toMap());
        if (this.insuranceIdFields != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (InsuranceIdFieldsDto item : this.insuranceIdFields) {
                if (item == null) continue;
                list.add(item.toMap());
            }
            map.put("insuranceIdFields", list);
        }
        if (this.contactLostCustomers != null) map.put("contactLostCustomers", this.contactLostCustomers.toString());
        if (this.insurerPackages != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (InsurerPackageClientDto item : this.insurerPackages) {
                if (item == null) continue;
                list.add(item.toMap());
            }
            map.put("insurerPackages", list);
        }
        // Currencies are written with toString here, while apply uses Enum::name. The two texts
        // match only if the Currency enum does not override toString.
        if (this.currencies != null) {
            List<String> list = new Vector<>();
            for (Currency item : this.currencies) {
                if (item == null) continue;
                list.add(item.toString());
            }
            map.put("currencies", list);
        }
        if (this.followUpScriptParams != null) map.put("followUpScriptParams", this.followUpScriptParams.toMap());
        return map;
    }


   /**
    * The switch on a String throws NullPointerException for a null path. Scalar and enum fields
    * are passed to ADScript.Value.of unchanged, including when they are null.
    */
   @Override
    public ADScript.Value apply(String path) {
        switch (path) {
            case "hoursBeforePolicyStart":
                return ADScript.Value.of(hoursBeforePolicyStart);
            case "insurerPhone":
                return ADScript.Value.of(insurerPhone);
            case "maxUsersPerPolicy":
                return ADScript.Value.of(maxUsersPerPolicy);
            case "companyId":
                return ADScript.Value.of(companyId);
            case "locale":
                return ADScript.Value.of(locale);
            case "currencies":
                // Null entries are dropped and the names are collected into a set, so duplicates
                // collapse and order is lost. For example, a list of two equal currencies and one
                // null gives a one-element set, and a null list gives an empty set.
                return ADScript.Value.of((currencies == null) ? Collections.emptySet() :
                        currencies.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
            case "virtualType":
                return ADScript.Value.of(virtualType);
            case "contactLostCustomers":
                return ADScript.Value.of(contactLostCustomers);
            case "defaultCurrencyForUsers":
                return ADScript.Value.of(defaultCurrencyForUsers);
            case "followUpVisitQuestion":
                return ADScript.Value.of(followUpVisitQuestion);
            case "defaultPhonePrefix":
                return ADScript.Value.of(defaultPhonePrefix);
            case "link":
                return ADScript.Value.of(link);
            case "klingonExplanation":
                return ADScript.Value.of(klingonExplanation);
            case "followUpWindowInDays":
                return ADScript.Value.of(followUpWindowInDays);
            case "defaultLanguage":
                return ADScript.Value.of(defaultLanguage);
            case "visitSummaryRequired":
                return ADScript.Value.of(visitSummaryRequired);
            case "parentId":
                return ADScript.Value.of(parentId);
            case "assistanceEmail":
                return ADScript.Value.of(assistanceEmail);
            case "companyPassword":
                return ADScript.Value.of(companyPassword);
            case "officialCompanyName":
                return ADScript.Value.of(officialCompanyName);
            // Paths for assistanceHandoverKlingons, insurerDisclaimers, insuranceIdFields and
            // insurerPackages have no case of their own. Like any unknown name, they reach the
            // branches below and end at Value.of(false).
            default:
                // Nested paths are delegated to the child object with the prefix stripped
                if (path.startsWith("policyRegex_")) {
                    // A missing child yields the same false as an unknown path, so a script cannot
                    // tell "no policyRegex" apart from a nested field whose value is false.
                    if (policyRegex == null) {
                        return ADScript.Value.of(false);
                    } else {
                        // The 12 characters removed are the length of "policyRegex_", so
                        // "policyRegex_pattern" reaches the child as "pattern". If this prefix is
                        // renamed, the number must change with it.
                        return policyRegex.apply(path.substring(12));
                    }
                } else if (path.startsWith("personalRegex_")) {
                    if (personalRegex == null) {
                        return ADScript.Value.of(false);
                    } else {
                        // The 14 characters removed are the length of "personalRegex_". For
                        // example, "personalRegex_x" is passed to the child as "x".
                        return personalRegex.apply(path.substring(14));
                    }
                } else if (path.startsWith("followUpScriptParams_")) {
                    if (followUpScriptParams == null) {
                        return ADScript.Value.of(false);
                    } else {
                        // The 21 characters removed are the length of "followUpScriptParams_", so
                        // the child sees only the part of the path after the underscore.
                        return followUpScriptParams.apply(path.substring(21));
                    }
                } else {
                    // Any path that matches no case and no prefix resolves to false rather than
                    // failing, so a misspelled path name goes unreported.
                    return ADScript.Value.of(false);
                }
        }
    }
}
