package com.belverex.wizard.paymentcomponent;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.common.CreditCardField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.PaymentInfo;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Wizard;
import com.belverex.wizard.GeneralAppointmentSharedContext;
import com.belverex.wizard.ToolsForWizard;
import com.belverex.wizard.actions.HideNextButtonAction;
import com.zenrarex.xvl.BaseCreditCard;
import com.zenrarex.xvl.BasePaymentWalletButton;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.PaymentWalletButton;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Payment method picker with Apple Pay, Google Pay, saved card and new card sections. Card entry
 * fields are shown only while the new card section is selected.
 */
public class PaymentComponentGroup extends Group {
    private static final int IMAGE_WIDTH = 25;
    private static final int ELEMENT_HEIGHT = 80;
    private static final int MARGIN = 5;
    private Runnable afterAction;

    private final PaymentButtonField selectPaymentWalletButton = new PaymentButtonField();
    private final FieldsPanel content = new FieldsPanel();
    private final CreditCardField cardField;
    private final CheckField cardPreserve;
    private final RadioField applePaySection;
    private final RadioField googlePaySection;
    private final RadioField savedCardSection;
    private final RadioField newCardSection;
    private final Button updateCreditCardButton;
    private final LinearLayout paymentSecureMarkLayout;
    private final TextField infoLabel;

    /**
     * Initializes a new instance of the class with required parameters.
     *
     * @param creditCardViewAction the action to perform when a payment method section or the update credit card button is clicked
     */
    public PaymentComponentGroup(Runnable creditCardViewAction) {
        content.setParent(this);

        cardField = new CreditCardField();
        cardPreserve = new CheckField(Wizard.KEEP_CARD_DETAILS);
        // Keeping card details is on by default; clearFields restores the same default.
        cardPreserve.checked(true);
        applePaySection = createPaymentMethodSection(SelectedPaymentMethodEnum.APPLE_PAY, XVL.formatter.format(PaymentMethod.APPLE_PAY), creditCardViewAction);
        googlePaySection = createPaymentMethodSection(SelectedPaymentMethodEnum.GOOGLE_PAY, XVL.formatter.format(PaymentMethod.GOOGLE_PAY), creditCardViewAction);
        // The saved card label is formatted with the suffix at construction; updateElements
        // reformats it once the suffix changes.
        savedCardSection = createPaymentMethodSection(SelectedPaymentMethodEnum.CREDIT_CARD_ON_FILE, XVL.formatter.format(PaymentInfo.SAVED_CREDIT_CARD, extractCardSuffix()), creditCardViewAction);
        newCardSection = createPaymentMethodSection(SelectedPaymentMethodEnum.NEW_CREDIT_CARD, XVL.formatter.format(PaymentInfo.CREDIT_CARD_OVER_PHONE), creditCardViewAction);
        // Switches the selection to a new card and reveals the card entry fields, as if the new
        // card section had been clicked.
        updateCreditCardButton = new Button().setOnClick(() -> {
            newCardSection.checked(true);
            updateCreditCardDetails(true);
            if (creditCardViewAction != null) {
                creditCardViewAction.run();
            }
        });

        new Label().setText(PaymentInfo.UPDATE_CREDIT_CARD_DETAILS)
                .setFont(AccountFonts.INSURANCE_CATEGORIES)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(updateCreditCardButton);
        paymentSecureMarkLayout = new LinearLayout();
        paymentSecureMarkLayout.addChild(createCardWarning(), LayoutSizedBox.fill().setMargin(Indent.bottom(10)));
        // The handler reads the wallet sections when clicked, not when registered, so the later
        // section setup is not needed here.
        onPaymentClick();

        infoLabel = new TextField();
        infoLabel.setFont(AppointmentFonts.STANDARD_LABEL);
        // Hidden until updateInfoLabel makes it visible.
        infoLabel.setAlpha(false);

        // The order of these calls is the on-screen order.
        content.addField(infoLabel);
        content.addTitle(PaymentInfo.TITLE_PAYMENT_METHOD);
        content.addField(applePaySection);
        content.addField(googlePaySection);
        content.addField(savedCardSection);
        content.addField(newCardSection);
        content.addField(updateCreditCardButton).setHeight(24);
        content.addField(cardField);
        content.addField(cardPreserve);
        content.addField(paymentSecureMarkLayout).setHeight(24);
    }

