/*
 * Binds a payment-method form to a PaymentMethodDto. The constructor builds the checkboxes, combos
 * and edit fields and registers them with the shared EntryFields in display order. Each field's
 * change handler writes straight into the current DTO and, for some fields, asks the owning page
 * to refresh its top buttons, B2C state or working-hours editor. update() swaps in a DTO and
 * copies its values back into the widgets, so it must run before any handler fires, because
 * paymentMethodDto is null until then. The Airwallex identifier fields keep a rule that at least
 * one of the two must be filled.
 */
package com.belverex.dataentry.payment;

import com.belverex.api.PaymentMethodDto;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.enums.GuaranteePayment;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.language.Aggregator;
import com.belverex.language.ContactType;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.PaymentInfo;
import com.belverex.language.PaymentMethod;
import com.belverex.language.PaymentSource;
import com.belverex.language.PaymentTerms;
import com.belverex.language.ProfileColumns;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Owns no data of its own: the widgets mirror whatever DTO update() last supplied, and edits are
 * written back into that same object.
 */
public class PaymentComponent {
    /**
     * Set only by update(); every change handler dereferences it, so it is null until the first
     * update() call.
     */
    private PaymentMethodDto paymentMethodDto;
    private EntryFields fields;

    private Check creditCard;
    private Check payPal;
    private Check bankTransfer;
    private Check payoneer;
    private Check airwallex;
    private Check ePayment;
    private Check representative;

    /**
     * Combos in this class use 1-based values with 0 meaning "nothing selected", so a stored value
     * maps back to its enum constant or cache entry by subtracting one.
     */
    private Combo comboSource;
    private Combo comboTerms;
    private Combo comboInvoiceTiming;
    private Combo comboGuaranteeOfPayment;
    private Combo comboCurrency;

    /**
     * Detail fields for each payment method; update() passes the owning method's checked flag to
     * setAlpha on them.
     */
    private Edit payPalMail;
    private Edit payoneerId;
    private Edit airwallexId;
    private Edit airwallexSwiftId;
    private Combo airwallexComboCurrency;
    private IntegerEditField airwallexThreshold;
    private Edit beneficiaryName;
    private Edit bankName;
    private Edit bankAddress;
    private Edit iban;
    private Edit swift;
    private Edit webAddress;
    private Edit repDetails;

    /**
     * Built by hand below rather than through createCheck, with its box at a slightly different
     * frame offset.
     */
    private Check local;

    /**
     * Kept within 0 to 100 by its change handler below.
     */
    private IntegerEditField deductionPercentage;
    private Edit taxIdentification;

    private IntegerEditField guaranteeOfPaymentCap;

