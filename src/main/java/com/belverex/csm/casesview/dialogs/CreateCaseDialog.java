/*
 * Builds the popup form for opening a new support case and turns the user's choices into a list of
 * case events sent to the server. The constructor creates every combo through initializeCombos,
 * adds them to one FieldsPanel and wires change handlers that refill dependent combos: type drives
 * sub-type, closing reasons, coverage and patient; coverage drives patient; department drives
 * owner, and owner can move department. The isEmptyName flag is shared state that decides whether
 * a patient combo or a free-text alternative name is shown. When the create button passes
 * validation, getEventsForCase reads the combos and saveCase posts the events, then selects the
 * new case.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.AdditionalDataForCreateCaseDto;
import com.belverex.api.AgentDto;
import com.belverex.api.EventDto;
import com.belverex.api.IdDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.SelectCaseAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.CaseCloseReason;
import com.belverex.csm.enums.CasePriority;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CreateCaseDialog extends PopupContent {

    /**
     * Fixed pixel height given to the fields panel when it is added as a child.
     */
    public static final int HEIGHT_DIALOG = 450;
    /**
     * Combo key of the single "private" coverage entry; no real policy id is expected to be
     * negative, so it cannot collide with a policy key.
     */
    public static final int ID_POLICY_WITH_PRIVATE_PEOPLE_DTO = -1;
    public static final int PADDING = 5;
    /**
     * Combo key of the "unassigned" owner entry, which updateOwnerCombo always adds first.
     */
    public static final int UNASSIGNED_OWNER_ID = 1;
    /**
     * The code treats a combo value of 0 as "nothing selected" when deciding which events to emit
     * and when resetting the owner combo.
     */
    private static final int KEY_EMPTY_COMBO = 0;

    protected MemoField alternativeNameMemo;
    protected ComboField coverageCombo;
    protected ComboField currentDepartmentCombo;
    protected ComboField ownerCombo;
    protected ComboField patientCombo;
    protected GenericComboField<SpokenLanguage, SpokenLanguage> patientLanguageCombo;
    protected ComboField priorityCombo;
    protected ComboField reasonClosingCaseCombo;
    protected ComboField statusCombo;
    protected ComboField subTypeCombo;
    protected ComboField typeCombo;
    /**
     * Policies with their covered people, filled only for patients; the other-subscriber paths
     * read patients from here.
     */
    private List<InsurancePolicyWithPeopleDto> policyWithPeopleDtoList;
    private SpokenLanguage userSpokenLanguage;

    /**
     * True when the case is for someone other than the logged-in subscriber; it picks between the
     * passed-in policies and InsuranceDetails as the policy source, and stops the language update
     * after saving.
     */
    private final boolean isSelectedAnotherSubscriber;
    /**
     * True when no named patient can be offered, so the alternative-name memo replaces the patient
     * combo; updatePatientCombo recomputes it for each chosen coverage.
     */
    protected boolean isEmptyName;
    protected UserType userType;
    protected int userId;
    protected FieldsPanel entryFields;
    protected Button createCaseButton;

    public CreateCaseDialog(Page page, UserType userType, int userId, AdditionalDataForCreateCaseDto additionalDataForCreateCaseDto, String alternativeName) {

        // Policy data and spoken language are only read for patients, so for other user types both
        // fields stay null.
        if (userType == UserType.PATIENT) {
            policyWithPeopleDtoList = additionalDataForCreateCaseDto.getInsurancePolicyUse();
            userSpokenLanguage = additionalDataForCreateCaseDto.getUserSpokenLanguage();
        }

        isSelectedAnotherSubscriber = userId != UserDetails.subscriberId();
        isEmptyName = CollectionUtils.isEmpty(policyWithPeopleDtoList);

        // userType and userId must be set before initializeCombos, because updateTypeCombo and the
        // patient-only refills read them.
        this.userType = userType;
        this.userId = userId;

        titleLabel.setText(Cases.CREATE_NEW_CASE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.FULL_NAME_RATE_DOCTOR);

        initializeCombos();
        patientLanguageCombo.setAlpha(userType == UserType.PATIENT);
        // Hidden here regardless of isEmptyName; the type and coverage handlers show it only once
        // a medical-need case needs a free-text name.
        alternativeNameMemo
                .setValue(StringUtils.valueOf(alternativeName))
                .setAlpha(false);
        entryFields = new FieldsPanel();
        entryFields.setParent(page);

        // Disabling the button before dismissing the popup keeps a second click from sending the
        // same events twice; on failure the panel shows its errors and the dialog stays open.
        createCaseButton = getCaseButton()
            .setOnClick(() -> {
                if (entryFields.validate()) {
                    createCaseButton.setDisabled(true);
                    Popup.getActivePopup().dismiss();
                    saveCase(getEventsForCase());
                } else {
                    entryFields.showError();
                }
            });


        // Changing the type resets most of the form: coverage appears only for MEDICAL_NEED, and
        // then either the patient combo or the alternative-name memo, depending on isEmptyName.
        // TECHNICAL_ISSUES also forces the TIER_2 department and clears the owner back to key 0.
        entryFields.addField(CaseInfo.TYPE, typeCombo).setMandatory()
                .setOnChange(() -> {
                    boolean isMedicalNeed = typeCombo.getValue() == CaseType.MEDICAL_NEED.getId();
                    boolean isTechnicalIssues = typeCombo.getValue() == CaseType.TECHNICAL_ISSUES.getId();
                    coverageCombo.setAlpha(isMedicalNeed);
                    patientCombo.setAlpha(isMedicalNeed && !isEmptyName);
                    alternativeNameMemo.setAlpha(isMedicalNeed && isEmptyName);
                    entryFields.clearErrors();
                    updateSubTypeCombo();
                    updateReasonClosingCaseCombo();
                    if (isTechnicalIssues) {
                        currentDepartmentCombo.setValue(DepartmentEnum.TIER_2.getId());
                        ownerCombo.setValue(KEY_EMPTY_COMBO);
                    }
                    entryFields.update();
                });
        entryFields.addField(CaseInfo.SUB_TYPE, subTypeCombo)
                .setOnChange(() -> {
                    // Coverage and patient are rebuilt only while both are enabled, since the
                    // coverage list depends on the sub-type (a retroactive appointment also lists
                    // expired policies) and an old patient choice may no longer fit.
                    if (!coverageCombo.getDisabled() && !patientCombo.getDisabled()) {
                        updateCoverageCombo();
                        patientCombo.clear();
                    }
                    // A retroactive-appointment case is routed to the ACCOUNT department.
                    if (subTypeCombo.getValue() == CaseSubType.RETROACTIVE_APPOINTMENT.getId()) {
                        currentDepartmentCombo.setValue(DepartmentEnum.ACCOUNT.getId());
                    }
                    entryFields.update();
                });
        entryFields.addField(Fields.FIELD_PRIORITY, priorityCombo)
                .setMandatory();
        // The status combo is created disabled with OPEN selected; the closing-reason combo is
        // shown only if the status equals CLOSED.
        entryFields.addField(Fields.FIELD_STATUS, statusCombo)
                .setOnChange(() -> {
                    reasonClosingCaseCombo.setAlpha(statusCombo.getValue() == CaseStatus.CLOSED.getId());
                    entryFields.update();
                })
                .setMandatory();
        entryFields.addField(CaseInfo.CLOSING_REASONS, reasonClosingCaseCombo)
                .setMandatory();
        // The custom validator always passes, so coverage does not block creation even though it
        // is marked mandatory.
        entryFields.addField(Fields.FIELD_COVERAGE, coverageCombo)
                .setMandatory()
                .setOnChange(() -> {
                    // updatePatientCombo recomputes isEmptyName for the chosen coverage first, so
                    // the two visibility toggles after it use the new value.
                    updatePatientCombo();
                    patientCombo.setAlpha(!isEmptyName);
                    alternativeNameMemo.setAlpha(isEmptyName);
                    entryFields.update();
                })
                .validate(() -> true);
        entryFields.addField(Cases.PATIENT, patientCombo)
                .setMandatory()
                .setOnChange(() -> {
                    updateLanguageCombo();
                    entryFields.update();
                });
        entryFields.addField(CaseInfo.ALTERNATIVE_NAME, alternativeNameMemo)
                .setMandatory();
        entryFields.addField(Cases.LANGUAGE, patientLanguageCombo)
                .setMandatory();
        // Picking a real agent moves the department to that agent's department, so owner and
        // department stay consistent; choosing "unassigned" leaves the department as it is.
        entryFields.addField(Cases.OWNER, ownerCombo)
                .setOnChange(() -> {
                    if (ownerCombo.getValue() != UNASSIGNED_OWNER_ID) {
                        int departmentId = SharedContext.getInstance().getInitialDataHolder().getAgent(ownerCombo.getValue()).getDepartment().getId();
                        if (departmentId != currentDepartmentCombo.getValue()) {
                            currentDepartmentCombo.setValue(departmentId);
                        }
                    }
                    entryFields.clearErrors();
                    entryFields.update();
                });
        // A new department refills the owner list with that department's agents and clears the
        // owner, so no owner from another department stays selected.
        entryFields.addField(CaseInfo.CURRENT_DEPARTMENT_TEAM, currentDepartmentCombo)
                .setOnChange(() -> {
                    updateOwnerCombo();
                    ownerCombo.setValue(KEY_EMPTY_COMBO);
                })
                .setMandatory();
        addChild(entryFields, LayoutSizedBox.fillWidthWithHeight(HEIGHT_DIALOG, Unit.PX));

        // Registered so that a TOKEN_OVERRIDDEN notification triggers the same language sync as a
        // successful save.
        NotificationCenter.register(CasesActions.TOKEN_OVERRIDDEN, this::updateUserLanguage);
    }

    /**
     * Overridable so a subclass can supply a differently styled or labelled submit button; the
     * constructor attaches the click handler to whatever this returns.
     */
    protected Button getCaseButton() {
        return Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.CREATE_CASE);
    }

    public Button getCreateCaseButton() {
        return createCaseButton;
    }

    /**
     * Only constructs and fills the combos; the constructor registers them with the panel
     * afterwards. Coverage, patient, status-dependent reasons and the memo start hidden or
     * disabled, and the coverage, patient and language lists are filled only for patients. The
     * department is filled last, so the owner list built just before it is made from the
     * department combo while it is still empty.
     */
    protected void initializeCombos() {
        typeCombo = new ComboField();
        coverageCombo = new ComboField();
        coverageCombo.setAlpha(false);
        subTypeCombo = new ComboField();
        priorityCombo = new ComboField();
        statusCombo = (ComboField) new ComboField().setDisabled(true);
        patientCombo = (ComboField) new ComboField().setAlpha(false);
        alternativeNameMemo = (MemoField) new MemoField().setAlpha(isEmptyName);
        patientLanguageCombo = new GenericComboField<>();
        ownerCombo = new ComboField();
        currentDepartmentCombo = new ComboField();
        reasonClosingCaseCombo = (ComboField) new ComboField().setAlpha(false);

        updateTypeCombo();
        updateSubTypeCombo();
        updatePriorityCombo();

        if (userType == UserType.PATIENT) {
            updateCoverageCombo();
            updatePatientCombo();
            updateLanguageCombo();
        }

        updateOwnerCombo();
        updateStatusCombo();
        updateCurrentDepartment();
    }

    /**
     * Every case type is offered to a patient who is registered or is not the logged-in
     * subscriber; all other cases get every type except MEDICAL_NEED. The combo then defaults to
     * UNCLASSIFIED.
     */
    protected void updateTypeCombo() {
        for (CaseType caseType : CaseType.values()) {
            if ((userType == UserType.PATIENT && (User.isRegistered() || userId != UserDetails.subscriberId()))
                    || (caseType != CaseType.MEDICAL_NEED)) {
                typeCombo.add(caseType, caseType.getId());
            }

        }
        typeCombo.setValue(CaseType.UNCLASSIFIED.getId());
    }

    /**
     * Lists only the sub-types whose parent type is the selected type, and shows the combo only
     * when at least one exists; for example, a type with no sub-types leaves the combo empty and
     * hidden.
     */
    protected void updateSubTypeCombo() {
        subTypeCombo.clear();
        CaseSubType[] caseSubTypes = CaseSubType.values();
        for (CaseSubType caseSubType : caseSubTypes) {
            if (typeCombo.getValue() == caseSubType.getCaseType().getId()) {
                subTypeCombo.add(caseSubType, caseSubType.getId());
            }
        }
        subTypeCombo.setAlpha(Arrays.stream(caseSubTypes).anyMatch(caseSubType -> typeCombo.getValue() == caseSubType.getCaseType().getId()));
    }

    /**
     * Every priority is listed, with REGULAR selected by default.
     */
    protected void updatePriorityCombo() {
        for (CasePriority priority : CasePriority.values()) {
            priorityCombo.add(priority, priority.getId());
        }
        priorityCombo.setValue(CasePriority.REGULAR.getId());
    }

    /**
     * Builds the coverage list from the passed-in policies for another subscriber, otherwise from
     * InsuranceDetails.allPolicies(). Policies with company id 0 are left out here and stand
     * behind the single private entry instead. Expired policies appear only for a retroactive
     * appointment. Each entry is labelled with the corporate name (or the localized company name
     * when there is none) plus start and end dates, and is keyed by policy id.
     */
    protected void updateCoverageCombo() {
        if (userType == UserType.PATIENT) {
            coverageCombo.clear();
            List<InsurancePolicyDto> listPolicies = isSelectedAnotherSubscriber
                    ? policyWithPeopleDtoList.stream()
                    .map(policy -> (InsurancePolicyDto) policy)
                    .collect(Collectors.toList())
                    : InsuranceDetails.allPolicies();

            listPolicies.stream()
                    .filter(policy -> policy.getCompanyId() != 0 && (subTypeCombo.getValue() == CaseSubType.RETROACTIVE_APPOINTMENT.getId() || !InsuranceDetails.isExpiredPolicy(policy)))
                    .forEach(policy -> {
                        String policyName = policy.getCorporateName() == null ? InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompany(policy), policy.getPackageType()) : policy.getCorporateName();
                        String comboField = XVL.formatter.format(CaseInfo.COVERAGE_INFO, policyName, policy.getStartDate(), policy.getEndDate());
                        coverageCombo.add(comboField, policy.getPolicyId());
                    });

            if (isShowPrivatePolicy()) {
                coverageCombo.add(XVL.formatter.format(BeneficiaryType.PRIVATE), ID_POLICY_WITH_PRIVATE_PEOPLE_DTO);
            }
        }
    }

    /**
     * Offers the private entry for a retroactive appointment, when no policies were passed in,
     * when the only policy is private, or when any non-private policy is expired or allows booking
     * privately. These checks run in this order, so the size check in isPrivateUser runs only
     * after the list is known not to be empty.
     */
    private boolean isShowPrivatePolicy() {
        if (subTypeCombo.getValue() == CaseSubType.RETROACTIVE_APPOINTMENT.getId()) {
            return true;
        }

        if (CollectionUtils.isEmpty(policyWithPeopleDtoList)) {
            return true;
        }

        if (isPrivateUser()) {
            return true;
        }

        return policyWithPeopleDtoList.stream()
                .filter(policy -> policy.getCompanyId() != 0)
                .anyMatch(policy -> InsuranceDetails.isExpiredPolicy(policy) || policy.getCanBookPrivately());
    }

    /**
     * True only for exactly one policy whose company id is 0, i.e. a user with nothing but private
     * coverage.
     */
    private boolean isPrivateUser() {
        return policyWithPeopleDtoList.size() == 1 && policyWithPeopleDtoList.get(0).getCompanyId() == 0;
    }

    /**
     * Resolves the selected coverage key to a policy: key -1 matches the first policy with company
     * id 0, any other key matches by policy id. For another subscriber the people come from the
     * matching passed-in policy, or an empty list if none matches; otherwise InsuranceDetails
     * supplies them, taking the retroactive-case flag into account. With no coverage selected (key
     * 0) the combo is just cleared and isEmptyName keeps its previous value.
     */
    protected void updatePatientCombo() {
        patientCombo.clear();
        if (coverageCombo.getValue() != KEY_EMPTY_COMBO) {
            List<PersonDto> listPatients;
            if (isSelectedAnotherSubscriber) {
                InsurancePolicyWithPeopleDto also = policyWithPeopleDtoList.stream()
                        .filter(p -> {
                            if (coverageCombo.getValue() == ID_POLICY_WITH_PRIVATE_PEOPLE_DTO) {
                                return p.getCompanyId() == 0;
                            }
                            return p.getPolicyId() == coverageCombo.getValue();
                        })
                        .findFirst()
                        .orElse(null);

                if (also == null) {
                    listPatients = Collections.emptyList();
                } else {
                    listPatients = also.getPeople();
                }
            } else {
                InsurancePolicyDto policy = InsuranceDetails.allPolicies().stream()
                        .filter(e -> {
                            if (coverageCombo.getValue() == ID_POLICY_WITH_PRIVATE_PEOPLE_DTO) {
                                return e.getCompanyId() == 0;
                            }
                            return e.getPolicyId() == coverageCombo.getValue();
                        })
                        .findFirst()
                        .orElse(null);

                listPatients = InsuranceDetails.policyPeople(policy, CasesUtils.isSelectedRetroactiveCase());
            }

            for (PersonDto person : listPatients) {
                patientCombo.add(InsuranceDetails.getFullPatientsName(person), person.getPersonId());
            }
            // An empty patient list switches the form to the alternative-name memo.
            isEmptyName = listPatients.isEmpty();
        }
    }

    /**
     * The previous selection is read before clearing so that a refill does not lose the user's
     * choice; the user's stored language is used only when nothing was selected before.
     */
    protected void updateLanguageCombo() {
        SpokenLanguage selectedLanguage = patientLanguageCombo.getSelectedValue();
        patientLanguageCombo.clear();
        for (SpokenLanguage spokenLanguage : SpokenLanguage.getSortedAndPrioritizedLanguageList()) {
            patientLanguageCombo.add(spokenLanguage, spokenLanguage);
        }

        if (selectedLanguage != null) {
            patientLanguageCombo.setValue(selectedLanguage);
        }

        if (userSpokenLanguage != null && patientLanguageCombo.getSelectedValue() == null) {
            patientLanguageCombo.setValue(userSpokenLanguage);
        }
    }

    /**
     * The owner list always starts with the unassigned entry (key 1), followed by the agents of
     * the department currently selected. Its value is then set to 0, which matches no entry, so no
     * owner is selected.
     */
    protected void updateOwnerCombo() {
        ownerCombo.setBackground(null);
        ownerCombo.clear();
        ownerCombo.add(CaseInfo.UNASSIGNED, UNASSIGNED_OWNER_ID);
        InitialDataHolder initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
        for (AgentDto agentDto : initialDataHolder.getAgentsByDepartment(DepartmentEnum.get(currentDepartmentCombo.getValue()))) {
            ownerCombo.add(initialDataHolder.getAgentName(agentDto.getId()), agentDto.getId());
        }
        ownerCombo.setValue(KEY_EMPTY_COMBO);
    }

    protected void updateStatusCombo() {
        for (CaseStatus status : CaseStatus.values()) {
            statusCombo.add(status, status.getId());
        }
        statusCombo.setValue(CaseStatus.OPEN.getId());
    }

    /**
     * Lists every department and preselects the one of the admin agent using the dialog.
     */
    protected void updateCurrentDepartment() {
        for (DepartmentEnum department : DepartmentEnum.values()) {
            currentDepartmentCombo.add(department, department.getId());
        }
        currentDepartmentCombo.setValue(SharedContext.getInstance().getAdminAgentDto().getDepartment().getId());
    }

    /**
     * Keeps only the closing reasons that belong to the selected case type; called on each type
     * change so that reasons from a previous type are removed.
     */
    protected void updateReasonClosingCaseCombo() {
        reasonClosingCaseCombo.clear();
        for (CaseCloseReason caseCloseReason : CaseCloseReason.values()) {
            if (typeCombo.getValue() == caseCloseReason.getCaseType().getId()) {
                reasonClosingCaseCombo.add(caseCloseReason, caseCloseReason.getId());
            }
        }
    }

    /**
     * Builds the events in a fixed order: CASE_CREATED first, then owner, department, type and
     * sub-type if set, priority always, then patient or alternative name. Each event is stamped
     * with the acting user through CasesUtils. Example: an UNCLASSIFIED case with no sub-type, an
     * unassigned owner and a department chosen yields CASE_CREATED, CASE_DEPARTMENT_CHANGED,
     * CASE_PRIORITY_CHANGED.
     */
    protected List<EventDto> getEventsForCase() {
        List<EventDto> events = new ArrayList<>();

        events.add(new EventDto());
        events.get(events.size() - 1).setType(EventTypeEnum.CASE_CREATED);
        CasesUtils.setUserIdForEvent(events.get(events.size() - 1), userType, userId);

        // Both the empty key 0 and the unassigned key 1 mean there is no owner to record.
        if (ownerCombo.getValue() != KEY_EMPTY_COMBO && ownerCombo.getValue() != UNASSIGNED_OWNER_ID) {
            events.add(new EventDto());
            events.get(events.size() - 1).setType(EventTypeEnum.CASE_OWNER_CHANGED);
            events.get(events.size() - 1).setAssigneeId(ownerCombo.getValue());
            CasesUtils.setUserIdForEvent(events.get(events.size() - 1), userType, userId);
        }
        if (currentDepartmentCombo.getValue() != KEY_EMPTY_COMBO) {
            events.add(new EventDto());
            events.get(events.size() - 1).setType(EventTypeEnum.CASE_DEPARTMENT_CHANGED);
            // Department, type, sub-type and priority ids are all carried in the event's status id
            // field.
            events.get(events.size() - 1).setStatusId(currentDepartmentCombo.getValue());
            CasesUtils.setUserIdForEvent(events.get(events.size() - 1), userType, userId);
        }
        if (typeCombo.getValue() != CaseType.UNCLASSIFIED.getId()) {
            events.add(new EventDto());
            events.get(events.size() - 1).setType(EventTypeEnum.CASE_TYPE_CHANGED);
            events.get(events.size() - 1).setStatusId(typeCombo.getValue());
            CasesUtils.setUserIdForEvent(events.get(events.size() - 1), userType, userId);
        }
        if (subTypeCombo.getValue() != KEY_EMPTY_COMBO) {
            events.add(new EventDto());
            events.get(events.size() - 1).setType(EventTypeEnum.CASE_SUB_TYPE_CHANGED);
            events.get(events.size() - 1).setStatusId(subTypeCombo.getValue());
            CasesUtils.setUserIdForEvent(events.get(events.size() - 1), userType, userId);
        }
        events.add(new EventDto());
        events.get(events.size() - 1).setType(EventTypeEnum.CASE_PRIORITY_CHANGED);
        events.get(events.size() - 1).setStatusId(priorityCombo.getValue());
        CasesUtils.setUserIdForEvent(events.get(events.size() - 1), userType, userId);

        // The patient event stores the person id as its reference number and the patient's full
        // name as its internal note.
        if (typeCombo.getValue() == CaseType.MEDICAL_NEED.getId() && !isEmptyName) {
            events.add(new EventDto());
            events.get(events.size() - 1).setType(EventTypeEnum.CASE_PATIENT_CHANGED);
            events.get(events.size() - 1).setReferenceNumber(String.valueOf(patientCombo.getValue()));
            events.get(events.size() - 1).setInternalNote(
                    InsuranceDetails.getFullPatientsName(
                            InsuranceDetails.findPerson(
                                    patientCombo.getValue())));
            CasesUtils.setUserIdForEvent(events.get(events.size() - 1), userType, userId);
        }
        // The alternative name is sent only when no named patient was available and the memo holds
        // non-empty text.
        if (isEmptyName && alternativeNameMemo.getValue() != null && !alternativeNameMemo.getValue().isEmpty()) {
            events.add(new EventDto());
            events.get(events.size() - 1).setType(EventTypeEnum.ALTERNATIVE_NAME);
            events.get(events.size() - 1).setInternalNote(alternativeNameMemo.getValue());
            CasesUtils.setUserIdForEvent(events.get(events.size() - 1), userType, userId);
        }
        return events;
    }

    /**
     * On success the new case id is posted as a SelectCaseAction so the case view opens it. The
     * language is synced only when the case belongs to the logged-in subscriber. A CASE_CHANGE
     * error is shown to the user in a dialog; any other error code is treated as fatal.
     */
    protected void saveCase(List<EventDto> eventDtoList) {
        RestController.createCase(eventDtoList, new RestController.Callback<IdDto>() {
            @Override
            public void result(IdDto caseId) {
                new SelectCaseAction(caseId.getId()).post();
                if (!isSelectedAnotherSubscriber) {
                    updateUserLanguage();
                }
            }

            @Override
            public void error(com.belverex.language.Error errorCode, String errorMessage, Map<String, Object> values) {
                if (errorCode == com.belverex.language.Error.CASE_CHANGE) {
                    Dialog.create(errorMessage);
                } else {
                    errorCode.fatalError();
                }
            }
        });
    }

    /**
     * Pushes the chosen language only for patients and only when it differs from the language
     * loaded with the dialog.
     */
    private void updateUserLanguage() {
        if (userSpokenLanguage != patientLanguageCombo.getSelectedValue() && userType == UserType.PATIENT) {
            CasesUtils.updateUserLanguage(patientLanguageCombo.getSelectedValue());
        }
    }
}
