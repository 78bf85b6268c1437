/*
 * Holds the shared constants and static helpers of the insurer edit screen: option lists for
 * multi-select fields, number and enum-name conversions, the environment-based wrapper link, and a
 * family of equals overloads. The overloads nest. The insurer comparison calls the regex,
 * insurance-id-field, handover and currency comparisons. The package map comparison calls the
 * klingon-parameter comparison. Each overload returns true for two nulls and false for one null,
 * except the regex overload, which first turns a regex that sets nothing into null.
 */
package com.belverex.csm.insurersave;

import com.belverex.accounts.SelectorEnum;
import com.belverex.api.AssistanceHandoverKlingonParamsDto;
import com.belverex.api.InsuranceIdFieldsDto;
import com.belverex.api.InsurerDisclaimerDto;
import com.belverex.api.InsurerDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerRegexParamsDto;
import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.Environment;
import com.belverex.data.SysParam;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Static tools class, working with the structure of the insurer save update screen.
 */
public final class InsurerSaveUpdateTools {

    /**
     * Value of the company combo's new-company option; the view uses it for that first option and
     * as the combo's starting value.
     */
    public static final int NO_PARENT_COMPANY_OPTION_VALUE = -1;
    public static final int LIMIT_PER_POLICY_HOLDER = -1;
    public static final int DEFAULT_EXTERNAL_ID = 100;
    public static final float DEFAULT_FIELD_HEIGHT_PX = 48.0F;
    public static final String DEFAULT_PACKAGE_DEFINITION_MASK = " default package";
    public static final float SECTION_SPACING = 17.0F;
    public static final float SUBSECTION_SPACING = 4.0F;
    public static final Set<ChunkStatusEnum> CHUNK_STATUS_ENUMS_WITHOUT_MESSAGE =
            new HashSet<>(Arrays.asList(ChunkStatusEnum.COVERED, ChunkStatusEnum.HIDE, ChunkStatusEnum.CC_BACKUP, ChunkStatusEnum.PAY));
    /**
     * Every Category except MORE and ONLINE_DOCTOR, in declaration order, built once when the
     * class loads and used as the specialty option list.
     */
    public static final List<Category> AVAILABLE_SPECIALTIES = Arrays.stream(Category.values())
            .filter(category -> !Arrays.asList(Category.MORE, Category.ONLINE_DOCTOR).contains(category))
            .collect(Collectors.toList());

    /**
     * Throwing here also stops reflective instantiation, not only calls from outside the class.
     */
    private InsurerSaveUpdateTools() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * The label picks the options. The two country labels list every Countries value, the two
     * specialty labels list AVAILABLE_SPECIALTIES, and any other label falls back to every
     * LocationType value. With isAddAllOption the all option is added before any of them.
     */
    public static MultiSelectField configureMultiSelectField(InsurerSaveUpdateLanguages label, boolean isAddAllOption) {
        MultiSelectField field = new MultiSelectField();
        if (isAddAllOption) {
            field.addAllOption();
        }

        List<? extends Language.Dictionary> optionList;
        if (label == InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD
                || label == InsurerSaveUpdateLanguages.FOLLOW_UP_INCLUDED_COUNTRIES_FIELD) {
            optionList = Arrays.asList(Countries.values());
        } else if (label == InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD
                || label == InsurerSaveUpdateLanguages.FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD) {
            optionList = AVAILABLE_SPECIALTIES.stream().collect(Collectors.toList());
        } else {
            optionList = Arrays.asList(LocationType.values());
        }
        // All three option sources are enums, so the cast holds. Each option's value is its
        // ordinal plus one, so the first constant (ordinal 0) is stored as 1 and the second as 2.
        optionList.forEach(it -> field.add(XVL.formatter.format(it), ((Enum<?>) it).ordinal() + 1));
        return field;
    }

