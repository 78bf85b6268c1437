/*
 * Builds one editable row of company message texts (greeting title, greeting, policy-not-found,
 * support page header, urgent care, new-patient disclaimer) and keeps it in sync with
 * GeneralTextsSectionPresenter. The constructor creates the fields, wires them in configureFields,
 * fills the package multiselect from the presenter's existing packages and stacks everything
 * vertically under a header row. Each field edit reports its CompanyMessageEnum key to the
 * presenter, while a package selection change first snapshots all six texts and then hands the old
 * and new selection to the presenter. setDataFromDto and setDefaultTexts load values back into the
 * fields.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.api.InsurerSavePackageDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.generaltexts.GeneralTextsSectionPresenter;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.belverex.data.CompanyMessageEnum.ADDING_NEW_PATIENT_DISCLAIMER;
import static com.belverex.data.CompanyMessageEnum.GREETING;
import static com.belverex.data.CompanyMessageEnum.GREETING_TITLE;
import static com.belverex.data.CompanyMessageEnum.POLICY_NOT_FOUND_MESSAGE;
import static com.belverex.data.CompanyMessageEnum.SUPPORT_AVAILABILITY;
import static com.belverex.data.CompanyMessageEnum.URGENT_CARE;

public class GeneralTextsSubSectionViewImpl
    extends GeneralSubSectionViewImpl<InsurerSavePackageDto> {

  /**
   * Kept separately from the superclass so this view can call text-specific presenter methods such
   * as getOnChangeFunction, addMessage and getMessage.
   */
  private final GeneralTextsSectionPresenter presenter;

  /**
   * One field per CompanyMessageEnum key; the mapping is fixed in configureFields,
   * onPackageIdsChange, setDefaultTexts and setDataFromDto, so all four must change together when
   * a field is added.
   */
  private final EditField greetingTitleField;
  private final MemoField greetingTextField;
  private final MemoField textForPolicyNotFoundField;
  private final MemoField textOnSupportPageHeaderField;
  private final MemoField urgentCareMessageField;
  private final MemoField addingNewPatientDisclaimer;

  public GeneralTextsSubSectionViewImpl(Integer rowIndex, GeneralTextsSectionPresenter presenter) {
    super(rowIndex, null, presenter);
    this.presenter = presenter;
    TextField header = new TextField(InsurerSaveUpdateLanguages.GENERAL_TEXTS_LABEL);
    header.setFont(AppointmentFonts.BIG_TITLE);

    greetingTitleField = new EditField(InsurerSaveUpdateLanguages.GREETING_TITLE_FIELD);
    greetingTextField = new MemoField(InsurerSaveUpdateLanguages.GREETING_TEXT_FIELD);
    textForPolicyNotFoundField = new MemoField(InsurerSaveUpdateLanguages.POLICY_NOT_FOUND_FIELD);
    textOnSupportPageHeaderField = new MemoField(InsurerSaveUpdateLanguages.TEXT_ON_SUPPORT_PAGE_HEADER);
    urgentCareMessageField = new MemoField(InsurerSaveUpdateLanguages.URGENT_CARE_MESSAGE);
    addingNewPatientDisclaimer = new MemoField(InsurerSaveUpdateLanguages.ADDING_NEW_PATIENT_DISCLAIMER_FIELD);

    // Runs after every field exists, because it attaches listeners and identifiers to them; it
    // must also run before the fields are added to the layout below.
    configureFields();
    FieldGroup headerRow = (FieldGroup) FieldGroup.create(header, deleteRowButton).setHeight(48);
    subsection = FieldGroup.create().setOrientation(Orientation.VERTICAL);
    // Each existing package that passes the tools filter is added as a multiselect option, built
    // from its external identifier and its map key.
    presenter.getExistingPackagesMap().entrySet().stream()
        .filter(InsurerSaveUpdateTools.HAS_NOT_STRINGS_WITH_PACKAGE_ENUM_KEYS)
        .forEach(entry ->
            usePackagesMultiSelectField.add(
                entry.getValue().getExternalIdentifier(),
                entry.getKey()));
    // Layout order: header with delete button, package multiselect, the title edit field, then
    // each memo field preceded by its own label field.
    subsection.add(headerRow);
    subsection.add(usePackagesMultiSelectField);
    subsection.add(greetingTitleField);
    subsection.add(InsurerSaveUpdateTools.createLabelField(InsurerSaveUpdateLanguages.GREETING_TEXT_FIELD));
    subsection.add(greetingTextField);
    subsection.add(InsurerSaveUpdateTools.createLabelField(InsurerSaveUpdateLanguages.POLICY_NOT_FOUND_FIELD));
    subsection.add(textForPolicyNotFoundField);
    subsection.add(InsurerSaveUpdateTools.createLabelField(InsurerSaveUpdateLanguages.TEXT_ON_SUPPORT_PAGE_HEADER));
    subsection.add(textOnSupportPageHeaderField);
    subsection.add(InsurerSaveUpdateTools.createLabelField(InsurerSaveUpdateLanguages.URGENT_CARE_MESSAGE));
    subsection.add(urgentCareMessageField);
    subsection.add(InsurerSaveUpdateTools.createLabelField(InsurerSaveUpdateLanguages.ADDING_NEW_PATIENT_DISCLAIMER_FIELD));
    subsection.add(addingNewPatientDisclaimer);
  }

  @Override
  public void configureFields() {
    // A package selection change goes through onPackageIdsChange instead of a per-message
    // function, because it has to capture every text at once.
    setOnChangeAction(usePackagesMultiSelectField, this::onPackageIdsChange);
    setOnChangeAction(greetingTitleField,
        presenter.getOnChangeFunction(GREETING_TITLE));
    setOnChangeAction(greetingTextField,
        presenter.getOnChangeFunction(GREETING));
    setOnChangeAction(textForPolicyNotFoundField,
        presenter.getOnChangeFunction(POLICY_NOT_FOUND_MESSAGE));
    setOnChangeAction(urgentCareMessageField,
        presenter.getOnChangeFunction(URGENT_CARE));
    // The support page header field is stored under SUPPORT_AVAILABILITY, not a key named after
    // the header.
    setOnChangeAction(textOnSupportPageHeaderField,
        presenter.getOnChangeFunction(SUPPORT_AVAILABILITY));
    setOnChangeAction(addingNewPatientDisclaimer,
        presenter.getOnChangeFunction(ADDING_NEW_PATIENT_DISCLAIMER));

    // Identifiers are suffixed with the row id so fields of different rows can be told apart.
    greetingTitleField.setIdentifier("greeting-title-field-" + rowId);
    greetingTextField.setIdentifier("greeting-text-field-" + rowId);
    textForPolicyNotFoundField.setIdentifier("text-for-policy-not-found-field-" + rowId);
    textOnSupportPageHeaderField.setIdentifier("text-on-support-page-header-field-" + rowId);
    urgentCareMessageField.setIdentifier("urgent-care-field-" + rowId);
    addingNewPatientDisclaimer.setIdentifier("adding-new-patient-disclaimer-field-" + rowId);
    usePackagesMultiSelectField.setIdentifier("general-texts-package-multiselect-field-" + rowId);
  }

  /**
   * Only acts when CollectionUtils reports the map non-empty; a key missing from the map sets that
   * field to null via Map.get.
   */
  public void setDefaultTexts(Map<CompanyMessageEnum, String> companyStrings) {
    if (!CollectionUtils.isEmpty(companyStrings)) {
      greetingTitleField.setValue(companyStrings.get(GREETING_TITLE));
      greetingTextField.setValue(companyStrings.get(GREETING));
      textForPolicyNotFoundField.setValue(companyStrings.get(POLICY_NOT_FOUND_MESSAGE));
      textOnSupportPageHeaderField.setValue(companyStrings.get(SUPPORT_AVAILABILITY));
      urgentCareMessageField.setValue(companyStrings.get(URGENT_CARE));
      addingNewPatientDisclaimer.setValue(companyStrings.get(ADDING_NEW_PATIENT_DISCLAIMER));
      // Presenter state is seeded with the defaults only when packages are not in use; with
      // packages, the texts only appear in the fields.
      if (!presenter.arePackagesUsed()) {
        presenter.setDefaultTextsToState(rowId, companyStrings);
      }
    }
  }

  /**
   * The ids argument is only checked for emptiness; the new selection itself is read back from the
   * multiselect.
   */
  public void onPackageIdsChange(List<Integer> ids) {
    // EnumMap keeps the collected messages in enum declaration order, whatever order addMessage is
    // called in.
    Map<CompanyMessageEnum, String> companyMessageMap = new EnumMap<>(CompanyMessageEnum.class);
    presenter.addMessage(GREETING_TITLE, greetingTitleField.getValue(), companyMessageMap);
    presenter.addMessage(GREETING, greetingTextField.getValue(), companyMessageMap);
    presenter.addMessage(POLICY_NOT_FOUND_MESSAGE,
        textForPolicyNotFoundField.getValue(), companyMessageMap);
    presenter.addMessage(URGENT_CARE, urgentCareMessageField.getValue(), companyMessageMap);
    presenter.addMessage(SUPPORT_AVAILABILITY, textOnSupportPageHeaderField.getValue(),
        companyMessageMap);
    presenter.addMessage(ADDING_NEW_PATIENT_DISCLAIMER, addingNewPatientDisclaimer.getValue(),
        companyMessageMap);
    // Must run before selectedPackageIds is reassigned, so the presenter receives the previous
    // selection alongside the current one.
    presenter.onPackageIdsChange(selectedPackageIds, getMultiselectIds(), companyMessageMap);
    // An empty selection is stored as null rather than an empty set; for example, going from {3,
    // 5} to no packages leaves selectedPackageIds null.
    selectedPackageIds = CollectionUtils.isEmpty(ids) ? null : new HashSet<>(getMultiselectIds());
  }

  @Override
  public void setDataFromDto(List<Integer> ids, InsurerSavePackageDto packageDto) {
    Map<CompanyMessageEnum, String> strings = packageDto.getStrings();
    // The multiselect's alpha follows whether packages are used at all.
    usePackagesMultiSelectField.setAlpha(presenter.arePackagesUsed());
    // Existing selections are restored only when ids are given and packages are in use; otherwise
    // the multiselect is left as it is.
    if (CollectionUtils.isNotEmpty(ids) && presenter.arePackagesUsed()) fillMultiselectField(ids);
    // Each value is resolved through the presenter from the DTO's strings map rather than read
    // from the map directly.
    greetingTitleField.setValue(presenter.getMessage(GREETING_TITLE, strings));
    greetingTextField.setValue(presenter.getMessage(GREETING, strings));
    textForPolicyNotFoundField.setValue(presenter.getMessage(POLICY_NOT_FOUND_MESSAGE, strings));
    urgentCareMessageField.setValue(presenter.getMessage(URGENT_CARE, strings));
    textOnSupportPageHeaderField.setValue(presenter.getMessage(SUPPORT_AVAILABILITY, strings));
    addingNewPatientDisclaimer.setValue(presenter.getMessage(ADDING_NEW_PATIENT_DISCLAIMER, strings));
  }
}
