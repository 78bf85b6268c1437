/*
 * Builds and drives the language part of an appointment wizard form: a multi-select of
 * consultation languages, two radio buttons in the shared LANGUAGE exclusivity group with a
 * prescription note, and an interpreter block made of a check box, two info buttons and an
 * interpreter-language combo. addLanguageSelectionToEntryFields must run before most other
 * methods, because it creates the interpreter widgets and the separation line they dereference.
 * fillAndMarkLanguageFromFilter and fillInterpreterLanguagesCombo then load the values. Visibility
 * is switched with setAlpha from company preferences and from the location, profile and
 * appointment held in the WizardState singleton. fillFirstAvailableRequest, getSpokenLanguages and
 * getInterpreterLanguage read the widgets back into request data.
 */
package com.belverex.wizard;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.LocationDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.components.Icons;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.interpreter.ToolsForInterpreter;
import com.belverex.language.DoctorInfo;
import com.belverex.language.LocationType;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.Wizard;
import com.belverex.support.SupportFonts;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

public class WizardFormLanguageSection {

  private final BooleanSupplier isPortrait;
  private final TextField detailsLanguageSelectTitle;
  private final TextField consultationPreferencesTitle;
  /**
   * Stays null until addEntryFields runs, so setTopElementVisible, setVisible and
   * showInterpreterSection need addLanguageSelectionToEntryFields to have been called first.
   */
  private GroupField afterSeparationLine;
  private Button detailsInterpreterMoreInfoRegular;
  private Button detailsInterpreterMoreInfoAsap;
  /**
   * One popup action shared by both info buttons, so the regular and the ASAP variants show the
   * same explanation.
   */
  private Runnable interpreterPopupShow;
  private Group detailsTitleInterpreterWrapper;
  private Label detailsInterpreterTitle;
  private final MultiSelectField languageSelectMulti;
  private CheckField detailsInterpreterCheck;
  private ComboField detailsInterpreterLanguageSelect;
  private final TextField languageSelectionPrescriptionNote;
  private final RadioField localLanguageRadio;
  private final RadioField selectedLanguageRadio;
  /**
   * After fillAndMarkLanguageFromFilter this holds the preselected languages with EN moved to the
   * front; hasPreselectedLanguagesChanged compares it against a fresh preselection.
   */
  private List<SpokenLanguage> preselectedLanguages;
  private WizardState state;

  public WizardFormLanguageSection(BooleanSupplier isPortrait) {
    this.isPortrait = isPortrait;
    this.preselectedLanguages = new ArrayList<>();
    detailsLanguageSelectTitle = new TextField(TextField.TextStyle.TITLE, Wizard.LANGUAGE_SELECTION);
    consultationPreferencesTitle = new TextField(TextField.TextStyle.TITLE, Wizard.CONSULTATION_PREFERENCES);
    languageSelectMulti = new MultiSelectField();
    languageSelectionPrescriptionNote = new TextField(TextField.TextStyle.SIMPLE_TEXT);
    // getPrescription reads languageSelectMulti, so it must be assigned first, as it is above; the
    // text is set again on every drawLanguageSectionIfEnglishNotExist call.
    languageSelectionPrescriptionNote
            .setText(getPrescription())
            .setAccessible()
            .setFont(AppointmentFonts.FOLLOWING_DETAILS);
    localLanguageRadio = new RadioField(Wizard.LOCAL_LANGUAGE_RADIO_BUTTON, RadioExclusivity.LANGUAGE);
    selectedLanguageRadio = new RadioField(Wizard.SELECTED_LANGUAGE_RADIO_BUTTON, RadioExclusivity.LANGUAGE);
    this.state = WizardState.getInstance();
  }

  /**
   * Zero or one selected language gives the single-language note; two or more give the
   * several-languages note.
   */
  private Wizard getPrescription() {
    if (languageSelectMulti.getSelectedValues().size() < 2) {
      return Wizard.PRESCRIPTION_NOTE_ONE_LANGUAGE;
    }
    return Wizard.PRESCRIPTION_NOTE_SEVERAL_LANGUAGES;
  }