    /**
     * Insurance id fields are compared only after filtering to the included ones. The policy and
     * personal regexes go through the regex overload, so a null regex matches one with digitsOnly
     * false and no bounds.
     */
    public static boolean equals(InsurerDto one, InsurerDto two) {
        if (one == null || two == null) {
            return one == two;
        }

        return Objects.equals(one.getCompanyId(), two.getCompanyId())
                && Objects.equals(one.getOfficialCompanyName(), two.getOfficialCompanyName())
                && Objects.equals(one.getAssistanceEmail(), two.getAssistanceEmail())
                && CollectionUtils.equals(one.getAssistanceHandoverKlingons(), two.getAssistanceHandoverKlingons(),
                        InsurerSaveUpdateTools::equals)
                && Objects.equals(one.getInsurerPhone(), two.getInsurerPhone())
                && Objects.equals(one.getCompanyPassword(), two.getCompanyPassword())
                && one.getDefaultCurrencyForUsers() == two.getDefaultCurrencyForUsers()
                && one.getLocale() == two.getLocale()
                && one.getDefaultPhonePrefix() == two.getDefaultPhonePrefix()
                && one.getFollowUpVisitQuestion() == two.getFollowUpVisitQuestion()
                && Objects.equals(one.getFollowUpWindowInDays(), two.getFollowUpWindowInDays())
                && one.getVirtualType() == two.getVirtualType()
                && Objects.equals(one.getParentId(), two.getParentId())
                && Objects.equals(one.getMaxUsersPerPolicy(), two.getMaxUsersPerPolicy())
                && one.getDefaultLanguage() == two.getDefaultLanguage()
                && one.getVisitSummaryRequired() == two.getVisitSummaryRequired()
                && Objects.equals(one.getLink(), two.getLink())
                && Objects.equals(one.getHoursBeforePolicyStart(), two.getHoursBeforePolicyStart())
                && equals(one.getPolicyRegex(), two.getPolicyRegex())
                && equals(one.getPersonalRegex(), two.getPersonalRegex())
                && CollectionUtils.equals(
                getIncludedInsuranceIdFields(one.getInsuranceIdFields()),
                getIncludedInsuranceIdFields(two.getInsuranceIdFields()),
                InsurerSaveUpdateTools::equals)
                && one.getContactLostCustomers() == two.getContactLostCustomers()
                && CollectionUtils.equals(one.getCurrencies(), two.getCurrencies(), Currency::equals)
                && Objects.equals(one.getKlingonExplanation(), two.getKlingonExplanation())
                && equals(one.getFollowUpScriptParams(), two.getFollowUpScriptParams());
    }

    /**
     * Countries, specialties and visit types go through the two-argument CollectionUtils.equals;
     * the other fields are compared by value or with ==.
     */
    public static boolean equals(KlingonGenerateParamsDto one, KlingonGenerateParamsDto two) {
        if (one == null || two == null) {
            return Objects.equals(one, two);
        }

        return Objects.equals(one.getVisitsCount(), two.getVisitsCount())
                && one.getCountPerPolicyMode() == two.getCountPerPolicyMode()
                && CollectionUtils.equals(one.getCountries(), two.getCountries())
                && CollectionUtils.equals(one.getSpecialties(), two.getSpecialties())
                && CollectionUtils.equals(one.getVisitTypes(), two.getVisitTypes())
                && one.getNegativeBehaviourStatusEnumId() == two.getNegativeBehaviourStatusEnumId()
                && Objects.equals(one.getChunkValidationScript(), two.getChunkValidationScript());
    }

    /**
     * Called on lists already filtered by getIncludedInsuranceIdFields; the four selector values
     * are compared with ==.
     */
    private static boolean equals(InsuranceIdFieldsDto one, InsuranceIdFieldsDto two) {
        if (one == null || two == null) {
            return Objects.equals(one, two);
        }

        return one.getInsuranceIdFields() == two.getInsuranceIdFields()
                && one.getReturnLink() == two.getReturnLink()
                && one.getScreenInput() == two.getScreenInput()
                && one.getPolicyOwnerValidity() == two.getPolicyOwnerValidity();
    }

