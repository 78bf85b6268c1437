/*
 * Static helpers that build a patient's display name and resolve excess settings for a person.
 * Both excess lookups walk one ordered list built by excessLevels: the person's level for the
 * given location, the person's general level, then the same two levels for the person's insurance
 * policy when one is found. getExcess returns the first level that has an excess.
 * getExcessCurrency returns the currency of the first level, at or after that one, that has a
 * currency set.
 */
package com.belverex.patient;

import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PatientDto;
import com.belverex.api.PersonDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.insurance.excess.ExcessDtoAdapter;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class ToolsForPatient {

    /**
     * Fixed start date of 1 January 1901, exposed as the start of a birthday range.
     */
    public static final LocalDate BIRTHDAY_RANGE_START_DAY = LocalDate.of(1901, 1, 1);

    private ToolsForPatient() {
        // Throwing here means the class cannot be instantiated, even through reflection.
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * Returns only the native full name when both Latin name parts are empty; otherwise returns "L
     * (N)", where L is the Latin full name and N is the native full name.
     */
    public static String getFullPatientNameNativeAndLatin(PatientDto patient) {
        if (StringUtils.isEmpty(patient.getFirstNameLatin()) && StringUtils.isEmpty(patient.getLastNameLatin())) {
            return InsuranceDetails.getFullPatientsName(patient);
        }

        return XVL.formatter.format("{0} ({1})", InsuranceDetails.getFullNamePatientLatin(patient), InsuranceDetails.getFullPatientsName(patient));
    }

    public static Optional<Currency> getExcessCurrency(PersonDto personDto, LocationType locationType) {
        // The flag stays true once set, so a level without an excess can still supply the
        // currency. Example: levels [person: excess, no currency; policy: no excess, currency C]
        // gives C.
        boolean applyNext = false;
        for (ExcessDtoAdapter excessLevel : excessLevels(personDto, locationType)) {
            if (excessLevel.hasExcess()) {
                applyNext = true;
            }

            if (applyNext && excessLevel.getCurrency() != null) {
                return Optional.of(excessLevel.getCurrency());
            }
        }
        return Optional.empty();
    }

    /**
     * Returns empty for a null person, because excessLevels then returns an empty list.
     */
    public static Optional<ExcessDtoAdapter> getExcess(PersonDto personDto, LocationType locationType) {
        return excessLevels(personDto, locationType).stream()
                .filter(ExcessDtoAdapter::hasExcess)
                .findFirst();
    }

    /**
     * Orders levels from most specific to least specific. Location levels are added only when
     * locationType is non-null, and policy levels only when a policy is found for the person's id.
     */
    private static List<ExcessDtoAdapter> excessLevels(PersonDto person, LocationType locationType) {
        if (person == null) {
            return Collections.emptyList();
        }
        List<ExcessDtoAdapter> levels = new ArrayList<>();

        if (locationType != null) {
            levels.add(ExcessDtoAdapter.of(person, locationType));
        }
        levels.add(ExcessDtoAdapter.of(person));

        InsurancePolicyDto insurancePolicy = InsuranceDetails.findPolicyByPerson(person.getPersonId());
        if (insurancePolicy != null) {
            if (locationType != null) {
                levels.add(ExcessDtoAdapter.of(insurancePolicy, locationType));
            }
            levels.add(ExcessDtoAdapter.of(insurancePolicy));
        }

        return levels;
    }
}
