/*
 * Builds the partner-mode policy screen: a rounded fields panel with a company logo, an entry
 * block (title, company combo, policy number, existing-policy message button) and, when the URL
 * carries both "company" and "number", a tab panel with coverage details and appointment history,
 * each run by its own presenter. rebuildView clears and re-adds every field on each call; rebuild
 * also posts configuration actions, while resize only re-lays out. Selected company, URL
 * parameters, new-policy and read-only flags, appointments and the loaded policy all live in the
 * AssistanceSharedContext singleton. User input is turned into posted actions (load, save,
 * redirect, logo and title refresh) rather than handled here.
 */
package com.belverex.assistance.partnerview;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.assistance.actions.AssistanceActions;
import com.belverex.assistance.actions.ConfigureViewByPreferencesAction;
import com.belverex.assistance.actions.LoadPolicyFromDbAction;
import com.belverex.assistance.actions.RedirectToLinkPageAction;
import com.belverex.assistance.partnerview.tabs.appointmenthistory.AppointmentHistoryPresenter;
import com.belverex.assistance.partnerview.tabs.appointmenthistory.AppointmentHistoryViewImpl;
import com.belverex.assistance.partnerview.tabs.coveragedetails.CoverageDetailsContextProvider;
import com.belverex.assistance.partnerview.tabs.coveragedetails.CoverageDetailsPresenter;
import com.belverex.assistance.partnerview.tabs.coveragedetails.CoverageDetailsViewImpl;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.CoverageDetailsActions;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.assistance.shared.AssistanceTopMenu;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.Assistance;
import com.belverex.language.AssistanceTabs;
import com.belverex.language.Fields;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PartnerModeViewImpl extends Group implements PartnerModeView {

    /**
     * Evaluates to 30; this is the tab strip height for existing policies. rebuildView adds it to
     * the tab panel height, and updateTabsView collapses it to 0 for new policies.
     */
    private static final int TABS_HEIGHT = 40 - 10;

    private final Image logo = new Image().setMode(BaseImage.Mode.FIT);
    private final AssistanceTopMenu topMenu;
    private final FieldsPanel mainFields;
    private final TabPanel<AssistanceTabs> tabPanel;
    private final CoverageDetailsPresenter coverageDetailsPresenter;
    private final AppointmentHistoryPresenter appointmentHistoryPresenter;
    private final Label appointmentHistoryTabText;
    private final Label coverageDetailsTabText;
    /**
     * These fields are assigned once in initPolicyFields, which the constructor calls last, so
     * they exist before any interface method runs.
     */
    private FieldsPanel policyFields;
    private ComboField companyField;
    private EditField policyNumberField;
    private Button messageButton;
    private Label messageLabel;
    private TextField policyDetailsTitle;
    private ButtonField continueButton;

    public PartnerModeViewImpl(Page page) {
        TopNavigationBar topNavigationBar = TopNavigationBar.create(page, "", false);
        topMenu = new AssistanceTopMenu(page, "partner-mode");
        topMenu.setFrame(100, -topMenu.getWightMenu(), 0, 0, 100, 0, 100, 0)
                .bringToFront()
                .setParent(topNavigationBar);

        page.setBackground(XVL.Colors.FIELDS_BACKGROUND);

        mainFields = new FieldsPanel();
        mainFields.setContentRadius(8).setParent(this);

        tabPanel = new TabPanel<>(TABS_HEIGHT, AssistanceTabs.APPOINTMENT_HISTORY_TAB);

        // One context provider is passed to both the coverage presenter and its view, so the two
        // work on the same coverage state.
        CoverageDetailsContextProvider coverageDetailsContextProvider = new CoverageDetailsContextProvider();

        coverageDetailsPresenter = new CoverageDetailsPresenter(coverageDetailsContextProvider);
        CoverageDetailsViewImpl coverageDetailsViewImpl = new CoverageDetailsViewImpl(coverageDetailsContextProvider, coverageDetailsPresenter);
        BaseMvp.register(coverageDetailsPresenter, coverageDetailsViewImpl);

        appointmentHistoryPresenter = new AppointmentHistoryPresenter();
        AppointmentHistoryViewImpl appointmentHistoryViewImpl = new AppointmentHistoryViewImpl();
        BaseMvp.register(appointmentHistoryPresenter, appointmentHistoryViewImpl);

        // The history tab title starts with a count of 0; configureAppointmentHistoryTabTitleText
        // later sets the real appointment count.
        appointmentHistoryTabText = new Label().setText(AssistanceTabs.APPOINTMENT_HISTORY_TAB, 0);
        coverageDetailsTabText = new Label().setText(AssistanceTabs.COVERAGE_DETAILS_TAB);
        tabPanel.addElement(AssistanceTabs.COVERAGE_DETAILS_TAB, new Tab(coverageDetailsTabText, coverageDetailsViewImpl));
        tabPanel.addElement(AssistanceTabs.APPOINTMENT_HISTORY_TAB, new Tab(appointmentHistoryTabText, appointmentHistoryViewImpl));

        initPolicyFields();
    }

    @Override
    public void setPolicyDetailsTitle(String localized) {
        policyDetailsTitle.setText(localized);
    }

    @Override
    public void setCoverageDetailsTabText(String localized) {
        coverageDetailsTabText.setText(localized);
    }

    @Override
    public void setPolicyNumberEntryFieldName(String localized) {
        policyNumberField.setPlaceholder(localized).setIdentifier("policy-number");
    }

    @Override
    public void setCompanyLogo(String logoUrl) {
        logo.setURL(logoUrl);
    }

    /**
     * Returns true only when a number was entered, the combo has a non-zero company, the shared
     * context has a selected company, and the number with spaces removed matches that company's
     * regex (or the company has none). For example, "AB 12" is tested as "AB12". On a mismatch it
     * also opens a dialog, using the company's own wrong-number message or the generic error when
     * the company has none.
     */
    private boolean validatePolicyNumberField() {
        String inputNumber = policyNumberField.getValue();
        boolean status = false;
        if (inputNumber != null && companyField.getValue() != 0) {
            InsuranceCompanyClientDto company = AssistanceSharedContext.getInstance().getSelectedCompany();
            if (company == null) {
                return false;
            }
            inputNumber = inputNumber.replace(" ", "");
            if (company.getPolicyNumberRegEx() != null && !inputNumber.matches(company.getPolicyNumberRegEx())) {
                status = true;
                String text = InsuranceDetails.localizeCompany(company, CompanyMessageEnum.WRONG_POLICY_NUMBER_MESSAGE);
                Dialog.create(text == null ? XVL.formatter.format(com.belverex.language.Error.WRONG_POLICY_NUMBER) : text);
            }
            return !status;
        }
        return false;
    }

    /**
     * Starts from the coverage date-range check, then calls validate() on every panel. Only the
     * first invalid panel shows its error and gets focus, and only when the dates were valid, so
     * one failure is shown at a time. Returns true if anything failed.
     */
    private boolean hasAnyErrorInEntryFieldsList(List<FieldsPanel> fieldsList) {
        boolean hasError = !coverageDetailsPresenter.validatePolicyDatesRange();
        for (FieldsPanel fields : fieldsList) {
            if (!fields.validate() && !hasError) {
                fields.showError().then(fields::focusOnInvalid);
                hasError = true;
            }
        }
        return hasError;
    }

    @Override
    public void rebuild() {
        rebuildView(true);
    }

    private void rebuildView(boolean rebuild) {
        mainFields.removeAll();
        AssistanceSharedContext instance = AssistanceSharedContext.getInstance();

        Map<String, String> map = instance.getUrlParamsMap();
        // Entry mode applies unless both URL keys are present; for example, a URL with only
        // "company" still shows the continue button instead of the tabs.
        boolean entryMode = !map.containsKey("company") || !map.containsKey("number");

        setupElementsVisibility(entryMode);

        // Only a full rebuild re-posts the preference configuration (told whether a policy is
        // shown) and the wrong-dates error setup; resize skips both and only lays out again.
        if (rebuild) {
            new ConfigureViewByPreferencesAction(!entryMode).post();
            CoverageDetailsActions.CONFIGURE_POLICY_WRONG_DATES_ERROR.post();
        }

        // The add order sets the vertical order: logo, policy block, separator, then either the
        // continue button or the tabs.
        mainFields.addField(logo).setHeight(40).setBothMargin(20);
        mainFields.addField(policyFields).setPadding(Indent.zero());
        mainFields.addSeparationLine();

        if (entryMode) {
            mainFields.addField(continueButton);
            policyNumberField.setFocus();
        } else {
            boolean isNewPolicy = instance.isNewPolicy();
            if (!isNewPolicy) {
                // The HTML message is measured at width 600 plus 22 of padding, and the button
                // field is sized to fit it. This runs only for existing policies, the only case
                // where setupElementsVisibility may show the button.
                int messageLabelHeight = messageLabel.calculateHeight(600) + 22;
                policyFields.findField(messageButton).setHeight(messageLabelHeight);
            }
            // The tab area takes the taller of the two tab contents plus 5. For example, coverage
            // 400 and history 250 give 405, plus 30 for the strip on an existing policy, so 435.
            int contentHeight = Math.max(coverageDetailsPresenter.updateTabView(),
                    appointmentHistoryPresenter.drawAppointmentHistory()) + 5;
            mainFields.addField(tabPanel).setHeight(contentHeight + (!isNewPolicy ? TABS_HEIGHT : 0)).setPadding(Indent.zero());
        }
        // The policy block height is measured after the message button was resized, so the block
        // grows with the message.
        mainFields.findField(policyFields).setHeight(policyFields.update(false) + 1);

        // This must come last, because it measures mainFields after all its fields were added.
        setupContentFrame(entryMode);
    }

    @Override
    public void resize() {
        rebuildView(false);
    }

    private boolean readOnlyPermission() {
        return AssistanceSharedContext.getInstance().isReadOnly();
    }

    @Override
    public String getPolicyNumber() {
        return policyNumberField.getValue();
    }

    private void setActiveTab() {
        AssistanceSharedContext instance = AssistanceSharedContext.getInstance();
        boolean isNewPolicy = instance.isNewPolicy();
        List<AppointmentGetDto> appointmentsList = instance.getPolicyAppointments();
        // Coverage details is shown for a new policy or when there are no appointments; otherwise
        // appointment history is opened first.
        tabPanel.setActiveTab(isNewPolicy || CollectionUtils.isEmpty(appointmentsList) ?
                AssistanceTabs.COVERAGE_DETAILS_TAB : AssistanceTabs.APPOINTMENT_HISTORY_TAB);
    }

    @Override
    public void updateTabsView() {
        boolean isNewPolicy = AssistanceSharedContext.getInstance().isNewPolicy();
        // Hiding the history tab and zeroing the strip for new policies matches the height
        // rebuildView reserves, which likewise omits TABS_HEIGHT.
        tabPanel.setTabVisibility(AssistanceTabs.APPOINTMENT_HISTORY_TAB, !isNewPolicy);
        tabPanel.setTabHeight(!isNewPolicy ? TABS_HEIGHT : 0);

        setActiveTab();
    }

    @Override
    public void configureAppointmentHistoryTabTitleText() {
        List<AppointmentGetDto> appointmentsList = AssistanceSharedContext.getInstance().getPolicyAppointments();
        // A null list and an empty list both give a count of 0.
        int count = CollectionUtils.isEmpty(appointmentsList) ? 0 : appointmentsList.size();
        appointmentHistoryTabText.setText(AssistanceTabs.APPOINTMENT_HISTORY_TAB, count);

        setActiveTab();
    }

    @Override
    public void accessControlExistLink(boolean disabled) {
        StringBuilder messageText = new StringBuilder();
        // The create and modify sentences are included only when the user holds that grant for the
        // company now in the combo. The link sentence is always appended last.
        if (UserDetails.hasGrant(GrantEnum.CREATE_POLICY, companyField.getValue())) {
            messageText.append(XVL.formatter.format(Assistance.THIS_POLICY_ALREADY_EXISTS_REFER_CREATE_DETAILS));
        }
        if (UserDetails.hasGrant(GrantEnum.MODIFY_POLICY, companyField.getValue())) {
            messageText.append(" ");
            messageText.append(XVL.formatter.format(Assistance.THIS_POLICY_ALREADY_EXISTS_REFER_MODIFY_DETAILS));
        }
        messageText.append(XVL.formatter.format(Assistance.THIS_POLICY_ALREADY_EXISTS_REFER_LINK_DETAILS));

        String html = messageText.toString();
        messageLabel.setHTML(html, disabled ? XVL.Colors.DARK_GRAY : XVL.Colors.AD_BLUE);
        messageButton.setDisabled(disabled);
    }

    @Override
    public void validateBeforeSavePolicy() {
        // Read-only users never save; they are sent to the link page for the current policy.
        // Otherwise the && stops early, so coverage fields are validated only after the entry
        // fields and date range pass, and only then is the save posted.
        if (readOnlyPermission()) {
            new RedirectToLinkPageAction(AssistanceSharedContext.getInstance().getPolicy()).post();
        } else if (!hasAnyErrorInEntryFieldsList(Collections.singletonList(policyFields))
                && coverageDetailsPresenter.validateFields()) {
            AssistanceActions.SAVE_POLICY.post();
        }
    }

    @Override
    public void fillPolicy(InsurancePolicyWithPeopleDto policy) {
        // Only the company id and the policy number are copied; every other field of the policy is
        // left as it was.
        policy.setCompanyId(companyField.getValue());
        policy.setPolicyNumber(policyNumberField.getValue());
    }

    @Override
    public void clearCompanyField() {
        companyField.clear();
    }

    @Override
    public void addCompanyToField(String companyName, int companyId) {
        companyField.add(companyName, companyId);
    }

    @Override
    public void setValueToCompanyCombo(int companyId) {
        companyField.setValue(companyId);
        // Keeps the shared selected company in step with the combo, because
        // validatePolicyNumberField reads the company from the context, not from the combo.
        AssistanceSharedContext.getInstance().setSelectedCompanyId(companyId);
    }

    @Override
    public void setPolicyNumber(String number) {
        policyNumberField.setValue(number);
    }

    @Override
    public void setAvailabilityButtonAlpha(boolean isVisible) {
        topMenu.setAvailabilityButtonAlpha(isVisible);
    }

    private void setupContentFrame(boolean entryMode) {
        float mainFieldsHeight = mainFields.update(false);
        // The panel sits 16 below the navigation bar. In entry mode the measured panel height is
        // passed; with a policy shown, 0 is passed for that argument.
        mainFields.setFrame(0, TopNavigationBar.height() + 16, 0, !entryMode ? 0 : mainFieldsHeight);
    }

    private void setupElementsVisibility(boolean entryMode) {
        // The message button is hidden in entry mode. For an existing policy it shows only to
        // users who are not read-only. For a new policy its alpha is left unchanged, which is
        // hidden as set in initPolicyFields.
        if (entryMode) {
            messageButton.setAlpha(false);
        } else {
            if (!AssistanceSharedContext.getInstance().isNewPolicy()) {
                messageButton.setAlpha(!readOnlyPermission());
            }
        }
    }

    private void initPolicyFields() {
        policyFields = new FieldsPanel();

        policyDetailsTitle = new TextField(TextField.TextStyle.TITLE, Assistance.POLICY_DETAILS);

        companyField = new ComboField(Fields.SELECT_COMPANY);
        final AssistanceSharedContext instance = AssistanceSharedContext.getInstance();
        // A company change refreshes the logo, titles, contacts and availability button and clears
        // the history. If the URL preloaded a company, the shared context is cleared and the
        // screen rebuilt, so the loaded policy is dropped.
        companyField.setOnChange(() -> {
            instance.setSelectedCompanyId(companyField.getValue());

            AssistanceActions.SHOW_COMPANY_LOGO.post();
            AssistanceActions.CONFIGURE_TITLE_TEXT.post();
            AssistanceActions.CLEAR_APPOINTMENT_HISTORY.post();
            CoverageDetailsActions.CONFIGURE_CONTACT_DETAILS.post();
            AssistanceActions.SET_AVAILABILITY_BUTTON_VISIBILITY.post();

            if (instance.getUrlParamsMap().containsKey("company")) {
                instance.clear();
                rebuild();
            }
        }).setMandatory();
        // The combo is shown only when the user can access more than one insurance company under
        // the assistance-page permissions.
        boolean mustToBeAlpha = UserDetails.getAllInsuranceCompanyIds(PermissionUtils.POLICY_PERMISSIONS_ASSISTANCE_PAGE).size() > 1;
        companyField.setAlpha(mustToBeAlpha);

        policyNumberField = new EditField(InsuranceIdFieldsEnum.POLICY_NUMBER.field());
        policyNumberField
                .setOnChange(() -> {
                    Map<String, String> map = instance.getUrlParamsMap();
                    // Typing a number that differs, ignoring case, from the URL "number" clears
                    // the context and the URL map. Because the map no longer has "number", the
                    // rebuild returns to entry mode.
                    if (map.containsKey("number") && !map.get("number").equalsIgnoreCase(policyNumberField.getValue())) {
                        instance.clear();
                        map.clear();
                        rebuild();
                    }
                })
                .setRequired(true)
                .setMandatory()
                .validate(this::validatePolicyNumberField);

        // Before redirecting, the entry fields are checked again; on an error the message turns
        // grey and the button is disabled instead of leaving the page.
        messageButton = (Button) new Button().setOnClick(() -> {
            if (hasAnyErrorInEntryFieldsList(Collections.singletonList(policyFields))) {
                accessControlExistLink(true);
                return;
            }
            new RedirectToLinkPageAction(instance.getPolicy()).post();
        }).setAlpha(false).setRadius(7);

        messageLabel = (Label) new Label().setFont(AccountFonts.FIELD_PLACEHOLDER_ERROR_INSIDE)
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFrame(0, 15, 0, 3, 100, -15, 100, -1).setParent(messageButton);

        continueButton = new ButtonField(Account.CONTINUE, ButtonField.ButtonStyle.BLUE);
        continueButton.setDefault(true);
        continueButton.setOnClick(() -> {
            // An invalid company stops the click. A null, invalid number shows the panel error; a
            // valid number posts the database load. A non-null invalid number falls through both
            // branches and does nothing further here.
            if (!companyField.isValid()) {
                policyFields.showError().then(policyFields::focusOnInvalid);
                return;
            }

            if (policyNumberField.getValue() == null && !policyNumberField.isValid()) {
                policyFields.showError().then(policyFields::focusOnInvalid);

            } else if (policyNumberField.isValid()) {
                new LoadPolicyFromDbAction(policyNumberField.getValue()).post();
            }
        });

        policyFields.addField(policyDetailsTitle);
        policyFields.addField(companyField);
        policyFields.addField(policyNumberField);
        // The message button has zero padding so its height equals the measured label height set
        // in rebuildView, with a 24 margin below it.
        policyFields
                .addField(messageButton)
                .setPadding(Indent.zero())
                .setAfterMargin(24);
    }
}