    private static boolean equals(AssistanceHandoverKlingonParamsDto one, AssistanceHandoverKlingonParamsDto two) {
        if (one == null || two == null) {
            return Objects.equals(one, two);
        }

        return one.getCountries() == two.getCountries()
                && Objects.equals(one.getEmail(), two.getEmail());
    }

    public static boolean equals(InsurerDisclaimerDto one, InsurerDisclaimerDto two) {
        if (one == null || two == null) {
            return Objects.equals(one, two);
        }

        return Objects.equals(one.getSpecialty(), two.getSpecialty())
                && Objects.equals(one.getText(), two.getText())
                && Objects.equals(one.getUserType(), two.getUserType());
    }

    /**
     * When either side is null, each side is passed through getNullIfRegexDefault first, so null
     * versus a regex that sets nothing returns true. Two non-null regexes are compared field by
     * field.
     */
    private static boolean equals(InsurerRegexParamsDto one, InsurerRegexParamsDto two) {
        if (one == null || two == null) {
            return Objects.equals(getNullIfRegexDefault(one), getNullIfRegexDefault(two));
        }

        return Objects.equals(one.getDigitsOnly(), two.getDigitsOnly())
                && Objects.equals(one.getMinNumber(), two.getMinNumber())
                && Objects.equals(one.getMaxNumber(), two.getMaxNumber());
    }

    /**
     * Keeps entries whose return link or screen input is INCLUDE. An entry with neither set to
     * INCLUDE takes no part in the insurer comparison, so changes to it leave two insurers equal.
     * The result is a new list.
     */
    private static List<InsuranceIdFieldsDto> getIncludedInsuranceIdFields(List<InsuranceIdFieldsDto> fields) {
        return fields
                .stream()
                .filter(field -> field.getReturnLink() == SelectorEnum.INCLUDE
                        || field.getScreenInput() == SelectorEnum.INCLUDE)
                .collect(Collectors.toList());
    }

    /**
     * A regex counts as set when digitsOnly is true or a min or max number is present. Example:
     * digitsOnly false with min 3 is returned; digitsOnly false with both bounds null becomes
     * null.
     */
    private static InsurerRegexParamsDto getNullIfRegexDefault(InsurerRegexParamsDto regex) {
        return regex != null && (regex.getDigitsOnly() || regex.getMinNumber() != null || regex.getMaxNumber() != null)
                ? regex
                : null;
    }

    /**
     * Method converts string into number, converting nulls to 0.
     */
    public static int toNumberOrZero(String str) {
        // Only null maps to 0; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        return str == null ? 0 : Integer.parseInt(str);
    }

    /**
     * Method converts string into number, converting nulls to null.
     */
    public static Integer toNumberOrNull(String str) {
        return str == null ? null : Integer.parseInt(str);
    }

    /**
     * Method converts enum values into the names that a grid combo column offers.
     */
    public static String[] convertCollectionIntoColumnArray(Collection<? extends Enum<?>> values) {
        // Uses name(), not localized text, so the column values are exactly the enum constant
        // names.
        return values.stream().map(Enum::name).toArray(String[]::new);
    }

    /**
     * Wraps the array as a list and reuses the collection overload.
     */
    public static String[] convertCollectionIntoColumnArray(Enum<?>[] values) {
        return convertCollectionIntoColumnArray(Arrays.asList(values));
    }

    /**
     * Picks the host prefix from the configured environment: PROD gives prod, TEST gives test, and
     * every other value falls back to dev.
     */
    public static String getWrapperLink() {
        String environmentAsString;
        switch (Environment.get(SysParam.getEnvironment())) {
            case PROD -> environmentAsString = Environment.PROD.name().toLowerCase();
            case TEST -> environmentAsString = Environment.TEST.name().toLowerCase();
            default -> environmentAsString = Environment.DEV.name().toLowerCase();
        }
        return "https://" + environmentAsString + ".clinic-portal.example/webapp/";
    }

