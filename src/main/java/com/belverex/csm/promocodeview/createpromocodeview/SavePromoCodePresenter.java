/*
 * Drives the promo code create/edit form. It binds each form element to a field of the promo code
 * being edited, and declares rules for when elements are valid, disabled or mandatory. It also
 * reacts to actions for select, unselect, save, currency change and save errors. All of this runs
 * through a shared SavePromoCodeState: a non-null selected promo code means edit mode, and a null
 * one means create mode. onLoadModule registers the handlers, builds the bindings and then starts
 * in create mode, so setView must already have supplied the view.
 */
package com.belverex.csm.promocodeview.createpromocodeview;

import com.belverex.api.PromoCodeRevisionDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.DataUtils;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.promocodeview.PromoCodeModel;
import com.belverex.csm.promocodeview.actions.CurrencyComboOnChangeAction;
import com.belverex.csm.promocodeview.actions.PromoCodeActions;
import com.belverex.csm.promocodeview.actions.SavePromoCodeErrorAction;
import com.belverex.csm.promocodeview.actions.SetSelectedPromoCodeAction;
import com.belverex.data.GrantEnum;
import com.belverex.data.PromoCodeStatusEnum;
import com.belverex.data.SysParam;
import com.belverex.data.UserDetails;
import com.belverex.language.CaseInfo;
import com.belverex.language.Support;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

public class SavePromoCodePresenter implements BaseMvp.Presenter<SavePromoCodeView> {
    /**
     * Used as the starting value for both the per-user and the per-patient limit of a newly
     * created code.
     */
    private static final int DEFAULT_LIMIT_PER_USER = 1;

    private final SavePromoCodeContextProvider contextProvider;
    private final PromoCodeModel model;
    private final PageRouter router;
    private final SavePromoCodeState state;
    private SavePromoCodeView view;

    public SavePromoCodePresenter(SavePromoCodeContextProvider contextProvider, SavePromoCodeState state,
                           PromoCodeModel model, PageRouter router) {
        this.contextProvider = contextProvider;
        this.state = state;
        this.model = model;
        this.router = router;
    }

    /**
     * Each binding lambda calls state.getEditedPromoCode() when it runs rather than capturing the
     * object. Replacing the edited DTO later (select or unselect) therefore needs no rebinding.
     * Only the three discount fields trigger repaintView, because the disabled and mandatory rules
     * below depend on them.
     */
    private void initDataTransfer() {
        contextProvider.stringTransfer(SavePromoCodeElements.CODE_KEY, k -> state.getEditedPromoCode().setKey(k));
        contextProvider.stringTransfer(SavePromoCodeElements.CODE_NAME, n -> state.getEditedPromoCode().setName(n));
        contextProvider.doubleTransfer(SavePromoCodeElements.PERCENT_DISCOUNT, d -> {
            state.getEditedPromoCode().setDiscountPercentage(d);
            repaintView();
        });
        contextProvider.doubleTransfer(SavePromoCodeElements.PERCENTAGE_DISCOUNT_LIMIT, d -> {
            state.getEditedPromoCode().setDiscountPercentageLimit(d);
            repaintView();
        });
        contextProvider.doubleTransfer(SavePromoCodeElements.FIXED_DISCOUNT, d -> {
            state.getEditedPromoCode().setDiscountFixed(d);
            repaintView();
        });
        contextProvider.doubleTransfer(SavePromoCodeElements.MINIMUM_COST, d
                -> state.getEditedPromoCode().setMinimalApplicableCost(d));
        contextProvider.localDateTransfer(SavePromoCodeElements.FROM_DATE, d
                -> state.getEditedPromoCode().setStartDate(d));
        contextProvider.localDateTransfer(SavePromoCodeElements.UNTIL_DATE, d
                -> state.getEditedPromoCode().setEndDate(d));
        contextProvider.integerTransfer(SavePromoCodeElements.LIMIT_PER_SUBSCRIBER, v
                -> state.getEditedPromoCode().setLimitPerUser(v));
        contextProvider.integerTransfer(SavePromoCodeElements.LIMIT_PER_PATIENT, v
                -> state.getEditedPromoCode().setLimitPerPatient(v));
        contextProvider.integerTransfer(SavePromoCodeElements.OVERALL_USERS, v
                -> state.getEditedPromoCode().setOverallUsers(v));
        contextProvider.integerTransfer(SavePromoCodeElements.TOTAL_USES, v
                -> state.getEditedPromoCode().setTotalUses(v));
        contextProvider.booleanTransfer(SavePromoCodeElements.APPLICABLE_TO_CLINIC, b
                -> state.getEditedPromoCode().setClinicVisitIncluded(b));
        contextProvider.booleanTransfer(SavePromoCodeElements.APPLICABLE_TO_HOME, b
                -> state.getEditedPromoCode().setHomeVisitIncluded(b));
        contextProvider.booleanTransfer(SavePromoCodeElements.APPLICABLE_TO_VIDEO, b
                -> state.getEditedPromoCode().setVideoVisitIncluded(b));
        // The toggle maps true to ACTIVE and false to DISABLED, so the status never takes any
        // other value from this form.
        contextProvider.booleanTransfer(SavePromoCodeElements.STATUS_TOGGLE, b
                -> state.getEditedPromoCode().setStatus(b ? PromoCodeStatusEnum.ACTIVE : PromoCodeStatusEnum.DISABLED));
        contextProvider.stringTransfer(SavePromoCodeElements.OWNER, e
                -> state.getEditedPromoCode().setOwnerEmail(e));
        contextProvider.doubleTransfer(SavePromoCodeElements.PURCHASE_COST, v
                -> state.getEditedPromoCode().setPurchaseCost(v));
        contextProvider.stringTransfer(SavePromoCodeElements.COMMENTS, c
                -> state.getEditedPromoCode().setComments(c));

    }

