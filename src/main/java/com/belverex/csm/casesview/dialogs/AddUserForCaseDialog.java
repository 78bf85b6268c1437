/*
 * Runs a user and case search dialog and acts on what the operator picks: view a case or add
 * appointments, create a case, link an anonymous case to a user, merge cases, move the selected
 * chat message to a user, start a retroactive appointment for a doctor, edit a policy or open
 * direct communication. The listener built in findUserListenerInit fills scrollPanel with one
 * radio per user followed by that user's case rows, and keeps the rows in foundUserCaseItems.
 * Radio and check click handlers then enable or disable the action buttons. clearResultSection
 * resets the buttons and sets their alpha from userType, anonymousCase and the link button's prior
 * state. The handlers read the selection back from getsResult and from the shared CasesState and
 * EventsState singletons.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.AdditionalDataForCreateCaseDto;
import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.FoundUsersDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.LoadCaseAction;
import com.belverex.csm.casesview.bloc.actions.SelectCaseAction;
import com.belverex.csm.casesview.bloc.actions.ShowCaseDialogAction;
import com.belverex.csm.casesview.components.caseslistview.UserCaseItem;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.common.dialogs.AbstractFindUserDialog;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.financeview.bloc.actions.AddAppointmentsAction;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.doctor.SectionName;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.ParametersSearch;
import com.belverex.language.Tasks;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Extends AddUserDialog with the link, merge, link-message and direct-communication buttons and
 * the multi-select case rows used in the finance module.
 */
public class AddUserForCaseDialog extends AddUserDialog {
    private Button                    linkCaseBtn;
    private Button                    mergeCaseBtn;
    private Button                    linkMessageButton;
    private Button                    directCommunicationBtn;
    /**
     * The case being resolved, or null when the two-argument constructor is used. A non-null value
     * makes the link button link this case to a user, shows merge and link instead of create and
     * add, and hides the policy tab.
     */
    @Getter
    private CaseDto                   anonymousCase;
    /**
     * Case rows of the current result in display order; scrollPanel also holds user radios and
     * notices, so this list is the typed view that the multi-select queries read. It is emptied
     * both at the start of each listener call and in clearResultSection.
     */
    private List<UserCaseItem>        foundUserCaseItems;

    /**
     * anonymousCase stays null here, so initialize takes the non-anonymous branch and the link
     * button moves messages instead.
     */
    public AddUserForCaseDialog(ModuleType moduleType, Page type) {
        super(moduleType, type);
        initialize();
    }

    /**
     * initialize() runs once, after anonymousCase is set, so it sees the anonymous case and wires
     * the link handler, hides the policy tab and pre-fills the search.
     */
    public AddUserForCaseDialog(ModuleType moduleType, Page createDirectionDialog, CaseDto anonymousCase) {
        super(moduleType, createDirectionDialog);
        this.anonymousCase = anonymousCase;
        initialize();
    }

    public Button getLinkCaseBtn() {
        return linkCaseBtn;
    }

    public Button getLinkMessageButton() {
        return linkMessageButton;
    }

    public Button getMergeCaseBtn() {
        return mergeCaseBtn;
    }

    public Button getDirectCommunicationBtn() {
        return directCommunicationBtn;
    }

    /**
     * Returns 0 when no row is checked; mergeCaseHandler and the non-finance add handler pass this
     * value on unchanged.
     */
    public int getCheckedCaseId() {
        CaseDto caseDto = getCheckedCaseDto();
        return caseDto == null ? 0 : caseDto.getCaseId();
    }

    /**
     * Walks getsResult children in order, casts each to Check and returns the case of the first
     * checked one, or null if none. MessageInfo is a Check subclass, so the notices pass the first
     * cast too.
     */
    public CaseDto getCheckedCaseDto() {
        for (View caseItem : getsResult().getChildren()) {
            if (((Check) caseItem).isChecked()) {
                return ((UserCaseItem) caseItem).getCaseDto();
            }
        }
        return null;
    }

    /**
     * Uses each row's multi-select check (getCheck), not its radio, so it reflects finance-mode
     * selection; ids keep display order.
     */
    public List<Integer> getCheckedCaseIds() {
        return foundUserCaseItems.stream()
                .filter(userCaseItem -> userCaseItem.getCheck().isChecked())
                .map(userCaseItem -> userCaseItem.getCaseDto().getCaseId())
                .collect(Collectors.toList());
    }