    /**
     * The page is captured by the handlers so that edits can refresh its top buttons and dependent
     * sections.
     */
    public PaymentComponent(OwnerPage page, EntryFields fields) {
        this.fields = fields;

        // Credit card is the only method without detail fields and is the only one whose click
        // does not redraw the whole screen.
        creditCard = createCheck(PaymentInfo.CREDIT_CARD_OVER_PHONE, () -> {
            paymentMethodDto.setCreditCard(creditCard.isChecked());
            page.stateTopButtons();
        });
        // After storing the flag, XVL.screen.update() redraws so the layout reflects the new
        // state.
        payPal = createCheck(PaymentInfo.PAYPAL, () -> {
            paymentMethodDto.setPayPal(payPal.isChecked());
            page.stateTopButtons();
            XVL.screen.update();
        });
        bankTransfer = createCheck(PaymentInfo.BANK_TRANSFER, () -> {
            paymentMethodDto.setBankTransfer(bankTransfer.isChecked());
            page.stateTopButtons();
            XVL.screen.update();
        });
        payoneer = createCheck(PaymentMethod.PAYONEER, () -> {
            paymentMethodDto.setPayoneer(payoneer.isChecked());
            page.stateTopButtons();
            XVL.screen.update();
        });
        airwallex = createCheck(PaymentInfo.AIRWALLEX, () -> {
            paymentMethodDto.setAirwallex(airwallex.isChecked());
            page.stateTopButtons();
            XVL.screen.update();
        });
        ePayment = createCheck(PaymentMethod.E_PAYMENT, () -> {
            paymentMethodDto.setEPayment(ePayment.isChecked());
            page.stateTopButtons();
            XVL.screen.update();
        });
        representative = createCheck(PaymentMethod.REPRESENTATIVE, () -> {
            paymentMethodDto.setRepresentative(representative.isChecked());
            page.stateTopButtons();
            XVL.screen.update();
        });

        comboSource = new Combo();
        comboTerms = new Combo();
        comboInvoiceTiming = new Combo();
        comboGuaranteeOfPayment = new Combo();
        // The identifier gives this combo a stable name that other code can use to find it.
        comboCurrency = (Combo) new Combo().setIdentifier("payment-method-currency");
        payPalMail = new Edit();
        payoneerId = new Edit();
        airwallexId = new Edit();
        airwallexSwiftId = new Edit();
        airwallexComboCurrency = new Combo();
        airwallexThreshold = new IntegerEditField();
        beneficiaryName = new Edit();
        bankName = new Edit();
        bankAddress = new Edit();
        iban = new Edit();
        swift = new Edit();
        webAddress = new Edit();
        repDetails = new Edit();
        local = new Check();
        deductionPercentage = new IntegerEditField();
        taxIdentification = new Edit();
        guaranteeOfPaymentCap = new IntegerEditField();

        // Draws a 15 by 15 box inside the check and places the label 25 pixels in, matching the
        // layout that createCheck uses.
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                .setFrame(2, 2, 15, 15)
                .setParent(local);
        new Label().setText(ProfileColumns.LOCAL)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(ProfileFont.CHECK_BOX)
                .setFrame(25, 0, 0, 0)
                .setParent(local);

        // Uses ordinal + 1 as each item's value instead of a running count, so skipping
        // PATIENT_DIRECT leaves a gap and values()[value - 1] in the handler still returns the
        // same constant that was shown.
        for (PaymentSource source : PaymentSource.values()) {
            if (!source.equals(PaymentSource.PATIENT_DIRECT)) {
                comboSource.add(source, source.ordinal() + 1);
            }
        }
        ToolsForDataEntry.loadCombo(comboTerms, PaymentTerms.class);
        ToolsForDataEntry.loadCombo(comboCurrency, Currency.getSortedAndPrioritizedCurrencyList());
        ToolsForDataEntry.loadCombo(airwallexComboCurrency, Currency.getSortedAndPrioritizedCurrencyList());
        // Invoice timing reuses the PaymentTerms enum, so its handler and update() use the same
        // ordinal-based mapping as comboTerms.
        ToolsForDataEntry.loadCombo(comboInvoiceTiming, PaymentTerms.class);

        // The page is told to recheck its B2C state after every source change.
        fields.addField(PaymentInfo.PAYMENT_SOURCE, comboSource)
                .onChange(() -> {
                    paymentMethodDto.setPaymentSource(PaymentSource.values()[comboSource.getValue() - 1]);
                    page.updateStateCheckB2C();
                });

        // Guarantee items use the enum's own id as the combo value, and GuaranteePayment.get turns
        // the selected id back into a constant.
        for (GuaranteePayment payment : GuaranteePayment.values()) {
            comboGuaranteeOfPayment.add(payment, payment.getId());
        }
        fields.addField(ContactType.GUARANTEE_OF_PAYMENT, comboGuaranteeOfPayment)
                .onChange(() -> {
                    paymentMethodDto.setGuarantee(GuaranteePayment.get(comboGuaranteeOfPayment.getValue()));
                    page.stateTopButtons();
                });
        // Stores the value from getInt() directly, with no range check, unlike the deduction
        // percentage below.
        fields.addField(PaymentInfo.GOP_CAP, guaranteeOfPaymentCap)
                .onChange(() -> paymentMethodDto.setGuaranteeOfPaymentCap(guaranteeOfPaymentCap.getInt()));

        fields.addField(PaymentInfo.PAYMENT_TERMS, comboTerms)
                .onChange(() -> paymentMethodDto.setPaymentTerms(PaymentTerms.values()[comboTerms.getValue() - 1]));

        fields.addField(PaymentInfo.INVOICE_TIMING, comboInvoiceTiming)
                .onChange(() -> paymentMethodDto.setInvoiceTiming(PaymentTerms.values()[comboInvoiceTiming.getValue() - 1]));

        // Currency is the only field in this constructor marked mandatory unconditionally; the two
        // Airwallex identifiers start mandatory, but their handlers recompute that.
        fields.addField(Fields.CURRENCY, comboCurrency)
                .mandatory()
                .onChange(() -> {
                    // The combo value is treated as a Currency.cache index plus one, the same
                    // convention update() uses through indexOf + 1; the page then refreshes its
                    // working-hours editor.
                    paymentMethodDto.setCurrency(Currency.cache.get(comboCurrency.getValue() - 1));
                    page.updateWorkingHoursEditor();
                });

        // Fields are added in display order, with each method's checkbox directly followed by its
        // detail fields.
        fields.addView(creditCard);
        fields.addView(payPal);
        fields.addField(PaymentInfo.PAYPAL_MAIL, payPalMail)
                .onChange(() -> paymentMethodDto.setEmail(payPalMail.getValue()));
        fields.addView(bankTransfer);
        fields.addField(PaymentInfo.BENEFICIARY_NAME, beneficiaryName)
                .onChange(() -> paymentMethodDto.setBeneficiaryName(beneficiaryName.getValue()));
        fields.addField(PaymentInfo.BANK_NAME, bankName)
                .onChange(() -> paymentMethodDto.setBankName(bankName.getValue()));
        fields.addField(PaymentInfo.BRANCH_NUMBER, bankAddress)
                .onChange(() -> paymentMethodDto.setBankAddress(bankAddress.getValue()));
        fields.addField(PaymentInfo.IBAN, iban)
                .onChange(() -> paymentMethodDto.setIban(iban.getValue()));
        fields.addField(PaymentInfo.SWIFT, swift)
                .onChange(() -> paymentMethodDto.setSwift(swift.getValue()));
        fields.addView(payoneer);
        fields.addField(PaymentInfo.PAYONEER_ID, payoneerId)
                .onChange(() -> paymentMethodDto.setPayoneerId(payoneerId.getValue()));
        fields.addView(airwallex);
        // Airwallex needs either an ID or a SWIFT ID: both start mandatory, and each handler
        // recomputes the flags from the current text.
        fields.addField(PaymentInfo.AIRWALLEX_ID, airwallexId)
                .onChange(() -> {
                    paymentMethodDto.setAirwallexId(airwallexId.getValue());
                    // The threshold becomes mandatory only when both identifiers are filled; with
                    // an ID "A1" and an empty SWIFT ID, the threshold is optional and the SWIFT ID
                    // stays mandatory.
                    fields.findField(airwallexThreshold).mandatory(StringUtils.isNotEmpty(airwallexSwiftId.getValue()) && StringUtils.isNotEmpty(airwallexId.getValue()));
                    // Once the ID has text, the SWIFT ID is no longer required, and it is required
                    // again when the ID is cleared.
                    fields.findField(airwallexSwiftId).mandatory(StringUtils.isEmpty(airwallexId.getValue()));
                    // Clears existing errors so markers from the old mandatory state vanish before
                    // the fields redraw with the new flags.
                    fields.clearErrors();
                    fields.update();
                }).mandatory();
        // Mirrors the ID handler: a filled SWIFT ID lifts the requirement on the ID, and the
        // threshold rule is the same.
        fields.addField(PaymentInfo.AIRWALLEX_SWIFT_ID, airwallexSwiftId)
                .onChange(() -> {
                    paymentMethodDto.setAirwallexSwiftId(airwallexSwiftId.getValue());
                    fields.findField(airwallexThreshold).mandatory(StringUtils.isNotEmpty(airwallexSwiftId.getValue()) && StringUtils.isNotEmpty(airwallexId.getValue()));
                    fields.findField(airwallexId).mandatory(StringUtils.isEmpty(airwallexSwiftId.getValue()));
                    fields.clearErrors();
                    fields.update();
                }).mandatory();
        // Uses the same cache-index-plus-one mapping as the main currency combo and is mandatory
        // whenever it is shown.
        fields.addField(PaymentInfo.AIRWALLEX_CURRENCY, airwallexComboCurrency)
                .onChange(() -> paymentMethodDto.setAirwallexCurrency(Currency.cache.get(airwallexComboCurrency.getValue() - 1)))
                .mandatory();
        fields.addField(PaymentInfo.AIRWALLEX_THRESHOLD, airwallexThreshold)
                .onChange(() -> paymentMethodDto.setAirwallexThreshold(airwallexThreshold.getInt()));
        fields.addView(ePayment);
        fields.addField(PaymentInfo.WEB_ADDRESS, webAddress)
                .onChange(() -> paymentMethodDto.setWebAddress(webAddress.getValue()));
        fields.addView(representative);
        fields.addField(PaymentInfo.REP_DETAILS, repDetails)
                .onChange(() -> paymentMethodDto.setRepDetails(repDetails.getValue()));
        fields.addGap();
        // setOnClick returns the check, so it can be registered as a view in the same expression;
        // the page's buttons refresh before the flag is stored.
        fields.addView(local.setOnClick(() -> {
            page.stateTopButtons();
            paymentMethodDto.setLocal(local.isChecked());
        }));
        // The handler clamps the entered number in place and writes the result back into the field
        // so the user sees the corrected value.
        fields.addField(Aggregator.DEDUCTION_PERCENTAGE, deductionPercentage)
                .onChange(() -> {
                    // If the text is not a valid integer, the DTO gets null instead of a number.
                    if (deductionPercentage.isValid()) {
                        Integer deductionPercentageValue = deductionPercentage.getInt();
                        // A negative entry has its sign flipped, so -30 becomes 30.
                        if (deductionPercentageValue < 0) {
                            deductionPercentageValue = Math.abs(deductionPercentageValue);
                            deductionPercentage.setInt(deductionPercentageValue);
                        } else if (deductionPercentageValue > 100) {
                            deductionPercentageValue = 100;
                            deductionPercentage.setInt(deductionPercentageValue);
                        }
                        paymentMethodDto.setDeductionPercentage(deductionPercentage.getInt());
                        return;
                    }
                    paymentMethodDto.setDeductionPercentage(null);
                });

        fields.addField(Aggregator.TAX_IDENTIFICATION, taxIdentification)
                .onChange(() -> paymentMethodDto.setTaxIdentification(taxIdentification.getValue()));
    }