    @Override
    public void setupElementsValidationRules() {
        // The key is valid only when it meets the minimum length and contains no whitespace. The
        // error message below covers only the length case.
        contextProvider.setElementRule(SavePromoCodeElements.CODE_KEY, RuleType.VALID, () -> !codeKeyIsTooShort()
                && !StringUtils.containsWhitespace(state.getEditedPromoCode().getKey()));
        contextProvider.setElementRule(SavePromoCodeElements.OWNER, RuleType.VALID, () ->
                !StringUtils.isEmpty(state.getEditedPromoCode().getOwnerEmail())
                        && state.getEditedPromoCode().getOwnerEmail().endsWith(
                        SysParam.getAllowedPromoCodeOwnerEmailDomain()));
        // Missing dates are treated as valid, so either date may be left blank. With both set, the
        // end must be strictly after the start, so equal dates fail.
        contextProvider.setElementRule(SavePromoCodeElements.UNTIL_DATE, RuleType.VALID, () -> {
            boolean isValid = true;
            LocalDate endDate = state.getEditedPromoCode().getEndDate();
            LocalDate startDate = state.getEditedPromoCode().getStartDate();
            if (Objects.isNull(endDate) || Objects.isNull(startDate)) {
                return isValid;
            }

            isValid = endDate.isAfter(startDate);
            return isValid;
        });
    }

    private void initElementsErrorMessageProviders() {
        // A message is produced only for a non-empty email with the wrong domain. An empty owner
        // fails the rule but yields an empty message here.
        contextProvider.setErrorMessageProvider(SavePromoCodeElements.OWNER, () -> {
            if (!StringUtils.isEmpty(state.getEditedPromoCode().getOwnerEmail())
                    && !state.getEditedPromoCode().getOwnerEmail().endsWith(SysParam.getAllowedPromoCodeOwnerEmailDomain())) {
                return XVL.formatter.format(Support.OWNER_EMAIL_ERROR);
            }

            return "";
        });

        contextProvider.setErrorMessageProvider(SavePromoCodeElements.CODE_KEY, () -> {
            if (codeKeyIsTooShort()) {
                return XVL.formatter.format(Support.CODE_KEY_NOT_VALID, SysParam.getMinPromoCodeKeyLength());
            }
            return "";
        });

        contextProvider.setErrorMessageProvider(SavePromoCodeElements.UNTIL_DATE, () -> {
            if (Objects.nonNull(state.getEditedPromoCode().getStartDate())
                    && Objects.nonNull(state.getEditedPromoCode().getEndDate())
                    && state.getEditedPromoCode().getEndDate()
                    .isBefore(state.getEditedPromoCode().getStartDate())) {
                return XVL.formatter.format(Support.UNTIL_DATE_NOT_VALID);
            }

            return "";
        });
    }