    /**
     * Maps each checked row to the id of the appointment that CasesUtils.getLatestAppointment
     * picks from its appointment hooks; the add handler sends this list to AddAppointmentsAction.
     */
    public List<Integer> getLastAppointmentsFromCheckedCases() {
        return foundUserCaseItems.stream()
                .filter(userCaseItem -> userCaseItem.getCheck().isChecked())
                .map(userCaseItem -> CasesUtils.getLatestAppointment(userCaseItem.getCaseDto().getAppointmentHookDtos()).getAppointmentId())
                .collect(Collectors.toList());
    }

    /**
     * Clears the message selection in EventsState before closing popups, so
     * buildEventForTransferMessage has nothing selected afterwards.
     */
    public Runnable onLinkMessageCancelHandler() {
        return () -> {
            EventsState.getInstance().setSelectedItem(null);
            Popup.dismissAll(false);
        };
    }

    /**
     * Stacks three full-width rows: the show-closed checkbox (40 px), the select-all group holding
     * the search button (40 px) and the results panel (170 px).
     */
    @Override
    protected void addElements() {
        addChild(isShowCloseCasesCheckbox, LayoutSizedBox.fillWidthWithHeight(40, Unit.PX).setMargin(HORIZONTAL_MARGIN));
        addChild(selectAllCasesGroup, LayoutSizedBox.fillWidthWithHeight(40, Unit.PX).setMargin(HORIZONTAL_MARGIN));
        addChild(scrollPanel, LayoutSizedBox.fillWidthWithHeight(170, Unit.PX).setMargin(HORIZONTAL_MARGIN));
    }

    @Override
    protected void clearResultSection() {
        boolean isAnonymousCase = (anonymousCase != null);
        // Read before the line below disables linkMessageButton; read afterwards it would always
        // be true. It is false when a user radio had been clicked, which hides the create, add,
        // merge and link buttons in the switch.
        boolean isChatAlpha = linkMessageButton.getDisabled();

        scrollPanel.getChildren().clear();
        foundUserCaseItems.clear();
        addBtn.setDisabled(true);
        mergeCaseBtn.setDisabled(true);
        createCaseBtn.setDisabled(true);
        createRABtn.setDisabled(true);
        linkCaseBtn.setDisabled(true);
        linkMessageButton.setDisabled(true);
        openDataEntryBtn.setDisabled(true);
        directCommunicationBtn.setDisabled(true);
        // Default for the policy button; the DOCTOR, AGGREGATOR, ALL and POLICY branches override
        // it, and any other userType keeps only these resets.
        editPolicyBtn.setAlpha(userType == UserType.POLICY);

        // Example for PATIENT with isChatAlpha true: without an anonymous case create and add get
        // alpha true and merge and link false; with an anonymous case merge and link get true and
        // create and add false. Data entry gets false in both.
        switch (userType) {
            case PATIENT: {
                openDataEntryBtn.setAlpha(false);
                createCaseBtn.setAlpha(!isAnonymousCase && isChatAlpha);
                mergeCaseBtn.setAlpha(isAnonymousCase && isChatAlpha);
                addBtn.setAlpha(!isAnonymousCase && isChatAlpha);
                linkCaseBtn.setAlpha(isAnonymousCase && isChatAlpha);

                break;
            }
            case DOCTOR:
            case AGGREGATOR:
            case ALL: {
                editPolicyBtn.setAlpha(!isAnonymousCase && isChatAlpha);
                openDataEntryBtn.setAlpha(!isAnonymousCase && isChatAlpha);
                createCaseBtn.setAlpha(!isAnonymousCase && isChatAlpha);
                mergeCaseBtn.setAlpha(isAnonymousCase && isChatAlpha);
                addBtn.setAlpha(!isAnonymousCase && isChatAlpha);
                linkCaseBtn.setAlpha(isAnonymousCase && isChatAlpha);

                break;
            }
            // In POLICY both the alpha and the disabled flag of the policy button follow
            // isChatAlpha, and add is the only other button given alpha true.
            case POLICY: {
                editPolicyBtn.setAlpha(isChatAlpha);
                editPolicyBtn.setDisabled(isChatAlpha);
                openDataEntryBtn.setAlpha(false);
                createCaseBtn.setAlpha(false);
                mergeCaseBtn.setAlpha(false);
                addBtn.setAlpha(true);
                linkCaseBtn.setAlpha(false);

                break;
            }
        }
    }