  public void addLanguageSelectionToEntryFields(FieldsPanel fieldsPanel) {
    fieldsPanel.addField(detailsLanguageSelectTitle);
    // Mandatory field; the validator passes only when at least one language is selected.
    fieldsPanel.addField(Wizard.PREFERRED_CONSULTATION_LANGUAGES, languageSelectMulti)
            .setMandatory()
            .validate(() -> CollectionUtils.isNotEmpty(languageSelectMulti.getSelectedValues()));

    // The interpreter-language combo starts hidden and is revealed only through the check box or
    // showInterpreterSection.
    detailsInterpreterLanguageSelect = (ComboField) new ComboField().setAlpha(false);
    detailsInterpreterCheck = (CheckField) new CheckField().setText(Wizard.INTERPRETER_CHECK_TEXT)
            .setOnClick(() -> {
              // Uses the flag before flipping it, so the flag means "the next click shows the
              // combo": true shows it (outside video ASAP) and becomes false, then the next click
              // hides it and the flag returns to true.
              detailsInterpreterLanguageSelect.setAlpha(state.isShowInterpreterLanguageSelection() && !isVideoAsap());
              state.setShowInterpreterLanguageSelection(!state.isShowInterpreterLanguageSelection());
              fieldsPanel.update();
            }).setFont(SupportFonts.CHAT_TYPE_YOUR_MESSAGE);

    detailsTitleInterpreterWrapper = new Group();
    detailsInterpreterTitle = (Label) new Label().setText(Wizard.INTERPRETER_TITLE)
            .setFont(AccountFonts.FIELD_TITLE).setParent(detailsTitleInterpreterWrapper);
    // The info button sits just right of the measured title width, 25 by 25.
    detailsInterpreterMoreInfoRegular = (Button) new Button()
            .setFrame(detailsInterpreterTitle.calculateWidth(), 0, 25, 25)
            .setParent(detailsTitleInterpreterWrapper);
    new Image().setResource(Icons.ICON_INFO_DISCLAIMER)
            .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
            .setParent(detailsInterpreterMoreInfoRegular);

    fieldsPanel.addField(detailsTitleInterpreterWrapper);
    interpreterPopupShow = () -> CustomizablePopup.create()
            .addContent(Wizard.INTERPRETER_EXPLANATION).addCloseButton(true).show();
    detailsInterpreterMoreInfoRegular.setOnClick(interpreterPopupShow);

    fieldsPanel.addField(consultationPreferencesTitle);
    fieldsPanel.addField(languageSelectionPrescriptionNote);
    // Both radios carry the same rule: valid when English is among the selected languages or
    // either radio is checked, so without English one choice is required.
    fieldsPanel.addField(selectedLanguageRadio)
            .validate(() -> languageSelectMulti.getSelectedValues().contains(SpokenLanguage.EN.ordinal())
                    || localLanguageRadio.isChecked()
                    || selectedLanguageRadio.isChecked());
    fieldsPanel.addField(localLanguageRadio)
            .validate(() -> languageSelectMulti.getSelectedValues().contains(SpokenLanguage.EN.ordinal())
                    || localLanguageRadio.isChecked()
                    || selectedLanguageRadio.isChecked());
    fieldsPanel.addField(detailsInterpreterCheck);
    // Text-labelled info button used in the video ASAP case, where showInterpreterSection hides
    // the icon button instead.
    detailsInterpreterMoreInfoAsap = new Button().setOnClick(interpreterPopupShow);
    new Label().setText(DoctorInfo.CLINIC_INFO_BUTTON)
            .setFont(AccountFonts.INSURANCE_CATEGORIES)
            .setFrame(0, 30, 0, 0, 100, 0, 100, 0)
            .setParent(detailsInterpreterMoreInfoAsap);
    fieldsPanel.addField(detailsInterpreterMoreInfoAsap);
    // addEntryFields needs detailsInterpreterLanguageSelect, created above, and creates
    // afterSeparationLine.
    addEntryFields(fieldsPanel);
    // Each selection change recomputes interpreter availability, because it depends on whether
    // English is selected.
    languageSelectMulti.setOnChange(() -> {
      showInterpreterSection(isInterpreterSectionAvailable());
      fieldsPanel.update();
      XVL.screen.update();
    });
  }

  public void fillInterpreterLanguagesCombo() {
    detailsInterpreterLanguageSelect.clear();
    List<SpokenLanguage> interpreterSupportedLanguages = ToolsForInterpreter.getInterpreterSupportedLanguages();
    // Combo values are ordinal + 1, so 0 stands for no selection
    interpreterSupportedLanguages
            .forEach(e -> detailsInterpreterLanguageSelect.add(XVL.formatter.format(e), e.ordinal() + 1));

    // The user's spoken language is preselected only when interpreters support it; a null language
    // leaves the combo as it is.
    Optional.ofNullable(User.getSpokenLanguage())
            .filter(interpreterSupportedLanguages::contains)
            .ifPresent(language -> detailsInterpreterLanguageSelect.setValue(language.ordinal() + 1));
  }