    /**
     * For example, with a minimum of 6, a null or empty key and "ABC12" (5 characters) are both
     * too short, while "ABC123" is not.
     */
    private boolean codeKeyIsTooShort() {
        return StringUtils.isEmpty(state.getEditedPromoCode().getKey())
                || state.getEditedPromoCode().getKey().length() < SysParam.getMinPromoCodeKeyLength();
    }

    @Override
    public void setupElementsDisabledRules() {
        // The key cannot be changed once an existing code is selected.
        contextProvider.setElementRule(SavePromoCodeElements.CODE_KEY, RuleType.DISABLED, this::isEditMode);
        // The fixed and percentage discounts exclude each other. For example, a fixed discount of
        // 5 disables both percentage fields, and a percentage of 10 or any positive limit disables
        // the fixed field. A null limit counts as 0.
        contextProvider.setElementRule(SavePromoCodeElements.PERCENT_DISCOUNT, RuleType.DISABLED, () ->
                state.getEditedPromoCode().getDiscountFixed() > 0);
        contextProvider.setElementRule(SavePromoCodeElements.PERCENTAGE_DISCOUNT_LIMIT, RuleType.DISABLED, () ->
                state.getEditedPromoCode().getDiscountFixed() > 0);
        contextProvider.setElementRule(SavePromoCodeElements.FIXED_DISCOUNT, RuleType.DISABLED, () ->
                state.getEditedPromoCode().getDiscountPercentage() > 0
                        || DataUtils.requireNotNullElse(state.getEditedPromoCode().getDiscountPercentageLimit(), 0.0) > 0);
        // The save button stays disabled for any user without the PROMO_CODE_ADMIN grant.
        contextProvider.setElementRule(SavePromoCodeElements.SAVE_BUTTON, RuleType.DISABLED, () -> !isEligibleToEdit());
    }

    @Override
    public void setupElementsMandatoryRules() {
        // When nothing is entered (fixed 0, percentage 0, limit null), both discount fields are
        // mandatory. Filling one of them lifts the requirement on the other.
        contextProvider.setElementRule(SavePromoCodeElements.PERCENT_DISCOUNT, RuleType.MANDATORY, () ->
                state.getEditedPromoCode().getDiscountFixed() == 0);
        contextProvider.setElementRule(SavePromoCodeElements.FIXED_DISCOUNT, RuleType.MANDATORY, () ->
                state.getEditedPromoCode().getDiscountPercentage() == 0
                        && Objects.isNull(state.getEditedPromoCode().getDiscountPercentageLimit()));
    }

    /**
     * Re-evaluates the button text, then the disabled, error and mandatory rules, and repaints
     * last, so the redraw reflects the freshly applied rule results.
     */
    private void repaintView() {
        setCreationButtonText();
        view.setupElementsDisabled();
        view.setElementErrorProviders();
        view.setElementsMandatory();
        view.repaint();
    }

    /**
     * The view is cleared first so that values from a previously shown code do not remain. In edit
     * mode the fields come from the selected code, and the default-value branch is skipped.
     */
    private void setupViewOnEditMode() {
        view.clearView();
        setCreationLog();
        if (isEditMode()) {
            view.setupFromExistingCode(state.getSelectedPromoCode());
            return;
        }

        // The defaults are written into the state before the view is given the DTO, so the form
        // and the state hold the same initial values.
        setupDefaultValues();
        view.setupDefaultValues(state.getEditedPromoCode());
    }

    private void setupDefaultValues() {
        state.getEditedPromoCode().setClinicVisitIncluded(true);
        state.getEditedPromoCode().setHomeVisitIncluded(true);
        state.getEditedPromoCode().setVideoVisitIncluded(true);
        state.getEditedPromoCode().setStatus(PromoCodeStatusEnum.ACTIVE);
        state.getEditedPromoCode().setOwnerEmail(UserDetails.email());
    }

    /**
     * An existing code shows its stored creation timestamp and initiator. A new code shows the
     * current time and the logged-in user's first and last name.
     */
    private void setCreationLog() {
        StringBuilder builder = new StringBuilder();
        if (isEditMode()) {
            builder.append(XVL.formatter.fromDateTime(state.getEditedPromoCode().getCreationTimestamp()))
                    .append(" ")
                    .append(state.getEditedPromoCode().getInitiatorName());
        } else {
            builder.append(XVL.formatter.fromDateTime(XVL.device.getCurrentDateTime(0)))
                    .append(" ")
                    .append(UserDetails.firstName())
                    .append(" ")
                    .append(UserDetails.lastName());
        }
        view.setCreationLog(builder.toString());
    }

