/*
 * Turns edits made in the policy-defaults view into field changes on policy-default records held
 * by the general presenter, with one record per PolicyDefaultsTypeEnum value. Each on...Change
 * handler looks up the record for the type it is given through getPolicyDefaults and sets one
 * field on it, so this class keeps no copy of the values. updatePackages sends the package
 * external IDs of the API, ASSISTANCE and LINK records to the view and then runs fieldsUpdate.
 * historicPackageUsed checks whether any record points at a given package. setView must run before
 * updatePackages, because updatePackages dereferences the stored view.
 */
package com.belverex.csm.insurersave.sections.policydefaults;

import com.belverex.api.InsurancePolicyDefaultDto;
import com.belverex.api.InsurerSavePackageDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.common.PolicyDefaultsTypeEnum;
import com.belverex.csm.insurersave.sections.common.presenter.AbstractSectionPresenter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

public class PolicyDefaultsSectionPresenter extends AbstractSectionPresenter implements BaseMvp.Presenter<PolicyDefaultsSectionViewImpl> {
    /**
     * Assigned only by setView and null until then, so calling updatePackages earlier throws a
     * NullPointerException.
     */
    private PolicyDefaultsSectionViewImpl section;

    public PolicyDefaultsSectionPresenter(InsurerSaveUpdatePresenter presenter) {
        super(presenter);
    }

    @Override
    public void onLoadModule() {
    }

    @Override
    public void setView(PolicyDefaultsSectionViewImpl section) {
        this.section = section;
    }

    /**
     * The boxed value, null included, is stored as given, with no range check.
     */
    public void onUsersLimitChange(Integer usersLimit, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setUsersLimit(usersLimit);
    }

    /**
     * Every handler reads and writes the record held by the general presenter for that type, so a
     * change is visible at once to anything else that reads the same record.
     */
    public InsurancePolicyDefaultDto getPolicyDefaults(PolicyDefaultsTypeEnum policyDefaultsType) {
        return generalPresenter.getPolicyDefaults(policyDefaultsType);
    }

    public void onStartDateChange(Integer startDateInterval, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setStartDateInterval(startDateInterval);
    }

    public void onEndDateChange(Integer endDateInterval, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setEndDateInterval(endDateInterval);
    }

    /**
     * Index 0 in the package selector means no package and stores null. Any other index is shifted
     * down by one into the values of the existing active packages map, in that map's iteration
     * order, so index 3 picks the third package (list position 2). The selector has to list
     * packages in that same order, and an index beyond the map's size throws
     * IndexOutOfBoundsException.
     */
    public void onPackageExternalIdChange(int index, PolicyDefaultsTypeEnum policyDefaultsType) {
        String packageExternalId = 0 == index ? null : new ArrayList<>(
            generalPresenter.getPackageSectionPresenter().getExistingActivePackagesMap().values()).get(index - 1).getExternalIdentifier();
        getPolicyDefaults(policyDefaultsType).setPackageExternalId(packageExternalId);
    }

    public void onPolicyStatusChange(PolicyStatus status, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setPolicyStatus(status);
    }

    public void onPolicyRenewalChange(PolicyRenewalEnum renewal, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setPolicyRenewal(renewal);
    }

    public void onPrivateBookingChange(PolicyPrivateBookingEnum privateBooking, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setPrivateBooking(privateBooking);
    }

    public void onAddingPatientChange(PolicyAddingPatientsEnum addingPatients, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setAddingPatients(addingPatients);
    }

    public void onDisablingByUserChange(PolicyDisablingByUserEnum disablingByUser, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setDisablingByUser(disablingByUser);
    }

    public void onCCRequiredChange(PolicyCreditCardRequirementEnum creditCardRequirement, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setCreditCardRequirement(creditCardRequirement);
    }

    public void onTravelDatesChange(PolicyTravelDatesEnum travelDates, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setTravelDates(travelDates);
    }

    public void onNotificationCreationChange(NotificationOptionEnum notificationOption, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setNotificationOnCreation(notificationOption);
    }

    public void onNotificationUpdateChange(NotificationOptionEnum notificationOption, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setNotificationOnUpdate(notificationOption);
    }

    public void onNotificationCancelChange(NotificationOptionEnum notificationOption, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setNotificationOnCancellation(notificationOption);
    }

    public void onNotificationTimeChange(Integer timeBeforePolicyStart, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setNotificationTimeBeforePolicyStart(timeBeforePolicyStart);
    }

    public void onHomeCountryChange(Countries homeCountry, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setHomeCountry(homeCountry);
    }

    public void onPullValidationChange(SkipPolicyPullEnum pullValidation, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setPullValidation(pullValidation);
    }

    public void onExcessTypeChange(ExcessTypeEnum excessType, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setExcessType(excessType);
    }

    public void onExcessCurrencyChange(Currency excessCurrency, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setExcessCurrency(excessCurrency);
    }

    /**
     * Percentage and fee are stored independently of each other and of the excess type, so both
     * can hold values at the same time.
     */
    public void onExcessPercentageChange(Double excessPercentage, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setExcessPercentage(excessPercentage);
    }

    public void onExcessFeeChange(Double excessFee, PolicyDefaultsTypeEnum policyDefaultsType) {
        getPolicyDefaults(policyDefaultsType).setExcessFee(excessFee);
    }

    @Override
    public void updatePackages() {
        // The three IDs are passed in the order API, ASSISTANCE, LINK, and the view's
        // updatePackages parameters have to follow that order. fieldsUpdate runs only after the
        // view has the IDs.
        section.updatePackages(getPolicyDefaults(PolicyDefaultsTypeEnum.API).getPackageExternalId(), getPolicyDefaults(PolicyDefaultsTypeEnum.ASSISTANCE).getPackageExternalId(),
            getPolicyDefaults(PolicyDefaultsTypeEnum.LINK).getPackageExternalId());
        fieldsUpdate();
    }

    /**
     * Collects the package external ID of every policy-defaults type, including null for types
     * with no package, and checks whether the dto's identifier is among them using equals. For
     * example, if only ASSISTANCE points to package X, a dto for X returns true. A dto with a null
     * identifier also returns true whenever some type has no package.
     */
    public boolean historicPackageUsed(InsurerSavePackageDto dto) {
        return Arrays.stream(PolicyDefaultsTypeEnum.values())
            .map(policyDefaultsType -> getPolicyDefaults(policyDefaultsType).getPackageExternalId())
            .collect(Collectors.toList()).contains(dto.getExternalIdentifier());
    }
}