  private void addEntryFields(FieldsPanel fieldsPanel) {
    // Value 0 means nothing chosen, because real entries are stored as ordinal + 1.
    fieldsPanel.addField(Wizard.PREFERRED_CONSULTATION_LANGUAGES, detailsInterpreterLanguageSelect)
            .setMandatory()
            .validate(() -> detailsInterpreterLanguageSelect.getValue() != 0);

    // Run once at build time so the note and radios match the current selection from the start.
    drawLanguageSectionIfEnglishNotExist();
    detailsInterpreterLanguageSelect.setOnChange(fieldsPanel::update);

    afterSeparationLine = fieldsPanel.addSeparationLine();
  }

  public void fillAndMarkLanguageFromFilter() {
    // Uses the doctor's spoken-language list when it has entries, otherwise the globally sorted
    // and prioritized list.
    List<SpokenLanguage> sortedAndPrioritizedLanguageList = ToolsForDoctor.getListSpokenLanguages().isEmpty()
            ? SpokenLanguage.getSortedAndPrioritizedLanguageList()
            : ToolsForDoctor.getListSpokenLanguages();

    preselectedLanguages = new ArrayList<>(ToolsForWizard.getPreselectedLanguages());
    // Removes the preselected languages from the remaining list so none of them appears twice in
    // the multi-select.
    sortedAndPrioritizedLanguageList.removeAll(preselectedLanguages);

    // Moves EN to the front, for example [FR, EN, DE] becomes [EN, FR, DE]; EN must be present,
    // since indexOf returns -1 otherwise and remove(-1) throws IndexOutOfBoundsException.
    preselectedLanguages.add(0, preselectedLanguages.remove(preselectedLanguages.indexOf(SpokenLanguage.EN)));
    // Preselected entries are added first with their local names and all marked selected; the rest
    // follow with formatter labels and stay unselected.
    preselectedLanguages.forEach(language -> languageSelectMulti.add(language.local(), language.ordinal()));
    languageSelectMulti.setSelectedValues(preselectedLanguages.stream().map(Enum::ordinal).collect(Collectors.toList()));
    sortedAndPrioritizedLanguageList.forEach(language -> languageSelectMulti.add(XVL.formatter.format(language), language.ordinal()));
  }

  public void setTopElementVisible() {
    detailsLanguageSelectTitle.setAlpha(true);
    languageSelectMulti.setAlpha(true);
    afterSeparationLine.setAlpha(true);
  }

