/*
 * Carries default settings for an insurance policy: four Integer counts or intervals, a string id,
 * two Doubles and a set of enum options, any of which may be null. The map constructor and toMap
 * convert between the fields and a string-keyed map in which integers are stored as Doubles and
 * enums as strings, and the copy constructor chains the two. apply answers ADScript lookups by
 * returning the field whose name matches the given key. Adding a field means adding it to the
 * field list, to both field-setting constructors, to toMap and to apply under the same key.
 */
package com.belverex.api;

import com.belverex.data.TouchedByAssistanceEnum;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.ExcessTypeEnum;
import com.belverex.language.NotificationOptionEnum;
import com.belverex.language.PolicyAddingPatientsEnum;
import com.belverex.language.PolicyCreditCardRequirementEnum;
import com.belverex.language.PolicyDisablingByUserEnum;
import com.belverex.language.PolicyPrivateBookingEnum;
import com.belverex.language.PolicyRenewalEnum;
import com.belverex.language.PolicyStatus;
import com.belverex.language.PolicyTravelDatesEnum;
import com.belverex.language.SkipPolicyPullEnum;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurancePolicyDefaultDto implements Function<String, ADScript.Value> {

    /**
     * The four Integer fields, this one, the two date intervals and
     * notificationTimeBeforePolicyStart, are held as Double in map form and rounded back to int
     * when read.
     */
    private Integer usersLimit;
    private Integer startDateInterval;
    private Integer endDateInterval;
    private String packageExternalId;
    /**
     * Every enum-typed field is written to the map as its toString() text and read back through
     * RestController.enumValueOf.
     */
    private PolicyStatus policyStatus;
    private Currency excessCurrency;
    private PolicyRenewalEnum policyRenewal;
    private PolicyPrivateBookingEnum privateBooking;
    private PolicyAddingPatientsEnum addingPatients;
    private PolicyDisablingByUserEnum disablingByUser;
    private PolicyCreditCardRequirementEnum creditCardRequirement;
    private PolicyTravelDatesEnum travelDates;
    private NotificationOptionEnum notificationOnCreation;
    private NotificationOptionEnum notificationOnUpdate;
    private NotificationOptionEnum notificationOnCancellation;
    private Integer notificationTimeBeforePolicyStart;
    private Countries homeCountry;
    private SkipPolicyPullEnum pullValidation;
    private ExcessTypeEnum excessType;
    /**
     * Unlike the Integer fields, the two Double fields go into and come out of map form with no
     * rounding or conversion.
     */
    private Double excessPercentage;
    private Double excessFee;
    private TouchedByAssistanceEnum defaultsPolicyUsedEnum;

    /**
     * Leaves every field null, so toMap on such an object returns an empty map and apply passes
     * null to ADScript.Value.of for every known name.
     */
    public InsurancePolicyDefaultDto() {
    }

    /**
     * Copies through toMap and the map constructor rather than field by field, so a field is
     * copied only if both of those handle it; the Integer fields survive because toMap writes them
     * as Doubles, which is what the map constructor's Double casts expect.
     */
    public InsurancePolicyDefaultDto(InsurancePolicyDefaultDto dto) {
        this(dto.toMap());
    }

    public Integer getUsersLimit() {
        return usersLimit;
    }

    /**
     * Neither this nor any other setter checks its value: null, zero and negative numbers are all
     * stored as given and later written out by toMap.
     */
    public void setUsersLimit(Integer usersLimit) {
        this.usersLimit = usersLimit;
    }

    public Integer getStartDateInterval() {
        return startDateInterval;
    }

    public void setStartDateInterval(Integer startDateInterval) {
        this.startDateInterval = startDateInterval;
    }

    public Integer getEndDateInterval() {
        return endDateInterval;
    }

    public void setEndDateInterval(Integer endDateInterval) {
        this.endDateInterval = endDateInterval;
    }

    public String getPackageExternalId() {
        return packageExternalId;
    }

    public void setPackageExternalId(String packageExternalId) {
        this.packageExternalId = packageExternalId;
    }

    public PolicyStatus getPolicyStatus() {
        return policyStatus;
    }

    public void setPolicyStatus(PolicyStatus policyStatus) {
        this.policyStatus = policyStatus;
    }

    public Currency getExcessCurrency() {
        return excessCurrency;
    }

    public void setExcessCurrency(Currency excessCurrency) {
        this.excessCurrency = excessCurrency;
    }

    public PolicyRenewalEnum getPolicyRenewal() {
        return policyRenewal;
    }

    public void setPolicyRenewal(PolicyRenewalEnum policyRenewal) {
        this.policyRenewal = policyRenewal;
    }

    public PolicyPrivateBookingEnum getPrivateBooking() {
        return privateBooking;
    }

    public void setPrivateBooking(PolicyPrivateBookingEnum privateBooking) {
        this.privateBooking = privateBooking;
    }

    public PolicyAddingPatientsEnum getAddingPatients() {
        return addingPatients;
    }

    public void setAddingPatients(PolicyAddingPatientsEnum addingPatients) {
        this.addingPatients = addingPatients;
    }

    public PolicyDisablingByUserEnum getDisablingByUser() {
        return disablingByUser;
    }

    public void setDisablingByUser(PolicyDisablingByUserEnum disablingByUser) {
        this.disablingByUser = disablingByUser;
    }

    public PolicyCreditCardRequirementEnum getCreditCardRequirement() {
        return creditCardRequirement;
    }

    public void setCreditCardRequirement(PolicyCreditCardRequirementEnum creditCardRequirement) {
        this.creditCardRequirement = creditCardRequirement;
    }

    public PolicyTravelDatesEnum getTravelDates() {
        return travelDates;
    }

    public void setTravelDates(PolicyTravelDatesEnum travelDates) {
        this.travelDates = travelDates;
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

    public NotificationOptionEnum getNotificationOnCancellation() {
        return notificationOnCancellation;
    }

    public void setNotificationOnCancellation(NotificationOptionEnum notificationOnCancellation) {
        this.notificationOnCancellation = notificationOnCancellation;
    }

    public Integer getNotificationTimeBeforePolicyStart() {
        return notificationTimeBeforePolicyStart;
    }

    public void setNotificationTimeBeforePolicyStart(Integer notificationTimeBeforePolicyStart) {
        this.notificationTimeBeforePolicyStart = notificationTimeBeforePolicyStart;
    }

    public Countries getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(Countries homeCountry) {
        this.homeCountry = homeCountry;
    }

    public SkipPolicyPullEnum getPullValidation() {
        return pullValidation;
    }

    public void setPullValidation(SkipPolicyPullEnum pullValidation) {
        this.pullValidation = pullValidation;
    }

    public ExcessTypeEnum getExcessType() {
        return excessType;
    }

    public void setExcessType(ExcessTypeEnum excessType) {
        this.excessType = excessType;
    }

    public Double getExcessPercentage() {
        return excessPercentage;
    }

    public void setExcessPercentage(Double excessPercentage) {
        this.excessPercentage = excessPercentage;
    }

    public Double getExcessFee() {
        return excessFee;
    }

    public void setExcessFee(Double excessFee) {
        this.excessFee = excessFee;
    }

    public TouchedByAssistanceEnum getDefaultsPolicyUsedEnum() {
        return defaultsPolicyUsedEnum;
    }

    public void setDefaultsPolicyUsedEnum(TouchedByAssistanceEnum defaultsPolicyUsedEnum) {
        this.defaultsPolicyUsedEnum = defaultsPolicyUsedEnum;
    }

    /**
     * Takes every field by position; the three NotificationOptionEnum arguments and the
     * neighbouring Integer arguments share types, so swapping two of them still compiles and
     * quietly assigns the wrong field.
     */
    public InsurancePolicyDefaultDto(
      Integer usersLimit,
      Integer startDateInterval,
      Integer endDateInterval,
      String packageExternalId,
      PolicyStatus policyStatus,
      Currency excessCurrency,
      PolicyRenewalEnum policyRenewal,
      PolicyPrivateBookingEnum privateBooking,
      PolicyAddingPatientsEnum addingPatients,
      PolicyDisablingByUserEnum disablingByUser,
      PolicyCreditCardRequirementEnum creditCardRequirement,
      PolicyTravelDatesEnum travelDates,
      NotificationOptionEnum notificationOnCreation,
      NotificationOptionEnum notificationOnUpdate,
      NotificationOptionEnum notificationOnCancellation,
      Integer notificationTimeBeforePolicyStart,
      Countries homeCountry,
      SkipPolicyPullEnum pullValidation,
      ExcessTypeEnum excessType,
      Double excessPercentage,
      Double excessFee,
      TouchedByAssistanceEnum defaultsPolicyUsedEnum
    ) {
        // Arguments are stored without checks, and a null argument leaves the object as if that
        // key had been missing from a map.
        this.usersLimit = usersLimit;
        this.startDateInterval = startDateInterval;
        this.endDateInterval = endDateInterval;
        this.packageExternalId = packageExternalId;
        this.policyStatus = policyStatus;
        this.excessCurrency = excessCurrency;
        this.policyRenewal = policyRenewal;
        this.privateBooking = privateBooking;
        this.addingPatients = addingPatients;
        this.disablingByUser = disablingByUser;
        this.creditCardRequirement = creditCardRequirement;
        this.travelDates = travelDates;
        this.notificationOnCreation = notificationOnCreation;
        this.notificationOnUpdate = notificationOnUpdate;
        this.notificationOnCancellation = notificationOnCancellation;
        this.notificationTimeBeforePolicyStart = notificationTimeBeforePolicyStart;
        this.homeCountry = homeCountry;
        this.pullValidation = pullValidation;
        this.excessType = excessType;
        this.excessPercentage = excessPercentage;
        this.excessFee = excessFee;
        this.defaultsPolicyUsedEnum = defaultsPolicyUsedEnum;
    }

    /**
     * Only keys present in the message are read, so a missing key leaves its field null. A key
     * that is present but maps to null makes the Integer fields throw NullPointerException when
     * the Double is unboxed for Math.round, and a value of the wrong class throws
     * ClassCastException.
     */
    public InsurancePolicyDefaultDto(Map<String, Object> message) {
        if (message.containsKey("usersLimit")) {
            // Math.round returns a long that is then cast to int: 7.0 gives 7, 2.5 gives 3 and
            // -2.5 gives -2, while a value beyond the int range such as 3.0E9 wraps to -1294967296
            // in the cast.
            usersLimit = (int) Math.round((Double) message.get("usersLimit"));
        }
        if (message.containsKey("startDateInterval")) {
            startDateInterval = (int) Math.round((Double) message.get("startDateInterval"));
        }
        if (message.containsKey("endDateInterval")) {
            endDateInterval = (int) Math.round((Double) message.get("endDateInterval"));
        }
        if (message.containsKey("packageExternalId")) {
            // Strings are cast directly, so a present key with a null value sets the field to
            // null, the same as an absent key.
            packageExternalId = (String) message.get("packageExternalId");
        }
        if (message.containsKey("policyStatus")) {
            // Whatever RestController.enumValueOf returns for the string is stored as it is, so
            // what happens to an unknown or null name is decided by that helper.
            policyStatus = RestController.enumValueOf(PolicyStatus.class, (String) message.get("policyStatus"));
        }
        if (message.containsKey("excessCurrency")) {
            excessCurrency = RestController.enumValueOf(Currency.class, (String) message.get("excessCurrency"));
        }
        if (message.containsKey("policyRenewal")) {
            policyRenewal = RestController.enumValueOf(PolicyRenewalEnum.class, (String) message.get("policyRenewal"));
        }
        if (message.containsKey("privateBooking")) {
            privateBooking =
              RestController.enumValueOf(PolicyPrivateBookingEnum.class, (String) message.get("privateBooking"));
        }
        if (message.containsKey("addingPatients")) {
            addingPatients =
              RestController.enumValueOf(PolicyAddingPatientsEnum.class, (String) message.get("addingPatients"));
        }
        if (message.containsKey("disablingByUser")) {
            disablingByUser =
              RestController.enumValueOf(PolicyDisablingByUserEnum.class, (String) message.get("disablingByUser"));
        }
        if (message.containsKey("creditCardRequirement")) {
            creditCardRequirement = RestController.enumValueOf(
              PolicyCreditCardRequirementEnum.class,
              (String) message.get("creditCardRequirement")
            );
        }
        if (message.containsKey("travelDates")) {
            travelDates = RestController.enumValueOf(PolicyTravelDatesEnum.class, (String) message.get("travelDates"));
        }
        if (message.containsKey("notificationOnCreation")) {
            // The three notification fields share one enum type and differ only in their message
            // key, so each block must read its own key.
            notificationOnCreation = RestController.enumValueOf(
              NotificationOptionEnum.class,
              (String) message.get("notificationOnCreation")
            );
        }
        if (message.containsKey("notificationOnUpdate")) {
            notificationOnUpdate = RestController.enumValueOf(
              NotificationOptionEnum.class,
              (String) message.get("notificationOnUpdate")
            );
        }
        if (message.containsKey("notificationOnCancellation")) {
            notificationOnCancellation = RestController.enumValueOf(
              NotificationOptionEnum.class,
              (String) message.get("notificationOnCancellation")
            );
        }
        if (message.containsKey("notificationTimeBeforePolicyStart")) {
            // Read like usersLimit: rounded to the nearest int, with the same null and overflow
            // behaviour.
            notificationTimeBeforePolicyStart =
              (int) Math.round((Double) message.get("notificationTimeBeforePolicyStart"));
        }
        if (message.containsKey("homeCountry")) {
            homeCountry = RestController.enumValueOf(Countries.class, (String) message.get("homeCountry"));
        }
        if (message.containsKey("pullValidation")) {
            pullValidation =
              RestController.enumValueOf(SkipPolicyPullEnum.class, (String) message.get("pullValidation"));
        }
        if (message.containsKey("excessType")) {
            excessType = RestController.enumValueOf(ExcessTypeEnum.class, (String) message.get("excessType"));
        }
        if (message.containsKey("excessPercentage")) {
            // The value must already be a Double; an Integer or a String under this key throws
            // ClassCastException instead of being converted.
            excessPercentage = (Double) message.get("excessPercentage");
        }
        if (message.containsKey("excessFee")) {
            excessFee = (Double) message.get("excessFee");
        }
        if (message.containsKey("defaultsPolicyUsedEnum")) {
            defaultsPolicyUsedEnum =
              RestController.enumValueOf(TouchedByAssistanceEnum.class, (String) message.get("defaultsPolicyUsedEnum"));
        }
    }

    /**
     * Writes only the non-null fields, so a null field is absent from the result and reads back as
     * null through the map constructor; the keys are the same ones the map constructor reads,
     * which the copy constructor relies on.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (usersLimit != null) {
            // doubleValue() turns the Integer into a Double so that the map constructor's (Double)
            // cast accepts it; putting the Integer itself would make that cast throw
            // ClassCastException.
            map.put("usersLimit", usersLimit.doubleValue());
        }
        if (startDateInterval != null) {
            map.put("startDateInterval", startDateInterval.doubleValue());
        }
        if (endDateInterval != null) {
            map.put("endDateInterval", endDateInterval.doubleValue());
        }
        if (packageExternalId != null) {
            map.put("packageExternalId", packageExternalId);
        }
        if (policyStatus != null) {
            // The enum is written with toString(); if an enum type overrides it,
            // RestController.enumValueOf has to accept that text for the value to come back
            // through the map constructor.
            map.put("policyStatus", policyStatus.toString());
        }
        if (excessCurrency != null) {
            map.put("excessCurrency", excessCurrency.toString());
        }
        if (policyRenewal != null) {
            map.put("policyRenewal", policyRenewal.toString());
        }
        if (privateBooking != null) {
            map.put("privateBooking", privateBooking.toString());
        }
        if (addingPatients != null) {
            map.put("addingPatients", addingPatients.toString());
        }
        if (disablingByUser != null) {
            map.put("disablingByUser", disablingByUser.toString());
        }
        if (creditCardRequirement != null) {
            map.put("creditCardRequirement", creditCardRequirement.toString());
        }
        if (travelDates != null) {
            map.put("travelDates", travelDates.toString());
        }
        if (notificationOnCreation != null) {
            map.put("notificationOnCreation", notificationOnCreation.toString());
        }
        if (notificationOnUpdate != null) {
            map.put("notificationOnUpdate", notificationOnUpdate.toString());
        }
        if (notificationOnCancellation != null) {
            map.put("notificationOnCancellation", notificationOnCancellation.toString());
        }
        if (notificationTimeBeforePolicyStart != null) {
            map.put("notificationTimeBeforePolicyStart", notificationTimeBeforePolicyStart.doubleValue());
        }
        if (homeCountry != null) {
            map.put("homeCountry", homeCountry.toString());
        }
        if (pullValidation != null) {
            map.put("pullValidation", pullValidation.toString());
        }
        if (excessType != null) {
            map.put("excessType", excessType.toString());
        }
        if (excessPercentage != null) {
            // The Doubles are put as they are, matching the direct Double casts in the map
            // constructor.
            map.put("excessPercentage", excessPercentage);
        }
        if (excessFee != null) {
            map.put("excessFee", excessFee);
        }
        if (defaultsPolicyUsedEnum != null) {
            map.put("defaultsPolicyUsedEnum", defaultsPolicyUsedEnum.toString());
        }
        return map;
    }

    /**
     * Each case name equals the field's map key, and the matching field goes to ADScript.Value.of
     * even when it is null; the Integer fields are passed as Integer here, not converted to Double
     * as toMap does.
     */
    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "usersLimit":
                return ADScript.Value.of(usersLimit);
            case "startDateInterval":
                return ADScript.Value.of(startDateInterval);
            case "endDateInterval":
                return ADScript.Value.of(endDateInterval);
            case "packageExternalId":
                return ADScript.Value.of(packageExternalId);
            case "policyStatus":
                return ADScript.Value.of(policyStatus);
            case "excessCurrency":
                return ADScript.Value.of(excessCurrency);
            case "policyRenewal":
                return ADScript.Value.of(policyRenewal);
            case "privateBooking":
                return ADScript.Value.of(privateBooking);
            case "addingPatients":
                return ADScript.Value.of(addingPatients);
            case "disablingByUser":
                return ADScript.Value.of(disablingByUser);
            case "creditCardRequirement":
                return ADScript.Value.of(creditCardRequirement);
            case "travelDates":
                return ADScript.Value.of(travelDates);
            case "notificationOnCreation":
                return ADScript.Value.of(notificationOnCreation);
            case "notificationOnUpdate":
                return ADScript.Value.of(notificationOnUpdate);
            case "notificationOnCancellation":
                return ADScript.Value.of(notificationOnCancellation);
            case "notificationTimeBeforePolicyStart":
                return ADScript.Value.of(notificationTimeBeforePolicyStart);
            case "homeCountry":
                return ADScript.Value.of(homeCountry);
            case "pullValidation":
                return ADScript.Value.of(pullValidation);
            case "excessType":
                return ADScript.Value.of(excessType);
            case "excessPercentage":
                return ADScript.Value.of(excessPercentage);
            case "excessFee":
                return ADScript.Value.of(excessFee);
            case "defaultsPolicyUsedEnum":
                return ADScript.Value.of(defaultsPolicyUsedEnum);
            // Any name not listed above yields false rather than an error, including a known name
            // in different letter case, since a switch on String compares exactly.
            default:
                return ADScript.Value.of(false);
        }
    }

}
