/*
 * Builds the interpreter form inside the page: name, email and phone edits, a language
 * multiselect, contact channel checkboxes, an availability selection, and a Save button. Each
 * field's handler sends its new value to the presenter. The presenter then pushes state back
 * through setupFields, repaintFields and setupElementsDisabled. The fields stay null until
 * initElements runs, so measurements and the public setters rely on it having run first.
 */
package com.belverex.csm.interpreterview;

import com.belverex.accounts.notificationview.NotificationChannelType;
import com.belverex.api.InterpreterDto;
import com.belverex.assistance.history.HistoryColumn;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.language.CommonInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.InterpreterAvailabilityEnum;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.Support;
import com.belverex.language.SupportButtons;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.EnumUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;
import lombok.AllArgsConstructor;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Form for creating and editing an interpreter.
 */
public class InterpreterViewImpl extends Group implements
    InterpreterContract.InterpreterView {

  private final InterpreterContract.InterpreterPresenter presenter;

  private final InterpreterContextProvider contextProvider;

  private SelectionGroupField<ContactMethodOption> contactMethods;

  private FieldsPanel fields;

  private ButtonField saveButton;

  private EditField firstNameEdit;

  private EditField lastNameEdit;

  private EmailEditField emailEdit;

  private SelectionGroupField<InterpreterAvailabilityEnum> availabilitySelection;

  private PhoneEditField phoneEdit;

  private MultiSelectField languagesMultiselect;

  /**
   * Links each contact checkbox to a label dictionary entry and the channel type sent to the
   * presenter.
   */
  @AllArgsConstructor
  private enum ContactMethodOption implements SelectionGroupField.OptionKey {
    WHATSAPP(SupportButtons.CALL, NotificationChannelType.WHATSAPP),
    EMAIL(ParametersSearch.EMAIL, NotificationChannelType.EMAIL),
    SMS(SupportButtons.SMS, NotificationChannelType.SMS);

    private final Language.Dictionary dictionary;

    private final NotificationChannelType channelType;

    @Override
    public String getName() {
      // The checkbox label is the dictionary entry formatted through the XVL formatter.
      return XVL.formatter.format(dictionary);
    }
  }

  public InterpreterViewImpl(InterpreterContract.InterpreterPresenter presenter,
      InterpreterContextProvider contextProvider) {
    super();
    this.presenter = presenter;
    this.contextProvider = contextProvider;
  }

  @Override
  public void initElements() {
    TopNavigationBar.create(contextProvider.getPage(), Support.CREATE_INTERPRETER,
        true, true).menu();
    fields = new FieldsPanel();

    firstNameEdit = new EditField(HistoryColumn.FIRST_NAME);
    firstNameEdit.setMandatory();
    // Each edit handler reads the field's current value when the change fires and passes it on;
    // the presenter then re-runs the disabled rules.
    firstNameEdit.setOnChange(() -> presenter.onFirstNameChanges(firstNameEdit.getValue()));

    lastNameEdit = new EditField(HistoryColumn.LAST_NAME);
    lastNameEdit.setMandatory();
    lastNameEdit.setOnChange(() -> presenter.onLastNameChanges(lastNameEdit.getValue()));

    emailEdit = new EmailEditField(HistoryColumn.EMAIL);
    emailEdit.setMandatory();
    emailEdit.setOnChange(() -> presenter.onEmailChanges(emailEdit.getValue()));

    phoneEdit = new PhoneEditField();
    phoneEdit.setMandatory();
    phoneEdit.setOnChange(() -> presenter.onPhoneChanges(phoneEdit.getValue()));

    languagesMultiselect = new MultiSelectField(Support.SUPPORTED_LANGUAGES);
    languagesMultiselect.setMandatory();
    for (SpokenLanguage language : SpokenLanguage.getSortedAndPrioritizedLanguageList()) {
      // Each language is stored under its ordinal, so the selection comes back as ordinals and is
      // mapped back to enums in the handler below.
      languagesMultiselect.add(language, EnumUtils.toOrdinal(language));
    }
    languagesMultiselect.setOnChange(() -> {
      List<Integer> selectedOrdinals = languagesMultiselect.getSelectedValues();
      List<SpokenLanguage> languages = EnumUtils.fromOrdinal(
          SpokenLanguage.class, selectedOrdinals);
      presenter.onLanguagesMultiselect(languages);
    });

    contactMethods = new SelectionGroupField<>(SelectionGroupField.SelectionStyle.CHECK);
    contactMethods.setMandatory();
    // Only WhatsApp and Email are offered, so SMS never appears in the list sent to the presenter
    // and onContactMethodsChanged always sets it to TURNED_OFF.
    contactMethods.addOptions(new ContactMethodOption[]{
        ContactMethodOption.WHATSAPP,
        ContactMethodOption.EMAIL});
    // The selected options are turned into their channel types before the presenter sees them.
    contactMethods.setOnClick(() -> presenter.onContactMethodsChanged(
        contactMethods.getSelectedValues().stream().map(option -> option.channelType)
            .collect(Collectors.toList())));

    availabilitySelection = new SelectionGroupField<>();
    // Every availability value becomes an option, and a click passes the single selected one.
    availabilitySelection.addOptions(InterpreterAvailabilityEnum.values());
    availabilitySelection.setOnClick(
        () -> presenter.onAvailabilityChanged(availabilitySelection.getSingleSelectedValue()));

    saveButton = new ButtonField(CommonInfo.SAVE, ButtonField.ButtonStyle.BLUE);
    saveButton.setOnClick(this::submitButtonClickHandler);

    // Called only after every field has been created, because the layout adds those instances.
    setupFields();

  }

  @Override
  public void setupMeasurements() {
    contextProvider.getPage().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    // The form sits below the navigation bar, with a leading margin equal to the bar's height in
    // the page's column layout.
    setParent(contextProvider.getPage(),
        BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    fields.setParent(this);
  }

  @Override
  public void setupViewStyle() {
    setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    setBackground(XVL.Colors.FIELDS_BACKGROUND);
  }

  @Override
  public void setupFields(InterpreterDto dto) {
    firstNameEdit.setValue(dto.getFirstName());
    lastNameEdit.setValue(dto.getLastName());
    emailEdit.setValue(dto.getEmail());
    phoneEdit.setValue(dto.getPhone());
    availabilitySelection.setSelectedOption(dto.getAvailability());
    // Languages are converted to ordinals to match the values registered in initElements.
    languagesMultiselect.setSelectedValues(EnumUtils.toOrdinal(dto.getLanguages()));
    // setupContactMethods only selects options and never clears them; the presenter calls
    // clearView before this method.
    setupContactMethods(dto);
  }

  @Override
  public void repaintFields() {
    fields.update();
  }

  @Override
  public void clearView() {
    fields.resetFields();
  }

  @Override
  public void scrollToTop() {
    fields.scrollToTop();
  }

  @Override
  public void setupElementsDisabled() {
    // Both states come from rules the presenter registered; the email rule always returns true, so
    // that checkbox stays disabled.
    saveButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, InterpreterElements.SAVE_BUTTON));
    contactMethods.getOption(ContactMethodOption.EMAIL)
        .setDisabled(contextProvider.isElement(RuleType.DISABLED, InterpreterElements.EMAIL_PREFERENCE));
  }

  /**
   * The order of these calls is the visual top-to-bottom order of the form.
   */
  private void setupFields() {
    fields.addTitle(Support.PERSONAL_INFO);
    fields.addField(firstNameEdit);
    fields.addField(lastNameEdit);
    fields.addField(emailEdit);
    fields.addField(phoneEdit);
    fields.addSeparationLine();
    fields.addTitle(Support.SUPPORTED_LANGUAGES);
    fields.addField(languagesMultiselect);
    fields.addSeparationLine();
    fields.addTitle(Support.PREFERRED_CONTACT_CHANNELS);
    fields.addField(contactMethods);
    fields.addSeparationLine();
    fields.addTitle(DoctorsListInfo.AVAILABILITY);
    fields.addField(availabilitySelection);
    fields.addSeparationLine();
    fields.addField(saveButton);
  }

  private void submitButtonClickHandler() {
    // The mandatory flags set in initElements are checked here; if validation fails, an error is
    // shown and the presenter is never called.
    if (!fields.validate()) {
      fields.showError();
      return;
    }
    presenter.onSubmitClicked();
  }

  private void setupContactMethods(InterpreterDto dto) {
    // Each channel is checked on its own, so any combination of options can end up selected.
    if (dto.getWhatsAppPreference() == ContactMethodPreferenceEnum.TURNED_ON) {
      contactMethods.setSelectedOption(ContactMethodOption.WHATSAPP);
    }
    if (dto.getEmailPreference() == ContactMethodPreferenceEnum.TURNED_ON) {
      contactMethods.setSelectedOption(ContactMethodOption.EMAIL);
    }
    if (dto.getSmsPreference() == ContactMethodPreferenceEnum.TURNED_ON) {
      contactMethods.setSelectedOption(ContactMethodOption.SMS);
    }
  }
}
