/*
 * A mutable record of one insurance policy that converts to and from a loosely typed string-keyed
 * map and answers field lookups for the ADScript engine. Data enters through setters, the
 * all-field constructor or the map constructor, and leaves through getters, toMap() or apply().
 * The map form stores whole numbers as Double, dates and enums as strings, and travel dates as
 * nested maps, and the map constructor reads that same shape back. The copy constructor relies on
 * this pairing: it serialises the source with toMap() and rebuilds from the result. There is no
 * shared static state; each instance holds only its own fields.
 */
package com.belverex.api;

import com.belverex.data.NotificationOptionEnum;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.PolicyStatus;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * Each instance carries one policy's identity, dates, excess settings, permission flags and
 * notification options. Implementing Function<String, ADScript.Value> lets a script ask for a
 * field by its map key, so apply() can be passed wherever such a function is accepted.
 */
public class InsurancePolicyDto implements Function<String, ADScript.Value> {
    /**
     * Primitive int, so an instance built without this value holds 0, and toMap() always writes
     * it, as a double, whether or not it was ever set.
     */
    private int policyId;
    private String corporateName;
    private int companyId;
    private String policyNumber;
    /**
     * Held as the library's LocalDateTime; toMap() writes its toString() form and the map
     * constructor reads it back with LocalDateTime.parse, so the two must agree on the text
     * format.
     */
    private LocalDateTime creationDate;
    private String phone;
    private LocalDate startDate;
    private LocalDate endDate;
    /**
     * Same enum type as useStatus further down; the two are stored, serialised and looked up
     * independently, and nothing here keeps them in step.
     */
    private PolicyStatus status;
    /**
     * First of four groups of excess settings, each a currency, a percentage and a fee: this
     * unsuffixed group, then Clinic, Home and Video. In every group the currency is nullable and
     * omitted from toMap() when null, while the two doubles default to 0.0 and are always written.
     */
    private Currency excessCurrency;
    private double excessPercentage;
    private double excessFee;
    /**
     * Boxed Boolean, so it has three states: true, false, or null for never set; toMap() leaves
     * the key out when null, and the map constructor then leaves the field null again.
     */
    private Boolean accumulatedExcess;
    /**
     * Clinic group of the excess settings, with the same null and default rules as the unsuffixed
     * group above.
     */
    private Currency excessCurrencyClinic;
    private double excessPercentageClinic;
    private double excessFeeClinic;
    /**
     * Home group of the excess settings; same rules as the other groups.
     */
    private Currency excessCurrencyHome;
    private double excessPercentageHome;
    private double excessFeeHome;
    /**
     * Video group of the excess settings; same rules as the other groups.
     */
    private Currency excessCurrencyVideo;
    private double excessPercentageVideo;
    private double excessFeeVideo;
    /**
     * Start of a run of boxed Boolean flags that stretches through requireTravelDates. Each one
     * keeps the three-state rule: null means unset and is neither written by toMap() nor restored
     * by the map constructor.
     */
    private Boolean canRenewPolicy;
    private Boolean canBookPrivately;
    private Boolean canAddPatients;
    private Boolean canUseClinicVisits;
    private Boolean canUseHomeVisits;
    private Boolean canUseVideoVisits;
    private Boolean canBeDisabled;
    private Boolean skipPolicyPull;
    private Boolean needsCreditCard;
    private Boolean requireTravelDates;
    /**
     * Second PolicyStatus field, set, written and read on its own, apart from status.
     */
    private PolicyStatus useStatus;
    /**
     * Primitive int: defaults to 0 and is always written by toMap() as a double.
     */
    private int usersLimit;
    /**
     * Nested travel entries; the map constructor fills it with a Vector and toMap() writes a
     * Vector of nested maps, so a list that arrives through the setter or the all-field
     * constructor may be any List implementation.
     */
    private List<TravelDatesDto> travelDates;
    private String packageExternalIdentifier;
    /**
     * Primitive int that goes through the same double conversion as policyId in toMap() and the
     * map constructor.
     */
    private int packageType;
    private LocalDateTime associationDate;
    private Boolean touchedByAssistance;
    /**
     * Enum field stored in the map as its toString() text and turned back into a constant through
     * RestController.enumValueOf.
     */
    private Countries homeCountry;
    /**
     * Three notification options, one per event, each an independent nullable enum with the same
     * string round trip as the other enum fields.
     */
    private NotificationOptionEnum notificationOnCreation;
    private NotificationOptionEnum notificationOnUpdate;
    private NotificationOptionEnum notificationOnCancelation;
    /**
     * Primitive int with no unit stated in this class; like the other ints it defaults to 0 and is
     * written as a double.
     */
    private int notificationTimeBeforePolicyStart;
    private String distributorName;

