/*
 * Section view editing an insurer's follow-up settings: a window length, a follow-up question, and
 * a visit rule given either by simple fields (countries, specialties, visit types, visit count and
 * count mode) or by an advanced script. initValues loads every field, the simple ones and the
 * script alike, from the insurer's stored values, then sets which fields are shown. Each field
 * change is forwarded to the presenter through the handlers wired in configureFields. The advanced
 * checkbox switches between the simple field set and the script field and sends the presenter a
 * full configuration snapshot. When the presenter reports follow-up as unavailable, every field
 * except the length and the question is hidden.
 */
package com.belverex.csm.insurersave.sections.followupklingon;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.csm.insurersave.sections.common.types.KlingonConfigurationParams;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.language.Category;
import com.belverex.language.CountPerPolicyModeStatus;
import com.belverex.language.Countries;
import com.belverex.language.InsurerSaveUpdateLanguages.VisitsCountModeOptionKey;
import com.belverex.language.LocationType;

import java.util.Arrays;

import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.createGenericComboField;
import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.createGenericMultiselectField;
import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.toNumberOrZero;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_ADVANCED_KLINGON_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_AVAILABLE_VISITS;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_VISIT_COUNT_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_VISIT_QUESTION_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_WINDOW_LENGTH_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_VISIT_TYPES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.IS_ADVANCED_FOLLOW_UP_KLINGON_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT;
import static com.belverex.language.InsurerSaveUpdateLanguages.VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY;
import static com.belverex.language.InsurerSaveUpdateLanguages.WRONG_FOLLOW_UP_LENGTH;
import static com.belverex.language.InsurerSaveUpdateLanguages.WRONG_NUMBER_AVAILABLE_VISITS;
import static com.belverex.utils.StringUtils.toStringOrEmpty;

public class FollowUpKlingonSectionViewImpl extends AbstractSectionViewImpl {

    private final FollowUpKlingonSectionPresenter presenter;

    private final IntegerEditField followUpLengthEditField;
    private final GenericComboField<FollowUpQuestionEnum, FollowUpQuestionEnum> followUpQuestionField;
    private final GenericMultiselectField<Countries, Countries> includedCountriesField;
    private final GenericMultiselectField<Category, Category> includedSpecialtiesField;
    private final GenericMultiselectField<LocationType, LocationType> includedVisitTypesField;
    /**
     * Holds one of the two count mode keys; changeKlingonMode maps per-policy to ENABLED and the
     * other key to DISABLED.
     */
    private final SelectionGroupField<VisitsCountModeOptionKey> visitsCountModeField;
    private final IntegerEditField countOfVisitsField;
    private final MemoField advancedKlingonField;
    /**
     * Checked means advanced script mode; its value decides which of the two field sets is shown.
     */
    private final CheckField isAdvancedKlingonUsedField;

    public FollowUpKlingonSectionViewImpl(FollowUpKlingonSectionPresenter presenter) {
        super(presenter);
        this.presenter = presenter;

        followUpLengthEditField = new IntegerEditField(FOLLOW_UP_WINDOW_LENGTH_FIELD);
        followUpQuestionField = createGenericComboField(FollowUpQuestionEnum.class, FOLLOW_UP_VISIT_QUESTION_FIELD);
        includedCountriesField = createGenericMultiselectField(Countries.getSortedCountries(), INCLUDED_COUNTRIES_FIELD);
        includedSpecialtiesField = createGenericMultiselectField(Category.REAL_DOCTORS, INCLUDED_SPECIALTIES_FIELD);
        includedVisitTypesField = createGenericMultiselectField(LocationType.class, INCLUDED_VISIT_TYPES_FIELD);
        // Only countries and specialties get an all option; the visit types field does not.
        includedCountriesField.addAllOption();
        includedSpecialtiesField.addAllOption();
        visitsCountModeField = new SelectionGroupField<>(FOLLOW_UP_VISIT_COUNT_LABEL);
        visitsCountModeField.addOptions(Arrays.asList(VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT,
                VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY));
        // changeKlingonMode reads the first selected value, so this group must always have a
        // selection. initValues selects the insurer's stored mode, per-patient when none.
        visitsCountModeField.setMandatory();
        countOfVisitsField = new IntegerEditField(FOLLOW_UP_AVAILABLE_VISITS);
        advancedKlingonField = new MemoField(FOLLOW_UP_ADVANCED_KLINGON_FIELD);
        isAdvancedKlingonUsedField = new CheckField(IS_ADVANCED_FOLLOW_UP_KLINGON_FIELD);

        // Wiring needs every field built, so it runs after all constructions above and before the
        // fields join the panel.
        configureFields();

        // Panel order is display order: the checkbox sits above the simple fields it switches off,
        // and the script field comes last.
        fieldsPanel.addField(followUpLengthEditField);
        fieldsPanel.addField(followUpQuestionField);
        fieldsPanel.addField(isAdvancedKlingonUsedField);
        fieldsPanel.addField(includedCountriesField);
        fieldsPanel.addField(includedSpecialtiesField);
        fieldsPanel.addField(includedVisitTypesField);
        fieldsPanel.addField(countOfVisitsField);
        fieldsPanel.addField(visitsCountModeField);
        fieldsPanel.addField(advancedKlingonField);
    }