    /**
     * Besides the base tab handling, shows the policy button only on the POLICY tab and relabels
     * add as view case in CASES, add appointment elsewhere, matching initialize.
     */
    @Override
    protected void userTypeChangeAction() {
        super.userTypeChangeAction();

        editPolicyBtn.setAlpha(userType == UserType.POLICY);
        addBtnText.setText(moduleType == ModuleType.CASES ? FinanceLanguage.VIEW_CASE : Cases.ADD_APPOINTMENT);
    }

    @Override
    protected void setDisabilityToSearchButton() {
        super.setDisabilityToSearchButton();

        // Direct communication is only meant after an empty search, so it is switched off whenever
        // the search button state is recomputed.
        directCommunicationBtn.setDisabled(true);
    }

    /**
     * updatedRadius sets both the panel padding and the corner radius of its elements. Per user
     * the panel gets the radio, then the user's own cases, then related cases, then a notice if
     * the user has more cases than were returned.
     */
    @Override
    protected void findUserListenerInit(int updatedRadius) {
        findUserListener = response -> {
            // The search emptied the list before its request, so rows of earlier searches go too.
            foundUserCaseItems.clear();
            presentNoResult(response.isEmpty());
            scrollPanel.setPadding(Indent.symmetric(updatedRadius, 10));
            scrollPanel.setElementRadius(updatedRadius);
            // Users having cases with at least one not closed come first; see
            // getUsersWithOpenCasesFirst.
            List<FoundUsersDto> result = getUsersWithOpenCasesFirst(response);
            boolean isFinance = moduleType == ModuleType.FINANCE;

            for (FoundUsersDto user : result) {
                AbstractFindUserDialog.FoundUserRadio radio = new AbstractFindUserDialog.FoundUserRadio(new CasesUtils.UserInfo(user.getId(), user.getUserType(), user.getName()), user);
                radio.setGroup(RadioExclusivity.FIND_DIALOG_FOUND_USER);
                // In finance, selection is made with the case checks, so the radio image gets
                // alpha false.
                radio.getCheckboxImage().setAlpha(!isFinance);
                scrollPanel.addElement(radio, radio.getRadioHeight());
                boolean isPolicy = user.getUserType() == UserType.POLICY;

                // A user radio enables the user-level actions and disables the case-level ones.
                // Example: a DOCTOR with no selected case in CasesState gets createRA enabled; if
                // the selected case has one appointment hook, createRA stays disabled.
                radio.setOnClick(() -> {
                    if (!isFinance) {
                        // In finance the add button follows the case checks, so a user click
                        // leaves it as it is.
                        addBtn.setDisabled(true);
                    }
                    directCommunicationBtn.setDisabled(true);
                    mergeCaseBtn.setDisabled(true);
                    editPolicyBtn.setDisabled(!isPolicy);
                    createCaseBtn.setDisabled(false);
                    createRABtn.setDisabled(user.getUserType() != UserType.DOCTOR || (CasesState.getInstance().getSelectedCase() != null
                            && !CollectionUtils.isEmpty(CasesState.getInstance().getSelectedCase().getAppointmentHookDtos())));
                    linkCaseBtn.setDisabled(false);
                    linkMessageButton.setDisabled(false);
                    // Data entry is disabled for patients and enabled for every other user type.
                    openDataEntryBtn.setDisabled(user.getUserType() == UserType.PATIENT);
                });

                displayFoundCase(user.getCases(), false);
                // Related cases are drawn after own cases with a light gray background.
                displayFoundCase(user.getRelatedCases(), true);

                // Example: 3 own cases plus 2 related against a total of 7 adds the notice,
                // indented 60 px so it sits under the case rows.
                if (isUserHasMoreCases(user)) {
                    scrollPanel.addElement(new MessageInfo(CaseInfo.USER_HAS_MORE_CASES), 30, Indent.fromLTRB(60, 5, 5, 5));
                }
            }
        };
    }

    /**
     * Direct communication is enabled only when nothing was found. Select-all is unchecked each
     * time and disabled only on an empty result.
     */
    @Override
    protected void presentNoResult(boolean isEmptyResult) {
        super.presentNoResult(isEmptyResult);

        directCommunicationBtn.setDisabled(!isEmptyResult);
        selectAllCases.setChecked(false).setDisabled(isEmptyResult);
    }