    /**
     * Leaves every object field null and every numeric field 0, the same state the map constructor
     * gives an empty map.
     */
    public InsurancePolicyDto() {
    }

    /**
     * Copies by sending the source through toMap() and then the map constructor, so only what the
     * map form carries is copied. Null object fields stay null, null entries in the source's
     * travel list are dropped, and each remaining travel entry is rebuilt from its own map, so the
     * copy does not share that list with the source.
     */
    public InsurancePolicyDto(InsurancePolicyDto insurancePolicyDto) {
        this(insurancePolicyDto.toMap());
    }

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public LocalDateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(LocalDateTime creationDate) {
        this.creationDate = creationDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public PolicyStatus getStatus() {
        return status;
    }

    public void setStatus(PolicyStatus status) {
        this.status = status;
    }

    public Currency getExcessCurrency() {
        return excessCurrency;
    }

    public void setExcessCurrency(Currency excessCurrency) {
        this.excessCurrency = excessCurrency;
    }

    public double getExcessPercentage() {
        return excessPercentage;
    }

    public void setExcessPercentage(double excessPercentage) {
        this.excessPercentage = excessPercentage;
    }

    public double getExcessFee() {
        return excessFee;
    }

    public void setExcessFee(double excessFee) {
        this.excessFee = excessFee;
    }

    public Boolean getAccumulatedExcess() {
        return accumulatedExcess;
    }

    public void setAccumulatedExcess(Boolean accumulatedExcess) {
        this.accumulatedExcess = accumulatedExcess;
    }

    public Currency getExcessCurrencyClinic() {
        return excessCurrencyClinic;
    }

    public void setExcessCurrencyClinic(Currency excessCurrencyClinic) {
        this.excessCurrencyClinic = excessCurrencyClinic;
    }

    public double getExcessPercentageClinic() {
        return excessPercentageClinic;
    }

    public void setExcessPercentageClinic(double excessPercentageClinic) {
        this.excessPercentageClinic = excessPercentageClinic;
    }

    public double getExcessFeeClinic() {
        return excessFeeClinic;
    }

    public void setExcessFeeClinic(double excessFeeClinic) {
        this.excessFeeClinic = excessFeeClinic;
    }

    public Currency getExcessCurrencyHome() {
        return excessCurrencyHome;
    }

    public void setExcessCurrencyHome(Currency excessCurrencyHome) {
        this.excessCurrencyHome = excessCurrencyHome;
    }

    public double getExcessPercentageHome() {
        return excessPercentageHome;
    }

    public void setExcessPercentageHome(double excessPercentageHome) {
        this.excessPercentageHome = excessPercentageHome;
    }

    public double getExcessFeeHome() {
        return excessFeeHome;
    }

    public void setExcessFeeHome(double excessFeeHome) {
        this.excessFeeHome = excessFeeHome;
    }

    public Currency getExcessCurrencyVideo() {
        return excessCurrencyVideo;
    }

    public void setExcessCurrencyVideo(Currency excessCurrencyVideo) {
        this.excessCurrencyVideo = excessCurrencyVideo;
    }

    public double getExcessPercentageVideo() {
        return excessPercentageVideo;
    }

    public void setExcessPercentageVideo(double excessPercentageVideo) {
        this.excessPercentageVideo = excessPercentageVideo;
    }

    public double getExcessFeeVideo() {
        return excessFeeVideo;
    }

    public void setExcessFeeVideo(double excessFeeVideo) {
        this.excessFeeVideo = excessFeeVideo;
    }

    public Boolean getCanRenewPolicy() {
        return canRenewPolicy;
    }

    public void setCanRenewPolicy(Boolean canRenewPolicy) {
        this.canRenewPolicy = canRenewPolicy;
    }

    public Boolean getCanBookPrivately() {
        return canBookPrivately;
    }

    public void setCanBookPrivately(Boolean canBookPrivately) {
        this.canBookPrivately = canBookPrivately;
    }

    public Boolean getCanAddPatients() {
        return canAddPatients;
    }

    public void setCanAddPatients(Boolean canAddPatients) {
        this.canAddPatients = canAddPatients;
    }

    public Boolean getCanUseClinicVisits() {
        return canUseClinicVisits;
    }

    public void setCanUseClinicVisits(Boolean canUseClinicVisits) {
        this.canUseClinicVisits = canUseClinicVisits;
    }

    public Boolean getCanUseHomeVisits() {
        return canUseHomeVisits;
    }

    public void setCanUseHomeVisits(Boolean canUseHomeVisits) {
        this.canUseHomeVisits = canUseHomeVisits;
    }

    public Boolean getCanUseVideoVisits() {
        return canUseVideoVisits;
    }

    public void setCanUseVideoVisits(Boolean canUseVideoVisits) {
        this.canUseVideoVisits = canUseVideoVisits;
    }

    public Boolean getCanBeDisabled() {
        return canBeDisabled;
    }

    public void setCanBeDisabled(Boolean canBeDisabled) {
        this.canBeDisabled = canBeDisabled;
    }

    public Boolean getSkipPolicyPull() {
        return skipPolicyPull;
    }

    public void setSkipPolicyPull(Boolean skipPolicyPull) {
        this.skipPolicyPull = skipPolicyPull;
    }

    public Boolean getNeedsCreditCard() {
        return needsCreditCard;
    }

    public void setNeedsCreditCard(Boolean needsCreditCard) {
        this.needsCreditCard = needsCreditCard;
    }

    public Boolean getRequireTravelDates() {
        return requireTravelDates;
    }

    public void setRequireTravelDates(Boolean requireTravelDates) {
        this.requireTravelDates = requireTravelDates;
    }

    public PolicyStatus getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(PolicyStatus useStatus) {
        this.useStatus = useStatus;
    }

    public int getUsersLimit() {
        return usersLimit;
    }

    public void setUsersLimit(int usersLimit) {
        this.usersLimit = usersLimit;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's travel
     * dates as well.
     */
    public List<TravelDatesDto> getTravelDates() {
        return travelDates;
    }

    /**
     * Keeps the caller's list reference as it is; later changes the caller makes to that list show
     * up here.
     */
    public void setTravelDates(List<TravelDatesDto> travelDates) {
        this.travelDates = travelDates;
    }

    public String getPackageExternalIdentifier() {
        return packageExternalIdentifier;
    }

    public void setPackageExternalIdentifier(String packageExternalIdentifier) {
        this.packageExternalIdentifier = packageExternalIdentifier;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public LocalDateTime getAssociationDate() {
        return associationDate;
    }

    public void setAssociationDate(LocalDateTime associationDate) {
        this.associationDate = associationDate;
    }

    public Boolean getTouchedByAssistance() {
        return touchedByAssistance;
    }

    public void setTouchedByAssistance(Boolean touchedByAssistance) {
        this.touchedByAssistance = touchedByAssistance;
    }

    public Countries getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(Countries homeCountry) {
        this.homeCountry = homeCountry;
    }

    public NotificationOptionEnum getNotificationOnCreation() {
        return notificationOnCreation;
    }

    public void setNotificationOnCreation(NotificationOptionEnum notificationOnCreation) {
        this.notificationOnCreation = notificationOnCreation;
    }

    public NotificationOptionEnum getNotificationOnUpdate() {
        return notificationOnUpdate;
    }

    public void setNotificationOnUpdate(NotificationOptionEnum notificationOnUpdate) {
        this.notificationOnUpdate = notificationOnUpdate;
    }

    public NotificationOptionEnum getNotificationOnCancelation() {
        return notificationOnCancelation;
    }

    public void setNotificationOnCancelation(NotificationOptionEnum notificationOnCancelation) {
        this.notificationOnCancelation = notificationOnCancelation;
    }

    public int getNotificationTimeBeforePolicyStart() {
        return notificationTimeBeforePolicyStart;
    }

    public void setNotificationTimeBeforePolicyStart(int notificationTimeBeforePolicyStart) {
        this.notificationTimeBeforePolicyStart = notificationTimeBeforePolicyStart;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    /**
     * Assigns every argument straight to its field, with no checks or copying; null is accepted
     * for every object argument, and the travel list is shared with the caller.
     */
    public InsurancePolicyDto(int policyId, String corporateName, int companyId, String policyNumber,
                       LocalDateTime creationDate, String phone, LocalDate startDate, LocalDate endDate,
                       PolicyStatus status, Currency excessCurrency, double excessPercentage,
                       double excessFee, Boolean accumulatedExcess, Currency excessCurrencyClinic,
                       double excessPercentageClinic, double excessFeeClinic, Currency excessCurrencyHome,
                       double excessPercentageHome, double excessFeeHome, Currency excessCurrencyVideo,
                       double excessPercentageVideo, double excessFeeVideo, Boolean canRenewPolicy, Boolean canBookPrivately,
                       Boolean canAddPatients, Boolean canUseClinicVisits, Boolean canUseHomeVisits,
                       Boolean canUseVideoVisits, Boolean canBeDisabled, Boolean skipPolicyPull, Boolean needsCreditCard,
                       Boolean requireTravelDates, PolicyStatus useStatus,int usersLimit, List<TravelDatesDto> travelDates,
                       String packageExternalIdentifier, int packageType, LocalDateTime associationDate,
                       Boolean touchedByAssistance, Countries homeCountry, NotificationOptionEnum notificationOnCreation,
                       NotificationOptionEnum notificationOnUpdate, NotificationOptionEnum notificationOnCancelation,
                       int notificationTimeBeforePolicyStart, String distributorName) {
        this.policyId = policyId;
        this.corporateName = corporateName;
        this.companyId = companyId;
        this.policyNumber = policyNumber;
        this.creationDate = creationDate;
        this.phone = phone;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.excessCurrency = excessCurrency;
        this.excessPercentage = excessPercentage;
        this.excessFee = excessFee;
        this.accumulatedExcess = accumulatedExcess;
        this.excessCurrencyClinic = excessCurrencyClinic;
        this.excessPercentageClinic = excessPercentageClinic;
        this.excessFeeClinic = excessFeeClinic;
        this.excessCurrencyHome = excessCurrencyHome;
        this.excessPercentageHome = excessPercentageHome;
        this.excessFeeHome = excessFeeHome;
        this.excessCurrencyVideo = excessCurrencyVideo;
        this.excessPercentageVideo = excessPercentageVideo;
        this.excessFeeVideo = excessFeeVideo;
        this.canRenewPolicy = canRenewPolicy;
        this.canBookPrivately = canBookPrivately;
        this.canAddPatients = canAddPatients;
        this.canUseClinicVisits = canUseClinicVisits;
        this.canUseHomeVisits = canUseHomeVisits;
        this.canUseVideoVisits = canUseVideoVisits;
        this.canBeDisabled = canBeDisabled;
        this.skipPolicyPull = skipPolicyPull;
        this.needsCreditCard = needsCreditCard;
        this.requireTravelDates = requireTravelDates;
        this.useStatus = useStatus;
        this.usersLimit = usersLimit;
        this.travelDates = travelDates;
        this.packageExternalIdentifier = packageExternalIdentifier;
        this.packageType = packageType;
        this.associationDate = associationDate;
        this.touchedByAssistance = touchedByAssistance;
        this.homeCountry = homeCountry;
        this.notificationOnCreation = notificationOnCreation;
        this.notificationOnUpdate = notificationOnUpdate;
        this.notificationOnCancelation = notificationOnCancelation;
        this.notificationTimeBeforePolicyStart = notificationTimeBeforePolicyStart;
        this.distributorName = distributorName;
    }

    /**
     * Builds an instance from the shape toMap() writes. A key that is absent leaves its field at
     * the default: 0 or 0.0 for numbers, null for objects. For example, {"policyId": 7.0,
     * "corporateName": "A"} gives policyId 7, corporateName "A", and defaults everywhere else.
     * Numbers are cast to Double, so the map must carry them in that boxed type, and a key that is
     * present but mapped to null fails when it is unboxed into a number field.
     */
    public InsurancePolicyDto(Map<String, Object> map) {
        // Whole numbers arrive as Double and go through Math.round before the int cast: 7.0
        // becomes 7, 6.5 rounds up to 7, and -2.5 rounds to -2. Math.round yields a long, and the
        // cast to int keeps only its low 32 bits.
        if (map.containsKey("policyId"))
            policyId = (int) Math.round((Double) map.get("policyId"));
        if (map.containsKey("corporateName"))
            corporateName = (String) map.get("corporateName");
        if (map.containsKey("companyId"))
            companyId = (int) Math.round((Double) map.get("companyId"));
        if (map.containsKey("policyNumber"))
            policyNumber = (String) map.get("policyNumber");
        // The string is parsed back into a date-time; the key has to hold text in the same form
        // that toString() writes in toMap().
        if (map.containsKey("creationDate"))
            creationDate = LocalDateTime.parse((String) map.get("creationDate"));
        if (map.containsKey("phone"))
            phone = (String) map.get("phone");
        if (map.containsKey("startDate"))
            startDate = LocalDate.parse((String) map.get("startDate"));
        if (map.containsKey("endDate"))
            endDate = LocalDate.parse((String) map.get("endDate"));
        // Enum text is resolved through RestController.enumValueOf, the counterpart of the
        // toString() call that toMap() uses to write it.
        if (map.containsKey("status"))
            status = RestController.enumValueOf(PolicyStatus.class, (String) map.get("status"));
        if (map.containsKey("excessCurrency"))
            excessCurrency = RestController.enumValueOf(Currency.class, (String) map.get("excessCurrency"));
        // Casting an Object to double means a checked cast to Double and then unboxing, so the
        // value has to be a Double, not some other boxed number.
        if (map.containsKey("excessPercentage"))
            excessPercentage = (double) map.get("excessPercentage");
        if (map.containsKey("excessFee"))
            excessFee = (double) map.get("excessFee");
        // A Boolean is taken as is, so a stored null keeps the field in its unset state rather
        // than turning it into false.
        if (map.containsKey("accumulatedExcess"))
            accumulatedExcess = (Boolean) map.get("accumulatedExcess");
        if (map.containsKey("excessCurrencyClinic"))
            excessCurrencyClinic = RestController.enumValueOf(Currency.class, (String) map.get("excessCurrencyClinic"));
        if (map.containsKey("excessPercentageClinic"))
            excessPercentageClinic = (double) map.get("excessPercentageClinic");
        if (map.containsKey("excessFeeClinic"))
            excessFeeClinic = (double) map.get("excessFeeClinic");
        if (map.containsKey("excessCurrencyHome"))
            excessCurrencyHome = RestController.enumValueOf(Currency.class, (String) map.get("excessCurrencyHome"));
        if (map.containsKey("excessPercentageHome"))
            excessPercentageHome = (double) map.get("excessPercentageHome");
        if (map.containsKey("excessFeeHome"))
            excessFeeHome = (double) map.get("excessFeeHome");
        if (map.containsKey("excessCurrencyVideo"))
            excessCurrencyVideo = RestController.enumValueOf(Currency.class, (String) map.get("excessCurrencyVideo"));
        if (map.containsKey("excessPercentageVideo"))
            excessPercentageVideo = (double) map.get("excessPercentageVideo");
        if (map.containsKey("excessFeeVideo"))
            excessFeeVideo = (double) map.get("excessFeeVideo");
        if (map.containsKey("canRenewPolicy"))
            canRenewPolicy = (Boolean) map.get("canRenewPolicy");
        if (map.containsKey("canBookPrivately"))
            canBookPrivately = (Boolean) map.get("canBookPrivately");
        if (map.containsKey("canAddPatients"))
            canAddPatients = (Boolean) map.get("canAddPatients");
        if (map.containsKey("canUseClinicVisits"))
            canUseClinicVisits = (Boolean) map.get("canUseClinicVisits");
        if (map.containsKey("canUseHomeVisits"))
            canUseHomeVisits = (Boolean) map.get("canUseHomeVisits");
        if (map.containsKey("canUseVideoVisits"))
            canUseVideoVisits = (Boolean) map.get("canUseVideoVisits");
        if (map.containsKey("canBeDisabled"))
            canBeDisabled = (Boolean) map.get("canBeDisabled");
        if (map.containsKey("skipPolicyPull"))
            skipPolicyPull = (Boolean) map.get("skipPolicyPull");
        if (map.containsKey("needsCreditCard"))
            needsCreditCard = (Boolean) map.get("needsCreditCard");
        if (map.containsKey("requireTravelDates"))
            requireTravelDates = (Boolean) map.get("requireTravelDates");
        if (map.containsKey("useStatus"))
            useStatus = RestController.enumValueOf(PolicyStatus.class, (String) map.get("useStatus"));
        if (map.containsKey("usersLimit"))
            usersLimit = (int) Math.round((Double) map.get("usersLimit"));
        // Any existing list is replaced by a new Vector, and the nested maps are then converted
        // one by one.
        if (map.containsKey("travelDates")) {
            travelDates = new Vector<>();
            // Each element must itself be a string-keyed map, which is the form toMap() writes for
            // a travel entry; the order of elements is kept.
            for (Object elem : (List<Object>) map.get("travelDates"))
                travelDates.add(new TravelDatesDto((Map<String, Object>) elem));
        }
        if (map.containsKey("packageExternalIdentifier"))
            packageExternalIdentifier = (String) map.get("packageExternalIdentifier");
        // Uses the same Double-to-int rounding as policyId.
        if (map.containsKey("packageType"))
            packageType = (int) Math.round((Double) map.get("packageType"));
        if (map.containsKey("associationDate"))
            associationDate = LocalDateTime.parse((String) map.get("associationDate"));
        if (map.containsKey("touchedByAssistance"))
            touchedByAssistance = (Boolean) map.get("touchedByAssistance");
        if (map.containsKey("homeCountry"))
            homeCountry = RestController.enumValueOf(Countries.class, (String) map.get("homeCountry"));
        if (map.containsKey("notificationOnCreation"))
            notificationOnCreation = RestController.enumValueOf(NotificationOptionEnum.class, (String) map.get("notificationOnCreation"));
        if (map.containsKey("notificationOnUpdate"))
            notificationOnUpdate = RestController.enumValueOf(NotificationOptionEnum.class, (String) map.get("notificationOnUpdate"));
        if (map.containsKey("notificationOnCancelation"))
            notificationOnCancelation = RestController.enumValueOf(NotificationOptionEnum.class, (String) map.get("notificationOnCancelation"));
        // Same rounding path as the other int fields, so a value written as 30.0 is read back as
        // 30.
        if (map.containsKey("notificationTimeBeforePolicyStart"))
            notificationTimeBeforePolicyStart = (int) Math.round((Double) map.get("notificationTimeBeforePolicyStart"));
        if (map.containsKey("distributorName"))
            distributorName = (String) map.get("distributorName");
    }

    /**
     * Builds a fresh HashMap on each call, so the order of its keys is unspecified. Primitive
     * fields are always written, with ints widened to double. Object fields are written only when
     * they are non-null, dates and enums as their toString() text, and the travel list as a list
     * of nested maps.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Widening to double matches the (Double) cast in the map constructor; putting a bare int
        // here would store an Integer, which that cast does not accept.
        map.put("policyId", (double) policyId);
        // Skipping nulls keeps the key absent, and the map constructor treats an absent key as
        // "leave the default".
        if (this.corporateName != null)
            map.put("corporateName", this.corporateName);
        map.put("companyId", (double) companyId);
        if (this.policyNumber != null)
            map.put("policyNumber", this.policyNumber);
        if (this.creationDate != null)
            map.put("creationDate", this.creationDate.toString());
        if (this.phone != null)
            map.put("phone", this.phone);
        if (this.startDate != null)
            map.put("startDate", this.startDate.toString());
        if (this.endDate != null)
            map.put("endDate", this.endDate.toString());
        if (this.status != null)
            map.put("status", this.status.toString());
        if (this.excessCurrency != null)
            map.put("excessCurrency", this.excessCurrency.toString());
        // Doubles are boxed to Double and written even when they are 0.0, so the map constructor
        // always finds these keys in a map produced here.
        map.put("excessPercentage", excessPercentage);
        map.put("excessFee", excessFee);
        // A Boolean is stored as the object itself, not as text, which matches the plain cast on
        // the reading side.
        if (this.accumulatedExcess != null)
            map.put("accumulatedExcess", this.accumulatedExcess);
        if (this.excessCurrencyClinic != null)
            map.put("excessCurrencyClinic", this.excessCurrencyClinic.toString());
        map.put("excessPercentageClinic", excessPercentageClinic);
        map.put("excessFeeClinic", excessFeeClinic);
        if (this.excessCurrencyHome != null)
            map.put("excessCurrencyHome", this.excessCurrencyHome.toString());
        map.put("excessPercentageHome", excessPercentageHome);
        map.put("excessFeeHome", excessFeeHome);
        if (this.excessCurrencyVideo != null)
            map.put("excessCurrencyVideo", this.excessCurrencyVideo.toString());
        map.put("excessPercentageVideo", excessPercentageVideo);
        map.put("excessFeeVideo", excessFeeVideo);
        if (this.canRenewPolicy != null)
            map.put("canRenewPolicy", this.canRenewPolicy);
        if (this.canBookPrivately != null)
            map.put("canBookPrivately", this.canBookPrivately);
        if (this.canAddPatients != null)
            map.put("canAddPatients", this.canAddPatients);
        if (this.canUseClinicVisits != null)
            map.put("canUseClinicVisits", this.canUseClinicVisits);
        if (this.canUseHomeVisits != null)
            map.put("canUseHomeVisits", this.canUseHomeVisits);
        if (this.canUseVideoVisits != null)
            map.put("canUseVideoVisits", this.canUseVideoVisits);
        if (this.canBeDisabled != null)
            map.put("canBeDisabled", this.canBeDisabled);
        if (this.skipPolicyPull != null)
            map.put("skipPolicyPull", this.skipPolicyPull);
        if (this.needsCreditCard != null)
            map.put("needsCreditCard", this.needsCreditCard);
        if (this.requireTravelDates != null)
            map.put("requireTravelDates", this.requireTravelDates);
        if (this.useStatus != null)
            map.put("useStatus", this.useStatus.toString());
        map.put("usersLimit", (double) usersLimit);
        // A new Vector is built rather than reusing this.travelDates, so the returned map does not
        // hold this object's list.
        if (this.travelDates != null) {
            List<Object> travelDates = new Vector<>();
            for (TravelDatesDto elem : this.travelDates) {
                // Null elements are skipped, so a list [a, null, b] is written as two maps and
                // reads back as two entries.
                if (elem == null)
                    continue;
                travelDates.add(elem.toMap());
            }
            // The key is written even when the list is empty, and an empty list reads back as an
            // empty Vector rather than null.
            map.put("travelDates", travelDates);
        }
        if (this.packageExternalIdentifier != null)
            map.put("packageExternalIdentifier", this.packageExternalIdentifier);
        map.put("packageType", (double) packageType);
        if (this.associationDate != null)
            map.put("associationDate", this.associationDate.toString());
        if (this.touchedByAssistance != null)
            map.put("touchedByAssistance", this.touchedByAssistance);
        if (this.homeCountry != null)
            map.put("homeCountry", this.homeCountry.toString());
        if (this.notificationOnCreation != null)
            map.put("notificationOnCreation", this.notificationOnCreation.toString());
        if (this.notificationOnUpdate != null)
            map.put("notificationOnUpdate", this.notificationOnUpdate.toString());
        if (this.notificationOnCancelation != null)
            map.put("notificationOnCancelation", this.notificationOnCancelation.toString());
        // Always written as a double, on the same terms as the other int fields.
        map.put("notificationTimeBeforePolicyStart", (double) notificationTimeBeforePolicyStart);
        if (this.distributorName != null)
            map.put("distributorName", this.distributorName);
        // The caller gets its own map; changing it does not touch this object.
        return map;
    }

    /**
     * Looks up one field by the same key that toMap() uses and wraps its value with
     * ADScript.Value.of. Primitives and nullable objects are passed straight to ADScript.Value.of,
     * with no conversion done here.
     */
    @Override
    public ADScript.Value apply(String key) {
        // A switch on a String compares with equals, so keys are case-sensitive. The order of the
        // cases has no effect; each key leads to exactly one field.
        switch (key) {
            case "policyId": return ADScript.Value.of(policyId);
            case "corporateName": return ADScript.Value.of(corporateName);
            case "companyId": return ADScript.Value.of(companyId);
            case "policyNumber": return ADScript.Value.of(policyNumber);
            case "creationDate": return ADScript.Value.of(creationDate);
            case "phone": return ADScript.Value.of(phone);
            case "startDate": return ADScript.Value.of(startDate);
            case "endDate": return ADScript.Value.of(endDate);
            case "status": return ADScript.Value.of(status);
            case "excessCurrency": return ADScript.Value.of(excessCurrency);
            case "excessPercentage": return ADScript.Value.of(excessPercentage);
            case "excessFee": return ADScript.Value.of(excessFee);
            case "accumulatedExcess": return ADScript.Value.of(accumulatedExcess);
            case "excessCurrencyClinic": return ADScript.Value.of(excessCurrencyClinic);
            case "excessFeeClinic": return ADScript.Value.of(excessFeeClinic);
            case "excessCurrencyHome": return ADScript.Value.of(excessCurrencyHome);
            case "excessPercentageHome": return ADScript.Value.of(excessPercentageHome);
            case "excessFeeHome": return ADScript.Value.of(excessFeeHome);
            case "excessCurrencyVideo": return ADScript.Value.of(excessCurrencyVideo);
            case "excessPercentageVideo": return ADScript.Value.of(excessPercentageVideo);
            case "excessFeeVideo": return ADScript.Value.of(excessFeeVideo);
            // Placed after the video group, but still answers only its own key.
            case "excessPercentageClinic": return ADScript.Value.of(excessPercentageClinic);
            case "canRenewPolicy": return ADScript.Value.of(canRenewPolicy);
            case "canBookPrivately": return ADScript.Value.of(canBookPrivately);
            case "canAddPatients": return ADScript.Value.of(canAddPatients);
            case "canUseClinicVisits": return ADScript.Value.of(canUseClinicVisits);
            case "canUseHomeVisits": return ADScript.Value.of(canUseHomeVisits);
            case "canUseVideoVisits": return ADScript.Value.of(canUseVideoVisits);
            case "canBeDisabled": return ADScript.Value.of(canBeDisabled);
            case "skipPolicyPull": return ADScript.Value.of(skipPolicyPull);
            case "needsCreditCard": return ADScript.Value.of(needsCreditCard);
            case "requireTravelDates": return ADScript.Value.of(requireTravelDates);
            case "useStatus": return ADScript.Value.of(useStatus);
            case "usersLimit": return ADScript.Value.of(usersLimit);
            case "packageExternalIdentifier": return ADScript.Value.of(packageExternalIdentifier);
            case "packageType": return ADScript.Value.of(packageType);
            case "associationDate": return ADScript.Value.of(associationDate);
            case "touchedByAssistance": return ADScript.Value.of(touchedByAssistance);
            case "homeCountry": return ADScript.Value.of(homeCountry);
            case "notificationOnCreation": return ADScript.Value.of(notificationOnCreation);
            case "notificationOnUpdate": return ADScript.Value.of(notificationOnUpdate);
            case "notificationOnCancelation": return ADScript.Value.of(notificationOnCancelation);
            case "notificationTimeBeforePolicyStart": return ADScript.Value.of(notificationTimeBeforePolicyStart);
            case "distributorName": return ADScript.Value.of(distributorName);
            // Any key that has no case here, including travelDates and any misspelt name, gets
            // ADScript.Value.of(false), so a missing key cannot be told apart from a field whose
            // value is false.
            default: return ADScript.Value.of(false);
        }
    }
}
