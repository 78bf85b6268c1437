/*
 * Holds one revision of an insurer's settings as a mutable bean and moves it between three forms:
 * plain fields, a loosely typed String-keyed map, and per-name lookups for ADScript. The map
 * constructor reads the map form, in which whole numbers are Doubles, enums and the timestamp are
 * strings, and nested objects are maps of their own. toMap writes that same shape back, leaving
 * out null fields and null list entries. The copy constructor chains the two, so a copy is rebuilt
 * from map form instead of sharing lists with its source. apply answers a field name with an
 * ADScript.Value, turns lists into sets and passes prefixed names on to three nested objects.
 */
package com.belverex.api;

import com.belverex.data.AgentSite;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.CompanyVirtualEnum;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Languages;
import com.belverex.language.LocaleEnum;
import com.belverex.language.VisitSummaryRequired;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implements Function<String, ADScript.Value>, so an instance can be handed to anything that looks
 * values up by a String name. Fields hold references exactly as given: neither the setters nor the
 * all-arguments constructor copies a list, so a caller who keeps a list it passed in can still
 * change this object through it.
 */
public class InsurerRevisionDto implements Function<String, ADScript.Value> {
    /**
     * Leaves every reference field null and published false. Calling toMap on such an instance
     * yields a map whose only key is published.
     */
    public InsurerRevisionDto() {
    }

    /**
     * Copies by writing the source out with toMap and reading that map back through the map
     * constructor. As a result, list fields end up as fresh Vectors and nested objects are rebuilt
     * from their own maps. Null fields stay null and null list entries are dropped: a source
     * invoiceRecipientsEmails of ["a", null] becomes ["a"] in the copy. A null argument throws
     * NullPointerException at the toMap call.
     */
    public InsurerRevisionDto(InsurerRevisionDto insurerRevisionDto) {
        // The call to this(...) has to be the first statement, so the source is converted to a map
        // inline rather than in a local variable.
        this(insurerRevisionDto.toMap());
    }

    /**
     * Whole-number fields like this one travel as Double in map form and come back through
     * Math.round in the map constructor.
     */
    private Integer insurerRevisionId;
    /**
     * Primitive, so it is false until set. toMap writes it unconditionally, unlike every other
     * field, which is written only when non-null.
     */
    private boolean published;
    private Integer companyId;
    private String officialCompanyName;
    private String assistanceEmail;


    /**
     * In map form this is a list of strings from which toMap drops null entries. apply turns it
     * into a set, in which a null entry would become the text "null".
     */
    private List<String> invoiceRecipientsEmails;


    private List<String> insurerAdminEmails;


    private List<String> ipAddressesForPolicyPush;


    private List<String> aliasesForAi;


    /**
     * Converted element by element through the nested type's map constructor and its toMap. apply
     * has no case for this name, so asking for "assistanceHandoverKlingons" falls through to
     * ADScript.Value.of(false).
     */
    private List<AssistanceHandoverKlingonParamsDto> assistanceHandoverKlingons;


    private String assistancePerformanceSendTo;
    private String assistancePerformanceMonthlyCaps;
    private String insurerPhone;
    private String urgentPhone;
    private String companyPassword;
    /**
     * Enum fields like this one are written with toString() and read back with
     * RestController.enumValueOf on that string. The two must agree for a round trip to restore
     * the same constant.
     */
    private Currency defaultCurrencyForUsers;
    private LocaleEnum locale;
    private Countries defaultPhonePrefix;
    /**
     * Integer that may be null; toMap omits it in that case, and apply passes the null on to
     * ADScript.Value.of.
     */
    private Integer followUpWindowInDays;
    private Integer maxUsersPerPolicy;
    private Languages defaultLanguage;
    private VisitSummaryRequired visitSummaryRequired;
    private Integer parentId;
    private CompanyVirtualEnum virtualType;
    private String klingonExplanation;


    /**
     * Enum list: toMap writes each constant's toString(), while apply collects each constant's
     * name(). Both skip null entries.
     */
    private List<CompanyPreferenceEnum> companyPreferences;


    private List<AgentSite> customerSupportSites;


    /**
     * Only carried through the map form; apply has no case for it, so its name yields false there.
     */
    private List<InsurerDisclaimerDto> insurerDisclaimers;


    private String link;
    private Integer hoursBeforePolicyStart;
    /**
     * Besides appearing as a nested map in map form, this object's own fields are reachable
     * through apply under names prefixed with "policyRegex_".
     */
    private InsurerRegexParamsDto policyRegex;
    /**
     * Reachable through apply under names prefixed with "personalRegex_", which are resolved by
     * this object's own apply.
     */
    private InsurerRegexParamsDto personalRegex;