    /**
     * Builds the buttons before wiring their handlers, and creates foundUserCaseItems before any
     * search can run the listener.
     */
    private void initialize() {
        boolean isAnonymousCase = (anonymousCase != null);
        boolean isSelectCase = CasesUtils.isSelectedRetroactiveCase();

        foundUserCaseItems = new ArrayList<>();

        // The select-all checkbox and the search button share one 40 px row: the checkbox occupies
        // x 0 to 250 and the button starts at x 420.
        selectAllCases.setFrame(0, 0, 250, 40).setParent(selectAllCasesGroup);
        searchBtn.setFrame(420, 5, 150, 30).setParent(selectAllCasesGroup);

        createCheckbox(isShowCloseCasesCheckbox, Cases.SHOW_CLOSED_CASES);
        createCheckbox(selectAllCases, Cases.SELECT_ALL_CASES_WITH_APPOINTMENT);
        // Checks all rows that have appointment hooks, then disables add if a checked row lacks
        // last appointment statuses or none is checked. The checkbox gets alpha only in FINANCE
        // and starts disabled until presentNoResult sees results.
        selectAllCases.setOnClick(() -> {
            setCheckedAllCasesWithAppointment(selectAllCases.isChecked());
            addBtn.setDisabled(isSelectedCasesWithoutAppointment() || getCheckedCaseIds().isEmpty());
        }).setAlpha(moduleType == ModuleType.FINANCE).setDisabled(true);

        createCaseBtn = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.CREATE_CASE).setDisabled(true);
        // Retroactive appointments get alpha only when CasesUtils reports a retroactive case as
        // selected.
        createRABtn = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Tasks.CREATE_RA).setDisabled(true).setAlpha(isSelectCase);
        addBtnText.setText(moduleType == ModuleType.CASES ? FinanceLanguage.VIEW_CASE : Cases.ADD_APPOINTMENT);
        linkCaseBtn = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.LINK_CASE_TO_USER).setDisabled(true);
        mergeCaseBtn = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.MERGE_CASE).setDisabled(true);
        directCommunicationBtn = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.DIRECT_COMMUNICATION).setDisabled(true);
        linkMessageButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.LINK_TO_USER).setDisabled(true);

        addBtn.setOnClick(addButtonClickHandler());
        createCaseBtn.setOnClick(createCaseHandler());
        createRABtn.setOnClick(createRetroactiveAppointmentHandler());
        linkMessageButton.setOnClick(moveMessagesToUserHandler());
        mergeCaseBtn.setOnClick(mergeCaseHandler());
        directCommunicationBtn.setOnClick(directCommunicationHandler());
        // Opens the edit-policy view with the checked user's policy number and id; the handler
        // returns without action unless the checked user is a POLICY.
        editPolicyBtn.setOnClick(() -> {
            CasesUtils.UserInfo userInfo = getCheckedUserInfo(getsResult().getChildren());

            if (userInfo.getUserType() != UserType.POLICY) {
                return;
            }
            HyperlinkBuilder.Builder hyperlinkBuilder = HyperlinkBuilder.builder()
                    .setPrefix("edit-policy")
                    .addParam("policy_number", userInfo.getPolicyNumber())
                    .addParam("policy_id", userInfo.getId().intValue());
            new CSAppContainerHyperlinkAction(hyperlinkBuilder.build()).post();
            Popup.dismissAll(false);
        }).setAlpha(false);

        // Without an anonymous case the link button behaves like the link-message button and moves
        // the selected message.
        if (!isAnonymousCase) {
            linkCaseBtn.setOnClick(moveMessagesToUserHandler());
        }

        // In anonymous mode the link button links the case instead, and the policy tab is hidden
        // because policies cannot receive it.
        if (isAnonymousCase) {
            linkCaseBtn.setOnClick(linkCaseToUserHandler());
            getTabPanel().setTabVisibility(UserType.POLICY, false);

            // For an ambiguous case the search is pre-filled from the first contact of the case's
            // last message and run automatically. SMS and WA put the number in free text with the
            // phone-number parameter, EMAIL uses the contact, CHAT uses UserDetails.email(); other
            // messengers pre-fill nothing but still schedule the search.
            if (anonymousCase.getUserType() == CaseUserType.AMBIGUOUS) {
                getTabPanel().setActiveTab(UserType.ALL);
                userTypeChangeAction();

                MessageContactDto messageContactDto = anonymousCase.getLastMessage().getContacts().get(0);

                switch (messageContactDto.getMessenger()) {
                    case SMS:
                    case WA:
                        getEdit(ParametersSearch.FREE_TEXT).setValue(messageContactDto.getContact());
                        getParamsCombo().setValue(ParametersSearch.PHONE_NUMBER);
                        break;
                    case CHAT:
                        getEdit(ParametersSearch.EMAIL).setValue(String.valueOf(UserDetails.email()));
                        break;
                    case EMAIL:
                        getEdit(ParametersSearch.EMAIL).setValue(messageContactDto.getContact());
                        break;
                }

                searchBtn.setDisabled(false);
                // Enabled first so the scheduled search handler runs after the tab switch and
                // pre-fill above.
                XVL.device.schedule(30, searchHandler());
            }
        } else if (isSelectCase) {
            getTabPanel().setActiveTab(UserType.DOCTOR);
            userTypeChangeAction();
        }

        if (moduleType == ModuleType.FINANCE) {
            getTabPanel().setTabVisibility(UserType.POLICY, false);
        }
    }

    /**
     * Example: with isChecked true a row whose appointment hooks are null stays unchecked while
     * one with hooks is checked; with false every row is unchecked.
     */
    private void setCheckedAllCasesWithAppointment(boolean isChecked) {
        foundUserCaseItems.forEach(userCaseItem -> userCaseItem.getCheck().setChecked(
                isChecked && userCaseItem.getCaseDto().getAppointmentHookDtos() != null));

    }

    /**
     * Puts a 15 px box at y 12 and the label from x 20 inside the given checkbox, so clicks on
     * either land on the checkbox.
     */
    private void createCheckbox(Check checkbox, Language.Dictionary label) {
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(0, 12, 15, 15).setParent(checkbox);
        new Label().setText(label)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(ProfileFont.CHECK_BOX).setFrame(20, 0, 0, 0)
                .setParent(checkbox);
    }

    /**
     * Does nothing for a null or empty list. Each case radio shares the FIND_DIALOG_FOUND_USER
     * group with the user radios, and clicking the row forwards to its radio.
     */
    private void displayFoundCase(List<CaseDto> cases, boolean relatedUserCase) {
        if (cases == null || cases.isEmpty()) {
            return;
        }

        for (CaseDto caseDto : cases) {
            UserCaseItem userCaseItem = new UserCaseItem(caseDto);
            userCaseItem.getRadio().setGroup(RadioExclusivity.FIND_DIALOG_FOUND_USER);
            userCaseItem.setShowRadio(moduleType != ModuleType.FINANCE);
            userCaseItem.update(caseDto)
                    .setOnClick(() -> userCaseItem.getRadio().click())
                    .setBorder(XVL.Colors.DARK_GRAY).setRadius(5)
                    .setBackground(relatedUserCase ? XVL.Colors.LIGHT_GRAY : null);

            scrollPanel.addElement(userCaseItem, 100, Indent.fromLTRB(35, 5, 5, 5));

            // Choosing a case enables add outside finance and disables all user-level actions.
            // Merge stays disabled when the case status is MERGE or HANDOVER_TO_ASSISTANCE.
            userCaseItem.getRadio().setOnClick(() -> {
                if (moduleType != ModuleType.FINANCE) {
                    addBtn.setDisabled(false);
                }

                editPolicyBtn.setDisabled(true);
                directCommunicationBtn.setDisabled(true);
                mergeCaseBtn.setDisabled(caseDto.getStatus() == CaseStatus.MERGE || caseDto.getStatus() == CaseStatus.HANDOVER_TO_ASSISTANCE);
                createCaseBtn.setDisabled(true);
                createRABtn.setDisabled(true);
                linkCaseBtn.setDisabled(true);
                linkMessageButton.setDisabled(true);
                openDataEntryBtn.setDisabled(true);
            });

            // Outside finance a check click always enables add; in finance add is disabled on the
            // same condition as the select-all handler. The check is disabled for cases without
            // last appointment statuses.
            userCaseItem.getCheck().setOnClick(() -> addBtn.setDisabled(
                    moduleType == ModuleType.FINANCE && (isSelectedCasesWithoutAppointment() || getCheckedCaseIds().isEmpty())))
                    .setDisabled(caseDto.getLastAppointmentStatuses() == null);
            userCaseItem.getGeneralGroup().setBackground(null);
            // Recorded so the multi-select queries and setCheckedAllCasesWithAppointment can reach
            // this row.
            foundUserCaseItems.add(userCaseItem);
        }
    }

    /**
     * True if any checked row has no last appointment statuses; the add rules treat such a
     * selection as invalid.
     */
    private boolean isSelectedCasesWithoutAppointment() {
        return foundUserCaseItems.stream().anyMatch(
                userCaseItem -> userCaseItem.getCheck().isChecked() && userCaseItem.getCaseDto().getLastAppointmentStatuses() == null);
    }

    /**
     * Returns two events for the given user: CASE_CREATED with the admin subscriber as initiator,
     * then CASE_DEPARTMENT_CHANGED carrying the CS department id as status.
     */
    private List<EventDto> buildEventsForCreateCase(UserType userType, int id) {
        List<EventDto> eventDtos = new ArrayList<>();
        EventDto eventCreated = new EventDto();
        eventCreated.setType(EventTypeEnum.CASE_CREATED);
        eventCreated.setInitiatorId(SysParam.getAdminSubscriberId());
        CasesUtils.setUserIdForEvent(eventCreated, userType, id);
        eventDtos.add(eventCreated);

        EventDto eventDepartment = new EventDto();
        eventDepartment.setType(EventTypeEnum.CASE_DEPARTMENT_CHANGED);
        CasesUtils.setUserIdForEvent(eventDepartment, userType, id);
        eventDepartment.setStatusId(DepartmentEnum.CS.getId());
        eventDtos.add(eventDepartment);

        return eventDtos;
    }

    /**
     * Needs a MessageDto selected in EventsState. The reference number is the message id, the
     * response number is the first contact's ticket id and the internal note is that contact's
     * address.
     */
    private EventDto buildEventForTransferMessage(FoundUsersDto foundUselsDto) {
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.TRANSFER_MESSAGES);
        CasesUtils.setUserIdForEvent(eventDto, foundUselsDto.getUserType(), foundUselsDto.getId());
        MessageDto messageDto = (MessageDto) EventsState.getInstance().getSelectedItem().getItem();
        eventDto.setReferenceNumber(String.valueOf(messageDto.getMessageId()));
        eventDto.setResponseNumber(String.valueOf(messageDto.getContacts().get(0).getTicketId()));
        eventDto.setInternalNote(messageDto.getContacts().get(0).getContact());

        return eventDto;
    }

    /**
     * Popups close before the case dialog is shown. For patients the additional data is fetched
     * first and the name is built as first name, space, last name; other user types post the
     * dialog at once with false.
     */
    private Runnable createCaseHandler() {
        return () -> {
            FoundUsersDto foundUsersDto = getFoundedUser(getsResult().getChildren()).getDto();
            int id = foundUsersDto.getId();
            Popup.dismissAll(false);

            if (foundUsersDto.getUserType() == UserType.PATIENT) {
                RestController.getAdditionalDataForCreateCase(id, (AdditionalDataForCreateCaseDto patientAdditionalData) -> {
                    String patientName = StringUtils.valueOf(foundUsersDto.getFirstName()) + " " + StringUtils.valueOf(foundUsersDto.getLastName());
                    new ShowCaseDialogAction(foundUsersDto.getUserType(), id, patientAdditionalData, patientName).post();
                });
                return;
            }

            new ShowCaseDialogAction(foundUsersDto.getUserType(), id, false).post();
        };
    }

    /**
     * Merges the checked case with the anonymous case, then reloads the case that CasesState holds
     * as selected once the event is created; the popup closes without waiting.
     */
    private Runnable mergeCaseHandler() {
        return () -> {
            EventDto event = CasesUtils.createEventMergeCase(getCheckedCaseId(), getAnonymousCase());
            new CreateEventCSAction(event, false,
                    () -> new LoadCaseAction(CasesState.getInstance().getSelectedCase().getCaseId()).post()).post();
            Popup.dismissAll(false);
        };
    }

    /**
     * Attaches the anonymous case to the user chosen by radio, then reloads the selected case
     * after the event is created.
     */
    private Runnable linkCaseToUserHandler() {
        return () -> {
            FoundUsersDto foundUsersDto = getFoundedUser(getsResult().getChildren()).getDto();
            EventDto linkCaseEvent = new EventDto();
            linkCaseEvent.setCaseId(getAnonymousCase().getCaseId());

            linkCaseEvent.setType(EventTypeEnum.CASE_LINK_TO_USER);
            CasesUtils.setUserIdForEvent(linkCaseEvent, foundUsersDto.getUserType(), foundUsersDto.getId());

            new CreateEventCSAction(linkCaseEvent, false,
                    () -> new LoadCaseAction(CasesState.getInstance().getSelectedCase().getCaseId()).post()).post();
            Popup.dismissAll(false);
        };
    }

    /**
     * In finance, sends the latest appointment of each checked case and closes popups in the
     * action's callback, doing nothing for an empty list. Elsewhere it selects the checked case,
     * refreshes the case list and closes at once.
     */
    private Runnable addButtonClickHandler() {
        return () -> {
            if (moduleType == ModuleType.FINANCE) {
                List<Integer> lastAppointments = getLastAppointmentsFromCheckedCases();

                if (CollectionUtils.isEmpty(lastAppointments)) {
                    return;
                }

                new AddAppointmentsAction(lastAppointments, () -> Popup.dismissAll(false)).post();
            } else {
                new SelectCaseAction(getCheckedCaseId()).post();
                CasesActions.UPDATE_CASE_LIST.post();
                Popup.dismissAll(false);
            }
        };
    }

    /**
     * If the user has a case that is not CLOSED, MERGE or HANDOVER_TO_ASSISTANCE, the message
     * moves to that user and the dialog points at the highest such case id; otherwise a case is
     * created first and the dialog points at the new case.
     */
    private Runnable moveMessagesToUserHandler() {
        return () -> {
            FoundUsersDto foundUsersDto = getFoundedUser(getsResult().getChildren()).getDto();

            if (foundUsersDto.getCases() != null && !CollectionUtils.isEmpty(foundUsersDto.getCases().stream()
                    .filter(caseDto -> caseDto.getStatus() != CaseStatus.CLOSED && caseDto.getStatus() != CaseStatus.MERGE &&
                            caseDto.getStatus() != CaseStatus.HANDOVER_TO_ASSISTANCE).collect(Collectors.toList()))) {
                // Example: cases 12 and 18 pass the filter and 20 is CLOSED, so the target is 18;
                // the guard above means at least one case passes.
                int lastCaseIdAvailableToCheckUser = foundUsersDto.getCases().stream()
                        .filter(caseDto -> caseDto.getStatus() != CaseStatus.CLOSED && caseDto.getStatus() != CaseStatus.MERGE &&
                                caseDto.getStatus() != CaseStatus.HANDOVER_TO_ASSISTANCE)
                        .map(CaseDto::getCaseId)
                        .max(Integer::compareTo)
                        .orElse(0);

                RestController.createEvent(buildEventForTransferMessage(foundUsersDto), response -> {
                    Integer goToCaseNumber = Integer.valueOf(lastCaseIdAvailableToCheckUser);
                    Dialog.create(XVL.formatter.format(Cases.CHAT_WAS_MOVED_CASE_UPDATED, goToCaseNumber))
                            .auxButton(XVL.formatter.format(Cases.GO_TO_CASE, goToCaseNumber), () ->
                                    new UpdateCSAction(lastCaseIdAvailableToCheckUser).post());

                    // Posted next to the dialog, so the view refreshes whether or not the operator
                    // follows the go-to-case button.
                    new UpdateCSAction().post();
                });
            } else {

                // The transfer event is sent only inside the create-case callback, so it never
                // runs unless the case was created.
                RestController.createCase(buildEventsForCreateCase(foundUsersDto.getUserType(), foundUsersDto.getId()), createdCase -> {
                    RestController.createEvent(buildEventForTransferMessage(foundUsersDto), response -> {
                                int goToCaseNumber = createdCase.getId();
                                Dialog.create(XVL.formatter.format(Cases.CHAT_WAS_MOVED_CASE_CREATED, Integer.valueOf(goToCaseNumber)))
                                        .auxButton(XVL.formatter.format(Cases.GO_TO_CASE, Integer.valueOf(goToCaseNumber)), () ->
                                                new UpdateCSAction(goToCaseNumber).post());

                                new UpdateCSAction().post();
                            }
                    );
                });
            }
            // Runs right after the requests are sent, before any of the callbacks above.
            Popup.dismissAll(false);
        };
    }

    /**
     * Only doctors qualify. The doctor is loaded with the selected policy and person and the
     * selected case's country, or DataLocation.country() when no case is selected, and the wizard
     * opens on the TODAY page. The failure callback is empty.
     */
    private Runnable createRetroactiveAppointmentHandler() {
        return () -> {
            CasesUtils.UserInfo userInfo = getCheckedUserInfo(getsResult().getChildren());

            if (userInfo.getUserType() != UserType.DOCTOR) {
                return;
            }

            CaseDto case_ = CasesState.getInstance().getSelectedCase();

            Doctors.loadDoctor(userInfo.getId().intValue(), InsuranceDetails.getSelectedPolicyId(), InsuranceDetails.getSelectedPersonId(), 0, case_ != null ?
                            case_.getCountry() : DataLocation.country(), doctor -> {
                        HyperlinkBuilder.Builder hyperlinkBuilder = HyperlinkBuilder.builder()
                                .setPrefix("wizard")
                                .addParam("page", SectionName.TODAY.toString())
                                .addParam("doctor", userInfo.getId().intValue());

                        new CSAppContainerHyperlinkAction(hyperlinkBuilder.build()).post();
                    }, () -> {
                    });

            Popup.dismissAll(false);
        };
    }

    /**
     * The search kind and the contact come from the same lookup order, so they describe the same
     * field.
     */
    private Runnable directCommunicationHandler() {
        return () -> {
            DirectCommunicationDialog.show(getParameterSearchForDirectCommunicationDialog(), getContactForDirectCommunicationDialog());
            Popup.dismissAll(false);
        };
    }

    /**
     * Prefers the phone field when it has a non-null value, then the email field, else returns
     * null; getContactForDirectCommunicationDialog checks in the same order.
     */
    private ParametersSearch getParameterSearchForDirectCommunicationDialog() {
        EditField editField = getEdit(ParametersSearch.PHONE_NUMBER);

        if (editField != null && editField.getValue() != null) {
            return ParametersSearch.PHONE_NUMBER;
        }

        editField = getEdit(ParametersSearch.EMAIL);

        return editField != null && editField.getValue() != null ? ParametersSearch.EMAIL : null;
    }

    private String getContactForDirectCommunicationDialog() {
        EditField editField = getEdit(ParametersSearch.PHONE_NUMBER);

        if (editField != null && editField.getValue() != null) {
            return editField.getValue();
        }

        editField = getEdit(ParametersSearch.EMAIL);

        return editField != null && editField.getValue() != null ? editField.getValue() : null;
    }

    /**
     * Users with a non-empty case list come first, those with some case not closed ahead of those
     * with only closed ones, since false sorts before true. Sorting a list stream is stable and
     * removeAll keeps order, so users keep their original order within each group.
     */
    private List<FoundUsersDto> getUsersWithOpenCasesFirst(List<FoundUsersDto> users) {
        List<FoundUsersDto> usersList = new ArrayList<>(users);

        List<FoundUsersDto> usersWithOpenCases = usersList
                .stream()
                .filter(user -> user.getCases() != null && !user.getCases().isEmpty())
                .sorted(Comparator.comparing(this::isHaveOnlyCloseCases))
                .collect(Collectors.toList());

        usersList.removeAll(usersWithOpenCases);
        usersWithOpenCases.addAll(usersList);

        return usersWithOpenCases;
    }

    private boolean isHaveOnlyCloseCases(FoundUsersDto user) {
        return user.getCases().stream().allMatch(caseDto -> caseDto.getStatus() == CaseStatus.CLOSED);
    }

    /**
     * Compares the shown cases, own plus related with null or empty counted as zero, to the user's
     * total case count.
     */
    private boolean isUserHasMoreCases(FoundUsersDto user) {
        final int caseCount = CollectionUtils.isEmpty(user.getCases()) ? 0 : user.getCases().size();
        final int relatedCaseCount = CollectionUtils.isEmpty(user.getRelatedCases()) ? 0 : user.getRelatedCases().size();
        return caseCount + relatedCaseCount < user.getNumberAllUserCases();
    }

    /**
     * A light red notice row added to the results panel; it extends Check so it can sit among the
     * rows that getCheckedCaseDto casts.
     */
    private static class MessageInfo extends Check {
        MessageInfo(Language.Dictionary dictionary) {
            setBackground(XVL.Colors.LIGHT_RED);
            setRadius(2);
            new Label().setText(dictionary)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.CASE_TITLE).setParent(this);
        }

        @Override
        public void click() { //implementation not required
        }
    }
}
