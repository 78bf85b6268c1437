package com.belverex.csm.casesview.logic;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.language.Countries;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Country lookups for phone number fields: searching the dialing codes and the countries that an
 * insurance company proposes.
 */
public final class PhoneNumberUtils {

    private PhoneNumberUtils() {
    }

    /**
     * Countries whose dialing code starts with the typed digits (with or without "+"), or whose
     * two-letter code, local name or other spelling contains the typed text. Empty input finds
     * nothing.
     */
    public static Set<Countries> search(String input) {
        Set<Countries> result = new HashSet<>();
        if (StringUtils.isEmpty(input) || input.trim().isEmpty()) {
            return result;
        }
        String text = input.trim().toLowerCase(Locale.ROOT);
        String digits = text.startsWith("+") ? text.substring(1) : text;
        boolean isCode = !digits.isEmpty() && digits.chars().allMatch(Character::isDigit);
        for (Countries country : Countries.values()) {
            if (isCode) {
                if (country.code().substring(1).startsWith(digits)) {
                    result.add(country);
                }
            } else if (country.name().equalsIgnoreCase(text) || contains(XVL.formatter.format(country), text)) {
                result.add(country);
            } else {
                for (Language.Dictionary spelling : country.getSpellings()) {
                    if (contains(XVL.formatter.format(spelling), text)) {
                        result.add(country);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The countries the company is limited to, in its own order; none when it has no company or
     * lists countries it excludes. The list is a new one that the caller may change.
     */
    public static List<Countries> getProposedPhoneCountries(InsuranceCompanyClientDto company) {
        List<Countries> result = new ArrayList<>();
        if (company != null && company.getCompanyCountriesIncluded()
                && CollectionUtils.isNotEmpty(company.getCompanyCountries())) {
            result.addAll(company.getCompanyCountries());
        }
        return result;
    }

    /**
     * The phone value a phone field starts with for the company's users: the two-letter code of
     * the one country the company is limited to, which selects that country's dialing code. Null
     * when there is no such single country.
     */
    public static String getDefaultPhoneNumber(InsuranceCompanyClientDto company) {
        List<Countries> countries = getProposedPhoneCountries(company);
        return countries.size() == 1 ? countries.get(0).name() : null;
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }
}