    private void setCreationButtonText() {
        Language.Dictionary text = !isEditMode() ? Support.CREATE_CODE : CaseInfo.SAVE_CHANGES;
        view.setupCreateButtonText(text);
    }

    private void onCurrencyComboChangeHandler(CurrencyComboOnChangeAction action) {
        state.getEditedPromoCode().setCurrency(action.getValue());
    }

    private void savePromoCode() {
        model.savePromoCode(state.getEditedPromoCode());
    }

    /**
     * The edited DTO is rebuilt from the selected code's map rather than being the same object.
     * Setting the selected code before setupViewOnEditMode makes isEditMode true there. Finally
     * the page link is updated to carry the selected id.
     */
    private void setSelectedPromoCodeHandler(SetSelectedPromoCodeAction action) {
        state.setSelectedPromoCode(action.getValue());
        state.setSelectedPromoCodeId(action.getValue().getPromoCodeId());
        state.setEditedPromoCode(new PromoCodeRevisionDto(action.getValue().toMap()));
        setupViewOnEditMode();
        router.doHyperlink(HyperlinkBuilder
                .builder()
                .setPrefix("promo-code")
                .addParam("id", state.getSelectedPromoCodeId())
                .build());
    }

    /**
     * Clearing the selection switches to create mode, replaces the edited DTO with a default one
     * and resets the page link.
     */
    private void unselectPromoCode() {
        state.setSelectedPromoCode(null);
        state.setEditedPromoCode(createDefaultPromoCode());
        setupViewOnEditMode();
        router.defaultHyperlink();
    }

    private PromoCodeRevisionDto createDefaultPromoCode() {
        PromoCodeRevisionDto promoCode = new PromoCodeRevisionDto();
        promoCode.setLimitPerUser(DEFAULT_LIMIT_PER_USER);
        promoCode.setLimitPerPatient(DEFAULT_LIMIT_PER_USER);
        return promoCode;
    }

    /**
     * Only an invalid key is shown inline, as an "already in use" message on the key field. Every
     * other error is passed to fatalError.
     */
    private void onSavingErrorHandler(SavePromoCodeErrorAction action) {
        if (action.getValue() == com.belverex.language.Error.PROMO_CODE_KEY_NOT_VALID) {
            view.setPromoCodeKeyError(XVL.formatter.format(Support.CODE_KEY_ALREADY_IN_USE));
            return;
        }
        action.getValue().fatalError();
    }

    private boolean isEditMode() {
        return Objects.nonNull(state.getSelectedPromoCode());
    }

    private boolean isEligibleToEdit() {
        return UserDetails.hasGrant(GrantEnum.PROMO_CODE_ADMIN);
    }

    /**
     * Creates an empty edited DTO so the bindings have a target before unselectPromoCode replaces
     * it.
     */
    private void initPresenter() {
        state.setEditedPromoCode(new PromoCodeRevisionDto());
        initDataTransfer();
        initElementsErrorMessageProviders();
    }

    /**
     * Handlers are registered before the initial unselect, so actions dispatched from then on are
     * handled. initPresenter runs before unselectPromoCode because unselect expects the edited DTO
     * and bindings to exist.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(PromoCodeActions.REPAINT_CREATION_VIEW, this::repaintView);
        registerActionHandler(PromoCodeActions.SAVE_PROMO_CODE, this::savePromoCode);
        registerActionHandler(PromoCodeActions.UNSELECT_PROMO_CODE, this::unselectPromoCode);
        registerActionHandler(SetSelectedPromoCodeAction.class, this::setSelectedPromoCodeHandler);
        registerActionHandler(CurrencyComboOnChangeAction.class, this::onCurrencyComboChangeHandler);
        registerActionHandler(SavePromoCodeErrorAction.class, this::onSavingErrorHandler);
        initPresenter();
        unselectPromoCode();
    }

    @Override
    public void setView(SavePromoCodeView view) {
        this.view = VisualComponent.initialize(view);
    }
}
