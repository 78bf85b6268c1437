/*
 * Carries one set of excess values (fee, percentage, currency) taken from a policy or person DTO,
 * either from its general excess fields or from the fields for one visit location (clinic, home or
 * video). The static of methods read a set; the two update methods write a set back into the
 * matching location fields of a policy or person. Instances cannot be changed after construction,
 * so an edit is made by building a new instance and calling update. The visit-location switches
 * throw a NullPointerException on a null location, because switching on a null enum does.
 */
package com.belverex.insurance.excess;

import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;

/*
 * This is an adapter that gives access for either policy or person
 * since both objects have similar field collection but with different suffixes:
 * policy.excessCurrencyClinic
 * person.excessCurrencyVideo
 * .. and so on
 */
public class ExcessDtoAdapter {
    /**
     * Zero fee, zero percentage and no currency, so hasExcess() is false. The location-specific
     * factories return this shared instance for any LocationType they don't match.
     */
    public static final ExcessDtoAdapter EMPTY = new ExcessDtoAdapter(0, 0, null);

    private final Currency currency;
    private final double fee;
    private final double percentage;


    /**
     * Package-private, so the edit component in this package can build an instance straight from
     * its field values, including the -1 it uses for blank fields.
     */
    ExcessDtoAdapter(double fee, double percentage, Currency currency) {
        this.currency = currency;
        this.fee = fee;
        this.percentage = percentage;
    }

    /**
     * Reads the policy's general excess fields, not any visit-location fields.
     */
    public static ExcessDtoAdapter of(InsurancePolicyDto policy) {
        return new ExcessDtoAdapter(policy.getExcessFee(), policy.getExcessPercentage(), policy.getExcessCurrency());
    }

    public static ExcessDtoAdapter of(InsurancePolicyDto policy, LocationType visitLocation) {
        switch (visitLocation) {
            case CLINIC_VISIT:
                return new ExcessDtoAdapter(policy.getExcessFeeClinic(), policy.getExcessPercentageClinic(), policy.getExcessCurrencyClinic());
            case HOME_VISIT:
                return new ExcessDtoAdapter(policy.getExcessFeeHome(), policy.getExcessPercentageHome(), policy.getExcessCurrencyHome());
            case VIDEO_VISIT:
                return new ExcessDtoAdapter(policy.getExcessFeeVideo(), policy.getExcessPercentageVideo(), policy.getExcessCurrencyVideo());
        }
        return EMPTY;
    }

    /**
     * Writes only the three fields for the given location. A location outside the three cases
     * leaves the policy unchanged, and the general excess fields are never touched.
     */
    public void update(InsurancePolicyDto policy, LocationType visitLocation) {
        switch (visitLocation) {
            case CLINIC_VISIT:
                policy.setExcessFeeClinic(fee);
                policy.setExcessPercentageClinic(percentage);
                policy.setExcessCurrencyClinic(currency);
                break;
            case HOME_VISIT:
                policy.setExcessFeeHome(fee);
                policy.setExcessPercentageHome(percentage);
                policy.setExcessCurrencyHome(currency);
                break;
            case VIDEO_VISIT:
                policy.setExcessFeeVideo(fee);
                policy.setExcessPercentageVideo(percentage);
                policy.setExcessCurrencyVideo(currency);
                break;
        }
    }

    /**
     * Unlike the policy version, the currency here is always null, because only the person's
     * general fee and percentage are read.
     */
    public static ExcessDtoAdapter of(PersonDto person) {
        return new ExcessDtoAdapter(person.getExcessFee(), person.getExcessPercentage(), null);
    }

    public static ExcessDtoAdapter of(PersonDto person, LocationType visitLocation) {
        switch (visitLocation) {
            case CLINIC_VISIT:
                return new ExcessDtoAdapter(person.getExcessFeeClinic(), person.getExcessPercentageClinic(), person.getExcessCurrencyClinic());
            case HOME_VISIT:
                return new ExcessDtoAdapter(person.getExcessFeeHome(), person.getExcessPercentageHome(), person.getExcessCurrencyHome());
            case VIDEO_VISIT:
                return new ExcessDtoAdapter(person.getExcessFeeVideo(), person.getExcessPercentageVideo(), person.getExcessCurrencyVideo());
        }
        return EMPTY;
    }

    public void update(PersonDto person, LocationType visitLocation) {
        switch (visitLocation) {
            case CLINIC_VISIT:
                person.setExcessFeeClinic(fee);
                person.setExcessPercentageClinic(percentage);
                person.setExcessCurrencyClinic(currency);
                break;
            case HOME_VISIT:
                person.setExcessFeeHome(fee);
                person.setExcessPercentageHome(percentage);
                person.setExcessCurrencyHome(currency);
                break;
            case VIDEO_VISIT:
                person.setExcessFeeVideo(fee);
                person.setExcessPercentageVideo(percentage);
                person.setExcessCurrencyVideo(currency);
                break;
        }
    }

    public Currency getCurrency() {
        return currency;
    }

    public double getFee() {
        return fee;
    }

    public double getPercentage() {
        return percentage;
    }

    /**
     * Negative values count as no excess. For example, fee -1 and percentage 5 gives true, while
     * fee -1 and percentage 0 gives false.
     */
    public boolean hasExcess() {
        return fee > 0 || percentage > 0;
    }

}