    /**
     * Only these seven message keys are compared; other keys in either map are ignored. Map.get
     * returns null for a missing key, so a missing text and a text stored as null count as equal.
     */
    public static boolean areGeneralPackageTextsEqual(Map<CompanyMessageEnum, String> packageOneGeneralTexts,
            Map<CompanyMessageEnum, String> packageTwoGeneralTexts) {
        List<CompanyMessageEnum> generalPackageTextEnums = Arrays.asList(CompanyMessageEnum.GREETING_TITLE,
                CompanyMessageEnum.GREETING, CompanyMessageEnum.POLICY_NOT_FOUND_MESSAGE,
                CompanyMessageEnum.WRONG_POLICY_NUMBER_MESSAGE, CompanyMessageEnum.URGENT_CARE,
                CompanyMessageEnum.SUPPORT_AVAILABILITY, CompanyMessageEnum.ADDING_NEW_PATIENT_DISCLAIMER);

        for (CompanyMessageEnum genTexts : generalPackageTextEnums) {
            if (!Objects.equals(packageOneGeneralTexts.get(genTexts), packageTwoGeneralTexts.get(genTexts))) {
                return false;
            }
        }

        return true;
    }

    /**
     * The key sets must match. Then each map's lists are flattened into one list in value
     * iteration order, and the two lists are compared with the disclaimer overload.
     */
    public static boolean equals(Map<Integer, List<InsurerDisclaimerDto>> disclaimers,
            Map<Integer, List<InsurerDisclaimerDto>> disclaimersActual) {
        if (!CollectionUtils.equals(disclaimers.keySet(), disclaimersActual.keySet())) {
            return false;
        }

        return CollectionUtils.equals(
                disclaimers.values().stream().flatMap(Collection::stream).collect(Collectors.toList()),
                disclaimersActual.values().stream().flatMap(Collection::stream).collect(Collectors.toList()),
                InsurerSaveUpdateTools::equals);
    }

    /**
     * The key sets must match. Then keys 0 through size-1 are looked up in all six maps, so
     * packages are expected to be keyed by consecutive row indexes starting at 0.
     */
    public static boolean equals(Map<Integer, InsurerPackageClientDto> packageDtos,
            Map<Integer, InsurerPackageClientDto> packageDtosActual,
            Map<Integer, Map<CompanyMessageEnum, String>> generalTexts,
            Map<Integer, Map<CompanyMessageEnum, String>> generalTextsActual,
            Map<Integer, KlingonGenerateParamsDto> packageKlingon,
            Map<Integer, KlingonGenerateParamsDto> packageKlingonActual) {
        if (!CollectionUtils.equals(packageDtos.keySet(), packageDtosActual.keySet())) {
            return false;
        }

        for (int i = 0; i < packageDtos.size(); ++i) {
            // If either package at an index is null, the result for that index is returned at once
            // and later indexes are not checked.
            if (packageDtos.get(i) == null || packageDtosActual.get(i) == null) {
                return Objects.equals(packageDtos.get(i), packageDtosActual.get(i));
            }

            InsurerPackageClientDto packageDto = packageDtos.get(i);
            InsurerPackageClientDto actualPackageDto = packageDtosActual.get(i);

            // A package differs when its id, external identifier, definition, general texts or
            // klingon parameters differ. Texts use CollectionUtils.areMapsOfStringsEqual.
            // Parameters use the klingon overload, which also handles a null on either side.
            if (!Objects.equals(packageDto.getPackageId(), actualPackageDto.getPackageId())
                    || !Objects.equals(packageDto.getExternalIdentifier(), actualPackageDto.getExternalIdentifier())
                    || !Objects.equals(packageDto.getPackageDefinition(), actualPackageDto.getPackageDefinition())
                    || !CollectionUtils.areMapsOfStringsEqual(generalTexts.get(i), generalTextsActual.get(i))
                    || !equals(packageKlingon.get(i), packageKlingonActual.get(i))) {
                return false;
            }
        }

        return true;
    }
}
