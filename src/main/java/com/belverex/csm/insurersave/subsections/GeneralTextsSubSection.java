/*
 * Builds and drives one row of an insurer form that edits seven general texts (greeting title and
 * body, policy-not-found and wrong-policy-number messages, urgent-care text, support page header
 * and new-patient disclaimer) for a set of packages. The constructor lays out a header, a package
 * multiselect and the text fields in one vertical group, then wires each field to the presenter.
 * Every text edit is sent to the presenter with the currently selected package ids. A change of
 * package selection sends all seven current texts, together with the old and new selections.
 * setDataFromDto and setTranslatedStringToSection write values back into the fields.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.insurersave.sections.generaltexts.GeneralTextsSectionPresenter;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.belverex.appointment.AppointmentFonts.BIG_TITLE;
import static com.belverex.components.layouts.styledfields.Orientation.VERTICAL;
import static com.belverex.data.CompanyMessageEnum.ADDING_NEW_PATIENT_DISCLAIMER;
import static com.belverex.data.CompanyMessageEnum.GREETING;
import static com.belverex.data.CompanyMessageEnum.GREETING_TITLE;
import static com.belverex.data.CompanyMessageEnum.POLICY_NOT_FOUND_MESSAGE;
import static com.belverex.data.CompanyMessageEnum.SUPPORT_AVAILABILITY;
import static com.belverex.data.CompanyMessageEnum.URGENT_CARE;
import static com.belverex.data.CompanyMessageEnum.WRONG_POLICY_NUMBER_MESSAGE;
import static com.belverex.language.InsurerSaveUpdateLanguages.GENERAL_TEXTS_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.GREETING_TEXT_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.GREETING_TITLE_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.POLICY_DOES_NOT_MATCH_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.POLICY_NOT_FOUND_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.TEXT_ON_SUPPORT_PAGE_HEADER;
import static com.belverex.language.InsurerSaveUpdateLanguages.URGENT_CARE_MESSAGE;
import static com.zenrarex.xvl.MainAxisAlignment.CENTER;

public class GeneralTextsSubSection extends GeneralSubSection {

    /**
     * Kept in this subclass as well as passed to the superclass, so the typed presenter methods
     * used below can be called on it.
     */
    private final GeneralTextsSectionPresenter presenter;

    private final EditField greetingTitleField;
    private final MemoField greetingTextField;
    private final MemoField textForPolicyNotFoundField;
    private final MemoField textForPolicyDoesNotMatchField;
    private final MemoField textOnSupportPageHeaderField;
    private final MemoField urgentCareMessageField;
    private final MemoField addingNewPatientDisclaimer;

    public GeneralTextsSubSection(Integer rowId, GeneralTextsSectionPresenter presenter) {
        super(rowId, null, presenter);
        this.presenter = presenter;

        TextField labelField = new TextField(GENERAL_TEXTS_LABEL);
        labelField.setFont(BIG_TITLE);

        greetingTitleField = new EditField(GREETING_TITLE_FIELD);
        greetingTextField = new MemoField(GREETING_TEXT_FIELD);
        textForPolicyNotFoundField = new MemoField(POLICY_NOT_FOUND_FIELD);
        textForPolicyDoesNotMatchField = new MemoField(POLICY_DOES_NOT_MATCH_FIELD);
        textOnSupportPageHeaderField = new MemoField(TEXT_ON_SUPPORT_PAGE_HEADER);
        urgentCareMessageField = new MemoField(URGENT_CARE_MESSAGE);
        addingNewPatientDisclaimer = new MemoField(InsurerSaveUpdateLanguages.ADDING_NEW_PATIENT_DISCLAIMER_FIELD);

        // Each identifier ends with rowId, so the same field in different rows gets a distinct
        // identifier.
        greetingTitleField.setIdentifier("greeting-title-field-" + rowId);
        greetingTextField.setIdentifier("greeting-text-field-" + rowId);
        textForPolicyNotFoundField.setIdentifier("text-for-policy-not-found-field-" + rowId);
        textForPolicyDoesNotMatchField.setIdentifier("text-for-policy-does-not-match-field-" + rowId);
        textOnSupportPageHeaderField.setIdentifier("text-on-support-page-header-field-" + rowId);
        urgentCareMessageField.setIdentifier("urgent-care-field-" + rowId);
        addingNewPatientDisclaimer.setIdentifier("adding-new-patient-disclaimer-field-" + rowId);
        usePackagesMultiSelectField.setIdentifier("general-texts-package-multiselect-field-" + rowId);
        // Must run after all seven fields are assigned above, because each change handler it
        // registers reads one of these fields.
        configureFields();
        // Header row holding the bold label and the inherited delete button, fixed at 48 units
        // high.
        FieldGroup group = (FieldGroup) FieldGroup.create(labelField, deleteRowButton).setHeight(48F);


        subsection = (FieldGroup)  FieldGroup.create().setOrientation(VERTICAL)
                .setAlignment(CENTER).setSpacing(4F);

        // Offers only packages for which getPackageStringsByRowId returns null for the entry key.
        // Each offered package is added with its external identifier and its key.
        presenter.getPackages().entrySet().stream()
                .filter(entry -> presenter.getPackageStringsByRowId(entry.getKey()) == null)
                .forEach(entry -> usePackagesMultiSelectField.add(entry.getValue().getExternalIdentifier(),
                        entry.getKey()));

        // The header goes first and the multiselect above the texts; the order of add calls is the
        // order on screen.
        subsection.add(group);
        subsection.add(usePackagesMultiSelectField);
        subsection.add(greetingTitleField);
        subsection.add(greetingTextField);
        subsection.add(textForPolicyNotFoundField);
        subsection.add(textForPolicyDoesNotMatchField);
        subsection.add(textOnSupportPageHeaderField);
        subsection.add(urgentCareMessageField);
        subsection.add(addingNewPatientDisclaimer);
    }

    private void configureFields() {
        // Every handler passes the field's current value plus the current package selection, so
        // the presenter gets the packages the edit applies to along with the text.
        greetingTitleField.setOnChange(
                () -> presenter.onGreetingTitleChange(greetingTitleField.getValue(),
                        getSelectedMultiselectIds()));
        greetingTextField.setOnChange(
                () -> presenter.onGreetingTextChange(greetingTextField.getValue(),
                getSelectedMultiselectIds()));
        textForPolicyNotFoundField.setOnChange(
                () -> presenter.onTextForPolicyNotFoundChange(textForPolicyNotFoundField.getValue(),
                getSelectedMultiselectIds()));
        textForPolicyDoesNotMatchField.setOnChange(
                () -> presenter.onTextForPolicyDoesNotMatchChange(
                        textForPolicyDoesNotMatchField.getValue(), getSelectedMultiselectIds()));
        urgentCareMessageField.setOnChange(
                () -> presenter.onUrgentCareMessageChange(urgentCareMessageField.getValue(),
                getSelectedMultiselectIds()));
        textOnSupportPageHeaderField.setOnChange(
                () -> presenter.onTextOnSupportPageHeaderChange(
                        textOnSupportPageHeaderField.getValue(), getSelectedMultiselectIds()));
        addingNewPatientDisclaimer.setOnChange(
                () -> presenter.onNewPatientDisclaimerChange(
                        addingNewPatientDisclaimer.getValue(), getSelectedMultiselectIds()));
        // A package change is handled locally first, because onPackageIdsChange must gather all
        // field values before calling the presenter.
        usePackagesMultiSelectField.setOnChange(this::onPackageIdsChange);
    }

    public void setDataFromDto(List<Integer> packageIds, Map<CompanyMessageEnum, String> messages) {
        // The multiselect's alpha follows presenter.arePackagesUsed(), and it is set on every
        // load.
        usePackagesMultiSelectField.setAlpha(presenter.arePackagesUsed());

        // A null or empty id list leaves the multiselect as it was instead of filling it with
        // nothing.
        if (CollectionUtils.isNotEmpty(packageIds)) {
            fillMultiselectField(packageIds);
        }
        // presenter.getMessage picks the text for each enum out of the loaded map; a missing key
        // is left to that method to handle.
        greetingTitleField.setValue(presenter.getMessage(GREETING_TITLE, messages));
        greetingTextField.setValue(presenter.getMessage(GREETING, messages));
        textForPolicyNotFoundField.setValue(
                presenter.getMessage(POLICY_NOT_FOUND_MESSAGE, messages));
        textForPolicyDoesNotMatchField.setValue(
                presenter.getMessage(WRONG_POLICY_NUMBER_MESSAGE, messages));
        urgentCareMessageField.setValue(presenter.getMessage(URGENT_CARE, messages));
        textOnSupportPageHeaderField.setValue(presenter.getMessage(SUPPORT_AVAILABILITY, messages));
        addingNewPatientDisclaimer.setValue(presenter.getMessage(ADDING_NEW_PATIENT_DISCLAIMER, messages));
    }

    @Override
    public boolean missedPackagesSelected() {
        return CollectionUtils.isNotEmpty(usePackagesMultiSelectField.getSelectedValues())
                && usePackagesMultiSelectField.getSelectedValues().stream()
                .noneMatch(presenter.getPackagesByRowIdMap().keySet()::contains);
    }

    public void onPackageIdsChange() {
        // An EnumMap keeps the entries in enum order; each text goes in through
        // presenter.addMessage, which decides whether the value is stored.
        Map<CompanyMessageEnum, String> messages = new EnumMap<>(CompanyMessageEnum.class);
        presenter.addMessage(GREETING_TITLE, greetingTitleField.getValue(), messages);
        presenter.addMessage(GREETING, greetingTextField.getValue(), messages);
        presenter.addMessage(POLICY_NOT_FOUND_MESSAGE, textForPolicyNotFoundField.getValue(), messages);
        presenter.addMessage(WRONG_POLICY_NUMBER_MESSAGE, textForPolicyDoesNotMatchField.getValue(), messages);
        presenter.addMessage(URGENT_CARE, urgentCareMessageField.getValue(), messages);
        presenter.addMessage(SUPPORT_AVAILABILITY, textOnSupportPageHeaderField.getValue(), messages);
        presenter.addMessage(ADDING_NEW_PATIENT_DISCLAIMER, addingNewPatientDisclaimer.getValue(), messages);

        // The presenter receives the previous selection (selectedPackageIds) before it is
        // replaced, so it can compare the old and new package sets. For example, old {1} and new
        // {1, 2} are passed as is, and afterwards {1, 2} is stored.
        presenter.onPackageIdsChange(selectedPackageIds,
                usePackagesMultiSelectField.getSelectedValues(), messages);
        // A null or empty selection is stored as null, not as an empty set. A non-empty one is
        // copied into a new HashSet, so later changes to the field's list do not alter the stored
        // snapshot.
        selectedPackageIds = usePackagesMultiSelectField.getSelectedValues() != null
                && !usePackagesMultiSelectField.getSelectedValues().isEmpty()
                ? new HashSet<>(usePackagesMultiSelectField.getSelectedValues()) : null;
    }

    /**
     * Routes one text to the field matching its message type. The call replaces that field's
     * value.
     */
    public void setTranslatedStringToSection(CompanyMessageEnum messageEnum, String text) {
        switch (messageEnum) {
            case GREETING_TITLE:
                greetingTitleField.setValue(text);
                break;
            case GREETING:
                greetingTextField.setValue(text);
                break;
            case POLICY_NOT_FOUND_MESSAGE:
                textForPolicyNotFoundField.setValue(text);
                break;
            case WRONG_POLICY_NUMBER_MESSAGE:
                textForPolicyDoesNotMatchField.setValue(text);
                break;
            case URGENT_CARE:
                urgentCareMessageField.setValue(text);
                break;
            case SUPPORT_AVAILABILITY:
                textOnSupportPageHeaderField.setValue(text);
                break;
            case ADDING_NEW_PATIENT_DISCLAIMER:
                addingNewPatientDisclaimer.setValue(text);
                break;
            // Any other message type is ignored, so this row never shows texts outside its seven
            // fields.
            default:
                break;
        }
    }
}
