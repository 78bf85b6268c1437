/*
 * Drives the right-hand side of the cases screen, which switches between an embedded application
 * area that hosts pages opened by hyperlink and a chat area for the selected case.
 * updateRightSection is the central refresh. It reads the current page and the wizard state to
 * decide which header buttons show. When the selected case id or user type changes, it also resets
 * the chat, rebuilds the contact combo, picks a default contact and navigates the application
 * area. changeCasesApplicationMode flips visibility between the two areas, and
 * drawProfileAdditionalInfoPanel stacks warning rows above the chat and pushes the chat below
 * them. Calls share selectedCase, the last case id and user type, the remembered combo contact,
 * and a flag that defers message loading until the chat button is pressed.
 */
package com.belverex.csm.casesview.components.rightsection;

import com.belverex.api.AgentDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.CaseDto;
import com.belverex.api.DoctorInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.SearchedLocationDto;
import com.belverex.appointment.Status;
import com.belverex.components.Elements;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.ChangeCasesApplicationModeAction;
import com.belverex.csm.casesview.bloc.actions.ShowPreviewProfileRelatedCasesDialogAction;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.FilterChatPresenter;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.FilterChatViewImpl;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions.FilterChatActions;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpreview.FilterChatPreviewPresenter;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpreview.FilterChatPreviewViewImpl;
import com.belverex.csm.casesview.dialogs.OverrideForRAPopup;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.casesview.table.TaskRow;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.dialogs.AppointmentActionDialog;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.pages.BasePage;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentDetails;
import com.belverex.doctor.SectionName;
import com.belverex.insurance.PolicyList;
import com.belverex.insurance.claim.ClaimDetails;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.DoctorInfo;
import com.belverex.language.PatientCoverage;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.Tasks;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.support.chatview.ChatState;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.support.chatview.actions.LoadEventMessage;
import com.belverex.support.chatview.cschat.CSChatPresenter;
import com.belverex.support.chatview.cschat.CSChatViewImpl;
import com.belverex.support.chatview.cschat.templatesview.bloc.SaveUserForMessageChatAction;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.WizardForm;
import com.belverex.wizard.WizardState;
import com.belverex.wizard.actions.OpenWizardFromTaskTableAction;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.Map;

public class CasesAppViewImpl extends Group implements CasesAppView {
    private static final int HEIGHT_BUTTONS = 20;
    private static final int RADIUS_BUTTONS = 5;
    private static final int BUTTONS_SPACING = 5;
    /**
     * Height of the header panel, applied on every refresh in updateRightSection; the application
     * and filter-chat frames begin at 9 and 8 on the same axis.
     */
    private static final int HEADER_PANEL_HEIGHT_PCT = 8;
    /**
     * Maps a doctor's profile prefix to the dictionary entry shown in the "doctor has more cases"
     * row; NONE has no entry, so that caller substitutes an empty string instead of looking it up.
     */
    private static final Map<ProfilePrefix, Language.Dictionary> PREFIX_MAP = new EnumMap<>(ProfilePrefix.class);
    /**
     * Hosts the navigated pages. Every hyperlink call also posts UPDATE_RIGHT_SECTION, so the
     * header buttons are re-evaluated for whatever page the navigation produced. isPortrait is
     * fixed to true for this container.
     */
    private final Container application = (Container) new Container() {

        @Override
        public Container hyperlink(String hyperlink) {
            Container container = super.hyperlink(hyperlink);
            // Posted only after super.hyperlink has returned, so the refresh is requested after
            // the navigation call rather than before it.
            CasesActions.UPDATE_RIGHT_SECTION.post();
            return container;
        }

        @Override
        public boolean isPortrait() {
            return true;
        }
    }.setElevation(2).setFrame(0, 0, 9, 0, 100, 0, 99, 0).setParent(this);
    private final Group headerPanel = (Group) new Group().setBackground(XVL.Colors.AD_BLUE).setParent(this);
    private final Group buttonsGroup = new Group();

    /**
     * The retroactive-appointment button and the override button work as a pair:
     * createRetroactiveAppointmentAction disables the first and enables the second on its blocking
     * path, and changeButtonsState swaps them back.
     */
    private final Button createRetroactiveAppointmentButton;
    private final Button overrideButton;
    private final Button addPolicyButton;
    private final Button appBtn;
    private final Button chatBtn;
    private final Button actionButton;

    private final Button copyFromAppointmentButton;
    private final Button createProposalButton;
    private final Button payToPatient;

    private final LinearLayout additionalInfoLayout;
    private final Group profileIsDisabledGroup;
    private final Label profileIsDisabledLabel;
    private final Group ownerGroup;
    private final Label ownerLabel;
    private final Group doctorHasMoreCasesGroup;
    private final Label doctorHasMoreCasesLabel;

    private final FilterChatPreviewViewImpl filterChatPreviewView;
    private final CSChatViewImpl chatView;
    private final FilterChatViewImpl filterChatView;
    private final Check controlPatientCheck;
    private final Check controlProviderCheck;
    private final ComboField contactCombo;
    private final FieldsPanel entryFields;