    /**
     * Visibility is recomputed right after the presenter stores the new length, because
     * configureSectionVisibility asks the presenter whether follow-up is available.
     */
    private void onFollowUpLengthEditField(Integer length) {
        presenter.onFollowUpLengthChange(length);
        configureSectionVisibility();
        presenter.fieldsUpdate();
    }

    /**
     * Runs on each checkbox change and sends the presenter a full snapshot, the current simple
     * field values together with the script, so both sets reach it whichever mode is picked.
     */
    private void changeKlingonMode(boolean isAdvancedKlingonBased) {
        setAlphaForFields(isAdvancedKlingonBased);
        // get(0) needs a selection in the group; for example, per-policy selected gives ENABLED
        // and per-patient gives DISABLED.
        CountPerPolicyModeStatus countPerPolicyModeStatus =
                visitsCountModeField.getSelectedValues().get(0) == FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY ?
                        CountPerPolicyModeStatus.ENABLED :
                        CountPerPolicyModeStatus.DISABLED;
        // The count goes through toNumberOrZero, so an empty count field is sent as zero.
        presenter.onAdvancedKlingonModeChange(new KlingonConfigurationParams()
                .advanced(isAdvancedKlingonBased)
                .includedCountries(includedCountriesField.getSelectedValues())
                .includedSpecialties(includedSpecialtiesField.getSelectedValues())
                .includedVisitTypes(includedVisitTypesField.getSelectedValues())
                .visitsCount(toNumberOrZero(countOfVisitsField.getValue()))
                .countPerPolicyMode(countPerPolicyModeStatus)
                .chunkValidationScript(advancedKlingonField.getValue())
        );
    }

    /**
     * After the mode snapshot, the script is sent only in advanced mode; switching back to simple
     * mode sends null as the script, then the presenter's fieldsUpdate runs.
     */
    private void onAdvancedKlingonChange(boolean isAdvancedKlingonMode) {
        changeKlingonMode(isAdvancedKlingonMode);
        presenter.onFollowUpScriptChange(isAdvancedKlingonMode ? advancedKlingonField.getValue() : null);
        presenter.fieldsUpdate();
    }

    private void configureSectionVisibility() {
        // With follow-up unavailable, everything but the length and the question is hidden, the
        // checkbox included, and the checkbox state is not applied.
        if (!presenter.isFollowUpAvailable()) {
            includedCountriesField.setAlpha(false);
            includedSpecialtiesField.setAlpha(false);
            includedVisitTypesField.setAlpha(false);
            countOfVisitsField.setAlpha(false);
            visitsCountModeField.setAlpha(false);
            advancedKlingonField.setAlpha(false);
            isAdvancedKlingonUsedField.setAlpha(false);
            return;
        }
        isAdvancedKlingonUsedField.setAlpha(true);
        // Advanced mode counts as on when the box is checked; initValues checks it when a script
        // exists, so an existing script keeps the script field shown.
        setAlphaForFields(isAdvancedKlingonUsedField.isChecked());
    }

