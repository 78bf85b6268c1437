/*
 * Builds the follow-up script section of an insurer form. A checkbox switches between a standard
 * mode and an advanced mode: standard mode uses country, specialty and visit-type multi-selects, a
 * visit count and a per-patient/per-policy choice, and advanced mode uses a free-text script memo.
 * The constructor creates the fields, wires their handlers in configureFields, and then adds them
 * to the given panel in display order. Each handler passes the edited value to
 * FollowUpKlingonSectionPresenter, which writes it into the current insurer DTO's follow-up
 * params. initValues loads the fields from that DTO, and isValid checks the visit count.
 */
package com.belverex.csm.insurersave.sections.followupklingon;

import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.language.CountPerPolicyModeStatus;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.InsurerSaveUpdateLanguages.VisitsCountModeOptionKey;
import com.belverex.utils.EnumUtils;
import com.belverex.utils.StringUtils;

import static com.belverex.appointment.AppointmentFonts.BIG_TITLE;
import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.configureMultiSelectField;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_ADVANCED_KLINGON_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_AVAILABLE_VISITS;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_INCLUDED_COUNTRIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.FOLLOW_UP_VISIT_COUNT_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.INCLUDED_VISIT_TYPES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.IS_ADVANCED_FOLLOW_UP_KLINGON_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.WRONG_NUMBER_AVAILABLE_VISITS;
import static java.util.Arrays.asList;

public class FollowUpKlingonSection {

    /**
     * Receives every field event and owns the DTO writes, so this class keeps no model state of
     * its own.
     */
    private final FollowUpKlingonSectionPresenter presenter;
    private final MultiSelectField includedCountriesField;
    private final MultiSelectField includedSpecialtiesField;
    private final MultiSelectField includedVisitTypesField;
    /**
     * The option key type ties a selection to one of the two count modes, which the presenter
     * later maps to a CountPerPolicyModeStatus.
     */
    private final SelectionGroupField<InsurerSaveUpdateLanguages.VisitsCountModeOptionKey> visitsGroupSelectionField;
    private final IntegerEditField countOfVisitsField;
    private final MemoField advancedKlingonField;
    private final CheckField isAdvancedKlingonUsedField;

    public FollowUpKlingonSection(FieldsPanel panel, FollowUpKlingonSectionPresenter presenter) {
        this.presenter = presenter;
        TextField sectionLabel = (TextField) new TextField(InsurerSaveUpdateLanguages.FOLLOW_UP_KLINGON_PARAMETERS_LABEL)
                .setFont(BIG_TITLE);
        // The boolean differs for visit types (false) from countries and specialties (true), and
        // configureMultiSelectField decides what it means.
        includedCountriesField = configureMultiSelectField(INCLUDED_COUNTRIES_FIELD, true);
        includedCountriesField.setPlaceholder(FOLLOW_UP_INCLUDED_COUNTRIES_FIELD);
        includedSpecialtiesField = configureMultiSelectField(INCLUDED_SPECIALTIES_FIELD, true);
        includedSpecialtiesField.setPlaceholder(FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD);
        includedVisitTypesField = configureMultiSelectField(INCLUDED_VISIT_TYPES_FIELD, false);
        includedVisitTypesField.setPlaceholder(FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD);
        visitsGroupSelectionField = new SelectionGroupField<>(FOLLOW_UP_VISIT_COUNT_LABEL);
        visitsGroupSelectionField.addOptions(asList(VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT,
                VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY));
        // Per patient is the starting choice, and initValues replaces it with the stored mode only
        // in advanced mode.
        visitsGroupSelectionField.setSelectedOption(VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT);
        visitsGroupSelectionField.setMandatory();
        visitsGroupSelectionField.setMandatory();
        countOfVisitsField = new IntegerEditField(FOLLOW_UP_AVAILABLE_VISITS);
        advancedKlingonField = new MemoField(FOLLOW_UP_ADVANCED_KLINGON_FIELD);
        isAdvancedKlingonUsedField = new CheckField(IS_ADVANCED_FOLLOW_UP_KLINGON_FIELD);
        // Must run after every field is assigned, because it calls setters on each field and its
        // handlers read the fields later.
        configureFields();

        panel.addField(sectionLabel);
        // The checkbox sits above the fields whose state it toggles, and the memo is placed last.
        panel.addField(isAdvancedKlingonUsedField);
        panel.addField(includedCountriesField);
        panel.addField(includedSpecialtiesField);
        panel.addField(includedVisitTypesField);
        panel.addField(countOfVisitsField);
        panel.addField(visitsGroupSelectionField);
        panel.addField(advancedKlingonField);
    }

