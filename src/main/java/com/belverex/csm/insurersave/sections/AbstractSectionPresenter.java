/*
 * Shared base for insurer edit section presenters. It keeps no editing state of its own and reads
 * and writes the state held by an InsurerSaveUpdatePresenter. Mutating helpers change preferences,
 * messages, per-package parameter objects or the current insurer's follow-up parameters, and then
 * call enableSaveButtonOnFieldsChange. That method compares every edited collection with the
 * values rebuilt from the insurer DTOs and toggles the save button to match. Package parameters
 * are addressed by package row id, and a followUp flag sends writes to the current insurer's
 * follow-up script params instead of a package entry. Multiselect ids become enum values by
 * resolving them to language keys and then mapping each key to the constant of the same name.
 */
package com.belverex.csm.insurersave.sections;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.SelectorEnum;
import com.belverex.api.InsurerDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerRegexParamsDto;
import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.subsections.GeneralSubSection;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.language.Category;
import com.belverex.language.CountPerPolicyModeStatus;
import com.belverex.language.Countries;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.InsurerSaveUpdateLanguages.VisitsCountModeOptionKey;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_INCLUDED_COUNTRIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_VISIT_TYPES_FIELD;

public abstract class AbstractSectionPresenter {

	/**
	 * Owning presenter that holds the edited insurer, the package maps, the preferences and the
	 * messages that this class reads and writes.
	 */
	protected InsurerSaveUpdatePresenter generalPresenter;

