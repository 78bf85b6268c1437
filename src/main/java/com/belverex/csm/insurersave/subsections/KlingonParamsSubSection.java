/*
 * Builds the editing block for one row of Klingon parameters: a package multi-select, a checkbox
 * that switches between criteria mode and advanced-script mode, the criteria fields (countries,
 * specialties, visit types, visit count and count mode, after-behaviour status and message) and a
 * script memo. Each criteria or script edit is forwarded at once to the KlingonSectionPresenter
 * together with the package ids currently selected in the row. setDataFromDto fills the fields
 * from a stored dto. onPackageIdsChange goes the other way: it packs the current field state into
 * a dto and hands it to the presenter with the previous and new package selections. The
 * selectedPackageIds field carries the previous selection between calls.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.klingon.KlingonSectionPresenter;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.Category;
import com.belverex.language.CountPerPolicyModeStatus;
import com.belverex.language.Countries;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.EnumUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.MainAxisAlignment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class KlingonParamsSubSection extends GeneralSubSection {

    /**
     * Narrowed presenter type kept here because the superclass is given the same object only
     * through its constructor argument.
     */
    private final KlingonSectionPresenter presenter;
    private final MultiSelectField includedCountriesField;
    private final MultiSelectField includedSpecialtiesField;
    private final MultiSelectField includedVisitTypesField;
    /**
     * Holds the two count modes, per patient and per policy; the constructor selects per patient,
     * so a selection exists before any dto is loaded.
     */
    private final SelectionGroupField<InsurerSaveUpdateLanguages.VisitsCountModeOptionKey> visitsGroupSelectionField;
    private final IntegerEditField countOfVisitsField;
    private final ComboField afterBehaviourStatusField;
    private final MemoField afterBehaviourMessageField;
    private final CheckField isAdvancedKlingonUsedField;
    /**
     * Script editor used in advanced mode; its alpha starts off and is only flipped by
     * setAlphaForFields.
     */
    private final MemoField advancedKlingonField;

    /**
     * Creates every field, wires the handlers, offers only packages that do not yet have a Klingon
     * row, and stacks the title row and fields vertically in the order they are added.
     */
    public KlingonParamsSubSection(final Integer rowId, final KlingonSectionPresenter presenter) {
        super(rowId, null, presenter);
        this.presenter = presenter;
        TextField title = (TextField) new TextField(
                InsurerSaveUpdateLanguages.KLINGON_PARAMETERS_LABEL).setFont(AppointmentFonts.BIG_TITLE);

        includedCountriesField =
                InsurerSaveUpdateTools.configureMultiSelectField(InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD, true);
        includedCountriesField.setPlaceholder(InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD);

        includedSpecialtiesField =
                InsurerSaveUpdateTools.configureMultiSelectField(InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD, true);
        includedSpecialtiesField.setPlaceholder(InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD);

        includedVisitTypesField =
                InsurerSaveUpdateTools.configureMultiSelectField(InsurerSaveUpdateLanguages.INCLUDED_VISIT_TYPES_FIELD, false);
        includedVisitTypesField.setPlaceholder(InsurerSaveUpdateLanguages.INCLUDED_VISIT_TYPES_FIELD);

        visitsGroupSelectionField = new SelectionGroupField<>(InsurerSaveUpdateLanguages.VISIT_COUNT_LABEL);
        visitsGroupSelectionField.addOptions(Arrays.asList(
                InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_PATIENT,
                InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_POLICY));
        visitsGroupSelectionField
                .setSelectedOption(InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_PATIENT);
        visitsGroupSelectionField.setMandatory();

        countOfVisitsField = new IntegerEditField(InsurerSaveUpdateLanguages.AVAILABLE_VISITS);
        countOfVisitsField.setErrorMessage(InsurerSaveUpdateLanguages.WRONG_NUMBER_AVAILABLE_VISITS);

        afterBehaviourStatusField =
                new ComboField(InsurerSaveUpdateLanguages.GENERAL_AFTER_KLINGON_BEHAVIOUR);
        // The after-behaviour combo lists every ChunkStatusEnum except COVERED, labelled by enum
        // name and keyed by the enum's id, which is what getStatusEnumById later reads back.
        Arrays.stream(ChunkStatusEnum.values())
                .filter(cse -> !cse.equals(ChunkStatusEnum.COVERED))
                .forEach(cse -> afterBehaviourStatusField.add(cse.name(), cse.getId()));

        afterBehaviourMessageField = new MemoField(InsurerSaveUpdateLanguages.GENERAL_AFTER_KLINGON_MESSAGE);

        isAdvancedKlingonUsedField = new CheckField(InsurerSaveUpdateLanguages.IS_ADVANCED_KLINGON_FIELD);

        advancedKlingonField = new MemoField(InsurerSaveUpdateLanguages.ADVANCED_KLINGON_FIELD);
        advancedKlingonField.setAlpha(false);

        configureFields();
        // Suffixing rowId keeps the package multi-select identifier distinct per row, e.g. rowId 3
        // gives "klingon-package-multiselect-field-3".
        usePackagesMultiSelectField.setIdentifier("klingon-package-multiselect-field-" + rowId);

        FieldGroup titleGroup = (FieldGroup) FieldGroup.create(title, deleteRowButton).setHeight(48F);

        subsection = (FieldGroup) FieldGroup.create()
                .setOrientation(Orientation.VERTICAL)
                .setAlignment(MainAxisAlignment.CENTER)
                .setSpacing(4F);

        // A package is offered only when getPackageKlingonByRowId returns null for its map key;
        // the label is the package's external identifier and the value is the key.
        presenter.getPackages().entrySet().stream()
                .filter(entry -> presenter.getPackageKlingonByRowId(entry.getKey()) == null)
                .forEach(entry -> usePackagesMultiSelectField.add(entry.getValue().getExternalIdentifier(),
                        entry.getKey()));
        // The order of these adds is the top-to-bottom display order of the subsection.
        subsection.add(titleGroup);
        subsection.add(usePackagesMultiSelectField);
        subsection.add(isAdvancedKlingonUsedField);
        subsection.add(includedCountriesField);
        subsection.add(includedSpecialtiesField);
        subsection.add(includedVisitTypesField);
        subsection.add(countOfVisitsField);
        subsection.add(visitsGroupSelectionField);
        subsection.add(afterBehaviourStatusField);
        subsection.add(afterBehaviourMessageField);
        subsection.add(advancedKlingonField);
    }

    /**
     * Every criteria and script handler passes getSelectedMultiselectIds() with the new value, so
     * one edit is applied to all packages selected in this row at that moment.
     */
    private void configureFields() {
        usePackagesMultiSelectField.setOnChange(this::onPackageIdsChange);
        includedCountriesField.setOnChange(() ->
                presenter.onIncludedDimensionChange(getSelectedMultiselectIds(),
                        InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD, includedCountriesField.getSelectedValues()));
        includedSpecialtiesField.setOnChange(() ->
                presenter.onIncludedDimensionChange(getSelectedMultiselectIds(),
                        InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD, includedSpecialtiesField.getSelectedValues()));
        includedVisitTypesField.setOnChange(() ->
                presenter.onIncludedDimensionChange(getSelectedMultiselectIds(),
                        InsurerSaveUpdateLanguages.INCLUDED_VISIT_TYPES_FIELD, includedVisitTypesField.getSelectedValues()));

        countOfVisitsField.setOnChange(() ->
                presenter.onCountOfVisitsPerPatientChange(getSelectedMultiselectIds(),
                        InsurerSaveUpdateTools.toNumberOrZero(countOfVisitsField.getValue())));
        // Reads element 0 of the selected options; the group starts with per patient selected and
        // is mandatory, so the handler relies on one option being present.
        visitsGroupSelectionField.setOnClick(() ->
                presenter.onCountVisitsModeChange(getSelectedMultiselectIds(),
                        visitsGroupSelectionField.getSelectedValues().get(0)));

        // Statuses in CHUNK_STATUS_ENUMS_WITHOUT_MESSAGE clear and disable the message field
        // before the presenter hears of the new status; any other status only re-enables it and
        // keeps the old text.
        afterBehaviourStatusField.setOnChange(() -> {
            if (InsurerSaveUpdateTools.CHUNK_STATUS_ENUMS_WITHOUT_MESSAGE.contains(
                    ChunkStatusEnum.getStatusEnumById(afterBehaviourStatusField.getValue()))) {
                afterBehaviourMessageField.setValue(null);
                afterBehaviourMessageField.setDisabled(true);
            } else {
                afterBehaviourMessageField.setDisabled(false);
            }
            presenter.onAfterBehaviourChange(getSelectedMultiselectIds(),
                    ChunkStatusEnum.getStatusEnumById(afterBehaviourStatusField.getValue()));
        });
        afterBehaviourMessageField.setOnChange(() ->
                presenter.onAfterBehaviourMessageChange(getSelectedMultiselectIds(), afterBehaviourMessageField.getValue()));

        advancedKlingonField.setOnChange(() ->
                presenter.onAdvancedKlingonScriptChange(getSelectedMultiselectIds(), advancedKlingonField.getValue()));

        // A click passes the checkbox's new checked state as the mode.
        isAdvancedKlingonUsedField.setOnClick(() ->
                changeKlingonMode(isAdvancedKlingonUsedField.isChecked()));

        // All fields of both modes are marked mandatory, the script memo included, even though
        // only one group is active at a time.
        includedCountriesField.setMandatory();
        includedSpecialtiesField.setMandatory();
        includedVisitTypesField.setMandatory();
        countOfVisitsField.setMandatory();
        afterBehaviourStatusField.setMandatory();
        advancedKlingonField.setMandatory();
    }

    /**
     * Unlike the field handlers, this passes rowId rather than the selected package ids, plus a
     * snapshot of every field of both modes, so the presenter has everything needed for either
     * mode; fieldsUpdate is called only after the presenter has the new state.
     */
    private void changeKlingonMode(boolean isAdvancedMode) {
        setAlphaForFields(isAdvancedMode);
        presenter.onAdvancedKlingonModeChange(rowId, isAdvancedMode,
                includedCountriesField.getSelectedValues(),
                includedSpecialtiesField.getSelectedValues(),
                includedVisitTypesField.getSelectedValues(),
                InsurerSaveUpdateTools.toNumberOrZero(countOfVisitsField.getValue()),
                visitsGroupSelectionField.getSelectedValues().get(0),
                ChunkStatusEnum.getStatusEnumById(afterBehaviourStatusField.getValue()),
                afterBehaviourMessageField.getValue(), advancedKlingonField.getValue());
        presenter.fieldsUpdate();
    }

    /**
     * The script memo takes the mode flag and the seven criteria fields take its negation, so
     * exactly one group has alpha on; the package multi-select and the checkbox are left as they
     * are.
     */
    private void setAlphaForFields(boolean isAdvancedMode) {
        advancedKlingonField.setAlpha(isAdvancedMode);
        includedCountriesField.setAlpha(!isAdvancedMode);
        includedSpecialtiesField.setAlpha(!isAdvancedMode);
        includedVisitTypesField.setAlpha(!isAdvancedMode);
        visitsGroupSelectionField.setAlpha(!isAdvancedMode);
        countOfVisitsField.setAlpha(!isAdvancedMode);
        afterBehaviourStatusField.setAlpha(!isAdvancedMode);
        afterBehaviourMessageField.setAlpha(!isAdvancedMode);
    }

    /**
     * A null dto leaves the row unchanged. The fields are filled in criteria mode when the dto has
     * no script, and in script mode otherwise.
     */
    public void setDataFromDto(List<Integer> ids, final KlingonGenerateParamsDto dto) {
        if (dto == null) {
            return;
        }
        usePackagesMultiSelectField.setAlpha(presenter.arePackagesUsed());
        // The package multi-select is filled only for a non-empty id list; with null or empty ids
        // its current selection stays.
        if (CollectionUtils.isNotEmpty(ids)) {
            fillMultiselectField(ids);
        }

        if (dto.getChunkValidationScript() == null) {
            // A country list equal to the full Countries.values() list is shown as the single id
            // -1 instead of one ordinal per country; any other list, e.g. two countries, is shown
            // as those two ordinals.
            if (CollectionUtils.equals(Arrays.asList(Countries.values()), dto.getCountries())) {
                includedCountriesField.setSelectedValues(Collections.singletonList(-1));
            } else {
                includedCountriesField.setSelectedValues(EnumUtils.toOrdinal(dto.getCountries()));
            }

            // Specialties use the same -1 shortcut, but compare against
            // InsurerSaveUpdateTools.AVAILABLE_SPECIALTIES rather than every Category value.
            if (CollectionUtils.equals(InsurerSaveUpdateTools.AVAILABLE_SPECIALTIES, dto.getSpecialties())) {
                includedSpecialtiesField.setSelectedValues(Collections.singletonList(-1));
            } else {
                includedSpecialtiesField.setSelectedValues(EnumUtils.toOrdinal(dto.getSpecialties()));
            }

            // Visit types have no -1 shortcut and are always set as ordinals.
            includedVisitTypesField.setSelectedValues(EnumUtils.toOrdinal(dto.getVisitTypes()));
            countOfVisitsField.setValue(StringUtils.toStringOrEmpty(dto.getVisitsCount()));
            // ENABLED maps to per policy; DISABLED and null both map to per patient, the reverse
            // of the mapping in onPackageIdsChange.
            InsurerSaveUpdateLanguages.VisitsCountModeOptionKey visitsGroupSelectionFieldValue =
                    dto.getCountPerPolicyMode() == CountPerPolicyModeStatus.ENABLED
                            ? InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_POLICY
                            : InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_PATIENT;
            visitsGroupSelectionField.setSelectedOption(visitsGroupSelectionFieldValue);
            // A missing status puts 0 into the combo instead of an enum id.
            afterBehaviourStatusField.setValue(dto.getNegativeBehaviourStatusEnumId() == null ? 0 :
                    dto.getNegativeBehaviourStatusEnumId().getId());
            afterBehaviourMessageField.setValue(dto.getNegativeBehaviourMessage());
            // Mirrors the status change handler: the stored message is set first, then disabled
            // when the status is one that takes no message.
            afterBehaviourMessageField
                    .setDisabled(InsurerSaveUpdateTools.CHUNK_STATUS_ENUMS_WITHOUT_MESSAGE.contains(dto.getNegativeBehaviourStatusEnumId()));
        } else {
            advancedKlingonField.setValue(dto.getChunkValidationScript() != null ? dto.getChunkValidationScript() : "null");
            // Switches the display to script mode through setAlphaForFields directly, so this
            // method itself does not call onAdvancedKlingonModeChange or fieldsUpdate as a
            // checkbox click does.
            isAdvancedKlingonUsedField.setValue(true);
            setAlphaForFields(true);
        }

    }

    /**
     * In script mode only the script is copied into the dto and the criteria fields are ignored.
     * In criteria mode each selected id is resolved through getListValuesByIds and converted by
     * enum name into Countries, Category or LocationType, so every resolved name must exist in the
     * target enum or Enum.valueOf throws IllegalArgumentException.
     */
    public void onPackageIdsChange() {
        KlingonGenerateParamsDto dto = new KlingonGenerateParamsDto();
        if (isAdvancedKlingonUsedField.isChecked()) {
            dto.setChunkValidationScript(advancedKlingonField.getValue());
        } else {
            dto.setCountries(InsurerSaveUpdatePresenter.getListValuesByIds(
                            InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD, includedCountriesField.getSelectedValues())
                    .stream().map(e -> Enum.valueOf(Countries.class, e.name())).collect(Collectors.toList()));
            dto.setSpecialties(InsurerSaveUpdatePresenter.getListValuesByIds(
                            InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD, includedSpecialtiesField.getSelectedValues())
                    .stream().map(e -> Enum.valueOf(Category.class, e.name())).collect(Collectors.toList()));
            dto.setVisitTypes(InsurerSaveUpdatePresenter.getListValuesByIds(
                            InsurerSaveUpdateLanguages.INCLUDED_VISIT_TYPES_FIELD, includedVisitTypesField.getSelectedValues())
                    .stream().map(e -> Enum.valueOf(LocationType.class, e.name())).collect(Collectors.toList()));
            // The visit count is read with getInt here, while the change handler uses
            // toNumberOrZero on the raw value.
            dto.setVisitsCount(countOfVisitsField.getInt());
            // Per-patient sets countPerPolicyMode to DISABLED here, per-policy sets it to ENABLED.
            if (visitsGroupSelectionField.isSelected(
                    InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_PATIENT)) {
                dto.setCountPerPolicyMode(CountPerPolicyModeStatus.DISABLED);
            } else {
                dto.setCountPerPolicyMode(CountPerPolicyModeStatus.ENABLED);
            }
            dto.setNegativeBehaviourMessage(afterBehaviourMessageField.getValue());
            // The status is looked up from the combo's id value, the same id the combo was filled
            // with.
            dto.setNegativeBehaviourStatusEnumId(ChunkStatusEnum
                    .getStatusEnumById(afterBehaviourStatusField.getValue()));
        }

        // The presenter gets the previous selection before it is overwritten, so it can compare
        // old and new package ids.
        presenter.onPackageIdsChange(selectedPackageIds, usePackagesMultiSelectField.getSelectedValues(), dto);
        // A null or empty selection is stored as null rather than an empty set; otherwise a new
        // HashSet copy of the selection is stored as the previous selection for the next call.
        selectedPackageIds = (usePackagesMultiSelectField.getSelectedValues() != null
                && !usePackagesMultiSelectField.getSelectedValues().isEmpty()) ?
                new HashSet<>(usePackagesMultiSelectField.getSelectedValues()) : null;
    }

    /**
     * An empty count passes. A positive count defers to the field's own validation. Zero or a
     * negative count shows the field's error and fails, e.g. "0" returns false while "3" returns
     * countOfVisitsField.isValid().
     */
    public boolean isValid() {
        if (countOfVisitsField.getValue() == null) {
            return true;
        }
        if (countOfVisitsField.getInt() > 0) {
            return countOfVisitsField.isValid();
        }
        countOfVisitsField.showError();
        return false;
    }
}