    /**
     * Recomputes only the either/or requirement between the two Airwallex identifiers from their
     * current text; the threshold's flag is left as it is.
     */
    public void airwallexMandatoryUpdate() {
        fields.findField(airwallexSwiftId).mandatory(StringUtils.isEmpty(airwallexId.getValue()));
        fields.findField(airwallexId).mandatory(StringUtils.isEmpty(airwallexSwiftId.getValue()));
        fields.update();
    }

    /**
     * Builds a clickable check with a 15 by 15 box at offset 3 and a leading, middle-aligned label
     * starting 25 pixels in; the runnable fires on each click.
     */
    private Check createCheck(Language.Dictionary dictionary, Runnable runnable) {
        Check check = (Check) new Check().setOnClick(runnable);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                .setFrame(3, 3, 15, 15)
                .setParent(check);
        new Label().setText(dictionary)
            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
            .setFont(ProfileFont.CHECK_BOX)
            .setFrame(25, 0, 0, 0)
            .setParent(check);
        return check;
    }

    /**
     * Replaces the bound DTO and pushes each of its values into the widgets, disabling all of them
     * when enabled is false; programmatic setValue here is assumed not to fire the change
     * handlers.
     */
    public void update(PaymentMethodDto paymentMethodDto, boolean enabled) {
        this.paymentMethodDto = paymentMethodDto;
        // A null enum becomes value 0, which leaves the combo unselected; otherwise the ordinal +
        // 1 matches the values assigned in the constructor.
        comboSource.setValue(paymentMethodDto.getPaymentSource() == null
                ? 0
                : paymentMethodDto.getPaymentSource().ordinal() + 1
        ).setDisabled(!enabled);
        comboTerms.setValue(paymentMethodDto.getPaymentTerms() == null
                ? 0
                : paymentMethodDto.getPaymentTerms().ordinal() + 1
        ).setDisabled(!enabled);
        comboCurrency.setValue(paymentMethodDto.getCurrency() == null
                ? 0
                : Currency.cache.indexOf(paymentMethodDto.getCurrency()) + 1
        ).setDisabled(!enabled);
        comboInvoiceTiming.setValue(paymentMethodDto.getInvoiceTiming() == null
                ? 0
                : paymentMethodDto.getInvoiceTiming().ordinal() + 1
        ).setDisabled(!enabled);
        // A missing guarantee is shown as NO_GUARANTEE, but the DTO itself stays null until the
        // user changes the combo.
        comboGuaranteeOfPayment.setValue((paymentMethodDto.getGuarantee() != null ? paymentMethodDto.getGuarantee() : GuaranteePayment.NO_GUARANTEE).getId())
                .setDisabled(!enabled);
        // The cap and deduction fields are disabled in a separate statement, unlike the chained
        // calls used elsewhere.
        guaranteeOfPaymentCap.setInt(paymentMethodDto.getGuaranteeOfPaymentCap());
        guaranteeOfPaymentCap.setDisabled(!enabled);
        creditCard.setChecked(paymentMethodDto.getCreditCard()).setDisabled(!enabled);

        // b holds each method's checked flag in turn and is passed to setAlpha on that method's
        // detail fields.
        boolean b = paymentMethodDto.getPayoneer();
        payoneer.setChecked(b).setDisabled(!enabled);
        payoneerId.setValue(paymentMethodDto.getPayoneerId()).setAlpha(b).setDisabled(!enabled);

        b = paymentMethodDto.getAirwallex();
        airwallex.setChecked(b).setDisabled(!enabled);
        airwallexId.setValue(paymentMethodDto.getAirwallexId()).setAlpha(b).setDisabled(!enabled);
        airwallexSwiftId.setValue(paymentMethodDto.getAirwallexSwiftId()).setAlpha(b).setDisabled(!enabled);
        // Uses the main currency combo's mapping: indexOf + 1, or 0 when no Airwallex currency is
        // set.
        airwallexComboCurrency.setValue(paymentMethodDto.getAirwallexCurrency() != null
                ? Currency.cache.indexOf(paymentMethodDto.getAirwallexCurrency()) + 1
                : 0
        ).setAlpha(b).setDisabled(!enabled);
        airwallexThreshold.setInt(paymentMethodDto.getAirwallexThreshold()).setAlpha(b).setDisabled(!enabled);

        b = paymentMethodDto.getPayPal();
        payPal.setChecked(b).setDisabled(!enabled);
        payPalMail.setValue(paymentMethodDto.getEmail()).setAlpha(b).setDisabled(!enabled);

        b = paymentMethodDto.getBankTransfer();
        bankTransfer.setChecked(b).setDisabled(!enabled);
        beneficiaryName.setValue(paymentMethodDto.getBeneficiaryName()).setAlpha(b).setDisabled(!enabled);
        bankName.setValue(paymentMethodDto.getBankName()).setAlpha(b).setDisabled(!enabled);
        bankAddress.setValue(paymentMethodDto.getBankAddress()).setAlpha(b).setDisabled(!enabled);
        iban.setValue(paymentMethodDto.getIban()).setAlpha(b).setDisabled(!enabled);
        swift.setValue(paymentMethodDto.getSwift()).setAlpha(b).setDisabled(!enabled);

        b = paymentMethodDto.getEPayment();
        ePayment.setChecked(b).setDisabled(!enabled);
        webAddress.setValue(paymentMethodDto.getWebAddress()).setAlpha(b).setDisabled(!enabled);

        b = paymentMethodDto.getRepresentative();
        representative.setChecked(b).setDisabled(!enabled);
        repDetails.setValue(paymentMethodDto.getRepDetails()).setAlpha(b).setDisabled(!enabled);

        local.setChecked(paymentMethodDto.getLocal()).setDisabled(!enabled);

        deductionPercentage.setInt(paymentMethodDto.getDeductionPercentage());
        deductionPercentage.setDisabled(!enabled);

        taxIdentification.setValue(paymentMethodDto.getTaxIdentification()).setDisabled(!enabled);
    }

    /**
     * Highlights the mandatory currency combo in light red when a new profile is being saved.
     */
    public void paintRequiredFieldsWhenSavingNewProfile() {
        comboCurrency.setBackground(XVL.Colors.LIGHT_RED);
    }

    /**
     * Passing null clears the highlight set by paintRequiredFieldsWhenSavingNewProfile once saving
     * is done.
     */
    public void resetColorRequiredFieldsWhenNewProfileSaved() {
        comboCurrency.setBackground(null);
    }
}
