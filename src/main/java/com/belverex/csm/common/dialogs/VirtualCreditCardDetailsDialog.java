/*
 * Shows a popup with a virtual credit card's stored details for an appointment, lets permitted
 * users change the card's amount, and lets them edit the attachments of the event that issued the
 * card. The constructor copies values out of the card DTO and works out the permission and lock
 * flags. present() must then be called: it picks the latest issuing and GUARANTEE_OF_PAYMENT
 * events from the supplied list and only then builds the popup. Saving runs a chain of
 * confirmation popups that ends in a card update request, after which changed attachments are
 * posted as a new event linked to the issuing one.
 */
package com.belverex.csm.common.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.RestController;
import com.belverex.api.VirtualCreditCardInfoDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.MonthEditField;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.belverex.data.VirtualCreditCardActionEnum;
import com.belverex.data.VirtualCreditCardStateEnum;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.menus.MenusFonts;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class VirtualCreditCardDetailsDialog extends Group {
    /**
     * Maximum number of characters the limit edit field accepts.
     */
    public static final int CC_LIMIT_MAX_LENGTH = 20;
    /**
     * 365 * 3 = 1095, the day offset used for the far end of the expiry field's allowed range.
     */
    public static final int DAYS_IN_THREE_YEARS = 365 * 3;
    /**
     * Used both as the initial capacity of the attachment list and as the count passed to the
     * AttachmentField.
     */
    public static final int MAX_ATTACHMENTS_LIMIT = 20;

    private final Integer appointmentId;
    private final List<EventDto> cardEvents;
    private final List<PhotoDto> cardAttachments;
    private final String cardName;
    private final String cardNumber;
    private final LocalDate cardExpiry;
    private final String cardCvv;
    private final String cardUuid;
    private final VirtualCreditCardStateEnum cardState;
    /**
     * The card's current amount; it pre-fills the limit field and is the value an edit is compared
     * against to decide whether confirmation is needed.
     */
    private final double cardAmount;
    /**
     * Upper bound for a new amount when the user lacks the site manager grant; amounts above it
     * also raise an extra warning before the reason popup.
     */
    private final double cardLimitForUser;
    private final Currency cardCurrency;
    private final Currency gopCurrency;
    private final boolean isLimitUpdatable;
    private final boolean isAmountUnlimited;
    private final boolean areDocumentsLocked;

    /**
     * Null until present() runs; present() leaves it empty when no GUARANTEE_OF_PAYMENT event
     * exists, and checkCardState reads it later.
     */
    private Optional<EventDto> lastGopEvent;
    private EventDto cardCreatedEventDto;
    /**
     * Set by setCardAttachments: true when the issuing event has attachments, otherwise true only
     * if documents are not locked.
     */
    private boolean areDocumentsDisplayed;

    private FieldsPanel mainFieldsPanel;
    private FieldsPanel ccFieldsPanel;
    private EditField ccHolderEdit;
    private EditField ccNumberEdit;
    private MonthEditField ccExpiryEdit;
    private EditField ccCvvEdit;
    private TextField ccCardIdLabel;
    private GenericComboField<Currency, Currency> ccCurrencyCombo;
    private DoubleEditField ccLimitEdit;
    private AttachmentField documents;
    private ButtonField saveButton;

    public VirtualCreditCardDetailsDialog(AppointmentGetDto appointment, VirtualCreditCardInfoDto cardInfoDto, List<EventDto> cardEvents) {
        appointmentId = appointment.getAppointmentId();
        this.cardEvents = cardEvents;
        cardName = cardInfoDto.getNameOnCard();
        cardNumber = cardInfoDto.getFormattedCardNumber();
        // Only year and month come from the DTO; the day is fixed to 1 so the value fits the month
        // field.
        cardExpiry = LocalDate.of(cardInfoDto.getExpiryYear(), cardInfoDto.getExpiryMonth(), 1);
        cardCvv = cardInfoDto.getCardCvv();
        cardUuid = cardInfoDto.getCardExternalId();
        cardState = cardInfoDto.getStateEnum();
        cardAmount = cardInfoDto.getCardAmount();
        cardLimitForUser = cardInfoDto.getCardLimitForUser();
        cardCurrency = cardInfoDto.getCardLimitCurrency();
        gopCurrency = cardInfoDto.getGopCurrency();
        isLimitUpdatable = allowedToUpdateCardLimit();
        isAmountUnlimited = UserDetails.hasSiteManagerGrant();
        // Must be assigned before setCardAttachments is called below, because that method reads it
        // when no attachments are given.
        areDocumentsLocked = isCardHasPayments();
        // Allocated before setCardAttachments(null), which clears this list.
        cardAttachments = new ArrayList<>(MAX_ATTACHMENTS_LIMIT);
        setCardAttachments(null);
    }

    /**
     * True for site managers or when hasGrant accepts the ADMIN and BPO_PHILIPPINES array; it
     * enables the limit field and, together with the document lock, decides whether a save button
     * exists.
     */
    private boolean allowedToUpdateCardLimit() {
        return UserDetails.hasSiteManagerGrant()
            || UserDetails.hasGrant(new GrantEnum[]{GrantEnum.ADMIN, GrantEnum.BPO_PHILIPPINES});
    }

    public void present() {
        // Each lookup picks the matching event with the highest event id, e.g. issuing events with
        // ids 7 and 12 give 12; a null event list gives empty results.
        lastGopEvent = Optional.ofNullable(cardEvents)
            .flatMap(events -> events.stream()
                .filter(event -> event.getType() == EventTypeEnum.GUARANTEE_OF_PAYMENT)
                .max(Comparator.comparingInt(EventDto::getEventId)));
        Optional<EventDto> cardIssuedEvent = Optional.ofNullable(cardEvents)
            .flatMap(events -> events.stream()
                .filter(event -> event.getType() == EventTypeEnum.VIRTUAL_CREDIT_CARD
                    && event.getIssueId() == VirtualCreditCardActionEnum.CARD_ISSUED.getId())
                .max(Comparator.comparingInt(EventDto::getEventId)));
        // Without an issuing event there are no attachments to load and no event to link a new one
        // to, so all popups are closed and an error dialog is shown instead.
        if (cardIssuedEvent.isPresent()) {
            cardCreatedEventDto = cardIssuedEvent.get();
            setCardAttachments(cardCreatedEventDto.getPhotos());
            presentPopup();
        } else {
            Popup.dismissAll(true);
            Dialog.create(Ticketing.AIRWALLEX_CC_CANT_FETCH_DATA);
        }
    }

    /**
     * True for every state other than ISSUED and USED_IN_GOP; a true result locks the documents.
     */
    private boolean isCardHasPayments() {
        return cardState != VirtualCreditCardStateEnum.ISSUED && cardState != VirtualCreditCardStateEnum.USED_IN_GOP;
    }

    /**
     * FROZEN and CANCELLED cards count as inactive, which only changes the popup title.
     */
    private boolean isCardActive() {
        return cardState != VirtualCreditCardStateEnum.FROZEN && cardState != VirtualCreditCardStateEnum.CANCELLED;
    }

    private void presentPopup() {
        mainFieldsPanel = new FieldsPanel();

        // The init methods must run before the setup methods, which fill values into the fields
        // they create; initDocumentFields also depends on areDocumentsDisplayed, set during
        // present().
        initCcFields();
        initExtraFields();
        initDocumentFields();

        setupCcFields();
        setupDocumentsField();

        CustomizablePopup.create()
            .setTitle(isCardActive() ? Ticketing.AIRWALLEX_CC_DETAILS : Ticketing.AIRWALLEX_CC_DETAILS_INACTIVE)
            .addCloseButton(true)
            .setSize(CustomizablePopup.Sizes.LARGE)
            .addContent(mainFieldsPanel, mainFieldsPanel.update())
            .show();
    }

    private void initCcFields() {
        ccFieldsPanel = new FieldsPanel();
        ccFieldsPanel.setContentBackground(XVL.Colors.AVAILABILITY_ROW_BACKGROUND)
            .setRadius(8)
            .setBorder(XVL.Colors.AVAILABILITY_ROW_BORDER)
            .setParent(this);
        ccHolderEdit = (EditField) new EditField(Fields.CC_HOLDER).setMaxLength(50).setMandatory();
        ccFieldsPanel.addField(ccHolderEdit);
        ccNumberEdit = (EditField) new EditField(Fields.CC_NUMBER).setKeyboard(BaseEdit.Input.TEXT).setMaxLength(19)
            .setMandatory();
        ccFieldsPanel.addField(ccNumberEdit);
        ccExpiryEdit = (MonthEditField) new MonthEditField(Fields.CC_EXPIRY).setMandatory();
        ccFieldsPanel.addField(ccExpiryEdit);
        ccCvvEdit = (EditField) new EditField(Fields.CC_CVV).setKeyboard(BaseEdit.Input.NUMBER).setMaxLength(4)
            .setMandatory();
        ccFieldsPanel.addField(ccCvvEdit);

        // The nested panel's height comes from its own update(), taken after all four fields are
        // added.
        mainFieldsPanel.addField(ccFieldsPanel).setHeight(ccFieldsPanel.update());
    }

    private void initExtraFields() {
        ccCardIdLabel = new TextField(TextField.TextStyle.DISCLAIMER);
        // A button attached to the label copies the card id to the clipboard on click; a null id
        // is copied as the text null through String.valueOf.
        new Button().setOnClick(() -> XVL.device.copyToClipboard(String.valueOf(cardUuid))).setParent(ccCardIdLabel);
        mainFieldsPanel.addField(ccCardIdLabel);

        List<Currency> sortedAndPrioritizedCurrencyList = Currency.getSortedAndPrioritizedCurrencyList();
        ccCurrencyCombo = (GenericComboField<Currency, Currency>) new GenericComboField<>(sortedAndPrioritizedCurrencyList,
            sortedAndPrioritizedCurrencyList).setMandatory();
        mainFieldsPanel.addField(Fields.CURRENCY, ccCurrencyCombo);

        ccLimitEdit = (DoubleEditField) new DoubleEditField(Fields.CC_LIMIT)
            .setOnValidate(this::validateUpdateLimit)
            .setMaxLength(CC_LIMIT_MAX_LENGTH)
            .setMandatory();
        // Without the update permission the field still shows the amount but cannot be edited.
        if (!isLimitUpdatable) {
            ccLimitEdit.setDisabled(true);
        }
        mainFieldsPanel.addField(ccLimitEdit);
    }

    private void initDocumentFields() {
        // Locked documents get a notice; the attachment field is still shown, read only, when
        // attachments exist.
        if (areDocumentsLocked) {
            TextField documentsLocked = new TextField(TextField.TextStyle.DISCLAIMER);
            documentsLocked.setText(Fields.CC_CARD_DOCUMENTS_LOCKED, Fields.CC_CARD_DOCUMENTS_UNEDITABLE)
                .setTextAlignment(BaseStyle.Horizontally.CENTER);
            mainFieldsPanel.addField(documentsLocked);
        }
        if (areDocumentsDisplayed) {
            documents = new AttachmentField(MAX_ATTACHMENTS_LIMIT);
            // 6 * 2 gives 12 units of margin after the field.
            documents.getMeasurements().setAfterMargin(6 * 2);
            if (areDocumentsLocked) {
                documents.setReadOnly(true);
            } else {
                // Editable attachments re-lay out the panel on each change, since adding or
                // removing items changes the field height.
                documents.setOnChange(() -> updateHeight());
            }

            mainFieldsPanel.addField(documents);
        }
        // With the limit fixed and documents locked nothing can change, so no save button is
        // added.
        if (!isLimitUpdatable && areDocumentsLocked) {
            return;
        }
        saveButton = (ButtonField) new ButtonField(CaseInfo.SAVE_CHANGES, ButtonField.ButtonStyle.BLUE)
            .setOnClick(() -> handleSaveButtonClick());
        mainFieldsPanel.addField(saveButton);
    }

    private void setupCcFields() {
        // The expiry range runs from getCurrentDate(0) to getCurrentDate(1095); every card field
        // except the limit is disabled, so these values are display only.
        LocalDate oldestAllowedDate = XVL.device.getCurrentDate(0);
        LocalDate laterAllowedDate = XVL.device.getCurrentDate(DAYS_IN_THREE_YEARS);

        ccHolderEdit.setValue(cardName)
            .setDisabled(true);
        ccNumberEdit.setValue(cardNumber)
            .setDisabled(true);
        ccExpiryEdit.setRange(oldestAllowedDate, laterAllowedDate)
            .setValue(cardExpiry)
            .setDisabled(true);
        ccCvvEdit.setValue(cardCvv)
            .setDisabled(true);
        ccCardIdLabel.setText(Fields.CC_CARD_ID, cardUuid);
        ccCurrencyCombo.setValue(cardCurrency)
            .setDisabled(true);
        // The limit field starts from the card amount, not from the per-user limit.
        ccLimitEdit.setValue(String.valueOf(cardAmount));
    }

    private void handleSaveButtonClick() {
        // The callback runs only once the limit step finishes, either at once when nothing needs
        // confirming or after a successful update request.
        confirmAndUpdateCardLimit(() -> {
            if (areDocumentsDisplayed && !areDocumentsLocked) {
                uploadCardAttachments();
            } else {
                Popup.dismissAll(true);
            }
        });
    }

    // posts a new card-created event with updated attachments
    private void uploadCardAttachments() {
        List<PhotoDto> cardAttachments = documents.getPhotos();

        // The local list shadows the field; it is compared with the id-sorted list taken from the
        // issuing event, and an equal list skips the request.
        if (!cardAttachments.equals(this.cardAttachments)) {
            EventDto cardCreateEvent = new EventDto(cardCreatedEventDto);
            // Id 0 marks the copy as a new event, and the parent id links it to the issuing event.
            cardCreateEvent.setEventId(0);
            cardCreateEvent.setParentEventId(cardCreatedEventDto.getEventId());
            cardCreateEvent.setPhotos(cardAttachments);

            RestController.createEvent(cardCreateEvent, response -> Popup.dismissAll(true));
        } else {
            Popup.dismissAll(true);
        }
    }

    private void setupDocumentsField() {
        if (areDocumentsDisplayed) {
            documents.setupDto(cardAttachments);
            // Height is recomputed once the attachments are loaded so the panel fits them.
            updateHeight();
        }
    }

    private void updateHeight() {
        // Copies the field's current height into its measurements, re-lays out the main panel,
        // then scrolls to the save button.
        documents.getMeasurements().setHeight(documents.getHeight());
        mainFieldsPanel.update();
        mainFieldsPanel.scrollTo(saveButton);
    }

    private void setCardAttachments(List<PhotoDto> attachments) {
        cardAttachments.clear();
        if (CollectionUtils.isNotEmpty(attachments)) {
            // Attachments are stored in ascending id order, e.g. ids 5, 2, 9 become 2, 5, 9.
            attachments.stream()
                .sorted(Comparator.comparingInt(PhotoDto::getId))
                .forEach(cardAttachments::add);
            areDocumentsDisplayed = true;
        } else {
            // With no attachments the field is still shown for adding documents, unless documents
            // are locked.
            areDocumentsDisplayed = !areDocumentsLocked;
        }
    }

    private boolean validateUpdateLimit(double newAmount) {
        // Site managers may enter any amount; others need 0 to cardLimitForUser inclusive, e.g.
        // with a limit of 500, 500 passes and 500.01 fails.
        return isAmountUnlimited || (newAmount >= 0 && newAmount <= cardLimitForUser);
    }

    private void confirmAndUpdateCardLimit(Runnable callback) {
        double newCardLimit = ccLimitEdit.getDouble();
        // An unchanged amount skips confirmation, but a FROZEN card always goes through it, even
        // with the same amount.
        if (newCardLimit == cardAmount && cardState != VirtualCreditCardStateEnum.FROZEN) {
            callback.run();
            return;
        }
        // Created before the popup so the PROCEED action can read the entered reason; the popup
        // gives it 8 * 6 = 48 units of height.
        FieldAdapter reasonEdit = new EditField(Fields.REASON).setMaxLength(50).setMandatory();
        Runnable limitChangeConfirmation = () -> CustomizablePopup.create()
            .addHtmlContent(MenusFonts.MESSAGE, Ticketing.AIRWALLEX_UPDATE_CC_LIMIT_REASON)
            .addContent(reasonEdit, 8 * 6)
            .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.PROCEED,
                CustomizablePopup.ButtonStylesEnum.PRIMARY,
                () -> checkCardState(newCardLimit, (String) reasonEdit.getValue(), callback)), true)
            .cancelButton(null)
            .show();

        // Amounts above cardLimitForUser first show a warning whose confirmation opens the reason
        // popup; with a limit of 500, an amount of 600 goes through the warning while 400 goes
        // straight to the reason.
        if (newCardLimit > cardLimitForUser) {
            Dialog.create(Ticketing.AIRWALLEX_CC_LIMIT_ABOVE)
                .confirmation(limitChangeConfirmation);
        } else {
            limitChangeConfirmation.run();
        }
    }

    private void checkCardState(Double newCardLimit, String updateReason, Runnable callback) {
        // If any GUARANTEE_OF_PAYMENT event exists or the card is USED_IN_GOP, the user answers
        // yes or no and that answer becomes gopSent; otherwise gopSent is false.
        if (lastGopEvent.isPresent() || cardState == VirtualCreditCardStateEnum.USED_IN_GOP) {
            CustomizablePopup.create()
                .addHtmlContent(MenusFonts.MESSAGE, Ticketing.AIRWALLEX_UPDATE_CC_LIMIT_GOP_SENT)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.YES,
                    CustomizablePopup.ButtonStylesEnum.PRIMARY,
                    () -> updateCardLimit(newCardLimit, updateReason, callback, true)), true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.NO,
                    CustomizablePopup.ButtonStylesEnum.SECONDARY,
                    () -> updateCardLimit(newCardLimit, updateReason, callback, false)), true)
                .show();
        } else {
            updateCardLimit(newCardLimit, updateReason, callback, false);
        }
    }

    private void updateCardLimit(Double value, String reason, Runnable callback, boolean gopSent) {
        // The amount is sent in gopCurrency: when the card currency differs, CurrencyProvider
        // converts it, otherwise the entered value is sent unchanged.
        Double cardAmountInGopCurrency = (cardCurrency != gopCurrency)
            ? CurrencyProvider.convertAmount(value, cardCurrency, gopCurrency)
            : value;

        RestController.virtualCardUpdate(appointmentId, cardAmountInGopCurrency, reason, gopSent,
            new RestController.Callback<VirtualCreditCardInfoDto>() {
                @Override
                public void result(VirtualCreditCardInfoDto response) {
                    // Success closes every popup, this dialog included, before the callback may
                    // post attachments.
                    Popup.dismissAll(true);
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void error(com.belverex.language.Error error, String message, Map<String, Object> request) {
                    // On error the popups stay open and the callback is not run, so attachment
                    // changes are not posted.
                    Dialog.create(Ticketing.AIRWALLEX_CC_LIMIT_EXCEEDED);
                }
            });
    }
}
