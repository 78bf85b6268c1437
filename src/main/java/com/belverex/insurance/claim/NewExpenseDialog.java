/*
 * Shows a popup form for adding, editing or removing one appointment expense and hands the result
 * back to the AppointmentExtraEditor that opened it. The static present methods build the dialog
 * and show it through Popup. The constructor creates the fields, filters the expense types for the
 * parent page, and wires the submit and remove buttons. updateFields runs once at construction and
 * again on every expense-type change: it sets visibility, mandatory flags and placeholders, then
 * calls configurePopup to lay the panel out for portrait or landscape. updateState repeats that
 * layout when the orientation flips.
 */
package com.belverex.insurance.claim;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.PatientDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.details.AppointmentInfoPage;
import com.belverex.language.Account;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.ExpenseType;
import com.belverex.language.FileType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Optional;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

public final class NewExpenseDialog extends Button {

  private static final int POPUP_MAX_HEIGHT = 600;
  private static final int TOP_PADDING = 35;
  private static final int BOTTOM_PADDING = 10;

  private final boolean mandatory;
  private final FieldsPanel fieldsPanel;
  private final AttachmentField expenseDetailsPhotos;
  private final DoubleEditField expenseAmount;
  private final EditField description;
  private final GenericComboField<Currency, Currency> currencyCombo;
  private final GenericComboField<ExpenseType, ExpenseType> expenseTypeCombo;
  private final ButtonField removeExpenseButton;
  private boolean isPortraitFlag;

  private NewExpenseDialog(AppointmentExtraEditor parent, AppointmentExtraDto extraDto,
      AttachmentField attachmentField, ExpenseType expenseType) {
    // Attachment, amount and currency are required everywhere except when the parent is
    // ClaimDetails, where they stay optional.
    this.mandatory = !(parent instanceof ClaimDetails);
    boolean isNewExpense = extraDto == null;

    fieldsPanel = new FieldsPanel();
    fieldsPanel.addTitle(parent instanceof ClaimDetails ? Claims.INTERNAL_NOTE_DETAILS :
            isNewExpense ? Claims.NEW_EXPENSE : Claims.EDIT_EXPENSE)
        .setAlignment(BaseStyle.Horizontally.CENTER);

    // A supplied attachment field keeps the photos already picked for this expense; otherwise a
    // new PhotoField allowing 20 photos is created.
    expenseDetailsPhotos =
        nonNull(attachmentField) ? attachmentField : createExpenseDetailsPhotos();
    expenseDetailsPhotos.setIdentifier("claim-form-expense-attach-document");
    expenseAmount = new DoubleEditField().setOnValidate(value -> value > 0);
    if (nonNull(extraDto)) {
      // The form edits the line total, and saving writes it back as amount with quantity 1, e.g.
      // amount 15 × quantity 3 loads as 45 and saves as 45 × 1.
      expenseAmount.setDouble(extraDto.getAmount() * extraDto.getQuantity());
    }
    description = (EditField) new EditField().setMaxLength(1000)
        .setValue(nonNull(extraDto) ? extraDto.getNotes() : null)
        .setDirection(BaseStyle.Direction.LTR);
    List<Currency> sortedCurrencies = Currency.getSortedAndPrioritizedCurrencyList();
    currencyCombo = new GenericComboField<>(sortedCurrencies, sortedCurrencies);
    expenseTypeCombo = new GenericComboField<>();

    if (nonNull(extraDto)) {
      currencyCombo.setValue(extraDto.getCurrency());
    }

    // Interpreter is never offered. The two transport types depend on allowsExpenseWithType. Other
    // types need isAvailableInClaims, unless the user is customer support, who also gets internal
    // notes but only on ClaimDetails.
    for (ExpenseType type : ExpenseType.values()) {
      if (type != ExpenseType.INTERPRETER && allowsExpenseWithType(parent, type) && (type.isAvailableInClaims() || (
          User.isCustomerSupport() && (type != ExpenseType.INTERNAL_NOTE
              || parent instanceof ClaimDetails)))) {
        expenseTypeCombo.add(type, type);
      }
    }

    // An existing expense's own type takes precedence over the expenseType argument.
    if (nonNull(extraDto)) {
      expenseTypeCombo.setValue(extraDto.getType());
    } else if (nonNull(expenseType)) {
      expenseTypeCombo.setValue(expenseType);
    }
    fieldsPanel.addField(Claims.EXPENSE_TYPE, expenseTypeCombo).setMandatory();
    fieldsPanel.addField(Claims.ATTACH_DOCUMENT, expenseDetailsPhotos).setMandatory(mandatory);
    fieldsPanel.addField(Claims.AMOUNT, expenseAmount).setMandatory(mandatory);
    fieldsPanel.addField(Claims.CURRENCY, currencyCombo).setMandatory(mandatory);
    fieldsPanel.addField(Claims.DESCRIPTION, description).setMandatory();
    // The lambda passes the constructor's expenseType, so a preselected type keeps the combo
    // disabled after every change.
    expenseTypeCombo.setOnChange(() -> updateFields(fieldsPanel, expenseType));
    fieldsPanel.addField(new ButtonField(
        isNewExpense ? Claims.ADD_EXPENSE : Account.UPDATE, ButtonField.ButtonStyle.BLUE)
        .setOnClick(() -> {
          // An empty or zero amount clears the currency before validation, so no currency is
          // stored for an expense without an amount.
          if (isNull(expenseAmount.getDouble()) || expenseAmount.getDouble() == 0) {
            currencyCombo.setValue(null);
          }
          boolean isValid = fieldsPanel.validate();
          // The receipt check runs separately and stops the save with its own dialog, even when
          // fieldsPanel.validate() passed.
          if (!expenseDetailsPhotos.isValid()) {
            Dialog.create(Claims.INVALID_MISSING_RECEIPT, XVL.Colors.AD_BLUE).makeHTML();
            return;
          }
          if (isValid) {
            // Editing works as a replace: the old DTO is removed before the rebuilt one is added.
            if (nonNull(extraDto)) {
              parent.removeExpense(extraDto);
            }
            AppointmentExtraDto newExpense = new AppointmentExtraDto();
            // A null amount is stored as 0, which is what private car transport produces because
            // its amount field is hidden and optional.
            newExpense.setAmount(nonNull(expenseAmount.getDouble()) ? expenseAmount.getDouble() : 0);
            newExpense.setQuantity(1);
            newExpense.setCurrency(getCurrency());
            newExpense.setType(expenseTypeCombo.getValue());
            newExpense.setNotes(description.getValue());
            newExpense.setPhotos((List) expenseDetailsPhotos.getValue());

            parent.addNewExpense(newExpense, expenseDetailsPhotos);
            Popup.dismiss(this);
          }
        }));
    removeExpenseButton = (ButtonField) new ButtonField(Claims.REMOVE, ButtonField.ButtonStyle.WHITE)
        .setOnClick(() -> {
          parent.removeExpense(extraDto);
          Popup.dismiss(this);
        });
    // Its visibility is set in updateFields, so removeExpenseButton must exist before that call at
    // the end of the constructor.
    fieldsPanel.addField(removeExpenseButton);
    setBackground(XVL.Colors.WHITE);
    CloseButton.create(this);
    updateFields(fieldsPanel, expenseType);
  }