  /**
   * Under a prescribe-only company preference the consultation-preference title, note and radios
   * stay hidden even when alpha is true.
   */
  public void setVisible(boolean alpha) {
    detailsLanguageSelectTitle.setAlpha(alpha);
    languageSelectMulti.setAlpha(alpha);

    boolean isPrescribedOnly = InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY);
    this.consultationPreferencesTitle.setAlpha(alpha && !isPrescribedOnly);
    this.languageSelectionPrescriptionNote.setAlpha(alpha && !isPrescribedOnly);
    this.selectedLanguageRadio.setAlpha(alpha && !isPrescribedOnly);
    this.localLanguageRadio.setAlpha(alpha && !isPrescribedOnly);
    afterSeparationLine.setAlpha(alpha);
  }

  /**
   * The combo needs the section shown, the box checked and a non-ASAP profile; exactly one of the
   * two info buttons is visible when the section is shown.
   */
  public void showInterpreterSection(boolean alpha) {
    detailsTitleInterpreterWrapper.setAlpha(alpha);
    afterSeparationLine.setAlpha(alpha);
    detailsInterpreterCheck.setAlpha(alpha);
    detailsInterpreterLanguageSelect.setAlpha(alpha && detailsInterpreterCheck.isChecked() && !isVideoAsap());
    detailsInterpreterMoreInfoAsap.setAlpha(alpha && isVideoAsap());
    detailsInterpreterMoreInfoRegular.setAlpha(alpha && !isVideoAsap());
  }

  public void drawLanguageSectionIfEnglishNotExist() {
    boolean hasEnglish = languageSelectMulti.getSelectedValues().contains(SpokenLanguage.EN.ordinal());
    boolean isLanguagesNotSelected = languageSelectMulti.getSelectedValues().isEmpty();
    boolean isPrescribedOnly = InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY);
    boolean isInterpretingAllowed = InsuranceDetails.companyPreference(CompanyPreferenceEnum.INTERPRETER_ALLOWED);
    // Visible only when some language is selected, none of them is English, and the company is
    // neither prescribe-only nor interpreter-allowed.
    boolean isSectionVisible = !isLanguagesNotSelected && !hasEnglish && !isPrescribedOnly && !isInterpretingAllowed;

    languageSelectionPrescriptionNote.setText(getPrescription())
            .setAlpha(isSectionVisible);

    consultationPreferencesTitle.setAlpha(isSectionVisible);
    this.localLanguageRadio.setAlpha(isSectionVisible);
    this.selectedLanguageRadio.setAlpha(isSectionVisible);
    // The note text may have switched between the one- and several-language versions, so its
    // height is recomputed.
    calculateSizeOfElements();
  }

  public void calculateSizeOfElements() {
    // Height comes from wrapping the text to the available width, which depends on the current
    // orientation.
    this.languageSelectionPrescriptionNote
            .setHeight(languageSelectionPrescriptionNote.calculateHeight(ToolsForWizard
                    .getAvailableTextWidth(isPortrait.getAsBoolean())));
  }

  public void fillFirstAvailableRequest(AppointmentPostDto dto, Runnable update) {
    dto.setLanguages(getSpokenLanguages());

    // Prescription wins when the company is prescribe-only, English is selected or the
    // local-language radio is checked; otherwise interpreter availability picks between the
    // interpreter values and a plain LANGUAGE preference.
    if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY) || isPreferPrescription()) {
      dto.setRequestPreference(RequestPreferencesEnum.PRESCRIPTION);
    } else {
      if (isInterpreterSectionAvailable()) {
        dto.setRequestPreference(isInterpreterRequested()
                ? RequestPreferencesEnum.INTERPRETER_REQUESTED : RequestPreferencesEnum.WITHOUT_INTERPRETER);
      } else {
        dto.setRequestPreference(RequestPreferencesEnum.LANGUAGE);
      }
    }

    dto.setPatientCountry(UserDetails.getUsersCountry());
    // Falls back to the device country when the location has no country.
    dto.setSuggestedCountry(DataLocation.country() != null ? DataLocation.country() : DataLocation.deviceCountry());
    update.run();
  }

  public boolean isPreferPrescription() {
    return languageSelectMulti.getSelectedValues().contains(SpokenLanguage.EN.ordinal()) || localLanguageRadio.isChecked();
  }

  public boolean isEmptyLanguageMultiselect() {
    // && binds tighter than ||, so this is true when both lists are empty, or whenever the state
    // reports its first update.
    return languageSelectMulti.getSelectedValues().isEmpty() && preselectedLanguages.isEmpty() ||
            state.isFirstUpdate();
  }

  public boolean hasPreselectedLanguagesChanged() {
    List<SpokenLanguage> preselectedLanguages = ToolsForWizard.getPreselectedLanguages();
    // Order is ignored: [EN, FR] against [FR, EN] has equal sizes and full containment, so it
    // counts as unchanged.
    return preselectedLanguages.size() != this.preselectedLanguages.size()
            || !new HashSet<>(this.preselectedLanguages).containsAll(preselectedLanguages);
  }

  public void clearLanguageMultiselect() {
    preselectedLanguages.clear();
    languageSelectMulti.clear();
  }

  public void clear() {
    preselectedLanguages = new ArrayList<>();
    clearLanguageMultiselect();
    localLanguageRadio.setValue(false);
    selectedLanguageRadio.setValue(false);
  }

  public List<SpokenLanguage> getSpokenLanguages() {
    List<SpokenLanguage> spokenLanguageList = new ArrayList<>();
    for (Integer value : languageSelectMulti.getSelectedValues()) {
      // Selected values are enum ordinals, as stored by fillAndMarkLanguageFromFilter, so they
      // index straight into values().
      spokenLanguageList.add(SpokenLanguage.values()[value]);
    }
    SpokenLanguage.getSortedAndPrioritizedLanguageList(spokenLanguageList);
    return spokenLanguageList;
  }

  public SpokenLanguage getInterpreterLanguage() {
    // No interpreter language at all when the company does not allow interpreting.
    if (!InsuranceDetails.companyPreference(CompanyPreferenceEnum.INTERPRETER_ALLOWED)) return null;

    LocationDto locationDto = state.getSelectedLocation();
    // With a location selected, only a video visit with the interpreter box checked goes on; when
    // no location is selected, the check is skipped.
    if (locationDto != null && (locationDto.getType() != LocationType.VIDEO_VISIT
            || locationDto.getType() == LocationType.VIDEO_VISIT && !detailsInterpreterCheck.isChecked())) return null;

    if (isVideoAsap()) {
      return getAsapInterpreterLanguage();
    } else {
      // Reverses the ordinal + 1 encoding; a value of 0 would index -1 and throw, so the combo
      // must hold a selection, which its field validator demands.
      int selectedIndex = detailsInterpreterLanguageSelect.getValue() - 1;
      return SpokenLanguage.values()[selectedIndex];
    }
  }

  private SpokenLanguage getAsapInterpreterLanguage() {
    List<Integer> selectedValues = languageSelectMulti.getSelectedValues();
    // English among the selected languages means no interpreter is needed.
    if (selectedValues.contains(SpokenLanguage.EN.ordinal())) return null;
    List<SpokenLanguage> interpreterSupportedLanguages = ToolsForInterpreter.getInterpreterSupportedLanguages();
    SpokenLanguage patientsLanguage = ToolsForInterpreter.getPatientsLanguage();
    // The patient's own language is preferred when interpreters support it and it is not already a
    // consultation language.
    if (interpreterSupportedLanguages.contains(patientsLanguage) && !selectedValues.contains(patientsLanguage.ordinal())) {
      return patientsLanguage;
    }
    // Otherwise the selected, interpreter-supported language with the lowest ordinal is used, or
    // null when none qualifies.
    return selectedValues.stream()
            .map(ordinal -> SpokenLanguage.values()[ordinal])
            .filter(interpreterSupportedLanguages::contains)
            .min(Comparator.comparing(SpokenLanguage::ordinal))
            .orElse(null);
  }

  public void setUncheckedInterpreter() {
    // Resets the flag to true so the next check-box click shows the combo, matching the click
    // handler's toggle.
    detailsInterpreterCheck.checked(false);
    detailsInterpreterLanguageSelect.setAlpha(false);
    WizardState.getInstance().setShowInterpreterLanguageSelection(true);
  }

  public boolean isInterpreterSectionAvailable() {
    // Each condition rules the section out: interpreting not allowed, an existing appointment not
    // in PROPOSED status, a customer-support user, an active state other than COVERED, or the
    // interpreter-suggestion parameter at 0.
    if(!InsuranceDetails.companyPreference(CompanyPreferenceEnum.INTERPRETER_ALLOWED) ||
            (WizardState.getInstance().getAppointment() != null &&
                    WizardState.getInstance().getAppointment().getStatus() != Status.PROPOSED) ||
            User.isCustomerSupport() ||
            state.getActiveState() != ChunkStatusEnum.COVERED ||
            SysParam.getSuggestInterpreterService() == 0) {
      return false;
    }

    boolean isVideoAsap = isVideoAsap();
    boolean isVideo = isVideo();
    List<SpokenLanguage> interpreterSupportedLanguages = ToolsForInterpreter.getInterpreterSupportedLanguages();
    SpokenLanguage patientsLanguage = ToolsForInterpreter.getPatientsLanguage();
    // ASAP needs no English selected and a supported patient language; a regular video visit
    // instead needs a profile whose languages exclude the patient's language, which interpreters
    // must support.
    if (isVideoAsap) {
      List<SpokenLanguage> selectedLanguages = languageSelectMulti.getSelectedValues()
              .stream().map(v -> SpokenLanguage.values()[v]).collect(Collectors.toList());

      return !selectedLanguages.contains(SpokenLanguage.EN) && interpreterSupportedLanguages.contains(patientsLanguage);

    } else if (isVideo &&
            state.getProfileDto() != null &&
            state.getProfileDto().getLanguages()
                    .stream().noneMatch(l -> l == patientsLanguage) &&
            interpreterSupportedLanguages.contains(patientsLanguage)) {
      return true;
    }
    return false;
  }

  public boolean isInterpreterRequested() {
    // A box that is checked but hidden, with alpha 0, does not count as a request.
    return detailsInterpreterCheck.getAlpha() != 0 && detailsInterpreterCheck.isChecked();
  }

  private boolean isVideo() {
    return state.getSelectedLocation() != null &&
            state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT;
  }

  private boolean isVideoAsap() {
    // A profile id of -1 is what this class treats as the video ASAP case; no profile means not
    // ASAP.
    return state.getProfileDto() != null && state.getProfileDto().getProfileId() == -1;
  }
}
