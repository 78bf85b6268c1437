/*
 * Drives the interpreter form. It keeps the loaded record and a working copy in the shared
 * InterpreterState, writes every field change into the copy, and then re-evaluates the disabled
 * rules. loadInterpreter either fetches a record by id or resets to an empty form with defaults,
 * and setupView then fills the view. onSubmitClicked saves the copy, stores the returned record as
 * selected and routes to the interpreter table. setView must run before any handler, because each
 * of them reaches the view.
 */
package com.belverex.csm.interpreterview;

import com.belverex.accounts.notificationview.NotificationChannelType;
import com.belverex.api.InterpreterDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.language.Aggregator;
import com.belverex.language.InterpreterAvailabilityEnum;
import com.belverex.language.SpokenLanguage;
import com.belverex.utils.PermissionUtils;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public class InterpreterPresenterImpl implements InterpreterContract.InterpreterPresenter {


  private final InterpreterContextProvider contextProvider;

  private InterpreterContract.InterpreterView view;

  private final InterpreterModel model;

  private final InterpreterState state;

  private final PageRouter router;

  public InterpreterPresenterImpl(InterpreterContextProvider contextProvider,
      PageRouter router) {
    this.contextProvider = contextProvider;
    this.router = router;
    // InterpreterState is a single static instance, so selection and edits are shared with any
    // other code that reads it.
    this.state = InterpreterState.getInstance();
    this.model = new InterpreterModel();
  }

  @Override
  public void setView(InterpreterContract.InterpreterView view) {
    this.view = VisualComponent.initialize(view);
  }

  @Override
  public void setupElementsDisabledRules() {
    // Save is disabled in two cases: in create mode when the user lacks creation permission, or in
    // edit mode while the edited copy's map equals the selected record's map. Right after a load
    // both maps match, so Save stays disabled until a field actually changes.
    contextProvider.setElementRule(InterpreterElements.SAVE_BUTTON,
        RuleType.DISABLED, () -> (!PermissionUtils.isInterpreterCreationAccess() && !isEditMode())
            || (isEditMode() && Objects.equals(
            state.getSelectedInterpreterDto().toMap(),
            state.getEditedInterpreterDto().toMap())));
    // The email preference checkbox is always disabled; onSubmitClicked forces email on anyway.
    contextProvider.setElementRule(InterpreterElements.EMAIL_PREFERENCE, RuleType.DISABLED, () -> true);
  }

  @Override
  public void loadInterpreter(int selectedId) {
    // Recording the id first means a repeated call with the same id skips the fetch; the form is
    // still repainted below.
    if (selectedId != state.getSelectedInterpreterId()) {
      state.setSelectedInterpreterId(selectedId);
      if (selectedId == 0) {
        unselectInterpreter();
      } else {
        // setSelectedInterpreter runs when the model delivers the DTO, and edit mode starts only
        // then.
        model.getInterpreterById(selectedId, this::setSelectedInterpreter);
      }
    }
    repaint();
  }

  @Override
  public void onFirstNameChanges(String firstName) {
    // Field handlers write only into the edited copy and leave the selected DTO untouched, so the
    // Save rule can compare the two.
    state.getEditedInterpreterDto().setFirstName(firstName);
    view.setupElementsDisabled();
  }

  @Override
  public void onLastNameChanges(String lastName) {
    state.getEditedInterpreterDto().setLastName(lastName);
    view.setupElementsDisabled();
  }

  @Override
  public void onEmailChanges(String email) {
    state.getEditedInterpreterDto().setEmail(email);
    view.setupElementsDisabled();
  }

  @Override
  public void onPhoneChanges(String phone) {
    state.getEditedInterpreterDto().setPhone(phone);
    view.setupElementsDisabled();
  }

  @Override
  public void onLanguagesMultiselect(List<SpokenLanguage> languages) {
    state.getEditedInterpreterDto().setLanguages(languages);
    view.setupElementsDisabled();
  }

  @Override
  public void onContactMethodsChanged(List<NotificationChannelType> activeElements) {
    // Each channel becomes TURNED_ON if present in the list and TURNED_OFF otherwise. For example,
    // [EMAIL] gives WhatsApp off, email on and SMS off.
    setPreferredContactMethod(
        value -> state.getEditedInterpreterDto().setWhatsAppPreference(value),
        activeElements.contains(NotificationChannelType.WHATSAPP));

    setPreferredContactMethod(value -> state.getEditedInterpreterDto().setEmailPreference(value),
        activeElements.contains(NotificationChannelType.EMAIL));

    setPreferredContactMethod(value -> state.getEditedInterpreterDto().setSmsPreference(value),
        activeElements.contains(NotificationChannelType.SMS));

    view.setupElementsDisabled();
  }

  @Override
  public void onAvailabilityChanged(InterpreterAvailabilityEnum enabled) {
    state.getEditedInterpreterDto().setAvailability(enabled);
    view.setupElementsDisabled();
  }

  @Override
  public void onSubmitClicked() {
    // Email is forced on and SMS forced off before saving, whatever the checkboxes say.
    state.getEditedInterpreterDto().setEmailPreference(ContactMethodPreferenceEnum.TURNED_ON);
    state.getEditedInterpreterDto().setSmsPreference(ContactMethodPreferenceEnum.TURNED_OFF);
    // Only a successful save stores the record, routes to the table and shows the persistent
    // dialog; on failure the model's error dialog is the only effect.
    model.saveInterpreter(state.getEditedInterpreterDto(), value -> {
      setSelectedInterpreter(value);
      router.hyperlinkByPrefix("interpreter-table");
      Dialog.create(Aggregator.DATA_WAS_SAVED).makePersistent();
    });
  }

  @Override
  public void unselectInterpreter() {
    // Id 0 and a null selected DTO put the form into create mode.
    state.setSelectedInterpreterId(0);
    state.setSelectedInterpreterDto(null);
    // The new DTO must be in place before setupDefaultValues writes into it.
    state.setEditedInterpreterDto(new InterpreterDto());
    setupDefaultValues();
    setupView();
  }

  @Override
  public void onLoadModule() {
    unselectInterpreter();
  }

  private void setSelectedInterpreter(InterpreterDto dto) {
    state.setShouldUpdateGridData(true);
    state.setSelectedInterpreterDto(dto);
    state.setSelectedInterpreterId(dto.getInterpreterId());
    // The edited copy is a separate InterpreterDto built from the selected one's map, which lets
    // the Save rule compare the two maps.
    state.setEditedInterpreterDto(new InterpreterDto(dto.toMap()));
    setupView();
  }

  private void setupView() {
    view.clearView();
    view.scrollToTop();
    // Edit mode shows the stored record; create mode shows the edited copy with its defaults.
    if (isEditMode()) {
      view.setupFields(state.getSelectedInterpreterDto());
    } else {
      view.setupFields(state.getEditedInterpreterDto());
    }
    repaint();
  }

  /**
   * Create-mode defaults: availability enabled, email on, WhatsApp and SMS off.
   */
  private void setupDefaultValues() {
    state.getEditedInterpreterDto().setAvailability(InterpreterAvailabilityEnum.ENABLED);
    state.getEditedInterpreterDto().setEmailPreference(ContactMethodPreferenceEnum.TURNED_ON);
    state.getEditedInterpreterDto().setWhatsAppPreference(ContactMethodPreferenceEnum.TURNED_OFF);
    state.getEditedInterpreterDto().setSmsPreference(ContactMethodPreferenceEnum.TURNED_OFF);
  }

  private void repaint() {
    view.repaintFields();
    // Runs after repaintFields so that the disabled states reflect the refreshed fields.
    view.setupElementsDisabled();
  }

  private boolean isEditMode() {
    // Edit mode depends only on a selected DTO being present, not on the selected id.
    return Objects.nonNull(state.getSelectedInterpreterDto());
  }

  private void setPreferredContactMethod(Consumer<ContactMethodPreferenceEnum>consumer,
      boolean isSelected) {
    consumer.accept(
        isSelected ? ContactMethodPreferenceEnum.TURNED_ON : ContactMethodPreferenceEnum.TURNED_OFF);
  }
}