    /**
     * @return the group with payment component fields
     */
    public FieldsPanel getContent() {
        return content;
    }

    /**
     * @return payment wallet button
     */
    public PaymentComponentGroup.PaymentButtonField getPayWalletButton() {
        return selectPaymentWalletButton;
    }

    public float update() {
        return content.update();
    }

    /**
     * Removes any error states from the {@code content}
     */
    public void clearErrors() {
        content.clearErrors();
    }

    private void onPaymentClick() {
        selectPaymentWalletButton.setOnClick(onPaymentButtonClick());
    }

    /**
     * Creates the {@link Runnable} that is executed when a click occurs on the payment button field.
     *
     * @return {@link Runnable} to be executed on a click.
     */
    public Runnable onPaymentButtonClick() {
        // Apple Pay sets up the sheet first with an empty secret and sets the client secret when
        // validation returns. Google Pay sets up only after the secret arrives. If neither wallet
        // is checked, a click does nothing.
        return () -> {
            if (applePaySection.isChecked()) {
                selectPaymentWalletButton.getPaymentButton()
                        .initApplePayPayment("", getAppointmentCost(), getUserCurrency(), new BasePaymentWalletButton.PaymentButtonCallback() {
                            @Override
                            public void onSuccess() {
                                // afterAction runs only after the payment method is attached, not
                                // straight on wallet success.
                                RestController.attachPaymentMethod(false, v -> runAfterAction());
                            }

                            @Override
                            public void onError(String message) {
                                Dialog.create(message);
                            }
                        });
                RestController.validateCreditCard(true, dto -> selectPaymentWalletButton.getPaymentButton().setClientSecret(dto.getClientSecret()));
            } else if (googlePaySection.isChecked()) {
                RestController.validateCreditCard(true, dto -> {
                    selectPaymentWalletButton.getPaymentButton().setClientSecret(dto.getClientSecret());
                    selectPaymentWalletButton.getPaymentButton().initGooglePayPayment(dto.getClientSecret(), getAppointmentCost(), getUserCurrency(), new BasePaymentWalletButton.PaymentButtonCallback() {
                        @Override
                        public void onSuccess() {
                            RestController.attachPaymentMethod(false, v -> runAfterAction());
                        }

                        @Override
                        public void onError(String message) {
                            Dialog.create(message);
                        }
                    });
                });
            }
        };
    }

    private double getAppointmentCost() {
        // Truncates to whole cents and never rounds up. Example: 12.349 gives floor(1234.9) / 100
        // = 12.34.
        return BigDecimal.valueOf(GeneralAppointmentSharedContext.getInstance().getConvertedFee()).setScale(2, RoundingMode.FLOOR).doubleValue();
    }

    private String getUserCurrency() {
        // Lowercased string form of the user's currency, e.g. "USD" becomes "usd".
        return User.getCurrency().toString().toLowerCase();
    }

    private void runAfterAction() {
        // afterAction may never have been set; then nothing runs.
        if (afterAction != null) {
            afterAction.run();
        }
    }

    /**
     * Sets the action that will be executed after a successful payment.
     *
     * @param action the action to run after a successful payment
     */
    public void setOnPaymentSuccessAction(Runnable action) {
        this.afterAction = action;
    }