	protected AbstractSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
		this.generalPresenter = generalPresenter;
	}

	/**
	 * Adds the preference only when include is set and it is not already listed, so the list never
	 * gets a duplicate. With include false it is removed whether or not it is present. The final
	 * refresh also covers the case where include is set, the preference is already present and
	 * nothing changed.
	 */
	protected void configPreference(CompanyPreferenceEnum preference, boolean include) {
		if (include && !getPreferences().contains(preference)) {
			addPreference(preference);
		} else if (!include) {
			removePreference(preference);
		}

		enableSaveButtonOnFieldsChange();
	}

	/**
	 * A blank value removes the entry instead of storing it, so the map only ever gains non-blank
	 * messages.
	 */
	public void addMessage(CompanyMessageEnum cme, String value, Map<CompanyMessageEnum, String> messages) {
		if (messages == null) {
			messages = new EnumMap<>(CompanyMessageEnum.class);
		}

		if (StringUtils.isBlank(value)) {
			messages.remove(cme);
		} else {
			messages.put(cme, value);
		}

		enableSaveButtonOnFieldsChange();
	}

	/**
	 * True selects the current insurer's policy regex and false selects its personal regex.
	 */
	public InsurerRegexParamsDto getRegex(boolean visitingPolicyId) {
		if (visitingPolicyId) {
			return generalPresenter.getCurrentInsurerDto().getPolicyRegex();
		}

		return generalPresenter.getCurrentInsurerDto().getPersonalRegex();
	}

	public InsurerDto getCurrentInsurerDto() {
		return generalPresenter.getCurrentInsurerDto();
	}

	/**
	 * Ids are resolved to language enum constants, and each constant is then converted to the
	 * clazz constant with the same name. Enum.valueOf throws IllegalArgumentException if clazz has
	 * no constant of that name.
	 */
	protected <E extends Enum<E>> void onIncludedChange(InsurerSaveUpdateLanguages languageKey, List<Integer> enumIds,
			Class<E> clazz, Consumer<List<E>> consumer) {
		consumer.accept(InsurerSaveUpdatePresenter.getListValuesByIds(languageKey, enumIds).stream()
				.map(key -> Enum.valueOf(clazz, key.name())).collect(Collectors.toList()));

		enableSaveButtonOnFieldsChange();
	}

	public boolean getPreferenceExisted(CompanyPreferenceEnum cpe, boolean fromCurrentInsurerDto) {
		return generalPresenter.getPreferenceExisted(cpe, fromCurrentInsurerDto);
	}

	/**
	 * A missing message reads as an empty string, never as null.
	 */
	public String getMessage(CompanyMessageEnum cme) {
		return getMessages().getOrDefault(cme, "");
	}

	public String getMessage(CompanyMessageEnum cme, Map<CompanyMessageEnum, String> messages) {
		return messages.getOrDefault(cme, "");
	}

	/**
	 * Keeps the insurance id fields marked INCLUDE for screen input when isScreen is true, or for
	 * return link when it is false. It then emits them in enum declaration order, so the DTO's
	 * ordering and any repeats are dropped.
	 */
	public List<InsuranceIdFieldsEnum> getFields(boolean isScreen) {
		List<InsuranceIdFieldsEnum> partialFields = getCurrentInsurerDto().getInsuranceIdFields().stream()
				.filter(fileds -> isScreen
						? fileds.getScreenInput() == SelectorEnum.INCLUDE
						: fileds.getReturnLink() == SelectorEnum.INCLUDE)
				.map(f -> f.getInsuranceIdFields()).collect(Collectors.toList());

		return Arrays.stream(InsuranceIdFieldsEnum.values()).filter(partialFields::contains)
				.collect(Collectors.toList());
	}

	/**
	 * The button is disabled only when all five comparisons find no difference: the current
	 * insurer against the previous one, the general messages, the disclaimers, the preferences,
	 * and the three package maps taken together. The new state is written only when it differs
	 * from the current one.
	 */
	protected void enableSaveButtonOnFieldsChange() {
		boolean isButtonDisabled = InsurerSaveUpdateTools.equals(generalPresenter.getCurrentInsurerDto(), generalPresenter.getPreviousInsurerDto())
				&& CollectionUtils.areMapsOfStringsEqual(generalPresenter.getGeneralMessages(), generalPresenter.getGeneralTextsFromInsurerDto())
				&& InsurerSaveUpdateTools.equals(generalPresenter.getDisclaimersMap(), generalPresenter.getDisclaimersFromInsurerDto())
				&& CollectionUtils.equals(generalPresenter.getPreferences(), generalPresenter.getPreferencesFromInsurerDto(), (e, o) -> e.equals(o))
				&& InsurerSaveUpdateTools.equals(
						generalPresenter.getPackagesMap(),      generalPresenter.getPackagesFromInsurerDto(),
						generalPresenter.getPackagesStringsMap(), generalPresenter.getPackagesStringsFromInsurerDto(),
						generalPresenter.getPackagesKlingonMap(), generalPresenter.getPackagesKlingonFromInsurerDto());

		if (generalPresenter.getSaveButtonDisabledState() != isButtonDisabled) {
			generalPresenter.setSaveButtonDisabledState(isButtonDisabled);
		}
	}

	/**
	 * Keyed by package row id. This key set sets the section limits and drives the absent-package
	 * lookups below.
	 */
	public Map<Integer, InsurerPackageClientDto> getPackages() {
		return generalPresenter.getPackagesMap();
	}

	public boolean arePackagesUsed() {
		return generalPresenter.arePackagesUsed();
	}

	public void fieldsUpdate() {
		generalPresenter.fieldsUpdate();
	}

	public void addGeneralMessage(CompanyMessageEnum cme, String value) {
		generalPresenter.addGeneralMessage(cme, value);
		enableSaveButtonOnFieldsChange();
	}

	public void addPreference(CompanyPreferenceEnum cpe) {
		generalPresenter.addPreference(cpe);
		enableSaveButtonOnFieldsChange();
	}

	public void removePreference(CompanyPreferenceEnum cpe) {
		generalPresenter.removePreference(cpe);
		enableSaveButtonOnFieldsChange();
	}

	public List<CompanyPreferenceEnum> getPreferences() {
		return generalPresenter.getPreferences();
	}

	public Map<CompanyMessageEnum, String> getMessages() {
		return  generalPresenter.getGeneralMessages();
	}

	/**
	 * Gathers every package id already chosen in an existing section. If those ids equal the
	 * package key set and there are no more sections than packages, it shows the
	 * all-packages-filled popup. Otherwise, if there are at least as many sections as packages, it
	 * shows the sections-created popup. Example: with packages {1,2}, sections [1] and [2] give
	 * equal ids and 2 <= 2, so the first popup appears. It returns true exactly when a popup was
	 * shown.
	 */
	public <T extends GeneralSubSection> boolean isNotPossibleToAddSection(List<T> existingSections) {
		List<Integer> packagesWithSections = existingSections.stream().map(GeneralSubSection::getMultiselectIds)
				.flatMap(Collection::stream).collect(Collectors.toList());

		boolean isThereAvailablePackageWithoutSection = CollectionUtils.equals(packagesWithSections, getPackages().keySet()) && existingSections.size() <= getPackages().size();

		if (isThereAvailablePackageWithoutSection) {
			CustomizablePopup.create(InsurerSaveUpdateLanguages.DATA_FOR_ALL_PACKAGES_FILLED).okButton(null).show();
			return true;
		}

		if (existingSections.size() >= getPackages().size()) {
			CustomizablePopup.create(InsurerSaveUpdateLanguages.SECTIONS_FOR_ALL_PACKAGES_CREATED).okButton(null).show();
			return true;
		}

		return false;
	}

	/**
	 * Only the general texts label and the Klingon parameters label have per-package maps. Every
	 * other section gets an empty immutable map, so lookups on it find nothing.
	 */
	public Map<Integer, ?> getPackageMapBySection(InsurerSaveUpdateLanguages language) {
		if (language.equals(InsurerSaveUpdateLanguages.GENERAL_TEXTS_LABEL)) {
			return generalPresenter.getPackagesStringsMap();
		} else if (language.equals(InsurerSaveUpdateLanguages.KLINGON_PARAMETERS_LABEL)) {
			return generalPresenter.getPackagesKlingonMap();
		} else {
			return Collections.emptyMap();
		}
	}

	public KlingonGenerateParamsDto getPackageKlingonByRowId(int packageRowId) {
		return generalPresenter.getPackageKlingonByRowId(packageRowId);
	}

	public Map<CompanyMessageEnum, String> getPackageStringsByRowId(int packageRowId) {
		return generalPresenter.getPackageStringsByRowId(packageRowId);
	}

	/**
	 * Maps row id to external identifier for each package that is either selected in
	 * multiselectIds or present in the section map with a null value. Example: with packages 1, 2
	 * and 3, multiselectIds [1] and section map {2: null, 3: x}, the result holds 1 and 2. A null
	 * external identifier makes Collectors.toMap throw NullPointerException.
	 */
	public Map<Integer, String> getAbsentPackageIdMap(InsurerSaveUpdateLanguages section, List<Integer> multiselectIds) {
		Map<Integer, ?> sectionPackageMap = getPackageMapBySection(section);

		return getPackages().entrySet().stream()
				.filter(entry -> multiselectIds.contains(entry.getKey())
						|| sectionPackageMap.containsKey(entry.getKey()) && sectionPackageMap.get(entry.getKey()) == null)
				.collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().getExternalIdentifier()));
	}

	/**
	 * The matching list is cleared first, so a null or empty multiselectIds leaves it null instead
	 * of keeping the old values. For the three non-follow-up fields, packageRowId must have an
	 * entry in the Klingon map. Without one, get returns null and the setter call throws
	 * NullPointerException. Fields outside these six are ignored.
	 */
	protected void setKlingonParamByField(InsurerSaveUpdateLanguages field, int packageRowId, List<Integer> multiselectIds) {
		// clear
		switch (field) {
		case INCLUDED_COUNTRIES_FIELD:
			generalPresenter.getPackagesKlingonMap().get(packageRowId).setCountries(null);
			break;
		case INCLUDED_SPECIALTIES_FIELD:
			generalPresenter.getPackagesKlingonMap().get(packageRowId).setSpecialties(null);
			break;
		case INCLUDED_VISIT_TYPES_FIELD:
			generalPresenter.getPackagesKlingonMap().get(packageRowId).setVisitTypes(null);
			break;
		case FOLLOW_UP_INCLUDED_COUNTRIES_FIELD:
			generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setCountries(null);
			break;
		case FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD:
			generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setSpecialties(null);
			break;
		case FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD:
			generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setVisitTypes(null);
			break;
		default:
			break;
		}
		if (!CollectionUtils.isEmpty(multiselectIds)) {
			// set
			List<? extends Enum<?>> multiSelectValues = InsurerSaveUpdatePresenter.getListValuesByIds(field, multiselectIds);
			switch (field) {
			case INCLUDED_COUNTRIES_FIELD:
				generalPresenter.getPackagesKlingonMap().get(packageRowId)
						.setCountries(multiSelectValues.stream()
								.map(obj -> Enum.valueOf(Countries.class, obj.name())).collect(Collectors.toList()));
				break;
			case INCLUDED_SPECIALTIES_FIELD:
				generalPresenter.getPackagesKlingonMap().get(packageRowId)
						.setSpecialties(multiSelectValues.stream()
								.map(obj -> Enum.valueOf(Category.class, obj.name())).collect(Collectors.toList()));
				break;
			case INCLUDED_VISIT_TYPES_FIELD:
				generalPresenter.getPackagesKlingonMap().get(packageRowId)
						.setVisitTypes(multiSelectValues.stream()
								.map(obj -> Enum.valueOf(LocationType.class, obj.name())).collect(Collectors.toList()));
				break;
			case FOLLOW_UP_INCLUDED_COUNTRIES_FIELD:
				generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams()
						.setCountries(multiSelectValues.stream()
								.map(obj -> Enum.valueOf(Countries.class, obj.name())).collect(Collectors.toList()));
				break;
			case FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD:
				generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams()
						.setSpecialties(multiSelectValues.stream()
								.map(obj -> Enum.valueOf(Category.class, obj.name())).collect(Collectors.toList()));
				break;
			case FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD:
				generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams()
						.setVisitTypes(multiSelectValues.stream()
								.map(obj -> Enum.valueOf(LocationType.class, obj.name())).collect(Collectors.toList()));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A null mode clears the setting. IS_VISIT_COUNT_PER_POLICY maps to ENABLED and any other key
	 * maps to DISABLED.
	 */
	protected void setCountPerPolicyMode(int rowId, VisitsCountModeOptionKey mode, boolean followUp) {
		KlingonGenerateParamsDto paramsDto = getKlingonGenerateParamsDto(rowId, followUp);

		if (mode == null) {
			paramsDto.setCountPerPolicyMode(null);
		} else {
			paramsDto.setCountPerPolicyMode(mode == VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_POLICY ? CountPerPolicyModeStatus.ENABLED : CountPerPolicyModeStatus.DISABLED);
		}
	}

	/**
	 * A null inputValue clears the count. The followUp flag picks the target in the same way as
	 * the other setters.
	 */
	protected void setVisitsCount(int rowId, Integer inputValue, boolean followUp) {
		KlingonGenerateParamsDto paramsDto = getKlingonGenerateParamsDto(rowId, followUp);

		paramsDto.setVisitsCount(inputValue);
	}

	protected void setChunkValidationScript(int packageRowId, String script, boolean followUp) {
		 KlingonGenerateParamsDto paramsDto = getKlingonGenerateParamsDto(packageRowId, followUp);

		 paramsDto.setChunkValidationScript(script);
	}

	/**
	 * Advanced and simple parameters are kept mutually exclusive. Advanced mode clears the three
	 * lists, the visits count and the count-per-policy mode, and keeps only the chunk validation
	 * script. Simple mode writes the lists, count and mode, and clears the script. Because
	 * countPerPolicy is a primitive int, simple mode always stores a non-null count, including 0.
	 */
	protected void onAdvancedKlingonModeChange(int packageRowId, boolean advanced,
			List<Integer> countriesIds, List<Integer> specialtiesIds, List<Integer> visitsTypeIds,
			int countPerPolicy, VisitsCountModeOptionKey countPerPolicyMode, String chunkValidationScript, boolean followUp) {
		if (advanced) {
			setKlingonParamByField(followUp ? FOLLOW_UP_INCLUDED_COUNTRIES_FIELD : INCLUDED_COUNTRIES_FIELD, packageRowId, null);
			setKlingonParamByField(followUp ? FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD : INCLUDED_SPECIALTIES_FIELD, packageRowId, null);
			setKlingonParamByField(followUp ? FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD : INCLUDED_VISIT_TYPES_FIELD, packageRowId, null);
			setVisitsCount(packageRowId, null, followUp);
			setCountPerPolicyMode(packageRowId, null, followUp);
			setChunkValidationScript(packageRowId, chunkValidationScript, followUp);
		} else {
			setKlingonParamByField(followUp ? FOLLOW_UP_INCLUDED_COUNTRIES_FIELD : INCLUDED_COUNTRIES_FIELD, packageRowId,  countriesIds);
			setKlingonParamByField(followUp ? FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD : INCLUDED_SPECIALTIES_FIELD, packageRowId, specialtiesIds);
			setKlingonParamByField(followUp ? FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD : INCLUDED_VISIT_TYPES_FIELD, packageRowId, visitsTypeIds);

			setVisitsCount(packageRowId, countPerPolicy, followUp);
			setCountPerPolicyMode(packageRowId, countPerPolicyMode, followUp);
			setChunkValidationScript(packageRowId, null, followUp);
		}

		enableSaveButtonOnFieldsChange();
	}

	/**
	 * When followUp is true, packageRowId is ignored and the current insurer's follow-up params
	 * are returned. Otherwise the method returns the package map entry, which is null for an
	 * unknown row id.
	 */
	private KlingonGenerateParamsDto getKlingonGenerateParamsDto(int packageRowId, boolean followUp) {
		KlingonGenerateParamsDto paramsDto;

		if (followUp) {
			paramsDto = generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams();
		} else {
			paramsDto = generalPresenter.getPackagesKlingonMap().get(packageRowId);
		}

		return paramsDto;
	}
}
