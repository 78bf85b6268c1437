/*
 * Renders the form for creating or editing a promo code and relays every edit to the context
 * provider. Each field is bound in createFields to a SavePromoCodeElements key, which it passes to
 * contextProvider.transfer when it changes or is clicked. The provider's rules then drive which
 * fields are disabled, mandatory and valid. initElements must run before any other method, because
 * it creates every field and the panel, and the other methods dereference them. Saving validates
 * the whole panel first, then posts a data-less save action, since the values have already been
 * transferred edit by edit.
 */
package com.belverex.csm.promocodeview.createpromocodeview;

import com.belverex.api.PromoCodeRevisionDto;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.ToggleField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.common.ViewOnlyField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.mvpbase.DataUtils;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.promocodeview.actions.CurrencyComboOnChangeAction;
import com.belverex.csm.promocodeview.actions.PromoCodeActions;
import com.belverex.data.PromoCodeStatusEnum;
import com.belverex.data.SysParam;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.AppointmentType;
import com.belverex.language.Banks;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.Support;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;

import java.util.List;
import java.util.Objects;

public class SavePromoCodeViewImpl extends Group implements SavePromoCodeView {

    /**
     * Upper bound, in pixels, for the panel's content width, applied once in initElements.
     */
    private static final int CONTENT_WIDTH_PX = 620;

    /**
     * Supplies the page, the per-element rules and the error providers; every field callback
     * writes into it.
     */
    private final SavePromoCodeContextProvider contextProvider;
    /**
     * All field references stay null until createFields runs from initElements.
     */
    private EditField codeKeyEdit;
    private EditField codeNameEdit;
    private EmailEditField ownerEdit;

    private DoubleEditField percentDiscountEdit;
    private DoubleEditField percentageDiscountLimitEdit;
    private DoubleEditField fixedDiscountEdit;
    private DoubleEditField minimumCostEdit;
    private DoubleEditField purchaseCostEdit;

    private CheckField clinicCheck;
    private CheckField homeCheck;
    private CheckField videoCheck;

    private DateEditField fromDateEdit;
    private DateEditField untilDateEdit;
    private IntegerEditField limitPerSubscriberEdit;
    private IntegerEditField limitPerPatientEdit;
    private IntegerEditField overallUsersEdit;
    private IntegerEditField totalUsesEdit;

    private GenericComboField<Currency, Currency> currencyCombo;
    private MemoField commentMemo;
    private ViewOnlyField creationLogView;
    private ToggleField codeStatusToggle;

    private ButtonField saveButton;

    /**
     * Owns every field, so clearing, validation, error display and scrolling act on the whole form
     * through this one panel.
     */
    private FieldsPanel fields;

    public SavePromoCodeViewImpl(SavePromoCodeContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        // The navigation bar is created first because setupMeasurements offsets this group by its
        // height.
        TopNavigationBar.create(contextProvider.getPage(), Support.CREATE_PROMO_CODE, true, true).menu();
        fields = new FieldsPanel();
        fields.setMaxContentWidth(CONTENT_WIDTH_PX);
        createFields();
        addFieldsToPanel();
    }

    @Override
    public void setupMeasurements() {
        // The before-margin equals the bar height, so the form starts below the navigation bar
        // instead of under it.
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        fields.setParent(this, BaseGroup.Measurements.flex());
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    }

    @Override
    public void repaint() {
        fields.update();
    }