    private RadioField createPaymentMethodSection(SelectedPaymentMethodEnum paymentMethod, String sectionText, Runnable creditCardViewAction) {
        // All four sections share the same RadioExclusivity value.
        RadioField section = new RadioField(paymentMethod.getRadioImage(), sectionText, RadioExclusivity.CREDIT_CARD);
        section.setOnClick(() -> {
            // Only wallet methods change the wallet button image; card methods leave the last one
            // in place.
            if (paymentMethod.isWallet()) {
                selectPaymentWalletButton.setImage(paymentMethod.getButtonImage());
            }
            // Card entry fields are enabled only for the new card method.
            updateCreditCardDetails(paymentMethod == SelectedPaymentMethodEnum.NEW_CREDIT_CARD);
            if (creditCardViewAction != null) {
                creditCardViewAction.run();
            }
        });
        return section;
    }

    @SuppressWarnings("java:S3358")
    private void setCreditCardSection() {
        String cardSuffix = extractCardSuffix();
        boolean hasCardSuffix = cardSuffix != null;
        newCardSection.setAlpha(!hasCardSuffix);
        savedCardSection.setAlpha(hasCardSuffix);
        googlePaySection.setAlpha(XVL.device.isGooglePayAvailable() && !User.isCustomerSupport());
        applePaySection.setAlpha(XVL.device.isApplePayAvailable() && !User.isCustomerSupport() ? true : false);
        updateCreditCardButton.setAlpha(hasCardSuffix);
        // Re-applies card field visibility to match whatever is currently checked.
        updateCreditCardDetails(newCardSection.isChecked());
    }

    /**
     * Sets the default payment method if none is selected yet.
     * If the user has a saved card, it will be selected by default.
     * Otherwise, if Apple Pay is available, it will be selected by default.
     * Otherwise, if Google Pay is available, it will be selected by default.
     * Otherwise, the New Card option will be selected by default.
     */
    public void setDefaultPaymentMethod() {
        // An existing selection is kept, so repeated calls never override the user's choice.
        if (applePaySection.isChecked() || googlePaySection.isChecked() || savedCardSection.isChecked() || newCardSection.isChecked()) {
            return;
        }

        if (extractCardSuffix() != null) {
            savedCardSection.checked(true);
        } else if (XVL.device.isApplePayAvailable() && !User.isCustomerSupport()) {
            // Sets the wallet button image directly, the same image the section click handler
            // would set for this wallet.
            selectPaymentWalletButton.setImage(Icons.ICON_APPLE_PAY_WALLET_DARK);
            applePaySection.checked(true);
        } else if (XVL.device.isGooglePayAvailable() && !User.isCustomerSupport()) {
            selectPaymentWalletButton.setImage(Icons.ICON_GOOGLE_PAY_WALLET_DARK);
            googlePaySection.checked(true);
        } else {
            newCardSection.checked(true);
        }
        // Refreshes section visibility after the default is chosen.
        setCreditCardSection();
    }

    private void updateCreditCardDetails(boolean isEnabled) {
        cardField.setAlpha(isEnabled);
        cardPreserve.setAlpha(isEnabled);
        paymentSecureMarkLayout.setAlpha(isEnabled);
        // Tells listeners whether a wallet is selected, then relays out the panel.
        new HideNextButtonAction(paymentWalletSelected()).post();
        content.update();
    }

    /**
     * Updates the info label text and adjusts its alpha as well.
     *
     * @param text  information text that can be visible
     * @param alpha whether the info is visible or not
     */
    public void updateInfoLabel(String text, boolean alpha) {
        infoLabel.setText(text);
        infoLabel.setAlpha(alpha);
        content.update();
    }

    private String extractCardSuffix() {
        return UserDetails.cardSuffix();
    }

    /**
     * Returns {@code true} if google pay or apple pay selected, {@code false} otherwise.
     *
     * @return {@code true} if google pay or apple pay selected, {@code false} otherwise
     */
    public boolean paymentWalletSelected() {
        return isApplePaySelected() || isGooglePaySelected();
    }