  /**
   * Private car transport hides the currency field, so an empty selection falls back to JPY for
   * that type only.
   */
  private Currency getCurrency() {
    if (isNull(currencyCombo.getSelectedValue()) &&
        expenseTypeCombo.getValue() == ExpenseType.PRIVATE_CAR_TRANSPORTATION) {
      return Currency.JPY;
    }
    return currencyCombo.getSelectedValue();
  }

  private AttachmentField createExpenseDetailsPhotos() {
    PhotoField photoField = new PhotoField(20);
    // After photos change, the current height is re-applied and the panel re-laid out so the form
    // grows with the attachment list.
    photoField.setOnChange(() -> {
      photoField.setHeight(photoField.getHeight());
      fieldsPanel.update();
    }).setMandatory(mandatory);
    photoField.getMeasurements().setAfterMargin(12f);
    photoField.setHeight(photoField.getHeight());
    return photoField;
  }

  /**
   * With no type chosen, every input except the combo is hidden. The remove button shows only when
   * a type was preset, which happens when editing or when the dialog is opened for a given type.
   * Mandatory flags are reset before each branch so that switching away from private car restores
   * them.
   */
  private void updateFields(FieldsPanel fieldsPanel, ExpenseType expenseType) {
    boolean isExpenseFiltered = nonNull(expenseType);
    expenseTypeCombo.setDisabled(isExpenseFiltered);
    ExpenseType value = expenseTypeCombo.getValue();
    boolean hasValue = nonNull(value);
    expenseAmount.setAlpha(hasValue);
    description.setAlpha(hasValue);
    currencyCombo.setAlpha(hasValue);
    expenseDetailsPhotos.setAlpha(hasValue);
    removeExpenseButton.setAlpha(isExpenseFiltered);
    expenseAmount.setMandatory(mandatory);
    currencyCombo.setMandatory(mandatory);

    if (value == ExpenseType.PUBLIC_OR_TAXI_TRANSPORTATION) {
      description.setPlaceholder(Claims.TRIP_ROUTE);
      expenseDetailsPhotos.setMandatory(false);
    } else if (value == ExpenseType.PRIVATE_CAR_TRANSPORTATION) {
      description.setPlaceholder(Claims.DISTANCE_AND_TRIP_ROUTE);
      // Private car transport hides and un-requires photos, amount and currency; getCurrency and
      // the submit handler supply JPY and 0.
      expenseDetailsPhotos.setMandatory(false).setAlpha(false);
      expenseAmount.setMandatory(false).setAlpha(false);
      currencyCombo.setMandatory(false).setAlpha(false);
    } else {
      fieldsPanel.findField(description)
          .setPlaceholder(Claims.DESCRIPTION);
      expenseDetailsPhotos.setMandatory(mandatory);
    }
    configurePopup();
  }