    /**
     * Exactly one set is shown: true shows only the script field, false shows the five simple
     * fields and hides the script.
     */
    private void setAlphaForFields(boolean isAdvancedKlingonBased) {
        advancedKlingonField.setAlpha(isAdvancedKlingonBased);
        includedCountriesField.setAlpha(!isAdvancedKlingonBased);
        includedSpecialtiesField.setAlpha(!isAdvancedKlingonBased);
        includedVisitTypesField.setAlpha(!isAdvancedKlingonBased);
        visitsCountModeField.setAlpha(!isAdvancedKlingonBased);
        countOfVisitsField.setAlpha(!isAdvancedKlingonBased);
    }

    @Override
    public void initValues(InsurerRevisionDto insurer) {
        // The integer fields take strings, so the stored numbers pass through toStringOrEmpty.
        followUpLengthEditField.setValue(toStringOrEmpty(insurer.getFollowUpWindowInDays()));
        followUpQuestionField.setValue(insurer.getFollowUpQuestion());
        // The script params are read here and below without a null check, so the insurer must
        // carry them.
        String advanceKlingon = insurer.getFollowUpScriptParams().getChunkValidationScript();
        advancedKlingonField.setValue(advanceKlingon);
        // Any non-null script, even an empty one, turns advanced mode on.
        isAdvancedKlingonUsedField.setValue(advanceKlingon != null);
        // The simple fields are loaded too, so a mode change sends the stored values back.
        includedCountriesField.setSelectedValues(insurer.getFollowUpScriptParams().getCountries());
        includedSpecialtiesField.setSelectedValues(insurer.getFollowUpScriptParams().getSpecialties());
        includedVisitTypesField.setSelectedValues(insurer.getFollowUpScriptParams().getVisitTypes());
        countOfVisitsField.setValue(toStringOrEmpty(insurer.getFollowUpScriptParams().getVisitsCount()));
        // The count mode starts at per-patient unless the insurer stores per-policy.
        visitsCountModeField.setSelectedOption(insurer.getFollowUpScriptParams().getCountPerPolicyMode() == CountPerPolicyModeStatus.ENABLED
                ? FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY : FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT);
        // Runs last so visibility uses the checkbox value set above.
        configureSectionVisibility();
    }

    @Override
    public void configureFields() {
        setOnChangeAction(followUpLengthEditField, this::onFollowUpLengthEditField);
        setOnChangeAction(followUpQuestionField, presenter::onFollowUpQuestionChange);
        setOnChangeAction(isAdvancedKlingonUsedField, this::changeKlingonMode);
        setOnChangeAction(includedCountriesField, presenter::onIncludedCountriesChange);
        setOnChangeAction(includedSpecialtiesField, presenter::onIncludedSpecialtiesChange);
        setOnChangeAction(includedVisitTypesField, presenter::onIncludedVisitTypesChange);
        setOnChangeAction(countOfVisitsField, presenter::onVisitsCountChange);
        // Script edits go straight to the presenter in either mode.
        setOnChangeAction(advancedKlingonField, presenter::onFollowUpScriptChange);
        setOnChangeAction(visitsCountModeField, presenter::onCountPerPolicyModeChange);
        setOnChangeAction(isAdvancedKlingonUsedField, this::onAdvancedKlingonChange);

        // Error messages for the length and the visit count, the two fields given validation
        // functions below.
        followUpLengthEditField.setErrorMessage(WRONG_FOLLOW_UP_LENGTH);
        countOfVisitsField.setErrorMessage(WRONG_NUMBER_AVAILABLE_VISITS);

        // Mandatory is set on both the simple fields and the script field, while only one of these
        // sets is shown at a time.
        includedCountriesField.setMandatory();
        includedSpecialtiesField.setMandatory();
        includedVisitTypesField.setMandatory();
        advancedKlingonField.setMandatory();
        followUpQuestionField.setMandatory();
        setValidateFunction(countOfVisitsField, 1);
        setValidateFunction(followUpLengthEditField, 0);
    }
}
