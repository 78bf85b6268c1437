/*
 * Builds one removable row of a Klingon parameter set: the packages it applies to, the included
 * countries, specialties and visit types, and either a simple rule or an advanced validation
 * script. The simple rule is a visit count, a count mode and a follow-up status with a message.
 * The constructor creates the fields, wires their change actions through configureFields and
 * stacks them in one vertical group. Most edits go straight to the presenter. Package changes and
 * mode switches first gather every field into a DTO or KlingonConfigurationParams. setDataFromDto
 * fills the fields back in and picks the mode by whether the DTO carries a script.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.common.types.KlingonConfigurationParams;
import com.belverex.csm.insurersave.sections.klingon.KlingonSectionPresenter;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.Category;
import com.belverex.language.CountPerPolicyModeStatus;
import com.belverex.language.Countries;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class KlingonParamsSubSectionViewImpl extends GeneralSubSectionViewImpl<KlingonGenerateParamsDto> {

    /**
     * Kept as the concrete KlingonSectionPresenter so this view can call its Klingon-specific
     * methods, such as getExistingPackagesMap and onAdvancedKlingonModeChange.
     */
    private final KlingonSectionPresenter presenter;

    private final GenericMultiselectField<Countries, Countries> includedCountriesField;
    private final GenericMultiselectField<Category, Category> includedSpecialtiesField;
    private final GenericMultiselectField<LocationType, LocationType> includedVisitTypesField;
    private final SelectionGroupField<InsurerSaveUpdateLanguages.VisitsCountModeOptionKey> visitsCountModeField;
    private final IntegerEditField countOfVisitsField;
    private final GenericComboField<ChunkStatusEnum, ChunkStatusEnum> afterBehaviourStatusField;
    private final MemoField afterBehaviourMessageField;
    private final CheckField isAdvancedKlingonUsedField;
    private final MemoField advancedKlingonField;

    public KlingonParamsSubSectionViewImpl(Integer rowId, KlingonSectionPresenter presenter) {
        super(rowId, null, presenter);
        this.presenter = presenter;

        TextField label = new TextField(InsurerSaveUpdateLanguages.KLINGON_PARAMETERS_LABEL);
        label.setFont(AppointmentFonts.BIG_TITLE);
        // The title and the inherited delete button share a single row 48 high.
        FieldGroup labelWithDeleteButton = (FieldGroup) FieldGroup.create(label, deleteRowButton).setHeight(48);

        includedCountriesField = InsurerSaveUpdateTools.createGenericMultiselectField(Countries.getSortedCountries(),
                InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD);
        includedSpecialtiesField = InsurerSaveUpdateTools.createGenericMultiselectField(Category.REAL_DOCTORS,
                InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD);
        includedVisitTypesField = InsurerSaveUpdateTools.createGenericMultiselectField(LocationType.class,
                InsurerSaveUpdateLanguages.INCLUDED_VISIT_TYPES_FIELD);

        // Only countries and specialties get an all option; visit types do not.
        includedCountriesField.addAllOption();
        includedSpecialtiesField.addAllOption();
        visitsCountModeField = new SelectionGroupField<>(InsurerSaveUpdateLanguages.VISIT_COUNT_LABEL);
        visitsCountModeField.addOptions(Arrays.asList(InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_PATIENT,
                InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_POLICY));
        // Per patient is selected by default, so the getSelectedValues().get(0) call in
        // changeKlingonMode finds a value even before any data is loaded.
        visitsCountModeField.setSelectedOption(InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_PATIENT);

        countOfVisitsField = new IntegerEditField(InsurerSaveUpdateLanguages.AVAILABLE_VISITS);
        countOfVisitsField.setErrorMessage(InsurerSaveUpdateLanguages.WRONG_NUMBER_AVAILABLE_VISITS);

        // The status combo offers every ChunkStatusEnum value except COVERED.
        afterBehaviourStatusField = InsurerSaveUpdateTools.createGenericComboField(Arrays.stream(ChunkStatusEnum.values())
                .filter(e -> e != ChunkStatusEnum.COVERED)
                .collect(Collectors.toList()), InsurerSaveUpdateLanguages.GENERAL_AFTER_KLINGON_BEHAVIOUR);
        afterBehaviourMessageField = new MemoField(InsurerSaveUpdateLanguages.GENERAL_AFTER_KLINGON_MESSAGE);
        // The message starts disabled and optional; onAfterBehaviorStatusChange and setDataFromDto
        // later set both flags from the chosen status.
        afterBehaviourMessageField.setDisabled(true);
        afterBehaviourMessageField.setMandatory(false);


        isAdvancedKlingonUsedField = new CheckField(InsurerSaveUpdateLanguages.IS_ADVANCED_KLINGON_FIELD);
        advancedKlingonField = new MemoField(InsurerSaveUpdateLanguages.ADVANCED_KLINGON_FIELD);
        // The checkbox starts unchecked, so the script field starts with alpha false;
        // setAlphaForFields keeps its alpha opposite to the simple-mode fields.
        advancedKlingonField.setAlpha(false);

        // Must run after every field above is built, because it attaches change actions and
        // validation to them.
        configureFields();

        // The rowId suffix keeps the identifier distinct when several rows are on screen.
        usePackagesMultiSelectField.setIdentifier("klingon-package-multiselect-field-" + rowId);

        // Only packages without chunk script params can be chosen here
        presenter.getExistingPackagesMap()
                .entrySet()
                .stream()
                .filter(entr -> entr.getValue().getChunkScriptParams() == null)
                .forEach(entr -> usePackagesMultiSelectField.add(entr.getValue().getExternalIdentifier(),
                        entr.getKey().intValue()));

        // The order of the add calls below is the top-to-bottom order of the fields in the row.
        subsection = FieldGroup.create()
                .setOrientation(Orientation.VERTICAL);
        subsection.add(labelWithDeleteButton);
        subsection.add(usePackagesMultiSelectField);
        subsection.add(isAdvancedKlingonUsedField);
        subsection.add(includedCountriesField);
        subsection.add(includedSpecialtiesField);
        subsection.add(includedVisitTypesField);
        subsection.add(countOfVisitsField);
        subsection.add(visitsCountModeField);
        subsection.add(afterBehaviourStatusField);
        subsection.add(afterBehaviourMessageField);
        subsection.add(advancedKlingonField);
    }

    @Override
    public void configureFields() {
        // Package, status and checkbox changes go through this view's own handlers, which read
        // other fields or change the UI first. The remaining fields report straight to the
        // presenter.
        setOnChangeAction(usePackagesMultiSelectField, this::onPackageIdsChange);
        setOnChangeAction(includedCountriesField, presenter::onIncludedCountriesChange);
        setOnChangeAction(includedSpecialtiesField, presenter::onIncludedSpecialtiesChange);
        setOnChangeAction(includedVisitTypesField, presenter::onIncludedVisitTypesChange);
        setOnChangeAction(countOfVisitsField, presenter::onCountOfVisitsChange);
        setOnChangeAction(visitsCountModeField, presenter::onCountVisitsModeChange);
        setOnChangeAction(afterBehaviourStatusField, this::onAfterBehaviorStatusChange);
        setOnChangeAction(afterBehaviourMessageField, presenter::onAfterBehaviourMessageChange);
        setOnChangeAction(isAdvancedKlingonUsedField, this::changeKlingonMode);
        setOnChangeAction(advancedKlingonField, presenter::onAdvancedKlingonScriptChange);

        // The message field is left out here because its mandatory flag depends on the chosen
        // status.
        includedCountriesField.setMandatory();
        includedSpecialtiesField.setMandatory();
        includedVisitTypesField.setMandatory();
        afterBehaviourStatusField.setMandatory();
        advancedKlingonField.setMandatory();

        // A null value passes. A value of 0 or less shows the error and fails: "0" fails, while
        // "3" passes.
        countOfVisitsField.validate(s -> {
            if (s != null && Integer.parseInt(s) <= 0) {
                countOfVisitsField.showError();

                return false;
            }

            return true;
        });
    }

    /**
     * Builds a fresh DTO from the current fields. The three filters are always copied. In advanced
     * mode only the script is added. In simple mode the count, the count mode and the follow-up
     * status and message are added instead.
     */
    public void onPackageIdsChange(List<Integer> packageIds) {
        KlingonGenerateParamsDto chunk = new KlingonGenerateParamsDto();
        chunk.setCountries(includedCountriesField.getSelectedValues());
        chunk.setSpecialties(includedSpecialtiesField.getSelectedValues());
        chunk.setVisitTypes(includedVisitTypesField.getSelectedValues());

        if (isAdvancedKlingonUsedField.isChecked()) {
            chunk.setChunkValidationScript(advancedKlingonField.getValue());
        } else {
            chunk.setVisitsCount(countOfVisitsField.getInt());

            // Per patient maps to DISABLED and per policy to ENABLED; setDataFromDto applies the
            // reverse mapping.
            if (visitsCountModeField.isSelected(InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_PATIENT)) {
                chunk.setCountPerPolicyMode(CountPerPolicyModeStatus.DISABLED);
            } else {
                chunk.setCountPerPolicyMode(CountPerPolicyModeStatus.ENABLED);
            }

            chunk.setNegativeBehaviourMessage(afterBehaviourMessageField.getValue());
            chunk.setNegativeBehaviourStatusEnumId(afterBehaviourStatusField.getValue());
        }

        // The stored previous selection is handed over before the next line replaces it, so the
        // presenter gets both the old and the new package ids.
        presenter.onPackageIdsChange(selectedPackageIds, getSelectedMultiselectIds(), chunk);
        // An empty selection is stored as null, not as an empty set.
        selectedPackageIds = CollectionUtils.isEmpty(getSelectedMultiselectIds()) ? null :
                new HashSet<>(usePackagesMultiSelectField.getSelectedValues());
    }

    /**
     * Statuses in CHUNK_STATUS_ENUMS_WITHOUT_MESSAGE disable the message and make it optional; any
     * other status enables it and makes it required. The message is cleared on every status
     * change, so text typed for one status is not kept for the next.
     */
    private void onAfterBehaviorStatusChange(ChunkStatusEnum status, List<Integer> packageIds) {
        boolean isWithoutMessage = InsurerSaveUpdateTools.CHUNK_STATUS_ENUMS_WITHOUT_MESSAGE.contains(status);
        afterBehaviourMessageField.setDisabled(isWithoutMessage);
        afterBehaviourMessageField.setMandatory(!isWithoutMessage);
        afterBehaviourMessageField.setValue(null);
        presenter.onAfterBehaviourChange(status, packageIds);
    }

    /**
     * Switches the row's alpha flags first, then sends the presenter a snapshot of all fields for
     * this rowId in both modes, then asks it to update fields.
     */
    private void changeKlingonMode(boolean isAdvanced) {
        setAlphaForFields(isAdvanced);

        CountPerPolicyModeStatus countVisitsModeEnum =
                visitsCountModeField.getSelectedValues().get(0) == InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_POLICY
                        ? CountPerPolicyModeStatus.ENABLED
                        : CountPerPolicyModeStatus.DISABLED;

        presenter.onAdvancedKlingonModeChange(rowId, new KlingonConfigurationParams()
                .advanced(isAdvanced)
                .includedCountries(includedCountriesField.getSelectedValues())
                .includedSpecialties(includedSpecialtiesField.getSelectedValues())
                .includedVisitTypes(includedVisitTypesField.getSelectedValues())
                .visitsCount(InsurerSaveUpdateTools.toNumberOrZero(countOfVisitsField.getValue()))
                .countPerPolicyMode(countVisitsModeEnum)
                .negativeBehaviorStatus(afterBehaviourStatusField.getValue())
                .negativeBehaviorMessage(afterBehaviourMessageField.getValue())
                .chunkValidationScript(advancedKlingonField.getValue()));

        presenter.fieldsUpdate();
    }

    /**
     * Only the script field and the four simple-rule fields are affected. The package, filter and
     * checkbox fields keep their alpha.
     */
    private void setAlphaForFields(boolean isAdvanced) {
        advancedKlingonField.setAlpha(isAdvanced);
        visitsCountModeField.setAlpha(!isAdvanced);
        countOfVisitsField.setAlpha(!isAdvanced);
        afterBehaviourStatusField.setAlpha(!isAdvanced);
        afterBehaviourMessageField.setAlpha(!isAdvanced);
    }

    @Override
    public void setDataFromDto(List<Integer> selectedPackageIds, KlingonGenerateParamsDto dto) {
        // A null DTO leaves every field as it is.
        if (dto == null) {
            return;
        }

        usePackagesMultiSelectField.setAlpha(presenter.arePackagesUsed());

        includedCountriesField.setSelectedValues(dto.getCountries());
        includedSpecialtiesField.setSelectedValues(dto.getSpecialties());
        includedVisitTypesField.setSelectedValues(dto.getVisitTypes());

        // Saved package ids are shown only when there are some and the presenter reports that
        // packages are used.
        if (CollectionUtils.isNotEmpty(selectedPackageIds) && presenter.arePackagesUsed()) {
            fillMultiselectField(selectedPackageIds);
        }

        // A DTO without a script is loaded as a simple rule. An ENABLED count mode selects per
        // policy, while DISABLED or null selects per patient.
        if (dto.getChunkValidationScript() == null) {
            countOfVisitsField.setValue(StringUtils
                    .toStringOrEmpty(dto.getVisitsCount()));

            InsurerSaveUpdateLanguages.VisitsCountModeOptionKey visitCountPerModelEnumId =
                    dto.getCountPerPolicyMode() == CountPerPolicyModeStatus.ENABLED
                            ? InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_POLICY
                            : InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_PATIENT;

            visitsCountModeField.setSelectedOption(visitCountPerModelEnumId);
            // A missing status is shown as COVERED.
            afterBehaviourStatusField.setValue(dto.getNegativeBehaviourStatusEnumId() == null ? ChunkStatusEnum.COVERED :
                    dto.getNegativeBehaviourStatusEnumId());
            afterBehaviourMessageField.setValue(dto.getNegativeBehaviourMessage());

            // The disabled and mandatory flags follow the same rule as
            // onAfterBehaviorStatusChange. The flags are set here without clearing the message
            // just loaded.
            boolean isWithoutMessage = InsurerSaveUpdateTools.CHUNK_STATUS_ENUMS_WITHOUT_MESSAGE
                    .contains(dto.getNegativeBehaviourStatusEnumId());
            afterBehaviourMessageField.setDisabled(isWithoutMessage);
            afterBehaviourMessageField.setMandatory(!isWithoutMessage);
        } else {
            advancedKlingonField.setValue(dto.getChunkValidationScript() != null
                    ? dto.getChunkValidationScript() : null);
            isAdvancedKlingonUsedField.setValue(true);
        }

        // Alpha is taken from the checkbox after loading, so a DTO with a script ends up showing
        // the advanced field.
        setAlphaForFields(isAdvancedKlingonUsedField.isChecked());
    }
}