    /**
     * Like the other lists of nested objects, this round-trips through maps but has no apply case.
     */
    private List<InsuranceIdFieldsDto> insuranceIdFields;


    private List<InsurancePolicyDefaultDto> insurancePolicyDefaultList;


    private List<InsurerSavePackageDto> insurerPackages;


    /**
     * Enum list handled like companyPreferences: toString() in map form, name() in apply, with
     * nulls skipped in both.
     */
    private List<Currency> currencies;
    /**
     * Apply forwards names prefixed with "followUpScriptParams_" to this object with the prefix
     * removed. When it is null, those names give false.
     */
    private KlingonGenerateParamsDto followUpScriptParams;
    private FollowUpQuestionEnum followUpQuestion;
    /**
     * List of nested report objects. In map form each element is a map, and apply does not expose
     * it.
     */
    private List<ReportDto> reports;
    private String initiator;
    /**
     * Typed with LocalDateTime from com.zenrarex.xvl, not java.time. It is written as its
     * toString() text and read back with that type's parse.
     */
    private LocalDateTime timestamp;
    private String reason;


    public Integer getInsurerRevisionId() {
        return insurerRevisionId;
    }

    public void setInsurerRevisionId(Integer insurerRevisionId) {
        this.insurerRevisionId = insurerRevisionId;
    }

    public boolean getPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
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
     * Returns the stored list itself, so changes made through it show up in later toMap and apply
     * calls.
     */
    public List<String> getInvoiceRecipientsEmails() {
        return invoiceRecipientsEmails;
    }

    /**
     * Keeps the caller's list as given. Any null entries it holds stay here but are skipped by
     * toMap.
     */
    public void setInvoiceRecipientsEmails(List<String> invoiceRecipientsEmails) {
        this.invoiceRecipientsEmails = invoiceRecipientsEmails;
    }

    public List<String> getInsurerAdminEmails() {
        return insurerAdminEmails;
    }

    public void setInsurerAdminEmails(List<String> insurerAdminEmails) {
        this.insurerAdminEmails = insurerAdminEmails;
    }

    public List<String> getIpAddressesForPolicyPush() {
        return ipAddressesForPolicyPush;
    }

    public void setIpAddressesForPolicyPush(List<String> ipAddressesForPolicyPush) {
        this.ipAddressesForPolicyPush = ipAddressesForPolicyPush;
    }

    public List<String> getAliasesForAi() {
        return aliasesForAi;
    }

    public void setAliasesForAi(List<String> aliasesForAi) {
        this.aliasesForAi = aliasesForAi;
    }

    public List<AssistanceHandoverKlingonParamsDto> getAssistanceHandoverKlingons() {
        return assistanceHandoverKlingons;
    }

    public void setAssistanceHandoverKlingons(List<AssistanceHandoverKlingonParamsDto> assistanceHandoverKlingons) {
        this.assistanceHandoverKlingons = assistanceHandoverKlingons;
    }

    public String getAssistancePerformanceSendTo() {
        return assistancePerformanceSendTo;
    }

    public void setAssistancePerformanceSendTo(String assistancePerformanceSendTo) {
        this.assistancePerformanceSendTo = assistancePerformanceSendTo;
    }

    public String getAssistancePerformanceMonthlyCaps() {
        return assistancePerformanceMonthlyCaps;
    }

    public void setAssistancePerformanceMonthlyCaps(String assistancePerformanceMonthlyCaps) {
        this.assistancePerformanceMonthlyCaps = assistancePerformanceMonthlyCaps;
    }

    public String getInsurerPhone() {
        return insurerPhone;
    }

    public void setInsurerPhone(String insurerPhone) {
        this.insurerPhone = insurerPhone;
    }

    public String getUrgentPhone() {
        return urgentPhone;
    }