    /**
     * Contact id last chosen in the combo. A value of 1 means the case's own user (patient,
     * doctor, aggregator or subscriber per the ticket); any other value is a doctor id. It is
     * restored after each rebuild of the combo at the end of updateRightSection.
     */
    private int messageComboUserID;
    /**
     * Together with lastUserType, remembers which case the view last reset for; 0 stands for "no
     * case", matching the id derived in updateRightSection.
     */
    private int lastCaseId = 0;
    private CaseUserType lastUserType;
    private CaseDto selectedCase;
    private DoctorInfoDto selectedDoctorInfo;
    private WizardForm wizardForm;
    /**
     * Guards OPEN_CASES_APP_ON_WIZARD so it is posted on the first refresh that finds a
     * WizardForm; nothing in this class resets it, so it is posted at most once per view instance.
     */
    private boolean isSetRightFlexibleSectionToWizard;
    /**
     * Set when the selected case changes and consumed by the chat button, so messages are loaded
     * only on the first switch to chat after a case change, not on every click.
     */
    private boolean shouldLoadMessages;

    static {
        PREFIX_MAP.put(ProfilePrefix.DR, UserType.DOCTOR);
        PREFIX_MAP.put(ProfilePrefix.PROF, DoctorInfo.PROFESSOR);
        PREFIX_MAP.put(ProfilePrefix.CLINIC, ProfilePrefix.CLINIC);
    }