  /**
   * Portrait fills the screen below the safe area. Landscape draws a 480-wide rounded card whose
   * height is the panel height capped at 600 plus both paddings, e.g. a 700-high panel gives 600 +
   * 10 + 35 = 645.
   */
  public void configurePopup() {
    isPortraitFlag = XVL.screen.getContainer().isPortrait();
    fieldsPanel.setWidthLimited(!isPortraitFlag);
    float fieldsPanelHeight = fieldsPanel.update();
    if (isPortraitFlag) {
      setFrame(0, XVL.screen.getSafeArea().top(), 0, 0)
          .setRadius(0);
      fieldsPanel.setParent(this)
          .setFrame(0, TOP_PADDING, 0, 0);
    } else {
      int height = (int) (Math.min(fieldsPanelHeight, POPUP_MAX_HEIGHT) + BOTTOM_PADDING
          + TOP_PADDING);
      setFrame(50, -480 / 2, 50, -height / 2f, 0, 480, 0, height)
          .setRadius(16);
      fieldsPanel.setParent(this, BaseGroup.Measurements.flex()
          .setPadding(Indent.fromLTRB(50, TOP_PADDING, 50, 0)));
    }
  }


  @Override
  protected void updateState() {
    super.updateState();
    // Layout is redone only when the orientation actually differs from the last one configured.
    if (isPortraitFlag != XVL.screen.getContainer().isPortrait()) {
      isPortraitFlag = XVL.screen.getContainer().isPortrait();
      configurePopup();
    }
  }

  /**
   * Transport types are allowed only on an AppointmentInfoPage whose patient's company uses the
   * advanced claim flow; a null anywhere in the appointment, patient, company chain yields false.
   */
  private boolean allowsExpenseWithType(Page page, ExpenseType expenseType) {
    if (expenseType != ExpenseType.PRIVATE_CAR_TRANSPORTATION
        && expenseType != ExpenseType.PUBLIC_OR_TAXI_TRANSPORTATION) {
      return true;
    }
    if (!(page instanceof AppointmentInfoPage)) {
      return false;
    }

    return Optional.ofNullable(((AppointmentInfoPage) page).getAppointment())
        .map(AppointmentGetDto::getPatient)
        .map(PatientDto::getCompanyId)
        .map(ToolsForInsurance::isAdvancedClaimFlow)
        .orElse(false);
  }

  /**
   * Opens a blank form; a non-null expenseType preselects and locks the type.
   */
  public static void present(AppointmentExtraEditor parent, ExpenseType expenseType) {
    Popup.present(new NewExpenseDialog(parent, null, null, expenseType));
  }

  public static void present(AppointmentExtraEditor parent, AppointmentExtraDto extraDto,
      AttachmentField attachmentField) {
    Popup.present(new NewExpenseDialog(parent, extraDto, attachmentField,
        nonNull(extraDto) ? extraDto.getType() : null));
  }

  /**
   * Counts as valid when it is optional or holds at least one photo, and marks itself with an
   * error otherwise.
   */
  private static final class PhotoField extends AttachmentField {

    private PhotoField(int photoLimit) {
      super(photoLimit,
          FileType.CLAIM_PHOTO);
    }

    @Override
    public boolean isValid() {
      boolean valid = !isMandatory() || CollectionUtils.isNotEmpty(getPhotos());
      setError(!valid);
      return valid;
    }
  }
}
