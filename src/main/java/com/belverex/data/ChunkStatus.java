/*
 * Decides how an insurance-covered visit is handled: getStatus returns a ChunkStatusEnum and
 * getMessage hands the matching text to a consumer. One shared instance is reset by getInstance
 * with defaults from InsuranceDetails and UserDetails, then adjusted through chained setters
 * before a query. Each query first looks for a time-bounded overridden policy rule matching
 * policy, patient, country, specialty, location and follow-up whose visit allowance is not yet
 * used up by counted appointments; a match decides the result, otherwise
 * InsuranceDetails.getScript does. Looking up an override also refreshes the price limit, excess
 * fee and visit count that the getters return.
 */
package com.belverex.data;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.OverriddenPolicyRulesGetDto;
import com.belverex.api.PersonDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.language.Account;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.CommissionUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class ChunkStatus {

    /**
     * Single shared object; every getInstance call overwrites its query inputs, so settings made
     * by an earlier caller do not survive.
     */
    private static ChunkStatus instance;

    private List<AppointmentGetDto> appointments;
    private Category category;
    private InsuranceCompanyClientDto company;
    private Countries country;
    /**
     * Appointment with this id is left out of the usage count for an override; reset to 0 after
     * each getStatus or getMessage call.
     */
    private int excludedAppointmentId;
    private boolean isFollowUp;
    private LocationType locationType;
    /**
     * Visits granted by the matched override, or 1; only updated when getOverride runs with a
     * company present.
     */
    private int numberOfVisits;
    /**
     * Excess fee of the matched override, else the patient's, else the policy's, else 0.
     */
    private double overriddenExcess;
    private List<OverriddenPolicyRulesGetDto> overrides;
    private PersonDto personDto;
    private InsurancePolicyDto policy;
    private double priceLimit;
    private Currency priceLimitCurrency;
    private LocalDateTime visitDateTimestamp;
    private double visitFee;

    private ChunkStatus() {}

    /**
     * Reuses the instance and resets all inputs each time, so chained setters must follow this
     * call and come before the query.
     */
    public static ChunkStatus getInstance(Countries country, Category category, LocationType locationType) {
        if (instance == null) {
            instance = new ChunkStatus();
        }
        instance.setFields(country, category, locationType);
        return instance;
    }

    private void setFields(Countries country, Category category, LocationType locationType) {
        this.country = country;
        this.category = category;
        this.locationType = locationType;
        this.personDto = InsuranceDetails.person();
        this.company = InsuranceDetails.company();
        this.isFollowUp = false;
        this.excludedAppointmentId = 0;
        this.policy = InsuranceDetails.policy();
        // The visit is dated at the device's current time unless setVisitDateTimestamp replaces
        // it.
        this.visitDateTimestamp = XVL.device.getCurrentDateTime(0);
        this.visitFee = 0;
        this.appointments = UserDetails.appointments();
        this.overrides = UserDetails.getOverriddenPolicyRules();
        // Runs last because the default limit reads company, policy, country, category and
        // location assigned above.
        setupDefaultPriceLimit();
    }

    public ChunkStatus setPatient(PersonDto personDto) {
        this.personDto = personDto;
        return this;
    }

    public ChunkStatus setCompany(InsuranceCompanyClientDto company) {
        this.company = company;
        return this;
    }

    public ChunkStatus setFollowUp(boolean followUp) {
        this.isFollowUp = followUp;
        return this;
    }

    public ChunkStatus setVisitFee(double visitFee) {
        this.visitFee = visitFee;
        return this;
    }

    public ChunkStatus setPolicy(InsurancePolicyDto policy) {
        this.policy = policy;
        return this;
    }

    public ChunkStatus setVisitDateTimestamp(LocalDateTime timestamp) {
        this.visitDateTimestamp = timestamp;
        return this;
    }

    public ChunkStatus setAppointments(List<AppointmentGetDto> appointments) {
        this.appointments = appointments;
        return this;
    }

    public ChunkStatusEnum getStatus() {
        // With neither company nor policy set, the result is PAY without consulting overrides or
        // the script.
        if (company == null && policy == null) {
            clearState();
            return ChunkStatusEnum.PAY;
        }
        OverriddenPolicyRulesGetDto bySelectedOverride = getOverride(country, category, locationType, isFollowUp);

        // A usable override decides the status outright, ahead of the script.
        if (bySelectedOverride != null) {
            clearState();
            return bySelectedOverride.getStatus();
        }

        ChunkStatusEnum cse = InsuranceDetails.getScript(country, category, locationType, isFollowUp,
                visitDateTimestamp.toLocalDate(), personDto, company, policy, visitFee, appointments, excludedAppointmentId).status();
        // Clearing after the script call keeps an excluded appointment id from affecting the next
        // query.
        clearState();
        return cse;
    }

    private void clearState() {
        excludedAppointmentId = 0;
    }

    /**
     * Passes text for the current inputs to the consumer: a formatted fixed message for SHOW_BLOCK
     * or ASSISTANCE overrides, null for any other override status, otherwise the script message
     * translated through RestController, whose callback hands over the text.
     */
    public void getMessage(Consumer<String> consumer) {
        OverriddenPolicyRulesGetDto bySelectedOverride = getOverride(country, category, locationType, isFollowUp);

        if (bySelectedOverride != null) {
            if (bySelectedOverride.getStatus() == ChunkStatusEnum.SHOW_BLOCK) {
                consumer.accept(XVL.formatter.format(Account.SHOW_BLOCK_MESSAGE));
            } else if (bySelectedOverride.getStatus() == ChunkStatusEnum.ASSISTANCE) {
                consumer.accept(XVL.formatter.format(Account.OVERRIDDEN_ASSISTANCE_MESSAGE));
            } else {
                consumer.accept(null);
            }
            clearState();
            return;
        }

        RestController.translatedString(InsuranceDetails.getScript(
                country,
                category,
                locationType,
                isFollowUp,
                visitDateTimestamp.toLocalDate(),
                personDto,
                company,
                policy,
                visitFee,
                appointments, excludedAppointmentId).message(), dto -> consumer.accept(dto.getText()));
        clearState();
    }

    /**
     * Returns the first override in list order that fits the visit and still has visits left, else
     * null. It resets numberOfVisits, priceLimit and overriddenExcess to defaults first and then
     * loads them from a match, so after a lookup with a company set the getters reflect it. With a
     * non-empty override list, policy is dereferenced and must be set.
     */
    private OverriddenPolicyRulesGetDto getOverride(Countries country, Category speciality, LocationType locationType, boolean followUp) {
        if (company == null) {
            return null;
        }
        numberOfVisits = 1;
        setupDefaultPriceLimit();
        setupDefaultExcessFee();

        List<OverriddenPolicyRulesGetDto> overriddenPolicyRulesGetDtos = overrides;
        if (CollectionUtils.isEmpty(overriddenPolicyRulesGetDtos)) {
            return null;
        }
        // Visit time must lie within start and end inclusive; a patient id of 0 on the override
        // applies to any patient; one allowed location flag must match the visit's location type;
        // follow-up must match exactly.
        OverriddenPolicyRulesGetDto overrideData = overriddenPolicyRulesGetDtos.stream()
                .filter(overrideDto -> overrideDto.getEndTimestamp().getEffective() >= visitDateTimestamp.getEffective() &&
                        overrideDto.getStartTimestamp().getEffective() <= visitDateTimestamp.getEffective() &&
                        overrideDto.getPolicyId() == policy.getPolicyId() &&
                        (overrideDto.getPatientId() == 0 || overrideDto.getPatientId() == (getPatient() == null ? 0 : getPatient().getPersonId())) &&
                        isValidByCountry(country, overrideDto) &&
                        isValidBySpeciality(speciality, overrideDto) &&
                        (overrideDto.getAllowUseHomeVisit() && locationType == LocationType.HOME_VISIT ||
                                overrideDto.getAllowUseClinicVisit() && locationType == LocationType.CLINIC_VISIT ||
                                overrideDto.getAllowUseVideoVisit() && locationType == LocationType.VIDEO_VISIT) &&
                        overrideDto.getFollowUp() == followUp
                ).findFirst().orElse(null);

        if (overrideData != null) {
            numberOfVisits = overrideData.getVisitsNumber();
            // A limit of 0 or less keeps the company default limit and currency.
            if (overrideData.getPriceLimit() > 0) {
                priceLimit = overrideData.getPriceLimit();
                priceLimitCurrency = overrideData.getPriceLimitCurrency();
            }
            overriddenExcess = overrideData.getExcessFee();
        }

        // An override whose visits are already used up falls back to the defaults
        if (overrideData != null && overrideData.getVisitsNumber() <= appointmentsCountBySelectedOverride(overrideData)) {
            // For example, visitsNumber 3 with 3 counted appointments falls back here, while 2
            // counted appointments keeps the override.
            setupDefaultPriceLimit();
            numberOfVisits = 1;
            setupDefaultExcessFee();
            return null;
        }

        return overrideData;
    }

    /**
     * A patient's own excess takes precedence over the policy's even when it is 0; with neither
     * present the excess is 0.
     */
    private void setupDefaultExcessFee() {
        double policyExcess = policy != null ? policy.getExcessFee() : 0;
        overriddenExcess = getPatient() != null ? getPatient().getExcessFee() : policyExcess;
    }

    /**
     * With a specialty on the override, it must equal the requested category, except that a
     * non-dentist override also accepts a GENERAL request; without one, the category must be among
     * the company's specialties.
     */
    private boolean isValidBySpeciality(Category category, OverriddenPolicyRulesGetDto overrideDto) {
        if (overrideDto.getSpecialty() != null) {
            return overrideDto.getSpecialty() == Category.DENTIST || category != Category.GENERAL
                    ? overrideDto.getSpecialty() == category
                    : true;
        } else {
            return company.getCompanySpecialties().contains(category);
        }
    }

    /**
     * An explicit override country must match exactly; otherwise the company country list applies,
     * as an allow list when getCompanyCountriesIncluded is true and a deny list when false, and an
     * empty list allows every country.
     */
    private boolean isValidByCountry(Countries country, OverriddenPolicyRulesGetDto overrideDto) {
        if (overrideDto.getCountry() != null) {
            return overrideDto.getCountry() == country;
        }
        List<Countries> companyCountries = company.getCompanyCountries();
        if (CollectionUtils.isEmpty(companyCountries)) {
            return true;
        }
        if (company.getCompanyCountriesIncluded()) {
            return companyCountries.contains(country);
        } else {
            return !companyCountries.contains(country);
        }
    }

    /**
     * Without a company the limit is 2147483647 in EUR, the value of Integer.MAX_VALUE; with one,
     * the single row matching country, location, category and the policy's package type is taken
     * from the company's price limits, so policy must be set.
     */
    private void setupDefaultPriceLimit() {
        if (company == null) {
            priceLimit = 2.147483647E9;
            priceLimitCurrency = Currency.EUR;
            return;
        }
        List<PriceLimitDto> priceLimits = company.getPriceLimits();
        // This local shadows the field, hence the this. prefixes below.
        PriceLimitDto priceLimit = CommissionUtils.getPriceLimitFilterInstance()
                .getSingleFilteredRow(country, locationType, category, policy.getPackageType(), priceLimits);
        this.priceLimit = priceLimit.getPriceLimit();
        this.priceLimitCurrency = priceLimit.getPriceLimitCurrency();
    }

    /**
     * Counts appointments that already used the override: same policy through the appointment's
     * patient, matching patient when one is set, specialty, allowed location, country, a follow-up
     * kind matching the override, a scheduled time strictly between start and end, and a status
     * accepted by isValidAppointment. The appointment with excludedAppointmentId is skipped; a
     * null list counts as 0.
     */
    private int appointmentsCountBySelectedOverride(OverriddenPolicyRulesGetDto override) {
        if (appointments == null) {
            return 0;
        }

        return (int) appointments.stream()
                .filter(appointment -> override.getPolicyId() == appointment.getPatient().getPolicyId() &&
                        (override.getPatientId() == 0 || appointment.getPatientId() == override.getPatientId()) &&
                        isValidBySpeciality(appointment.getSpeciality(), override) &&
                        appointment.getAppointmentId() != excludedAppointmentId &&
                        (override.getAllowUseClinicVisit() && appointment.getAppointmentType().getMatchingLocation() == LocationType.CLINIC_VISIT ||
                                override.getAllowUseVideoVisit() && appointment.getAppointmentType().getMatchingLocation() == LocationType.VIDEO_VISIT ||
                                override.getAllowUseHomeVisit() && appointment.getAppointmentType().getMatchingLocation() == LocationType.HOME_VISIT
                        ) &&
                        isValidByCountry(appointment.getAppointmentCountry(), override) &&
                        (override.getFollowUp() && appointment.getFollowUpType() != FollowUpTypeEnum.REGULAR || !override.getFollowUp() && appointment.getFollowUpType() == FollowUpTypeEnum.REGULAR) &&
                        override.getEndTimestamp().isAfter(appointment.getScheduledLocalTimestamp()) &&
                        override.getStartTimestamp().isBefore(appointment.getScheduledLocalTimestamp()) &&
                        isValidAppointment(appointment))
                .count();
    }

    /**
     * An appointment counts if its current status is scheduled, took place, no-show or late
     * cancellation, or if any past revision had one of the last three, so a later change to
     * another status does not free the visit again.
     */
    private boolean isValidAppointment(AppointmentGetDto appointmentDto) {
        List<Status> appointmentsFromPastRevisions = new ArrayList<>(Arrays.asList(Status.VISIT_TOOK_PLACE, Status.NO_SHOW, Status.LATE_CANCELLATION));
        return new ArrayList<>(Arrays.asList(
                Status.APPOINTMENT_SCHEDULED, Status.VISIT_TOOK_PLACE, Status.NO_SHOW, Status.LATE_CANCELLATION
        )).contains(appointmentDto.getStatus()) || appointmentDto.getPastRevisions().stream()
                .map(revision -> revision.getStatus())
                .anyMatch(appointmentsFromPastRevisions::contains);
    }

    /**
     * Reflects the last setFields or override lookup; call getStatus, getMessage or
     * getOverriddenStatus first to get values for the current inputs.
     */
    public double getPriceLimit() {
        return priceLimit;
    }

    public Currency getPriceLimitCurrency() {
        return priceLimitCurrency;
    }

    /**
     * Looks up the override as a non-follow-up visit whatever setFollowUp set, refreshing limit,
     * excess and visit count; unlike getStatus it leaves excludedAppointmentId in place.
     */
    public ChunkStatusEnum getOverriddenStatus() {
        OverriddenPolicyRulesGetDto bySelectedOverride = getOverride(country, category, locationType, false);
        return bySelectedOverride != null ? bySelectedOverride.getStatus() : null;
    }

    public int getNumberOfVisits() {
        return numberOfVisits;
    }

    public double getOverriddenExcess() {
        return overriddenExcess;
    }

    private PersonDto getPatient() {
        return personDto;
    }

    public ChunkStatus setOverrides(List<OverriddenPolicyRulesGetDto> overrides) {
        this.overrides = overrides;
        return this;
    }

    /**
     * Applies only to the next getStatus or getMessage call, which reset it to 0.
     */
    public ChunkStatus setExcludedAppointmentId(int appointmentId) {
        this.excludedAppointmentId = appointmentId;
        return this;
    }
}