    /**
     * Builds all widgets and wires their handlers, then ends with updateRightSection(null) so the
     * view starts in the no-case state with chat, app and combo controls disabled.
     */
    public CasesAppViewImpl(Page page) {
        buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        buttonsGroup.setAlignment(MainAxisAlignment.LEFT_CENTER);
        buttonsGroup.setFrame(160, 5, 100, 45);
        buttonsGroup.setSpacing(BUTTONS_SPACING);
        buttonsGroup.setParent(headerPanel);
        BaseGroup.Measurements measurements = BaseGroup.Measurements.flexWidthWithHeight(HEIGHT_BUTTONS, Unit.PX);
        createRetroactiveAppointmentButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Tasks.CREATE_RA)
                .setOnClick(this::createRetroactiveAppointmentAction).setRadius(RADIUS_BUTTONS).setAlpha(false)
                .setParent(buttonsGroup, measurements);
        // Created disabled; it becomes enabled only through the blocking branch of
        // createRetroactiveAppointmentAction.
        overrideButton =  (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, PatientCoverage.OVERRIDE)
                        .setOnClick(this::showOverrideForRADialog).setRadius(RADIUS_BUTTONS).setAlpha(false)
                        .setDisabled(true).setParent(buttonsGroup, measurements);
        addPolicyButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Account.CREATE_POLICY_HEADER)
                .setBorder(XVL.Colors.AD_BLUE)
                .setRadius(RADIUS_BUTTONS)
                .setParent(headerPanel);
        appBtn = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, CaseInfo.APP)
                .setBorder(XVL.Colors.AD_BLUE).setRadius(RADIUS_BUTTONS)
                .setFrame(5, 0, 28, 0, 0, 50, 0, 25)
                .setParent(headerPanel);
        chatBtn = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, CaseInfo.CHAT)
                .setBorder(XVL.Colors.AD_BLUE).setRadius(RADIUS_BUTTONS)
                .setFrame(5, 0, 28, 0, 0, 50, 0, 25)
                .setParent(headerPanel);
        // The click handler casts the current page to AppointmentDetails; updateRightSection and
        // changeCasesApplicationMode show this button only when the page is of that type.
        actionButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, AppointmentInfo.ACTIONS)
                .setOnClick(() -> AppointmentActionDialog.present(application.page(), ((AppointmentDetails) application.page()).getAppointment(), ModuleType.CASES))
                .setRadius(RADIUS_BUTTONS)
                .setParent(buttonsGroup, measurements);

        // These three buttons start fully transparent and are revealed by updateRightSection: copy
        // on the appointment-time wizard page, proposal on that page or patient details,
        // pay-to-patient on a claim ready for payment.
        copyFromAppointmentButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Ticketing.COPY_FROM_APPOINTMENT)
                .setOnClick(this::copyFromAppointmentButtonAction)
                .setRadius(RADIUS_BUTTONS)
                .setParent(buttonsGroup, measurements)
                .setAlpha(0.0F);
        createProposalButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Ticketing.CREATE_PROPOSAL)
                .setOnClick(this::proposalButtonAction)
                .setRadius(RADIUS_BUTTONS)
                .setParent(buttonsGroup, measurements)
                .setAlpha(0.0F)
                .setDisabled(true);
        payToPatient = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Ticketing.PAY_TO_PATIENT)
                .setOnClick(this::payToPatientButtonAction)
                .setRadius(RADIUS_BUTTONS)
                .setParent(buttonsGroup, measurements)
                .setAlpha(0.0F);

        // Column of rows shown above the chat: the filter-chat preview (30 px) followed by three
        // 20 px warning rows for disabled profile, different owner and more cases;
        // drawProfileAdditionalInfoPanel toggles the rows and sizes this layout.
        additionalInfoLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN).setAlpha(false).setParent(this);
        FilterChatPreviewPresenter filterChatPreviewPresenter = new FilterChatPreviewPresenter();
        FilterChatPreviewViewImpl filterChatPreviewViewImpl = (FilterChatPreviewViewImpl) new FilterChatPreviewViewImpl().setAlpha(false);
        filterChatPreviewView = filterChatPreviewViewImpl;
        BaseMvp.register(filterChatPreviewPresenter, filterChatPreviewViewImpl);
        additionalInfoLayout.addChild(filterChatPreviewViewImpl, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX));
        profileIsDisabledGroup = additionalInfoGroup();
        profileIsDisabledLabel = additionalInfoLabel(profileIsDisabledGroup);
        additionalInfoLayout.addChild(profileIsDisabledGroup, LayoutSizedBox.fillWidthWithHeight(20, Unit.PX));
        ownerGroup = additionalInfoGroup();
        ownerLabel = additionalInfoLabel(ownerGroup);
        additionalInfoLayout.addChild(ownerGroup, LayoutSizedBox.fillWidthWithHeight(20, Unit.PX));
        doctorHasMoreCasesGroup = additionalInfoGroup();
        doctorHasMoreCasesLabel = additionalInfoLabel(doctorHasMoreCasesGroup);
        additionalInfoLayout.addChild(doctorHasMoreCasesGroup, LayoutSizedBox.fillWidthWithHeight(20, Unit.PX));

        // The "view" button in the more-cases row reads selectedDoctorInfo. That row is only shown
        // when drawProfileAdditionalInfoPanel found a non-null doctor entry.
        Button button = (Button) new Button().setOnClick(() -> new ShowPreviewProfileRelatedCasesDialogAction(selectedDoctorInfo.getDoctorName(), selectedDoctorInfo.getId()).post())
                .setFrame(80, 0, 0, 0, 95, 0, 100, 0).setParent(doctorHasMoreCasesGroup);
        new Label().setText(AppointmentInfo.VIEW).setFont(Fonts.SIMPLE_HISTORY).setFrame(0, 0, 5, 0, 100, 0, 100, 0)
                .setParent(button);

        CSChatPresenter chatPresenter = new CSChatPresenter();
        CSChatViewImpl chatViewImpl = new CSChatViewImpl();
        chatView = (CSChatViewImpl) chatViewImpl.setAlpha(false)
                .setParent(this);
        BaseMvp.register(chatPresenter, chatViewImpl);
        FilterChatPresenter filterChatPresenter = new FilterChatPresenter();
        FilterChatViewImpl filterChatViewImpl = new FilterChatViewImpl();
        filterChatView = (FilterChatViewImpl) filterChatViewImpl
                .setFrame(0, 0, 8, 1, 100, 0, 99, 0)
                .setAlpha(false)
                .setParent(this);
        BaseMvp.register(filterChatPresenter, filterChatViewImpl);
        controlPatientCheck = (Check) new Check().setFrame(105, 20, 45, 25).setParent(headerPanel);
        // The checkbox writes its state into SharedContext; updateRightSection reads it back on
        // every refresh unless the selected case is retroactive, in which case both checks are
        // forced off.
        controlPatientCheck.setOnClick(() -> SharedContext.getInstance().setNotificationsPatient(controlPatientCheck.isChecked()));
        Elements.styledCheckbox(Elements.CheckStyle.PATIENT_NOTIFICATION).setParent(controlPatientCheck);
        controlProviderCheck = (Check) new Check().setFrame(75, 20, 45, 25).setParent(headerPanel);
        controlProviderCheck.setOnClick(() -> SharedContext.getInstance().setNotificationsProvider(controlProviderCheck.isChecked()));
        Elements.styledCheckbox(Elements.CheckStyle.PROVIDER_NOTIFICATION).setParent(controlProviderCheck);
        appBtn.setOnClick(() -> new ChangeCasesApplicationModeAction(true).post());
        // Switches to chat mode first, then loads messages once if the case changed since the last
        // load; the flag is cleared so later clicks only toggle the view.
        chatBtn.setOnClick(() -> {
            new ChangeCasesApplicationModeAction(false).post();
            if (shouldLoadMessages) {
                loadAllMessages();
                shouldLoadMessages = false;
            }
        });
        // Navigates the application area, which in turn posts a right-section refresh through the
        // container's hyperlink override.
        addPolicyButton.setOnClick(() -> this.doHyperlink("edit-policy"));
        contactCombo = new ComboField();
        contactCombo.setBothMargin(0);
        contactCombo.setHeight(48);

        entryFields = (FieldsPanel) new FieldsPanel()
                .setFrame(7, 50, 0, 5, 100, -30, 0, 50)
                .setAlpha(false);
        entryFields.setParent(this);
        entryFields.addField(Cases.CHAT_WITH, contactCombo)
                .setOnChange(() -> onChangeContactCombo(contactCombo.getValue()));

        updateRightSection(null);
    }

    /**
     * Refreshes the header for the current page and wizard step, and performs a full chat and
     * navigation reset only when the case id or its user type differs from the last call. The
     * parts after the change check run on every call.
     */
    @Override
    public void updateRightSection(final CaseDto selectedCase) {
        Page page = application.page();
        actionButton.setAlpha(page instanceof AppointmentDetails);
        boolean isAppointmentTime = false;
        boolean isPatientDetails = false;
        // In the wizard, button visibility depends on the wizard page: appointment time without an
        // existing appointment, or patient details.
        if (page instanceof WizardForm) {
            wizardForm = (WizardForm) application.page();
            isAppointmentTime = WizardState.getInstance().getPageNumberEnum() == WizardForm.PageNumberEnum.APPOINTMENT_TIME &&
                    WizardState.getInstance().getAppointment() == null;
            isPatientDetails = WizardState.getInstance().getPageNumberEnum() == WizardForm.PageNumberEnum.PATIENT_DETAILS;
            // On the appointment-time page with no profile yet, the refresh stops here, leaving
            // selectedCase and the rest of the header untouched. This also guarantees
            // getProfileDto() is non-null wherever isAppointmentTime is true further down.
            if (isAppointmentTime && WizardState.getInstance().getProfileDto() == null) {
                return;
            }
            if (!isSetRightFlexibleSectionToWizard) {
                CasesActions.OPEN_CASES_APP_ON_WIZARD.post();
                isSetRightFlexibleSectionToWizard = true;
            }
        } else {
            wizardForm = null;
        }

        createRetroactiveAppointmentButton.setAlpha(CasesUtils.isSelectedRetroactiveCase() && isPatientDetails);
        overrideButton.setAlpha(CasesUtils.isSelectedRetroactiveCase() && isPatientDetails);
        // Disabled on every refresh of the patient-details page, so the override only becomes
        // usable after createRetroactiveAppointmentAction takes its blocking path.
        overrideButton.setDisabled(isPatientDetails);
        // Reads back the alpha just set; because the alpha test comes first, the selected case's
        // appointment hooks are only read when the button is showing. It is disabled if the case
        // already has any hook.
        createRetroactiveAppointmentButton.setDisabled(createRetroactiveAppointmentButton.getAlpha() == 1 &&
                !CollectionUtils.isEmpty(CasesState.getInstance().getSelectedCase().getAppointmentHookDtos()));
        copyFromAppointmentButton.setAlpha(isAppointmentTime);
        createProposalButton.setAlpha(isAppointmentTime && WizardState.getInstance().getAppointment() == null &&
                WizardState.getInstance().getProfileDto().getProfileId() != -1 ||
                isPatientDetails && InsuranceDetails.isTextualTimeRequestPolicy());
        createProposalButton.setDisabled(CasesUtils.isSelectedRetroactiveCase());
        // The instanceof test runs first, so the cast to ClaimDetails only happens on a claim
        // page; the button shows only for status CLAIM_READY_FOR_PAYMENT.
        payToPatient.setAlpha(page instanceof ClaimDetails
                && ((ClaimDetails) page).getAppointment().getStatus() == Status.CLAIM_READY_FOR_PAYMENT);

        // With no case, the chat and app toggles, the contact combo and the preview button are
        // disabled.
        setActiveButtons(selectedCase == null);
        // Assigned before the change block because updateContactCombo, setValueToContactCombo and
        // updateMessageChat all read the field.
        this.selectedCase = selectedCase;
        final int selectedCaseId = selectedCase == null ? 0 : selectedCase.getCaseId();
        final CaseUserType selectedUserType = selectedCase == null ? null : selectedCase.getUserType();

        // A change of user type alone also counts. Example: case 42 IDENTIFIED followed by case 42
        // with another type runs the full reset even though the id is the same.
        if (lastCaseId != selectedCaseId || lastUserType != selectedUserType) {
            // The messenger is cleared and new messages are blocked before the combo is rebuilt
            // and a contact chosen, so the chat does not show messages from the previous case
            // while the new target is set.
            ChatActions.CLEAR_MESSENGER_GROUP.post();
            shouldLoadMessages = true;
            ChatActions.FORBID_LOAD_NEW_MASSAGES.post();
            updateContactCombo();
            setValueToContactCombo();
            ChatActions.CLEAR.post();

            controlPatientCheck.setChecked(true);
            controlProviderCheck.setChecked(true);
            // For retroactive cases the insurance policy and person are taken from the case,
            // applied with a delay in setInsuranceInfoBySelectedCase.
            if (CasesUtils.isSelectedRetroactiveCase()) {
                setInsuranceInfoBySelectedCase(selectedCase);
            }

            // Recorded before navigating, so a refresh triggered by this navigation for the same
            // case does not repeat the reset.
            lastCaseId = selectedCaseId;
            lastUserType = selectedUserType;

            doHyperlink(getDefaultHyperlinkByCase(selectedCase));
            if (lastCaseId == 0) contactCombo.clear();
            // Cases whose user is not IDENTIFIED, or that have unread messages from the user or
            // any related contact, open straight into chat. The app button is offered only for
            // IDENTIFIED users. Otherwise, if chat is already visible, it is re-pointed at the
            // combo's current contact.
            if (selectedCase != null && (selectedCase.getUserType() != CaseUserType.IDENTIFIED ||
                    selectedCase.getUnreadMessagesUser() > 0 ||
                    selectedCase.getUnreadMessagesAllRelatedContacts() > 0)) {
                chatBtn.click();
                appBtn.setAlpha(selectedCase.getUserType() == CaseUserType.IDENTIFIED);
            } else if (chatView.getAlpha() == 1) {
                updateMessageChat(contactCombo.getValue());
                appBtn.setAlpha(true);
            }

            if (selectedCase != null) {
                // Sets the data location from the case ticket on every case change.
                CasesUtils.setDataLocation(selectedCase.getTicket());
            }
        }

        // Retroactive cases always end with both notification checks off; other cases take the
        // values stored in SharedContext by the check handlers.
        if (CasesUtils.isSelectedRetroactiveCase()) {
            controlPatientCheck.setChecked(false);
            controlProviderCheck.setChecked(false);
        }

        headerPanel.setFrame(0, 0, 0, 0, 100, 0, HEADER_PANEL_HEIGHT_PCT, 0);
        // The add-policy button is visible only to ADMIN users while the policy list page is open.
        addPolicyButton.setFrame(180, 20, 85, 25)
                .setAlpha(UserDetails.hasGrant(GrantEnum.ADMIN) && application.page() instanceof PolicyList);

        if (!CasesUtils.isSelectedRetroactiveCase()) {
            controlPatientCheck.setChecked(SharedContext.getInstance().isNotificationsPatient());
            controlProviderCheck.setChecked(SharedContext.getInstance().isNotificationsProvider());
        }

        // The combo is rebuilt on every call so unread counts in the titles stay current. The
        // remembered contact is then reapplied, because the rebuild clears the selection.
        updateContactCombo();
        contactCombo.setValue(messageComboUserID);
        entryFields.update();
    }

    /**
     * Warning-row background, created hidden; drawProfileAdditionalInfoPanel decides when it
     * shows.
     */
    private Group additionalInfoGroup() {
        return (Group) new Group().setBackground(XVL.Colors.LIGHT_RED).setAlpha(false);
    }

    private Label additionalInfoLabel(Group parent) {
        return (Label) new Label().setFont(Fonts.MESSAGE_TITLE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBorder(XVL.Colors.AD_BLUE, 0.1f).setParent(parent);
    }

    /**
     * Does nothing when there is no case or person. Otherwise it waits 300 ms on the device
     * scheduler, then selects the policy found by person id. It sets the person only if
     * validatePerson accepts it.
     */
    private void setInsuranceInfoBySelectedCase(CaseDto selectedCase) {
        if (selectedCase == null || selectedCase.getPerson() == null) return;

        XVL.device.schedule(300, () -> {
            InsuranceDetails.setPolicy(InsuranceDetails.findPolicyByPerson(selectedCase.getPerson().getPersonId()));
            if (InsuranceDetails.validatePerson(selectedCase.getPerson())) {
                InsuranceDetails.setPerson(selectedCase.getPerson());
            }
        });
    }

    /**
     * With no case, or when the latest appointment hook is not a claim, returns the page stored in
     * SharedContext, which that call also resets. A claim hook yields a claim_details link for
     * that appointment id, opened on the EXPENSES section.
     */
    private String getDefaultHyperlinkByCase(CaseDto selectedCase) {
        if (selectedCase == null) {
            return SharedContext.getInstance().getReturnPageAndReset();
        } else {
            AppointmentHookDto latestAppointmentHook = CasesUtils.getLatestAppointment(selectedCase.getAppointmentHookDtos());
            if (latestAppointmentHook.getStatus() != null && latestAppointmentHook.getStatus().isClaim()) {
                return HyperlinkBuilder.builder()
                        .setPrefix("claim_details")
                        .addParam("id", latestAppointmentHook.getAppointmentId())
                        .addParam("page", SectionName.EXPENSES.toString())
                        .build().getURL();
            } else return SharedContext.getInstance().getReturnPageAndReset();
        }
    }

    /**
     * The first button takes the mode flag and every other one its opposite. Example: in
     * application mode the caller passes false, hiding appBtn and showing chatBtn and both checks.
     */
    private void buttonsSetVisibility(Button visible, boolean isApplicationMode, Button ... buttons) {
        visible.setAlpha(isApplicationMode);
        for (Button button : buttons) button.setAlpha(!isApplicationMode);
    }

    @Override
    public void doHyperlink(String hyperlink) {
        application.hyperlink(hyperlink);
    }

    @Override
    public void openCustomChat(int selection) {
        chatBtn.click();
        contactCombo.setValue(selection);
        entryFields.update();
    }

    @Override
    public void openAppointmentDetailsPage(TaskRow task) {
        new ChangeCasesApplicationModeAction(true).post();
        doHyperlink(HyperlinkBuilder.builder()
                .setPrefix("details")
                .addParam("id", task.getAppointmentId())
                .build()
                .getURL());
    }

    @Override
    public void openWizardPage(int id, Category category) {
        new ChangeCasesApplicationModeAction(true).post();
        Countries countryToCheck = getCountryToCheck(selectedCase.getSearchedLocation());
        Doctors.loadDoctor(id, InsuranceDetails.getSelectedPolicyId(), InsuranceDetails.getSelectedPersonId(),
                0, countryToCheck, (profileDto) -> validateProfile(profileDto, category), () -> {
        });
    }

    /**
     * Resolution order: the searched location's country, or DataLocation.country() when there is
     * no searched location, then the latest appointment's country if still null. Example: a
     * searched location with a null country skips DataLocation and goes straight to the
     * appointment; the result can still be null.
     */
    private Countries getCountryToCheck(SearchedLocationDto searchedLocation) {
        Countries countryToCheck = searchedLocation != null ? searchedLocation.getCountry() : DataLocation.country();
        if (countryToCheck == null) {
            AppointmentHookDto appointmentHook = CasesUtils.getLatestAppointment(selectedCase.getAppointmentHookDtos());
            if (appointmentHook != null) {
                countryToCheck = appointmentHook.getAppointmentCountry();
            }
        }
        return countryToCheck;
    }

    private void validateProfile(ProfileDto profileDto, Category category) {
        new OpenWizardFromTaskTableAction(category, profileDto, application.page()).post();
    }

    @Override
    public void openPatientChargeNoApptPage() {
        // Appointment notifications are cleared before the charge page opens; the refund page
        // below follows the same order.
        Notifications.CLEAR_APPOINTMENTS.post();
        doHyperlink("patient-charge");
    }

    @Override
    public void openPatientRefundNoApptPage() {
        Notifications.CLEAR_APPOINTMENTS.post();
        doHyperlink("patient-refund");
    }

    @Override
    public void unselectCase() {
        updateRightSection(null);
        application.setAlpha(false);
        chatView.setAlpha(false);
        filterChatPreviewView.setAlpha(false);
        doctorHasMoreCasesGroup.setAlpha(false);
        profileIsDisabledGroup.setAlpha(false);
        ownerGroup.setAlpha(false);
    }

    @Override
    public void changeCasesApplicationMode(boolean isApplicationMode) {
        application.setAlpha(isApplicationMode);
        chatView.setAlpha(!isApplicationMode);
        entryFields.setAlpha(!isApplicationMode);
        profileIsDisabledGroup.setAlpha(!isApplicationMode);
        ownerGroup.setAlpha(!isApplicationMode);
        doctorHasMoreCasesGroup.setAlpha(!isApplicationMode);
        filterChatView.setAlpha(false);
        filterChatPreviewView.setAlpha(!isApplicationMode);
        buttonsGroup.setAlpha(isApplicationMode);
        if (isApplicationMode) {
            buttonsSetVisibility(appBtn, false, chatBtn, controlPatientCheck, controlProviderCheck);
            headerPanel.setBackground(XVL.Colors.AD_BLUE);
        } else {
            // In chat mode actionButton is hidden along with the other app-only buttons, then
            // re-shown below if the page is appointment details.
            buttonsSetVisibility(appBtn, true, chatBtn, actionButton, controlPatientCheck, controlProviderCheck);
            headerPanel.setBackground(XVL.Colors.WHITE);
            actionButton.setAlpha(application.page() instanceof AppointmentDetails);
        }
        // After the toggle, a visible chat gets its info rows drawn for the user held in
        // ChatState; otherwise the info layout is given a fixed frame.
        if (chatView.getAlpha() == 1) {
            drawProfileAdditionalInfoPanel(ChatState.getInstance().getUserType(), ChatState.getInstance().getUserId());
        } else {
            additionalInfoLayout.setFrame(0, 0, 8, 1, 100, 0, 0, 10);
        }
    }

    @Override
    public void changeFilterChatVisibility(boolean isVisible) {
        chatView.setAlpha(!isVisible);
        FilterChatActions.SET_FILTER_STATE.post();
        filterChatView.setAlpha(isVisible);
    }

    @Override
    public void saveEvent(EventDto eventDto, Runnable doOnSave){
        ((BasePage) application.page()).saveEventAndUpdateEventsGroup(eventDto, doOnSave);
    }

    @Override
    public void disableCreateProposalButton(boolean isDisabled) {
        createProposalButton.setDisabled(isDisabled);
    }

    /**
     * Entries are one per doctor, keyed by doctor id, then the case user keyed 1 with the PATIENT
     * label. Without doctor info there is a single entry keyed 1, labelled by the ticket's user
     * type; with no case the combo stays empty.
     */
    private void updateContactCombo() {
        contactCombo.clear();

        if (selectedCase != null && selectedCase.getDoctorInfo() != null) {
            for (DoctorInfoDto doctorInfo : selectedCase.getDoctorInfo()) {
                contactCombo.add(contactComboTitle(doctorInfo.getDoctorName(), doctorInfo.getProfileUnreadMessagesCount()),
                        doctorInfo.getId());
            }

            contactCombo.add(contactComboTitle(UserType.PATIENT, CasesUtils.getFullUserName(selectedCase),
                    selectedCase.getUnreadMessagesUser()), 1);
        } else if (selectedCase != null) {
            contactCombo.add(contactComboTitle(CasesUtils.getUserType(selectedCase.getTicket()), CasesUtils.getFullUserName(selectedCase),
                    selectedCase.getUnreadMessagesUser()), 1);
        }
    }

    /**
     * Adds the unread count only when it is non-zero. Example: a type label, a name and 3 give
     * "label: name (3)", while 0 gives "label: name".
     */
    private String contactComboTitle(Language.Dictionary userType, String name, int unreadMessagesCount) {
        return unreadMessagesCount == 0
                ? XVL.formatter.format("{0}: {1}", userType, name)
                : XVL.formatter.format("{0}: {1} ({2})", userType, name, unreadMessagesCount);
    }

    private String contactComboTitle(String userType, int unreadMessagesCount) {
        return unreadMessagesCount == 0
                ? userType
                : XVL.formatter.format("{0} ({1})", userType, unreadMessagesCount);
    }

    /**
     * Default contact: the case user (1) if it has unread messages. Otherwise it is the doctor
     * with unread messages whose first unread message is latest, since the comparator is reversed.
     * Example: doctors 7 (unread at 10:00) and 9 (unread at 11:00) with no user unread pick 9; no
     * unread at all picks 1.
     */
    private void setValueToContactCombo() {
        if (selectedCase != null) {
            int profileId = 1;
            if (!CollectionUtils.isEmpty(selectedCase.getDoctorInfo())) {
                profileId = selectedCase.getDoctorInfo().stream()
                        .filter(doctorInfoDto -> doctorInfoDto.getProfileUnreadMessagesCount() > 0)
                        .sorted(Comparator.comparing(DoctorInfoDto::getFirstUnreadMessagesDateTime).reversed())
                        .map(DoctorInfoDto::getId).findFirst().orElse(1);
            }
            contactCombo.setValue(selectedCase.getUnreadMessagesUser() > 0 ? 1 : profileId);
            // Remembered so the rebuild at the end of updateRightSection restores this choice.
            messageComboUserID = contactCombo.getValue();
            entryFields.update();
            updateMessageChat(contactCombo.getValue());
        }
    }

    /**
     * Any value other than 1 is treated as a doctor id. Value 1 resolves the case user's id from
     * the ticket: profile id for DOCTOR, aggregator id for AGGREGATOR, subscriber id for every
     * other type. The chosen user is then saved for the chat, the info rows redrawn and the chat
     * background set.
     */
    private void updateMessageChat(int value) {
        if (selectedCase != null) {
            UserType userType = CasesUtils.getUserType(selectedCase.getTicket());
            int userId = value;
            if (value != 1) {
                userType = UserType.DOCTOR;
            } else {
                switch (userType) {
                    case DOCTOR:
                        userId = selectedCase.getTicket().getProfileId();
                        break;
                    case AGGREGATOR:
                        userId = selectedCase.getTicket().getAggregatorId();
                        break;
                    default:
                        userId = selectedCase.getTicket().getSubscriberId();
                }
            }
            new SaveUserForMessageChatAction(userType, userId).post();
            drawProfileAdditionalInfoPanel(userType, userId);
            chatView.setBackgroundDependsOfUserType(userType);
        }
    }

    private void copyFromAppointmentButtonAction() {
        // Both wizard actions below do nothing unless the current page is a WizardForm, as
        // recorded by updateRightSection.
        if (wizardForm != null) wizardForm.copyFromAppointmentButtonAction();
    }

    private void proposalButtonAction() {
        if (wizardForm != null) wizardForm.createProposalForCsAction(application.page());
    }

    private void payToPatientButtonAction() {
        // Casts to ClaimDetails; the button is only visible on a claim page whose appointment is
        // ready for payment.
        application.page().hyperlink("patient-reimburse", "id", String.valueOf(((ClaimDetails) application.page()).getAppointment().getAppointmentId()));
    }

    /**
     * Relies on wizardForm being set, as the button only shows on the wizard patient-details page.
     * If prepayment applies and the disclaimer is shown, creation is left to the disclaimer's
     * callback. A blocked wizard state stops it too. In both cases the override becomes available
     * and this button is disabled.
     */
    private void createRetroactiveAppointmentAction() {
        if ((wizardForm.isPrepayment() &&
                InsuranceDetails.showPayUnderInsurerDisclaimer(ToolsForDoctor.getBookDoctorSpeciality(), () -> wizardForm.createRetroactiveAppointment())) ||
                ToolsForInsurance.isBlockedStatus(WizardState.getInstance().getActiveState())) {
            overrideButton.setDisabled(false);
            createRetroactiveAppointmentButton.setDisabled(true);
            return;
        }
        wizardForm.createRetroactiveAppointment();
    }

    /**
     * The popup receives the current wizard form and sets the modal's title and height; the modal
     * is 320 wide.
     */
    private void showOverrideForRADialog() {
        ModalWindow modalWindow = new ModalWindow();
        OverrideForRAPopup overrideForRAPopup = new OverrideForRAPopup(wizardForm);
        modalWindow.setWidth(320);
        modalWindow.setTitleLabel(overrideForRAPopup.getTitleLabel());
        modalWindow.addElement(overrideForRAPopup, overrideForRAPopup.getHeight());
        modalWindow.show();
    }

    @Override
    public void changeButtonsState() {
        createRetroactiveAppointmentButton.setDisabled(false);
        overrideButton.setDisabled(true);
    }

    @Override
    public void onChangeContactCombo(int value) {
        ChatActions.CLEAR_MESSENGER_GROUP.post();
        updateMessageChat(value);
        loadAllMessages();
        messageComboUserID = value;
    }

    /**
     * One flag drives all case-dependent controls, true meaning no case is selected.
     */
    private void setActiveButtons(boolean isDisabled) {
        chatBtn.setDisabled(isDisabled);
        appBtn.setDisabled(isDisabled);
        contactCombo.setDisabled(isDisabled);
        filterChatPreviewView.setDisabledButton(isDisabled);
    }

    /**
     * Requires a selected case; loads messages for the ChatState user within that case and its
     * user type.
     */
    private void loadAllMessages() {
        new LoadEventMessage(ChatState.getInstance().getUserType(),
                ChatState.getInstance().getUserId(),
                selectedCase.getCaseId(),
                selectedCase.getUserType()).post();
    }

    /** Shows the info rows above the chat and places the chat below them. */
    private void drawProfileAdditionalInfoPanel(UserType userType, int userId) {
        int ownerId = selectedCase.getOwnerId();
        AgentDto agent = SharedContext.getInstance().getInitialDataHolder().getAgent(ownerId);
        if (selectedCase.getDoctorInfo() != null) {
            // The doctor entry is matched by id against the chat user id, or null when none
            // matches or the case has no doctor info.
            selectedDoctorInfo = selectedCase.getDoctorInfo().stream().filter(e -> userId == e.getId()).findFirst().orElse(null);
        } else {
            selectedDoctorInfo = null;
        }

        boolean chatIsVisible = chatView.getAlpha() == 1;

        // The disabled-profile row needs the chat visible, a matched doctor entry, a DOCTOR chat
        // user and a disabled profile.
        if (chatIsVisible && selectedDoctorInfo != null && UserType.DOCTOR == userType && selectedDoctorInfo.getProfileDisabled()) {
            profileIsDisabledGroup.setAlpha(true);
            profileIsDisabledLabel.setText(Cases.THE_PROFILE_IS_CURRENTLY_DISABLED);
        } else {
            profileIsDisabledGroup.setAlpha(false);
        }

        AgentDto adminAgentDto = SharedContext.getInstance().getAdminAgentDto();
        // The owner row shows when the admin agent differs from the case owner, the owner's agent
        // is known and the chat user is a DOCTOR; the label receives the owner's first and last
        // name.
        if (chatIsVisible && adminAgentDto != null && adminAgentDto.getId() != ownerId && agent != null && UserType.DOCTOR == userType) {
            ownerGroup.setAlpha(true);
            ownerLabel.setText(Cases.CASE_OWNER_IS_DIFFERENT, agent.getFirstName(), StringUtils.valueOf(agent.getLastName()));
        } else {
            ownerGroup.setAlpha(false);
        }

        // Shown only when the case count minus one exceeds 1, i.e. a count of 3 or more. Example:
        // a count of 4 puts 3 in the label, while a count of 2 hides the row.
        if (chatIsVisible && selectedDoctorInfo != null && selectedDoctorInfo.getCasesCount() - 1 > 1) {
            ProfilePrefix prefix = selectedDoctorInfo.getProfilePrefix();
            doctorHasMoreCasesGroup.setAlpha(true);
            doctorHasMoreCasesLabel.setText(Cases.DOCTOR_HAS_MORE_CASES, (prefix != ProfilePrefix.NONE) ? PREFIX_MAP.get(prefix) : "", selectedDoctorInfo.getCasesCount() - 1);
        } else {
            doctorHasMoreCasesGroup.setAlpha(false);
        }

        // The layout is forced first so its height reflects the rows just toggled. It is hidden
        // when that height is 0, and the chat is placed 2 below the measured height.
        additionalInfoLayout.forceLayout();
        float additionalInfoHeight = additionalInfoLayout.getHeight();
        additionalInfoLayout.setFrame(0, 0, 8, 1, 100, 0, 0, additionalInfoHeight).setAlpha(additionalInfoHeight > 0);
        chatView.setFrame(0, 0, 8, additionalInfoHeight + 2, 100, 0, 99, 0);
    }

}