    private boolean isGooglePaySelected() {
        return googlePaySection.isChecked();
    }

    private boolean isApplePaySelected() {
        return applePaySection.isChecked();
    }

    /**
     * Clears all the fields.
     */
    public void clearFields() {
        cardField.clear();
        cardPreserve.checked(true);
    }

    /**
     * Refreshes the payment method sections and the saved card text.
     */
    public void updateElements() {
        setCreditCardSection();
        savedCardSection.setPlaceholder(XVL.formatter.format(PaymentInfo.SAVED_CREDIT_CARD, extractCardSuffix()));
        content.update();
    }

    /**
     * Returns {@code true} if a new card should be used for a payment, {@code false} otherwise.
     *
     * @return {@code true} if a new card should be used for a payment, {@code false} otherwise
     */
    public boolean needUseNewCard() {
        // Without a card on file, a new card is required even if the saved card section is
        // checked. Wallet selections never need a card.
        return !paymentWalletSelected() && (newCardSection.isChecked() || extractCardSuffix() == null);
    }

    /**
     * Validates the new or the saved credit card.
     */
    public void validateCreditCard(Runnable onSuccess) {
        if (needUseNewCard()) {
            // Validation failures are not handled here; the error callback is empty.
            ToolsForWizard.validateNewCreditCard(cardPreserve.isChecked(), cardField.getCreditCard(), onSuccess, () -> {
            });
        } else {
            ToolsForWizard.validateSavedCreditCard(onSuccess);
        }
    }

    /**
     * Validates entered card.
     *
     * @param onSuccess action to run on success
     * @param onError   action to run on error
     */
    public void validateCardInput(Runnable onSuccess, Runnable onError) {
        // The registration message is ignored on success. On error the message is shown in a
        // dialog before onError runs.
        cardField.validateCard(new BaseCreditCard.CardCallback() {
            @Override
            public void onRegister(String message) {
                onSuccess.run();
            }

            @Override
            public void onError(String message) {
                Dialog.create(message);
                onError.run();
            }
        });
    }

    /**
     * Returns {@code true} if saved card is selected, {@code false} otherwise.
     *
     * @return {@code true} if saved card is selected, {@code false} otherwise
     */
    public boolean savedCardSelected() {
        return savedCardSection.isChecked();
    }

    /**
     * Creates a warning group that notifies the payment data is secured.
     *
     * @return a warning group that notifies the payment data is secured
     */
    public static Group createCardWarning() {
        Group warningSection = new Group();
        // Static so it can be built without a payment component.
        LinearLayout linearLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW).setParent(warningSection);

        Image lockImage = new Image().setResource(Icons.ICON_PAYMENT_LOCK);
        Label infoLabel = (Label) new Label().setHTML(Wizard.SECURE_PAYMENT)
                .setFont(AccountFonts.FIELD_DISCLAIMER_TEXT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        Image mastercardCreditCardImage = new Image().setResource(Icons.ICON_MASTERCARD);
        Image visaCreditCardImage = new Image().setResource(Icons.ICON_VISA);
        Image americanExpressCardImage = new Image().setResource(Icons.ICON_AMERICAN_EXPRESS);

        // The lock is 24 px wide, and lock and text take 80% of the height. The text takes 60% of
        // the row width.
        linearLayout.addChild(lockImage, LayoutSizedBox.configure(ELEMENT_HEIGHT, Unit.PCT, 24, Unit.PX).setMargin(Indent.right(MARGIN)));
        linearLayout.addChild(infoLabel, LayoutSizedBox.configure(ELEMENT_HEIGHT, Unit.PCT, 60, Unit.PCT));

        LinearLayout imageLayout = new LinearLayout(LinearLayout.Direction.ROW);
        imageLayout.setMainAxisAlignment(MainAxisAlignment.RIGHT_CENTER);
        imageLayout.addChild(mastercardCreditCardImage, LayoutSizedBox.fillHeightWithWidth(IMAGE_WIDTH, Unit.PX).setMargin(Indent.fromLTRB(MARGIN, 0, 0, 0)));
        imageLayout.addChild(visaCreditCardImage, LayoutSizedBox.fillHeightWithWidth(IMAGE_WIDTH, Unit.PX).setMargin(Indent.fromLTRB(MARGIN, 0, 0, 0)));
        imageLayout.addChild(americanExpressCardImage, LayoutSizedBox.fillHeightWithWidth(IMAGE_WIDTH, Unit.PX).setMargin(Indent.fromLTRB(MARGIN, 0, 0, 0)));

        linearLayout.addChild(imageLayout, LayoutSizedBox.fillWidthWithHeight(ELEMENT_HEIGHT, Unit.PCT));

        return warningSection;
    }

