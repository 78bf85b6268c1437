/*
 * Builds the credit-card update form as a group under the page: a title, a card entry field, a
 * keep-card checkbox, and two buttons for updating the card or asking the patient. Widget events
 * go straight to the presenter. The form holds no logic of its own beyond resetting, refreshing
 * and returning the card field's CreditCard.
 */
package com.belverex.csm.pages.updatecreditcard;

import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.CreditCardField;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.CreditCard;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

public class UpdateCreditCardCsViewImpl extends Group implements UpdateCreditCardCsView {
    /**
     * These are not final because they are created in initElements, not in the constructor.
     */
    private ButtonField askPatientButton;
    private CheckField cardPreserveCheck;
    private CreditCardField creditCardField;
    private FieldsPanel fields;
    private ButtonField updateCreditCardButton;

    private final UpdateCreditCardCsContextProvider contextProvider;
    private final UpdateCreditCardCsPresenter presenter;

    public UpdateCreditCardCsViewImpl(UpdateCreditCardCsContextProvider contextProvider, UpdateCreditCardCsPresenter presenter) {
        this.contextProvider = contextProvider;
        this.presenter = presenter;
    }

    @Override
    public void initElements() {
        // setupMeasurements attaches the panel created below, so this method must run before it.
        TopNavigationBar.create(contextProvider.getPage(), Ticketing.UPDATE_CREDIT_CARD, false)
            .menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);

        fields = new FieldsPanel();

        creditCardField = new CreditCardField();
        cardPreserveCheck = new CheckField(Wizard.KEEP_CARD_DETAILS);
        // Each click sends the current checked state to the presenter, which stores it as the
        // keep-card flag.
        cardPreserveCheck.setOnClick(() -> presenter.onPreserveCardClick(cardPreserveCheck.isChecked()));
        updateCreditCardButton = new ButtonField(Ticketing.UPDATE_CREDIT_CARD, ButtonField.ButtonStyle.BLUE);
        updateCreditCardButton.setOnClick(presenter::onUpdateButtonClick);
        askPatientButton = new ButtonField(Ticketing.UPDATE_ASK_PATIENT_CARD, ButtonField.ButtonStyle.BLUE);
        askPatientButton.setOnClick(() -> presenter.onRequestCreditCardClick());

        addFields();
    }

    @Override
    public void setupMeasurements() {
        contextProvider.getPage().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // The before-margin equal to the bar's height keeps the form below the navigation bar.
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        fields.setParent(this);
    }

    @Override
    public void updateFields() {
        fields.update();
    }

    @Override
    public void clear() {
        fields.resetFields();
    }

    @Override
    public CreditCard getCreditCard() {
        return creditCardField.getCreditCard();
    }

    /**
     * Order on screen: the title, the card field, the checkbox with a 16 margin after it, and both
     * buttons together in one group.
     */
    private void addFields(){
        fields.addTitle(PaymentMethod.CREDIT_CARD);
        fields.addField(creditCardField);
        fields.addField(cardPreserveCheck).setAfterMargin(16);
        fields.addField(FieldGroup.create(
                updateCreditCardButton,
                askPatientButton)
        );
    }
}