    @Override
    public void setupElementsDisabled() {
        // Only these five elements follow the DISABLED rule, and the rules are re-read on every
        // call, so calling again after the state changes refreshes them.
        codeKeyEdit.setDisabled(contextProvider.isElement(RuleType.DISABLED, SavePromoCodeElements.CODE_KEY));
        percentDiscountEdit.setDisabled(contextProvider.isElement(RuleType.DISABLED, SavePromoCodeElements.PERCENT_DISCOUNT));
        percentageDiscountLimitEdit.setDisabled(contextProvider.isElement(RuleType.DISABLED, SavePromoCodeElements.PERCENTAGE_DISCOUNT_LIMIT));
        fixedDiscountEdit.setDisabled(contextProvider.isElement(RuleType.DISABLED, SavePromoCodeElements.FIXED_DISCOUNT));
        saveButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, SavePromoCodeElements.SAVE_BUTTON));
    }

    @Override
    public void setElementsMandatory() {
        // These two mandatory flags come from the rules and can override the unconditional
        // setMandatory() both got in createFields, so one discount can stop being required.
        percentDiscountEdit.setMandatory(contextProvider.isElement(RuleType.MANDATORY, SavePromoCodeElements.PERCENT_DISCOUNT));
        fixedDiscountEdit.setMandatory(contextProvider.isElement(RuleType.MANDATORY, SavePromoCodeElements.FIXED_DISCOUNT));
    }

    @Override
    public void setupCreateButtonText(Language.Dictionary text) {
        saveButton.setPlaceholder(text);
    }

    @Override
    public void setupFromExistingCode(PromoCodeRevisionDto dto) {
        // Fills every editable field except the creation log, which is set only through
        // setCreationLog.
        codeKeyEdit.setValue(dto.getKey());
        codeNameEdit.setValue(dto.getName());
        percentDiscountEdit.setDouble(dto.getDiscountPercentage());
        percentageDiscountLimitEdit.setDouble(dto.getDiscountPercentageLimit());
        fixedDiscountEdit.setDouble(dto.getDiscountFixed());
        minimumCostEdit.setDouble(dto.getMinimalApplicableCost());
        fromDateEdit.setValue(dto.getStartDate());
        untilDateEdit.setValue(dto.getEndDate());
        limitPerSubscriberEdit.setInt(dto.getLimitPerUser());
        limitPerPatientEdit.setInt(dto.getLimitPerPatient());
        overallUsersEdit.setInt(dto.getOverallUsers());
        totalUsesEdit.setInt(dto.getTotalUses());
        currencyCombo.setValue(dto.getCurrency());
        ownerEdit.setValue(dto.getOwnerEmail());
        clinicCheck.setValue(dto.getClinicVisitIncluded());
        homeCheck.setValue(dto.getHomeVisitIncluded());
        videoCheck.setValue(dto.getVideoVisitIncluded());
        // The toggle is checked only for ACTIVE; any other status, or a null one, shows it
        // unchecked.
        codeStatusToggle.setValue(dto.getStatus() == PromoCodeStatusEnum.ACTIVE);
        purchaseCostEdit.setDouble(dto.getPurchaseCost());
        commentMemo.setValue(dto.getComments());
    }

    @Override
    public void setupDefaultValues(PromoCodeRevisionDto dto) {
        // Touches only the owner, visit types, status and two limits; other fields keep whatever
        // they hold, for example empty after clearView.
        ownerEdit.setValue(dto.getOwnerEmail());
        clinicCheck.setValue(dto.getClinicVisitIncluded());
        homeCheck.setValue(dto.getHomeVisitIncluded());
        videoCheck.setValue(dto.getVideoVisitIncluded());
        codeStatusToggle.setValue(dto.getStatus() == PromoCodeStatusEnum.ACTIVE);
        limitPerPatientEdit.setInt(dto.getLimitPerPatient());
        limitPerSubscriberEdit.setInt(dto.getLimitPerUser());
    }

    @Override
    public void clearView() {
        // fillCurrencyCombo is called only here, so the currency combo gets its options only once
        // clearView has run.
        fields.clearFields();
        fillCurrencyCombo();
        fields.scrollToTop();
    }

    @Override
    public void scrollToTop() {
        fields.scrollToTop();
    }

    @Override
    public void setPromoCodeKeyError(String errorMessage) {
        // A fixed string replaces the provider-based message set in setElementErrorProviders, so
        // later errors on the key show this text until providers are set again.
        codeKeyEdit.setErrorMessage(errorMessage);
        codeKeyEdit.showError();
        // Moves focus to an invalid field so the key error is in view.
        fields.focusOnInvalid();
    }

    @Override
    public void setCreationLog(String creationLog) {
        creationLogView.setValue(creationLog);
    }

    @Override
    public void setElementErrorProviders() {
        // Providers rather than fixed strings let the presenter choose the text per failure; only
        // owner, key and end date get them.
        ownerEdit.setErrorMessage(contextProvider.getErrorMessageProvider(SavePromoCodeElements.OWNER));
        codeKeyEdit.setErrorMessage(contextProvider.getErrorMessageProvider(SavePromoCodeElements.CODE_KEY));
        untilDateEdit.setErrorMessage(contextProvider.getErrorMessageProvider(SavePromoCodeElements.UNTIL_DATE));
    }

    private void createFields() {
        codeStatusToggle = new ToggleField(Support.CODE_STATUS);
        // The toggle starts checked, and each click transfers its current value under
        // STATUS_TOGGLE.
        codeStatusToggle.checked(true);
        codeStatusToggle.setOnClick(() -> contextProvider.transfer(
                SavePromoCodeElements.STATUS_TOGGLE, codeStatusToggle.getValue()));
        codeStatusToggle.setWrapType(WrapType.WRAP_CONTENT);
        // The name is capped at a system-parameter length and transferred on every change.
        codeNameEdit = (EditField) new EditField(Support.CODE_NAME)
                .setMaxLength(SysParam.getMaxPromoCodeNameLength())
                .setOnChange(() -> contextProvider.transfer(
                        SavePromoCodeElements.CODE_NAME, codeNameEdit.getValue())).setMandatory();
        // Whitespace is blocked at input, but whether the key is valid is decided by the
        // provider's VALID rule, not by this field.
        codeKeyEdit = (EditField) new EditField(Support.CODE_KEY)
                .setWhiteSpaceNotAllowed(true)
                .setOnChange(() -> contextProvider.transfer(
                        SavePromoCodeElements.CODE_KEY, codeKeyEdit.getValue()))
                .validate(() -> contextProvider.isElement(RuleType.VALID, SavePromoCodeElements.CODE_KEY)).setMandatory();
        percentDiscountEdit = (DoubleEditField) new DoubleEditField(Support.PERCENT)
                .setMandatory().setOnChange(
                () -> {
                    // An empty field reads as null and is sent as 0.0, so clearing the percent
                    // transfers 0.0 rather than null.
                    contextProvider.transfer(SavePromoCodeElements.PERCENT_DISCOUNT, DataUtils.requireNotNullElse(percentDiscountEdit.getDouble(), 0.0));
                    // The layout presents percent and fixed discount as alternatives joined by OR,
                    // so a non-null percent clears the fixed field's pending error.
                    if (Objects.nonNull(percentDiscountEdit.getDouble())) {
                        fixedDiscountEdit.clearError();
                    }
                }
        );
        percentageDiscountLimitEdit = (DoubleEditField) new DoubleEditField(Support.NOT_MORE_THAN)
                .setOnChange(() -> contextProvider.transfer(SavePromoCodeElements.PERCENTAGE_DISCOUNT_LIMIT, percentageDiscountLimitEdit.getDouble()));
        fixedDiscountEdit = (DoubleEditField) new DoubleEditField(Support.FIX_DISCOUNT).setOnChange(
                () -> {
                    // Mirrors the percent field: null becomes 0.0, and a non-null fixed value
                    // clears the percent field's error.
                    contextProvider.transfer(SavePromoCodeElements.FIXED_DISCOUNT, DataUtils.requireNotNullElse(fixedDiscountEdit.getDouble(), 0.0));
                    if (Objects.nonNull(fixedDiscountEdit.getDouble())) {
                        percentDiscountEdit.clearError();
                    }
                }).setMandatory();
        minimumCostEdit = (DoubleEditField) new DoubleEditField(Support.MINIMUM_COST_TO_APPLY_THE_CODE)
                .setOnChange(() -> contextProvider.transfer(SavePromoCodeElements.MINIMUM_COST, DataUtils.requireNotNullElse(minimumCostEdit.getDouble(), 0.0)));
        currencyCombo = new GenericComboField<>();
        currencyCombo.setPlaceholder(AggregatorColumns.CURRENCY);
        currencyCombo.setMandatory();
        // The currency bypasses transfer and is posted as its own action carrying the selected
        // value, which may be null.
        currencyCombo.setOnChange(() -> new CurrencyComboOnChangeAction(currencyCombo.getValue()).post());
        fromDateEdit = (DateEditField) new DateEditField(Support.VALID_FROM).setOnChange(
                () -> contextProvider.transfer(SavePromoCodeElements.FROM_DATE, fromDateEdit.getValue()));
        untilDateEdit = (DateEditField) new DateEditField(Support.VALID_UNTIL).setOnChange(
                () -> contextProvider.transfer(SavePromoCodeElements.UNTIL_DATE, untilDateEdit.getValue()))
                .validate(() -> contextProvider.isElement(RuleType.VALID, SavePromoCodeElements.UNTIL_DATE));
        limitPerSubscriberEdit = (IntegerEditField) new IntegerEditField(Support.LIMIT_PER_USER).setOnChange(
                () -> contextProvider.transfer(SavePromoCodeElements.LIMIT_PER_SUBSCRIBER, limitPerSubscriberEdit.getInt()));
        limitPerPatientEdit = (IntegerEditField) new IntegerEditField(Support.LIMIT_PER_PATIENT).setOnChange(
                () -> contextProvider.transfer(SavePromoCodeElements.LIMIT_PER_PATIENT, limitPerPatientEdit.getInt()));
        overallUsersEdit = (IntegerEditField) new IntegerEditField(Support.OVERALL_USERS).setOnChange(
                () -> contextProvider.transfer(SavePromoCodeElements.OVERALL_USERS, overallUsersEdit.getInt()));
        totalUsesEdit = (IntegerEditField) new IntegerEditField(Support.TOTAL_USERS).setOnChange(
                () -> contextProvider.transfer(SavePromoCodeElements.TOTAL_USES, totalUsesEdit.getInt()));
        // The three visit-type checks transfer their current value on each click; WRAP_CONTENT
        // keeps them compact so they fit beside the label on one row.
        clinicCheck = (CheckField) new CheckField(ProfilePrefix.CLINIC).setOnClick(() -> contextProvider.transfer(
                SavePromoCodeElements.APPLICABLE_TO_CLINIC, clinicCheck.getValue())).setWrapType(WrapType.WRAP_CONTENT);
        homeCheck = (CheckField) new CheckField(LocationType.HOME_VISIT).setOnClick(() -> contextProvider.transfer(
                SavePromoCodeElements.APPLICABLE_TO_HOME, homeCheck.getValue())).setWrapType(WrapType.WRAP_CONTENT);
        videoCheck = (CheckField) new CheckField(AppointmentType.VIDEO_VISIT).setOnClick(() ->
                contextProvider.transfer(SavePromoCodeElements.APPLICABLE_TO_VIDEO, videoCheck.getValue())).setWrapType(WrapType.WRAP_CONTENT);
        // The owner field adds the provider's VALID rule as a validation rule on top of the email
        // field's own handling.
        ownerEdit = (EmailEditField) new EmailEditField(Support.CODE_OWNER)
                .setOnChange(() -> contextProvider.transfer(
                        SavePromoCodeElements.OWNER, ownerEdit.getValue())).addValidationRule(
                        () -> contextProvider.isElement(RuleType.VALID, SavePromoCodeElements.OWNER));
        // Read-only; its only value source is setCreationLog.
        creationLogView = new ViewOnlyField(Support.CREATION_LOG);
        purchaseCostEdit = (DoubleEditField) new DoubleEditField(Support.PROMO_CODE_PURCHASE_COST)
                .setOnChange(() -> contextProvider.transfer(SavePromoCodeElements.PURCHASE_COST, purchaseCostEdit.getDouble()));
        commentMemo = (MemoField) new MemoField(Fields.COMMENTS).setOnChange(
                () -> contextProvider.transfer(SavePromoCodeElements.COMMENTS, commentMemo.getValue()));
        // The button starts with the CREATE_CODE caption, which setupCreateButtonText can replace.
        saveButton = new ButtonField(Support.CREATE_CODE, ButtonField.ButtonStyle.BLUE);
        // A click goes through savePromoCode, so validation always precedes posting the save
        // action.
        saveButton.setOnClick(this::savePromoCode);
        saveButton.setAfterMargin(12);
    }

    private void addFieldsToPanel() {
        // The header row pairs the section title with the status toggle; the margin separates it
        // from the top of the panel.
        fields.addField(FieldGroup.create(new TextField(TextField.TextStyle.TITLE, Support.CODE), codeStatusToggle)).setBeforeMargin(16);
        fields.addField(codeNameEdit);
        fields.addField(codeKeyEdit);

        fields.addSeparationLine();
        fields.addTitle(Banks.DISCOUNT);
        // One row holds percent, its limit, the OR label and the fixed discount; the label height
        // of 48 matches the row's fields so its text centres vertically.
        fields.addField(FieldGroup.create(percentDiscountEdit, percentageDiscountLimitEdit, new TextField(TextField.TextStyle.SIMPLE_BOLD,
                CommonInfo.OR_LOWERCASE).setTextAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setHeight(48).setWrapType(WrapType.WRAP_WIDTH),
                fixedDiscountEdit));
        // Minimum cost and currency share a row.
        fields.addField(FieldGroup.create(minimumCostEdit, currencyCombo));

        fields.addSeparationLine();
        fields.addTitle(Support.LIMITS);
        fields.addField(FieldGroup.create(fromDateEdit, untilDateEdit));
        // Four integer limits share one row.
        fields.addField(FieldGroup.create(limitPerSubscriberEdit, limitPerPatientEdit, overallUsersEdit, totalUsesEdit));
        // The extra after-margin of 24 sets the visit-type row apart from the next separator.
        fields.addField(FieldGroup.create(new TextField(TextField.TextStyle.SIMPLE_BOLD, Support.APPLICABLE_FOR)
                .setWrapType(WrapType.WRAP_WIDTH), clinicCheck, homeCheck, videoCheck)).setAfterMargin(24);

        fields.addSeparationLine();
        fields.addTitle(Support.CODE_DETAILS);
        fields.addField(ownerEdit);
        fields.addField(creationLogView);
        fields.addField(purchaseCostEdit);
        fields.addField(commentMemo);

        // Added last, so the save button sits after all inputs.
        fields.addField(saveButton);
    }

    private void savePromoCode() {
        // Validation runs across every field in the panel; on failure errors are shown, the first
        // invalid field is focused and nothing is posted.
        if (!fields.validate()) {
            fields.showError();
            fields.focusOnInvalid();
            return;
        }
        // The action carries no data; the presenter already holds every value from the transfer
        // calls made as the user edited.
        PromoCodeActions.SAVE_PROMO_CODE.post();
    }

    private void fillCurrencyCombo() {
        // The same list serves as texts and values, so each entry is displayed from the Currency
        // itself and selection returns that Currency.
        List<Currency> sortedAndPrioritizedCurrencyList = Currency.getSortedAndPrioritizedCurrencyList();
        currencyCombo.setTextsAndValues(sortedAndPrioritizedCurrencyList, sortedAndPrioritizedCurrencyList);
    }
}