    private void configureFields() {
        isAdvancedKlingonUsedField.setOnClick(() ->
                changeKlingonMode(isAdvancedKlingonUsedField.isChecked())
        );
        includedCountriesField.setOnChange(() ->
                presenter.onIncludedDimensionChange(INCLUDED_COUNTRIES_FIELD,
                        includedCountriesField.getSelectedValues())
        );
        includedSpecialtiesField.setOnChange(() ->
                presenter.onIncludedDimensionChange(INCLUDED_SPECIALTIES_FIELD,
                        includedSpecialtiesField.getSelectedValues())
        );
        includedVisitTypesField.setOnChange(() ->
                presenter.onIncludedDimensionChange(INCLUDED_VISIT_TYPES_FIELD,
                        includedVisitTypesField.getSelectedValues())
        );
        // Each edit sends the field text through toNumberOrZero, so the DTO holds an int rather
        // than the raw text.
        countOfVisitsField.setOnChange(() ->
                presenter.onVisitsCountChange(InsurerSaveUpdateTools.toNumberOrZero(countOfVisitsField.getValue()))
        );
        // This message is what showError displays when isValid rejects the count.
        countOfVisitsField.setErrorMessage(WRONG_NUMBER_AVAILABLE_VISITS);
        // Only the first selected option is forwarded, since the group offers exactly two keys
        // that stand for one mode.
        visitsGroupSelectionField.setOnClick(() ->
                presenter.onCountPerPolicyModeChange(visitsGroupSelectionField.getSelectedValues().get(0))
        );
        advancedKlingonField.setOnChange(() -> presenter.onFollowUpScriptChange(advancedKlingonField.getValue()));
        // The order matters here. The groups are flipped and the full snapshot is sent first, and
        // only then is the script set to the memo text when checked, or to null when unchecked.
        // Leaving advanced mode therefore clears the stored script even though the memo keeps its
        // text. fieldsUpdate then lets the general presenter refresh.
        isAdvancedKlingonUsedField.setOnClick(() -> {
            changeKlingonMode(isAdvancedKlingonUsedField.isChecked());
            presenter.onFollowUpScriptChange(isAdvancedKlingonUsedField.isChecked() ?
                    advancedKlingonField.getValue() : null);
            presenter.fieldsUpdate();
        });

        // These flags apply to both groups at once, whichever mode is active.
        includedCountriesField.setMandatory();
        includedSpecialtiesField.setMandatory();
        includedVisitTypesField.setMandatory();
        countOfVisitsField.setMandatory();
        advancedKlingonField.setMandatory();
    }

    private void changeKlingonMode(boolean isAdvanced) {
        setAlphaForFields(isAdvanced);
        // A snapshot of all field values is sent, not just the changed flag, and an empty
        // count-mode selection becomes null instead of failing on get(0).
        presenter.onAdvancedKlingonModeChange(isAdvanced,
                includedCountriesField.getSelectedValues(),
                includedSpecialtiesField.getSelectedValues(),
                includedVisitTypesField.getSelectedValues(),
                InsurerSaveUpdateTools.toNumberOrZero(countOfVisitsField.getValue()),
                visitsGroupSelectionField.getSelectedValues().isEmpty() ? null :
                        visitsGroupSelectionField.getSelectedValues().get(0),
                advancedKlingonField.getValue());
    }

    private void setAlphaForFields(boolean isAdvanced) {
        // The memo gets the flag and the five standard fields get its negation, so the two groups
        // are always in opposite alpha states.
        advancedKlingonField.setAlpha(isAdvanced);
        includedCountriesField.setAlpha(!isAdvanced);
        includedSpecialtiesField.setAlpha(!isAdvanced);
        includedVisitTypesField.setAlpha(!isAdvanced);
        visitsGroupSelectionField.setAlpha(!isAdvanced);
        countOfVisitsField.setAlpha(!isAdvanced);
    }

    /**
     * isStandard false checks the box, loads the memo from the DTO's chunk validation script and
     * the standard fields from its other params, and flips the field groups. This calls setAlphaForFields directly, not changeKlingonMode. In
     * standard mode only the checkbox is set; the other fields keep their constructor state.
     */
    public void initValues(boolean isStandard) {
        isAdvancedKlingonUsedField.setValue(!isStandard);
        if (!isStandard) {
            advancedKlingonField.setValue(presenter.getCurrentInsurerDto().getFollowUpScriptParams()
                    .getChunkValidationScript());
            // The standard fields are loaded too, so a mode change sends the stored values back.
            KlingonGenerateParamsDto params = presenter.getCurrentInsurerDto().getFollowUpScriptParams();
            // The multi-selects work in integer ids, so the stored enum lists are converted to
            // ordinals before they are selected.
            includedCountriesField.setSelectedValues(EnumUtils.toOrdinal(params.getCountries()));
            includedSpecialtiesField.setSelectedValues(EnumUtils.toOrdinal(params.getSpecialties()));
            includedVisitTypesField.setSelectedValues(EnumUtils.toOrdinal(params.getVisitTypes()));
            // The stored count is turned into text, which is empty when toStringOrEmpty has
            // nothing to show.
            countOfVisitsField.setValue(StringUtils.toStringOrEmpty(params.getVisitsCount()));
            // Only ENABLED maps to per policy, and any other status, including null, selects per
            // patient, which mirrors onCountPerPolicyModeChange.
            visitsGroupSelectionField.setSelectedOption(params.getCountPerPolicyMode() == CountPerPolicyModeStatus.ENABLED
                    ? VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY : VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT);
            setAlphaForFields(true);
        }
    }

    /**
     * A null count passes with no further checks. A count above zero defers to the field's own
     * validation. Anything else shows the error and fails: for example 0 or -3 returns false and
     * shows WRONG_NUMBER_AVAILABLE_VISITS, while 5 returns whatever countOfVisitsField.isValid()
     * reports.
     */
    public boolean isValid(){
        if (countOfVisitsField.getValue() == null) {
            return true;
        }
        if (countOfVisitsField.getInt() > 0) {
            return countOfVisitsField.isValid();
        } else{
            countOfVisitsField.showError();
            return false;
        }
    }
}