    public void setUrgentPhone(String urgentPhone) {
        this.urgentPhone = urgentPhone;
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

    public List<CompanyPreferenceEnum> getCompanyPreferences() {
        return companyPreferences;
    }

    public void setCompanyPreferences(List<CompanyPreferenceEnum> companyPreferences) {
        this.companyPreferences = companyPreferences;
    }

    public List<AgentSite> getCustomerSupportSites() {
        return customerSupportSites;
    }

    public void setCustomerSupportSites(List<AgentSite> customerSupportSites) {
        this.customerSupportSites = customerSupportSites;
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

    public List<InsurancePolicyDefaultDto> getInsurancePolicyDefaultList() {
        return insurancePolicyDefaultList;
    }

    public void setInsurancePolicyDefaultList(List<InsurancePolicyDefaultDto> insurancePolicyDefaultList) {
        this.insurancePolicyDefaultList = insurancePolicyDefaultList;
    }

    public List<InsurerSavePackageDto> getInsurerPackages() {
        return insurerPackages;
    }

    public void setInsurerPackages(List<InsurerSavePackageDto> insurerPackages) {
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

    public FollowUpQuestionEnum getFollowUpQuestion() {
        return followUpQuestion;
    }

    public void setFollowUpQuestion(FollowUpQuestionEnum followUpQuestion) {
        this.followUpQuestion = followUpQuestion;
    }

    public List<ReportDto> getReports() {
        return reports;
    }

    public void setReports(List<ReportDto> reports) {
        this.reports = reports;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public LocalDateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


    /**
     * Assigns every field from its matching argument and keeps the given references. Callers must
     * follow the parameter order exactly, because long runs of neighbouring parameters share a
     * type (several Strings and several List<String>), so a swap still compiles.
     */
    @SuppressWarnings("all")
    public InsurerRevisionDto(Integer insurerRevisionId, boolean published, Integer companyId, String officialCompanyName, String assistanceEmail, List<String> invoiceRecipientsEmails, List<String> insurerAdminEmails, List<String> ipAddressesForPolicyPush, List<String> aliasesForAi, List<AssistanceHandoverKlingonParamsDto> assistanceHandoverKlingons, String assistancePerformanceSendTo, String assistancePerformanceMonthlyCaps, String insurerPhone, String urgentPhone, String companyPassword, Currency defaultCurrencyForUsers, LocaleEnum locale, Countries defaultPhonePrefix, Integer followUpWindowInDays, Integer maxUsersPerPolicy, Languages defaultLanguage, VisitSummaryRequired visitSummaryRequired, Integer parentId, CompanyVirtualEnum virtualType, String klingonExplanation, List<CompanyPreferenceEnum> companyPreferences, List<AgentSite> customerSupportSites, List<InsurerDisclaimerDto> insurerDisclaimers, String link, Integer hoursBeforePolicyStart, InsurerRegexParamsDto policyRegex, InsurerRegexParamsDto personalRegex, List<InsuranceIdFieldsDto> insuranceIdFields, List<InsurancePolicyDefaultDto> insurancePolicyDefaultList, List<InsurerSavePackageDto> insurerPackages, List<Currency> currencies, KlingonGenerateParamsDto followUpScriptParams, FollowUpQuestionEnum followUpQuestion, List<ReportDto> reports, String initiator, LocalDateTime timestamp, String reason) {
        this.insurerRevisionId = insurerRevisionId;
        this.published = published;
        this.companyId = companyId;
        this.officialCompanyName = officialCompanyName;
        this.assistanceEmail = assistanceEmail;
        this.invoiceRecipientsEmails = invoiceRecipientsEmails;
        this.insurerAdminEmails = insurerAdminEmails;
        this.ipAddressesForPolicyPush = ipAddressesForPolicyPush;
        this.aliasesForAi = aliasesForAi;
        this.assistanceHandoverKlingons = assistanceHandoverKlingons;
        this.assistancePerformanceSendTo = assistancePerformanceSendTo;
        this.assistancePerformanceMonthlyCaps = assistancePerformanceMonthlyCaps;
        this.insurerPhone = insurerPhone;
        this.urgentPhone = urgentPhone;
        this.companyPassword = companyPassword;
        this.defaultCurrencyForUsers = defaultCurrencyForUsers;
        this.locale = locale;
        this.defaultPhonePrefix = defaultPhonePrefix;
        this.followUpWindowInDays = followUpWindowInDays;
        this.maxUsersPerPolicy = maxUsersPerPolicy;
        this.defaultLanguage = defaultLanguage;
        this.visitSummaryRequired = visitSummaryRequired;
        this.parentId = parentId;
        this.virtualType = virtualType;
        this.klingonExplanation = klingonExplanation;
        this.companyPreferences = companyPreferences;
        this.customerSupportSites = customerSupportSites;
        this.insurerDisclaimers = insurerDisclaimers;
        this.link = link;
        this.hoursBeforePolicyStart = hoursBeforePolicyStart;
        this.policyRegex = policyRegex;
        this.personalRegex = personalRegex;
        this.insuranceIdFields = insuranceIdFields;
        this.insurancePolicyDefaultList = insurancePolicyDefaultList;
        this.insurerPackages = insurerPackages;
        this.currencies = currencies;
        this.followUpScriptParams = followUpScriptParams;
        this.followUpQuestion = followUpQuestion;
        this.reports = reports;
        this.initiator = initiator;
        this.timestamp = timestamp;
        this.reason = reason;
    }

    /**
     * Reads only the keys that are present; a missing key leaves the field at its default of null,
     * or false for published. A present key must carry the expected type: whole numbers as Double,
     * enums and the timestamp as String, nested objects as Map<String, Object> and lists as
     * List<Object>. Any other type throws ClassCastException. A present key whose value is null is
     * accepted for string fields but throws NullPointerException for numbers, published and lists.
     */
    @SuppressWarnings("unchecked")
    public InsurerRevisionDto(Map<String, Object> map) {
        if (map.containsKey("insurerRevisionId")) {
            // Math.round on the Double gives a long, which the cast narrows to int. For example,
            // 41.0 becomes 41 and 2.6 becomes 3, which is how the doubles written by toMap turn
            // back into the same Integer.
            this.insurerRevisionId = (int) Math.round(((Double) map.get("insurerRevisionId")));
        }
        if (map.containsKey("published")) {
            // The cast unboxes, so the value must be a Boolean; a null here throws
            // NullPointerException.
            this.published = (boolean) map.get("published");
        }
        if (map.containsKey("companyId")) {
            this.companyId = (int) Math.round(((Double) map.get("companyId")));
        }
        if (map.containsKey("officialCompanyName")) {
            this.officialCompanyName = (String) map.get("officialCompanyName");
        }
        if (map.containsKey("assistanceEmail")) {
            this.assistanceEmail = (String) map.get("assistanceEmail");
        }
        if (map.containsKey("invoiceRecipientsEmails")) {
            // A new Vector replaces any earlier list. Each element is cast to String, so a
            // non-string entry throws ClassCastException, while a null entry is kept as null.
            invoiceRecipientsEmails = new Vector<>();
            for (Object value : (List<Object>) map.get("invoiceRecipientsEmails")) {
                invoiceRecipientsEmails.add((String) value);
            }
        }
        if (map.containsKey("insurerAdminEmails")) {
            insurerAdminEmails = new Vector<>();
            for (Object value : (List<Object>) map.get("insurerAdminEmails")) {
                insurerAdminEmails.add((String) value);
            }
        }
        if (map.containsKey("ipAddressesForPolicyPush")) {
            ipAddressesForPolicyPush = new Vector<>();
            for (Object value : (List<Object>) map.get("ipAddressesForPolicyPush")) {
                ipAddressesForPolicyPush.add((String) value);
            }
        }
        if (map.containsKey("aliasesForAi")) {
            aliasesForAi = new Vector<>();
            for (Object value : (List<Object>) map.get("aliasesForAi")) {
                aliasesForAi.add((String) value);
            }
        }
        if (map.containsKey("assistanceHandoverKlingons")) {
            assistanceHandoverKlingons = new Vector<>();
            for (Object value : (List<Object>) map.get("assistanceHandoverKlingons")) {
                // Each element must itself be a map, which is passed to the nested type's own map
                // constructor.
                assistanceHandoverKlingons.add(new AssistanceHandoverKlingonParamsDto((Map<String, Object>) value));
            }
        }
        if (map.containsKey("assistancePerformanceSendTo")) {
            this.assistancePerformanceSendTo = (String) map.get("assistancePerformanceSendTo");
        }
        if (map.containsKey("assistancePerformanceMonthlyCaps")) {
            this.assistancePerformanceMonthlyCaps = (String) map.get("assistancePerformanceMonthlyCaps");
        }
        if (map.containsKey("insurerPhone")) {
            this.insurerPhone = (String) map.get("insurerPhone");
        }
        if (map.containsKey("urgentPhone")) {
            this.urgentPhone = (String) map.get("urgentPhone");
        }
        if (map.containsKey("companyPassword")) {
            this.companyPassword = (String) map.get("companyPassword");
        }
        if (map.containsKey("defaultCurrencyForUsers")) {
            // RestController.enumValueOf resolves the string to a constant; what happens with a
            // name it does not recognise is decided inside that call.
            this.defaultCurrencyForUsers = RestController.enumValueOf(Currency.class, ((String) map.get("defaultCurrencyForUsers")));
        }
        if (map.containsKey("locale")) {
            this.locale = RestController.enumValueOf(LocaleEnum.class, ((String) map.get("locale")));
        }
        if (map.containsKey("defaultPhonePrefix")) {
            this.defaultPhonePrefix = RestController.enumValueOf(Countries.class, ((String) map.get("defaultPhonePrefix")));
        }
        if (map.containsKey("followUpWindowInDays")) {
            this.followUpWindowInDays = (int) Math.round(((Double) map.get("followUpWindowInDays")));
        }
        if (map.containsKey("maxUsersPerPolicy")) {
            this.maxUsersPerPolicy = (int) Math.round(((Double) map.get("maxUsersPerPolicy")));
        }
        if (map.containsKey("defaultLanguage")) {
            this.defaultLanguage = RestController.enumValueOf(Languages.class, ((String) map.get("defaultLanguage")));
        }
        if (map.containsKey("visitSummaryRequired")) {
            this.visitSummaryRequired = RestController.enumValueOf(VisitSummaryRequired.class, ((String) map.get("visitSummaryRequired")));
        }
        if (map.containsKey("parentId")) {
            this.parentId = (int) Math.round(((Double) map.get("parentId")));
        }
        if (map.containsKey("virtualType")) {
            this.virtualType = RestController.enumValueOf(CompanyVirtualEnum.class, ((String) map.get("virtualType")));
        }
        if (map.containsKey("klingonExplanation")) {
            this.klingonExplanation = (String) map.get("klingonExplanation");
        }
        if (map.containsKey("companyPreferences")) {
            companyPreferences = new Vector<>();
            for (Object value : (List<Object>) map.get("companyPreferences")) {
                // Each list element is resolved on its own, so the resulting list keeps the
                // input's order and length.
                companyPreferences.add(RestController.enumValueOf(CompanyPreferenceEnum.class, (String) value));
            }
        }
        if (map.containsKey("customerSupportSites")) {
            customerSupportSites = new Vector<>();
            for (Object value : (List<Object>) map.get("customerSupportSites")) {
                customerSupportSites.add(RestController.enumValueOf(AgentSite.class, (String) value));
            }
        }
        if (map.containsKey("insurerDisclaimers")) {
            insurerDisclaimers = new Vector<>();
            for (Object value : (List<Object>) map.get("insurerDisclaimers")) {
                insurerDisclaimers.add(new InsurerDisclaimerDto((Map<String, Object>) value));
            }
        }
        if (map.containsKey("link")) {
            this.link = (String) map.get("link");
        }
        if (map.containsKey("hoursBeforePolicyStart")) {
            this.hoursBeforePolicyStart = (int) Math.round(((Double) map.get("hoursBeforePolicyStart")));
        }
        if (map.containsKey("policyRegex")) {
            // The nested object is built from its own map, so the value must be a Map<String,
            // Object>.
            this.policyRegex = new InsurerRegexParamsDto((Map<String, Object>) map.get("policyRegex"));
        }
        if (map.containsKey("personalRegex")) {
            this.personalRegex = new InsurerRegexParamsDto((Map<String, Object>) map.get("personalRegex"));
        }
        if (map.containsKey("insuranceIdFields")) {
            insuranceIdFields = new Vector<>();
            for (Object value : (List<Object>) map.get("insuranceIdFields")) {
                insuranceIdFields.add(new InsuranceIdFieldsDto((Map<String, Object>) value));
            }
        }
        if (map.containsKey("insurancePolicyDefaultList")) {
            insurancePolicyDefaultList = new Vector<>();
            for (Object value : (List<Object>) map.get("insurancePolicyDefaultList")) {
                insurancePolicyDefaultList.add(new InsurancePolicyDefaultDto((Map<String, Object>) value));
            }
        }
        if (map.containsKey("insurerPackages")) {
            insurerPackages = new Vector<>();
            for (Object value : (List<Object>) map.get("insurerPackages")) {
                insurerPackages.add(new InsurerSavePackageDto((Map<String, Object>) value));
            }
        }
        if (map.containsKey("currencies")) {
            currencies = new Vector<>();
            for (Object value : (List<Object>) map.get("currencies")) {
                // Same per-element resolution as companyPreferences, against the Currency
                // constants.
                currencies.add(RestController.enumValueOf(Currency.class, (String) value));
            }
        }
        if (map.containsKey("followUpScriptParams")) {
            this.followUpScriptParams = new KlingonGenerateParamsDto((Map<String, Object>) map.get("followUpScriptParams"));
        }
        if (map.containsKey("followUpQuestion")) {
            this.followUpQuestion = RestController.enumValueOf(FollowUpQuestionEnum.class, ((String) map.get("followUpQuestion")));
        }
        if (map.containsKey("reports")) {
            reports = new Vector<>();
            for (Object value : (List<Object>) map.get("reports")) {
                reports.add(new ReportDto((Map<String, Object>) value));
            }
        }
        if (map.containsKey("initiator")) {
            this.initiator = (String) map.get("initiator");
        }
        if (map.containsKey("timestamp")) {
            // Parses the string form that toMap writes with timestamp.toString().
            this.timestamp = LocalDateTime.parse(((String) map.get("timestamp")));
        }
        if (map.containsKey("reason")) {
            this.reason = (String) map.get("reason");
        }
    }

    /**
     * Builds a fresh HashMap holding only the non-null fields, plus published, which is always
     * present. Integers go in as double, enums as toString(), the timestamp as its string, nested
     * objects as their own toMap(), and lists as new Vectors of converted elements with null
     * entries skipped. This is the shape the map constructor reads, which lets the copy
     * constructor round-trip through it. An instance with only companyId 7 set gives
     * {published=false, companyId=7.0}.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (insurerRevisionId != null) {
            // Stored as double to match the Double cast and Math.round in the map constructor.
            map.put("insurerRevisionId", ((double) insurerRevisionId));
        }
        // Written without a null check, so a map from toMap always carries this key and the copy
        // constructor always sets it.
        map.put("published", published);
        if (companyId != null) {
            map.put("companyId", ((double) companyId));
        }
        if (officialCompanyName != null) {
            map.put("officialCompanyName", officialCompanyName);
        }
        if (assistanceEmail != null) {
            map.put("assistanceEmail", assistanceEmail);
        }
        if (invoiceRecipientsEmails != null) {
            // Builds a new list rather than storing the field itself, so null entries can be left
            // out and later changes to the field do not reach the returned map.
            List<String> arrayMap = new Vector<>();
            for (String value : invoiceRecipientsEmails) {
                // Null entries are skipped, so the list in the map can be shorter than the field.
                if (value == null) {
                    continue;
                }
                arrayMap.add(value);
            }
            map.put("invoiceRecipientsEmails", arrayMap);
        }
        if (insurerAdminEmails != null) {
            List<String> arrayMap = new Vector<>();
            for (String value : insurerAdminEmails) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value);
            }
            map.put("insurerAdminEmails", arrayMap);
        }
        if (ipAddressesForPolicyPush != null) {
            List<String> arrayMap = new Vector<>();
            for (String value : ipAddressesForPolicyPush) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value);
            }
            map.put("ipAddressesForPolicyPush", arrayMap);
        }
        if (aliasesForAi != null) {
            List<String> arrayMap = new Vector<>();
            for (String value : aliasesForAi) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value);
            }
            map.put("aliasesForAi", arrayMap);
        }
        if (assistanceHandoverKlingons != null) {
            List<Map<String, Object>> arrayMap = new Vector<>();
            for (AssistanceHandoverKlingonParamsDto value : assistanceHandoverKlingons) {
                if (value == null) {
                    continue;
                }
                // Each nested element is flattened by its own toMap, giving a list of maps that
                // the map constructor turns back into objects.
                arrayMap.add(value.toMap());
            }
            map.put("assistanceHandoverKlingons", arrayMap);
        }
        if (assistancePerformanceSendTo != null) {
            map.put("assistancePerformanceSendTo", assistancePerformanceSendTo);
        }
        if (assistancePerformanceMonthlyCaps != null) {
            map.put("assistancePerformanceMonthlyCaps", assistancePerformanceMonthlyCaps);
        }
        if (insurerPhone != null) {
            map.put("insurerPhone", insurerPhone);
        }
        if (urgentPhone != null) {
            map.put("urgentPhone", urgentPhone);
        }
        if (companyPassword != null) {
            map.put("companyPassword", companyPassword);
        }
        if (defaultCurrencyForUsers != null) {
            // This toString() text is what the map constructor later passes to
            // RestController.enumValueOf.
            map.put("defaultCurrencyForUsers", defaultCurrencyForUsers.toString());
        }
        if (locale != null) {
            map.put("locale", locale.toString());
        }
        if (defaultPhonePrefix != null) {
            map.put("defaultPhonePrefix", defaultPhonePrefix.toString());
        }
        if (followUpWindowInDays != null) {
            map.put("followUpWindowInDays", ((double) followUpWindowInDays));
        }
        if (maxUsersPerPolicy != null) {
            map.put("maxUsersPerPolicy", ((double) maxUsersPerPolicy));
        }
        if (defaultLanguage != null) {
            map.put("defaultLanguage", defaultLanguage.toString());
        }
        if (visitSummaryRequired != null) {
            map.put("visitSummaryRequired", visitSummaryRequired.toString());
        }
        if (parentId != null) {
            map.put("parentId", ((double) parentId));
        }
        if (virtualType != null) {
            map.put("virtualType", virtualType.toString());
        }
        if (klingonExplanation != null) {
            map.put("klingonExplanation", klingonExplanation);
        }
        if (companyPreferences != null) {
            List<String> arrayMap = new Vector<>();
            for (CompanyPreferenceEnum value : companyPreferences) {
                if (value == null) {
                    continue;
                }
                // Uses toString() here, whereas apply uses name() for the same list.
                arrayMap.add(value.toString());
            }
            map.put("companyPreferences", arrayMap);
        }
        if (customerSupportSites != null) {
            List<String> arrayMap = new Vector<>();
            for (AgentSite value : customerSupportSites) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value.toString());
            }
            map.put("customerSupportSites", arrayMap);
        }
        if (insurerDisclaimers != null) {
            List<Map<String, Object>> arrayMap = new Vector<>();
            for (InsurerDisclaimerDto value : insurerDisclaimers) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value.toMap());
            }
            map.put("insurerDisclaimers", arrayMap);
        }
        if (link != null) {
            map.put("link", link);
        }
        if (hoursBeforePolicyStart != null) {
            map.put("hoursBeforePolicyStart", ((double) hoursBeforePolicyStart));
        }
        if (policyRegex != null) {
            // Nested objects are stored as their own maps, not as the objects themselves.
            map.put("policyRegex", policyRegex.toMap());
        }
        if (personalRegex != null) {
            map.put("personalRegex", personalRegex.toMap());
        }
        if (insuranceIdFields != null) {
            List<Map<String, Object>> arrayMap = new Vector<>();
            for (InsuranceIdFieldsDto value : insuranceIdFields) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value.toMap());
            }
            map.put("insuranceIdFields", arrayMap);
        }
        if (insurancePolicyDefaultList != null) {
            List<Map<String, Object>> arrayMap = new Vector<>();
            for (InsurancePolicyDefaultDto value : insurancePolicyDefaultList) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value.toMap());
            }
            map.put("insurancePolicyDefaultList", arrayMap);
        }
        if (insurerPackages != null) {
            List<Map<String, Object>> arrayMap = new Vector<>();
            for (InsurerSavePackageDto value : insurerPackages) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value.toMap());
            }
            map.put("insurerPackages", arrayMap);
        }
        if (currencies != null) {
            List<String> arrayMap = new Vector<>();
            for (Currency value : currencies) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value.toString());
            }
            map.put("currencies", arrayMap);
        }
        if (followUpScriptParams != null) {
            map.put("followUpScriptParams", followUpScriptParams.toMap());
        }
        if (followUpQuestion != null) {
            map.put("followUpQuestion", followUpQuestion.toString());
        }
        if (reports != null) {
            List<Map<String, Object>> arrayMap = new Vector<>();
            for (ReportDto value : reports) {
                if (value == null) {
                    continue;
                }
                arrayMap.add(value.toMap());
            }
            map.put("reports", arrayMap);
        }
        if (initiator != null) {
            map.put("initiator", initiator);
        }
        if (timestamp != null) {
            // Stored as text and parsed again in the map constructor.
            map.put("timestamp", timestamp.toString());
        }
        if (reason != null) {
            map.put("reason", reason);
        }
        return map;
    }

    /**
     * Looks up a field by its map key name and wraps the value with ADScript.Value.of. Scalars,
     * enums and the timestamp are passed as they are, including null. String lists become sets of
     * Objects.toString of each element, so duplicates merge, order is lost and a null entry
     * becomes "null". Enum lists become sets of name() with nulls filtered out. A null list of
     * either kind gives an empty set.
     */
    @Override
    public ADScript.Value apply(String field) {
        return switch (field) {
            // Whole-number fields are passed as Integer objects here, not as the doubles used in
            // map form.
            case "insurerRevisionId" -> ADScript.Value.of(insurerRevisionId);
            // Always a definite boolean, unlike the Integer fields above and below, which may be
            // null.
            case "published" -> ADScript.Value.of(published);
            case "companyId" -> ADScript.Value.of(companyId);
            case "officialCompanyName" -> ADScript.Value.of(officialCompanyName);
            case "assistanceEmail" -> ADScript.Value.of(assistanceEmail);
            // Example: a list ["a", "a", "b"] gives the set {"a", "b"}.
            case "invoiceRecipientsEmails" -> ADScript.Value.of(invoiceRecipientsEmails == null ? Collections.emptySet() : invoiceRecipientsEmails.stream().map((value) -> Objects.toString(value)).collect(Collectors.toSet()));
            case "insurerAdminEmails" -> ADScript.Value.of(insurerAdminEmails == null ? Collections.emptySet() : insurerAdminEmails.stream().map((value) -> Objects.toString(value)).collect(Collectors.toSet()));
            case "ipAddressesForPolicyPush" -> ADScript.Value.of(ipAddressesForPolicyPush == null ? Collections.emptySet() : ipAddressesForPolicyPush.stream().map((value) -> Objects.toString(value)).collect(Collectors.toSet()));
            case "aliasesForAi" -> ADScript.Value.of(aliasesForAi == null ? Collections.emptySet() : aliasesForAi.stream().map((value) -> Objects.toString(value)).collect(Collectors.toSet()));
            case "assistancePerformanceSendTo" -> ADScript.Value.of(assistancePerformanceSendTo);
            case "assistancePerformanceMonthlyCaps" -> ADScript.Value.of(assistancePerformanceMonthlyCaps);
            case "insurerPhone" -> ADScript.Value.of(insurerPhone);
            case "urgentPhone" -> ADScript.Value.of(urgentPhone);
            case "companyPassword" -> ADScript.Value.of(companyPassword);
            // Enum scalars are passed as the constant itself, whereas enum lists below are reduced
            // to their name() strings.
            case "defaultCurrencyForUsers" -> ADScript.Value.of(defaultCurrencyForUsers);
            case "locale" -> ADScript.Value.of(locale);
            case "defaultPhonePrefix" -> ADScript.Value.of(defaultPhonePrefix);
            case "followUpWindowInDays" -> ADScript.Value.of(followUpWindowInDays);
            case "maxUsersPerPolicy" -> ADScript.Value.of(maxUsersPerPolicy);
            case "defaultLanguage" -> ADScript.Value.of(defaultLanguage);
            case "visitSummaryRequired" -> ADScript.Value.of(visitSummaryRequired);
            case "parentId" -> ADScript.Value.of(parentId);
            case "virtualType" -> ADScript.Value.of(virtualType);
            case "klingonExplanation" -> ADScript.Value.of(klingonExplanation);
            // Nulls are removed before name() is called, since calling it on a null would throw
            // NullPointerException.
            case "companyPreferences" -> ADScript.Value.of(companyPreferences == null ? Collections.emptySet() : companyPreferences.stream().filter(value -> value != null).map((value) -> value.name()).collect(Collectors.toSet()));
            case "customerSupportSites" -> ADScript.Value.of(customerSupportSites == null ? Collections.emptySet() : customerSupportSites.stream().filter(value -> value != null).map((value) -> value.name()).collect(Collectors.toSet()));
            case "link" -> ADScript.Value.of(link);
            case "hoursBeforePolicyStart" -> ADScript.Value.of(hoursBeforePolicyStart);
            case "currencies" -> ADScript.Value.of(currencies == null ? Collections.emptySet() : currencies.stream().filter(value -> value != null).map((value) -> value.name()).collect(Collectors.toSet()));
            case "followUpQuestion" -> ADScript.Value.of(followUpQuestion);
            case "initiator" -> ADScript.Value.of(initiator);
            // Passes the LocalDateTime object itself, not the string form used by toMap.
            case "timestamp" -> ADScript.Value.of(timestamp);
            case "reason" -> ADScript.Value.of(reason);
            // Names not matched above are tried against three prefixes in turn. Each substring
            // offset equals its prefix's length (12, 14 and 21 characters), so "policyRegex_x"
            // asks policyRegex for "x". A null nested object, or a name matching no case and no
            // prefix, gives ADScript.Value.of(false). That includes the lists of nested objects
            // such as reports and insurerPackages, which have no case of their own.
            default -> field.startsWith("policyRegex_") ? policyRegex == null ? ADScript.Value.of(false) : policyRegex.apply(field.substring(12)) : field.startsWith("personalRegex_") ? personalRegex == null ? ADScript.Value.of(false) : personalRegex.apply(field.substring(14)) : field.startsWith("followUpScriptParams_") ? followUpScriptParams == null ? ADScript.Value.of(false) : followUpScriptParams.apply(field.substring(21)) : ADScript.Value.of(false);
        };
    }
}