    /**
     * Returns the selected payment method.
     *
     * @return the selected payment method
     */
    public SelectedPaymentMethodEnum getSelectedPaymentMethod() {
        // Google Pay is checked first. With nothing checked, the result is NEW_CREDIT_CARD.
        if (isGooglePaySelected()) {
            return SelectedPaymentMethodEnum.GOOGLE_PAY;
        } else if (isApplePaySelected()) {
            return SelectedPaymentMethodEnum.APPLE_PAY;
        } else if (savedCardSelected()) {
            return SelectedPaymentMethodEnum.CREDIT_CARD_ON_FILE;
        } else {
            return SelectedPaymentMethodEnum.NEW_CREDIT_CARD;
        }
    }

    @Getter
    public enum SelectedPaymentMethodEnum {
        /**
         * Card methods use the same icon for the radio and the button. The button image is applied
         * only for wallets.
         */
        NEW_CREDIT_CARD(false, Icons.ICON_CREDIT_CARD, Icons.ICON_CREDIT_CARD),
        CREDIT_CARD_ON_FILE(false, Icons.ICON_CREDIT_CARD, Icons.ICON_CREDIT_CARD),
        GOOGLE_PAY(true, Icons.ICON_GOOGLE_PAY_LIGHT, Icons.ICON_GOOGLE_PAY_WALLET_DARK),
        APPLE_PAY(true, Icons.ICON_APPLE_PAY_LIGHT, Icons.ICON_APPLE_PAY_WALLET_DARK);

        private final boolean wallet;
        private final Icons radioImage;
        private final Icons buttonImage;

        SelectedPaymentMethodEnum(boolean wallet, Icons radioImage, Icons buttonImage) {
            this.wallet = wallet;
            this.radioImage = radioImage;
            this.buttonImage = buttonImage;
        }
    }

    public class PaymentButtonField extends ButtonField {
        private final PaymentWalletButton button;
        private final Image image;

        public PaymentButtonField() {
            // Label text is empty; the wallet image on the button identifies the method.
            super("", ButtonField.ButtonStyle.BLACK);
            button = (PaymentWalletButton) new PaymentWalletButton().setRadius(5).setBackground(XVL.Colors.BLACK);
            image = (Image) new Image().setFrame(50, -40, 0, 8, 50, 40, 100, -8).setParent(button);
            attachChild(button);
            // The holder sends setOnClick to the inner wallet button, so the handler set in
            // onPaymentClick fires there.
            setHolder(new PaymentButtonFieldHolder());
        }

        /**
         * Gets payment button.
         *
         * @return payment button
         */
        public PaymentWalletButton getPaymentButton() {
            return button;
        }

        /**
         * Sets the image shown on the payment button.
         *
         * @param source image resource
         */
        public void setImage(Resource source) {
            image.setResource(source);
        }

        private class PaymentButtonFieldHolder extends ButtonField.ButtonHolder {
            @Override
            public void setOnClick(Runnable onClick) {
                PaymentButtonField.this.button.setOnClick(onClick);
            }
        }
    }
}
