/*
 * Builds a popup that moves an appointment from its current patient to another person covered by
 * one of the account's policies, and records the move as a SWITCH_PATIENT event. present shows a
 * warning first, and only its OK button constructs and presents the dialog. The constructor fills
 * a read-only row for the current patient, a target row whose combos cascade from coverage to
 * policy number to patient, and a button row. Change handlers on the target combos refresh the
 * person details, the insurer status fetched through RestController and the enabled state of the
 * switch button. Clicking switch validates the input and fetches the target's status again, may
 * ask to confirm a missing credit card or a case with several appointments, then posts the event
 * and, on success, closes all popups and posts update actions.
 */
package com.belverex.details;

import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CommonInsurerStateResponseDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.PatientDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.SignedField;
import com.belverex.components.UserCoverageFonts;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.financeview.bloc.actions.AppointmentUpdatedAction;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.PatientCoverage;
import com.belverex.patient.ToolsForPatient;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The dialog is itself a Button used as the popup's root: the constructor sets its frame,
 * background and radius and parents a column layout to it.
 */
public final class SwitchPatientDialog extends Button {

    /**
     * Left margin shared by the time label, the patient name, the reason field and the switch
     * button, so they line up in one column.
     */
    private static final int LEFT_INDENT = 120;
    /**
     * Combo value that stands for private coverage. Policies whose company id is 0 are stored
     * under this value too, which keeps 0 free to mean nothing is selected, as the checks against
     * 0 on the policy and patient combos expect.
     */
    private static final int PRIVATE_USE_ID = -100;

    private final Indent margin15Left = Indent.fromLTRB(15, 0, 0, 0);
    private final Indent margin20Left = Indent.fromLTRB(20, 0, 0, 0);

    /**
     * Maps a localized company name to that company's policies. Insertion order is kept, so the
     * coverage combo lists companies in the order their first policy reaches under
     * policyPriorityComparator. Companies whose names localize to the same text share one entry.
     */
    private final Map<String, List<InsurancePolicyDto>> policyMap = new LinkedHashMap<>();

    /**
     * Free-text reason. It must be non-empty both to enable the switch button and to pass
     * isDataValid, and its text becomes the event's public note.
     */
    private final Memo reasonMemo;
    private final AppointmentGetDto appointment;
    private final PatientDto currentPatient;
    /**
     * The current patient's policy, or null when InsuranceDetails finds none. In that case the
     * current row shows private coverage and getActiveState reports PAY without asking the server.
     */
    private final InsurancePolicyDto policy;

    private LinearLayout currentPatientLayout;
    private LinearLayout targetPatientLayout;
    private LinearLayout buttonLayout;

    /**
     * The target combos hold ids as values: coverage holds a company id or PRIVATE_USE_ID, policy
     * number holds a policy id, and patient holds a person id, with 0 meaning empty.
     */
    private Combo targetCoverageCombo;
    private Combo targetPolicyNumberCombo;
    private Combo targetPatientCombo;
    private Label targetDateOfBirthLabel;
    private Label targetAgeLabel;
    private Label targetGenderLabel;
    private Label targetIdNumberLabel;
    private GenericComboField<PatientCoverage, ChunkStatusEnum> targetChunkStateCombo;
    private Label targetNeedCreditCardLabel;

    /**
     * Starts disabled. updateBtnState enables it once the reason is filled and the target status
     * is set and not blocked.
     */
    private Button switchPatientsBtn;

    /**
     * Private: dialogs are created only through present, after its warning popup.
     */
    private SwitchPatientDialog(AppointmentGetDto appointment) {
        this.appointment = appointment;
        this.currentPatient = appointment.getPatient();
        this.policy = InsuranceDetails.findPolicyByPerson(currentPatient.getPersonId());

        setAlignment(MainAxisAlignment.TOP_LEFT)
                .setRadius(8)
                .setBackground(XVL.Colors.WHITE)
                .setFrame(50f, -600f, 50f, -170f, 0f, 1200f, 0f, 340f);

        // The three sections must exist before setUpSetOnChangeToTargetFields runs, because the
        // handlers it installs use the target combos, labels and switch button these methods
        // create.
        constructCurrentPatientSection();
        constructTargetPatientSection();
        constructButtonSection();

        setUpSetOnChangeToTargetFields();

        Label patientNameLabel = (Label) new Label()
                .setText(InsuranceDetails.getFullPatientsName(InsuranceDetails.findPerson(currentPatient.getPersonId())))
                .setFont(UserCoverageFonts.DARK_USER_NAME_TITLE);

        // Each edit of the reason re-evaluates the switch button state.
        reasonMemo = (Memo) new Memo().setOnChange(this::updateBtnState).setBorder(XVL.Colors.DARK_GRAY, 0.5f);

        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);

        Label timeLabel = (Label) new Label().setText(CaseInfo.TIME_FOR_USER).setFont(UserCoverageFonts.LIGHT_USER_TITLE);
        layout.addChild(timeLabel, LayoutSizedBox.fixed(19, timeLabel.calculateWidth() + 10)
                .setMargin(Indent.fromLTRB(LEFT_INDENT, 10, 0, 0)));
        layout.addChild(patientNameLabel, LayoutSizedBox.fillWidthWithHeight(27, Unit.PX)
                .setMargin(Indent.fromLTRB(LEFT_INDENT, 0, 0, 10)));
        layout.addChild(currentPatientLayout, LayoutSizedBox.fillWidthWithHeight(50, Unit.PX)
                .setMargin(Indent.fromLTRB(0, 0, 0, 10)));
        layout.addChild(targetPatientLayout, LayoutSizedBox.fillWidthWithHeight(50, Unit.PX)
                .setMargin(Indent.fromLTRB(0, 0, 0, 10)));
        layout.addChild(new SignedField(AppointmentInfoV1.SWITCH_PATIENTS_REASON, reasonMemo).build(),
                LayoutSizedBox.configure(80, Unit.PX, 510, Unit.PX)
                        .setMargin(Indent.fromLTRB(LEFT_INDENT, 0, 0, 10)));
        layout.addChild(buttonLayout, LayoutSizedBox.fillWidthWithHeight(35, Unit.PX));

        // Parenting the column to this button makes the column the dialog's visible content.
        layout.setParent(this);

        CloseButton.create(this);
    }

    /**
     * Builds the read-only current row. Each combo holds a single entry, and every child is added
     * inside the consumer passed to getActiveState. With a policy, the row is therefore populated
     * only when the server's status response arrives; with no policy it is populated at once with
     * PAY.
     */
    private void constructCurrentPatientSection() {
        currentPatientLayout = new LinearLayout(LinearLayout.Direction.ROW);
        currentPatientLayout.setSpacing(10);

        Combo companyCombo = new Combo();
        Combo policyNumberCombo = new Combo();

        Combo patientCombo = new Combo();
        Label birthdayLabel = new Label();
        Label ageLabel = new Label();
        Label genderLabel = new Label();
        Label idNumberLabel = new Label();
        GenericComboField<PatientCoverage, ChunkStatusEnum> chunkStateCombo = new GenericComboField<>();
        chunkStateCombo.setSmallCombo(20);
        Label needCreditCardLabel = new Label();

        // With a policy, coverage and policy number show that one policy. Without one, coverage
        // shows the private entry and the policy-number combo stays empty.
        if (policy != null) {
            companyCombo.add(getCompanyNameById(policy.getCompanyId()), policy.getCompanyId());
            companyCombo.setValue(policy.getCompanyId());

            policyNumberCombo.add(ToolsForInsurance.getPolicyNumberValue(policy), policy.getPolicyId());
            policyNumberCombo.setValue(policy.getPolicyId());
        } else {
            companyCombo.add(BeneficiaryType.PRIVATE, PRIVATE_USE_ID);
            companyCombo.setValue(PRIVATE_USE_ID);
        }

        // The consumer receives the current patient's status and shows it, then derives the
        // credit-card answer from that status and the current patient's excess.
        Consumer<ChunkStatusEnum> consumer = cse -> {
            chunkStateCombo.add(ToolsForInsurance.getDescriptionByStatus(cse), cse);
            chunkStateCombo.setValue(cse);
            needCreditCardLabel.setText(getTextForNeedCreditCardLabel(cse, currentPatient));

            patientCombo.add(InsuranceDetails.getFullPatientsName(currentPatient), currentPatient.getPersonId());
            patientCombo.setValue(currentPatient.getPersonId());
            birthdayLabel.setText(ToolsForInsurance.getBirthdayValue(currentPatient));
            ageLabel.setText(ToolsForInsurance.getAgeValue(currentPatient));
            genderLabel.setText(ToolsForInsurance.getGenderValue(currentPatient));
            idNumberLabel.setText(ToolsForInsurance.getPersonalIdNumberValue(currentPatient));

            currentPatientLayout.addChild(new Label()
                            .setHTML(AppointmentInfoV1.UNDERLINED_CURRENT)
                            .setFont(UserCoverageFonts.DARK_USER_NAME_TITLE),
                    LayoutSizedBox.configure(27, Unit.PX, 70, Unit.PX)
                            .setMargin(Indent.fromLTRB(25, 0, 0, 10)));

            currentPatientLayout.addChild(new SignedField(CaseInfo.COVERAGE_SIMPLE, companyCombo).needUnderline(true).build(),
                    LayoutSizedBox.fillHeightWithWidth(120, Unit.PX)
                            .setMargin(margin15Left));

            currentPatientLayout.addChild(new SignedField(Fields.POLICY_NUMBER, policyNumberCombo).needUnderline(true).build(),
                    LayoutSizedBox.fillHeightWithWidth(230, Unit.PX)
                            .setMargin(margin20Left));

            currentPatientLayout.addChild(new SignedField(Cases.PATIENT, patientCombo).needUnderline(true).build(),
                    LayoutSizedBox.fillHeightWithWidth(120, Unit.PX));

            currentPatientLayout.addChild(new SignedField(Fields.BIRTHDAY, birthdayLabel).build(),
                    LayoutSizedBox.fillHeightWithWidth(70, Unit.PX)
                            .setMargin(margin20Left));

            currentPatientLayout.addChild(new SignedField(CaseInfo.AGE_SIMPLE, ageLabel).build(),
                    LayoutSizedBox.fillHeightWithWidth(25, Unit.PX)
                            .setMargin(margin15Left));

            currentPatientLayout.addChild(new SignedField(Fields.SEX, genderLabel).build(),
                    LayoutSizedBox.fillHeightWithWidth(55, Unit.PX)
                            .setMargin(margin15Left));

            currentPatientLayout.addChild(new SignedField(AppointmentInfoV1.ID_NUMBER, idNumberLabel).build(),
                    LayoutSizedBox.fillHeightWithWidth(70, Unit.PX)
                            .setMargin(margin15Left));

            currentPatientLayout.addChild(new SignedField(PatientCoverage.PATIENT_IS, chunkStateCombo).build(),
                    LayoutSizedBox.fillHeightWithWidth(100, Unit.PX)
                            .setMargin(margin15Left));

            currentPatientLayout.addChild(new SignedField(CaseInfo.NEED_CREDIT_CARD, needCreditCardLabel).build(),
                    LayoutSizedBox.fillHeightWithWidth(70, Unit.PX)
                            .setMargin(margin15Left));
        };

        getActiveState(appointment.getPatientId(), policy, consumer);
    }

    /**
     * Creates the target widgets and fills them through initTargetFields. It then lays them out
     * with the same widths and margins as the current row, so both rows line up column for column.
     */
    private void constructTargetPatientSection() {
        targetPatientLayout = new LinearLayout(LinearLayout.Direction.ROW);
        targetPatientLayout.setSpacing(10);

        targetCoverageCombo = new Combo();
        targetPolicyNumberCombo = new Combo();

        targetPatientCombo = new Combo();
        targetDateOfBirthLabel = new Label();
        targetAgeLabel = new Label();
        targetGenderLabel = new Label();
        targetIdNumberLabel = new Label();
        targetChunkStateCombo = new GenericComboField<>();
        targetChunkStateCombo.setSmallCombo(20);
        targetNeedCreditCardLabel = new Label();

        initTargetFields();

        targetPatientLayout.addChild(new Label()
                        .setHTML(AppointmentInfoV1.UNDERLINED_TARGET)
                        .setFont(UserCoverageFonts.DARK_USER_NAME_TITLE),
                LayoutSizedBox.configure(27, Unit.PX, 70, Unit.PX)
                        .setMargin(Indent.fromLTRB(25, 0, 0, 10)));

        targetPatientLayout.addChild(new SignedField(CaseInfo.COVERAGE_SIMPLE, targetCoverageCombo).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(120, Unit.PX)
                        .setMargin(margin15Left));

        targetPatientLayout.addChild(new SignedField(Fields.POLICY_NUMBER, targetPolicyNumberCombo).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(230, Unit.PX)
                        .setMargin(margin20Left));

        targetPatientLayout.addChild(new SignedField(Cases.PATIENT, targetPatientCombo).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(120, Unit.PX));

        targetPatientLayout.addChild(new SignedField(Fields.BIRTHDAY, targetDateOfBirthLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(70, Unit.PX)
                        .setMargin(margin20Left));

        targetPatientLayout.addChild(new SignedField(CaseInfo.AGE_SIMPLE, targetAgeLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(25, Unit.PX)
                        .setMargin(margin15Left));

        targetPatientLayout.addChild(new SignedField(Fields.SEX, targetGenderLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(55, Unit.PX)
                        .setMargin(margin15Left));

        targetPatientLayout.addChild(new SignedField(AppointmentInfoV1.ID_NUMBER, targetIdNumberLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(70, Unit.PX)
                        .setMargin(margin15Left));

        targetPatientLayout.addChild(new SignedField(PatientCoverage.PATIENT_IS, targetChunkStateCombo).build(),
                LayoutSizedBox.fillHeightWithWidth(100, Unit.PX)
                        .setMargin(margin15Left));

        targetPatientLayout.addChild(new SignedField(CaseInfo.NEED_CREDIT_CARD, targetNeedCreditCardLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(70, Unit.PX)
                        .setMargin(margin15Left));
    }

    private void initTargetFields() {
        // The policies are sorted in a fresh list, so the priority order is applied without
        // reordering the list InsuranceDetails returns.
        List<InsurancePolicyDto> sortedPolicies = new ArrayList<>(InsuranceDetails.allPolicies());
        sortedPolicies.sort(InsuranceDetails.policyPriorityComparator());

        sortedPolicies.forEach(insurancePolicyDto -> {
            String companyName = getCompanyNameById(insurancePolicyDto.getCompanyId());
            // Policies are grouped under their localized company name. Because LinkedHashMap keeps
            // the first-seen order, the coverage combo follows policy priority.
            policyMap.computeIfAbsent(companyName, item -> new ArrayList<>());
            policyMap.get(companyName).add(insurancePolicyDto);
        });

        // The current patient's policy is added when allPolicies lacks it, matched by policy id,
        // so its company always appears among the coverage options.
        if (policy != null) {
            String companyName = getCompanyNameById(policy.getCompanyId());
            policyMap.computeIfAbsent(companyName, item -> new ArrayList<>());
            if (policyMap.get(companyName).stream().noneMatch(insurancePolicyDto -> insurancePolicyDto.getPolicyId() == policy.getPolicyId())) {
                policyMap.get(companyName).add(policy);
            }
        }

        // Newest policy first; a company id of 0 means private coverage
        policyMap.keySet().forEach(companyName -> {
            policyMap.get(companyName).sort((o1, o2) -> o2.getEndDate().compareTo(o1.getEndDate()));
            // The first policy in each list, the newest after the sort, supplies the value the
            // coverage combo stores. The coverage change handler later turns that value back into
            // a name to find this list again.
            targetCoverageCombo.add(companyName, policyMap.get(companyName).get(0).getCompanyId() == 0
                    ? PRIVATE_USE_ID
                    : policyMap.get(companyName).get(0).getCompanyId());
        });

        // A standalone private entry is added only when private coverage is available and no
        // sorted policy already has company id 0; a policy with company id 0 already yields the
        // private value in the loop above.
        if (InsuranceDetails.privateAvailable() && sortedPolicies.stream().noneMatch(policy -> policy.getCompanyId() == 0)) {
            targetCoverageCombo.add(BeneficiaryType.PRIVATE, PRIVATE_USE_ID);
        }

        // No target patient is chosen yet, so the detail labels are set from a null person.
        updatePatientInfo(null);

        // Every status is offered so the user can override the status the server reports.
        // submitSwitchPatient sends the choice only when it differs from that status.
        for (ChunkStatusEnum chunkStatusEnum : ChunkStatusEnum.values()) {
            targetChunkStateCombo.add(ToolsForInsurance.getDescriptionByStatus(chunkStatusEnum), chunkStatusEnum);
        }
    }

    /**
     * Refills the patient combo with the people InsuranceDetails.policyPeople returns for the
     * policy. It selects the first person, or 0 when there is none, and then refreshes the detail
     * labels for whatever is selected.
     */
    private void uploadPatients(InsurancePolicyDto policy) {
        targetPatientCombo.clear();
        List<PersonDto> persons = InsuranceDetails.policyPeople(policy, true);

        if (!persons.isEmpty()) {
            persons.forEach(person -> targetPatientCombo.add(InsuranceDetails.getFullPatientsName(person), person.getPersonId()));
            targetPatientCombo.setValue(persons.get(0).getPersonId());
        } else {
            // 0 marks that there is no target; isDataValid rejects it with the empty-target
            // warning.
            targetPatientCombo.setValue(0);
        }
        updatePatientInfo(InsuranceDetails.findPerson(targetPatientCombo.getValue()));
    }

    /**
     * Only the four detail labels change here. The status combo and the credit-card label need a
     * server call and are refreshed by updateChunkStateAndNeedCCLabel.
     */
    private void updatePatientInfo(PersonDto person) {
        targetDateOfBirthLabel.setText(ToolsForInsurance.getBirthdayValue(person));
        targetAgeLabel.setText(ToolsForInsurance.getAgeValue(person));
        targetGenderLabel.setText(ToolsForInsurance.getGenderValue(person));
        targetIdNumberLabel.setText(ToolsForInsurance.getPersonalIdNumberValue(person));
    }


    /**
     * Wires the cascade: coverage refills policy numbers, policy number refills patients, and
     * patient refreshes the details. Each of these also refreshes the status and the button; a
     * manual status choice only recomputes the card answer.
     */
    private void setUpSetOnChangeToTargetFields() {
        targetCoverageCombo.setOnChange(() -> {
            targetPolicyNumberCombo.clear();
            // For the private value no policies are listed, and the policy-number combo stays
            // empty after the clear.
            if (targetCoverageCombo.getValue() != PRIVATE_USE_ID) {
                // The stored company id is turned back into a name because policyMap is keyed by
                // localized name.
                policyMap.get(getCompanyNameById(targetCoverageCombo.getValue()))
                        .forEach(policy -> targetPolicyNumberCombo.add(ToolsForInsurance.getPolicyNumberValue(policy), policy.getPolicyId()));
                // If adding options left nothing selected, the first policy is chosen; after the
                // end-date sort, that is the one ending last.
                if (targetPolicyNumberCombo.getValue() == 0) {
                    targetPolicyNumberCombo.setValue(policyMap.get(getCompanyNameById(targetCoverageCombo.getValue())).get(0).getPolicyId());
                }
            }
            // The patient list is built from the policy findMainPolicy returns for the selected
            // policy id, not from the selected policy's entry in policyMap.
            uploadPatients(InsuranceDetails.findMainPolicy(targetPolicyNumberCombo.getValue()));

            updateChunkStateAndNeedCCLabel(targetPatientCombo.getValue());

            updateBtnState();
        });

        targetPolicyNumberCombo.setOnChange(() -> {
            uploadPatients(InsuranceDetails.findMainPolicy(targetPolicyNumberCombo.getValue()));

            updateChunkStateAndNeedCCLabel(targetPatientCombo.getValue());

            updateBtnState();
        });

        targetPatientCombo.setOnChange(() -> {
            int patientId = targetPatientCombo.getValue();
            updatePatientInfo(InsuranceDetails.findPerson(patientId));
            updateChunkStateAndNeedCCLabel(patientId);
            updateBtnState();
        });

        // Choosing a status by hand makes no server call; it only recomputes the credit-card
        // answer for that status and the selected person.
        targetChunkStateCombo.setOnChange(() -> {
            int patientId = targetPatientCombo.getValue();
            ChunkStatusEnum selectedValue = targetChunkStateCombo.getSelectedValue();
            targetNeedCreditCardLabel.setText(getTextForNeedCreditCardLabel(selectedValue, InsuranceDetails.findPerson(patientId)));
            updateBtnState();
        });
    }

    /**
     * Reports the insurer status to the consumer. No policy, or a policy id of 0, goes straight to
     * PAY synchronously. Otherwise the request carries the patient id and the appointment's
     * country, specialty, location type and scheduled time, and the consumer runs in the response
     * callback, so callers must not assume it has run when this returns.
     */
    private void getActiveState(int patientId, InsurancePolicyDto policy, Consumer<ChunkStatusEnum> consumer) {
        if (policy == null || policy.getPolicyId() == 0) {
            consumer.accept(ChunkStatusEnum.PAY);
            return;
        }
        InsurerStateDto insurerState = new InsurerStateDto();
        insurerState.setPatientId(patientId);
        insurerState.setCountry(appointment.getAppointmentCountry());
        insurerState.setSpecialty(appointment.getSpeciality());
        insurerState.setLocationType(appointment.getAppointmentType().getMatchingLocation());
        insurerState.setVisitDate(appointment.getScheduledLocalTimestamp());

        RestController.getClientActiveStatus(policy.getPolicyId(), insurerState, (CommonInsurerStateResponseDto response) -> {
            consumer.accept(response.getChunkStatus());
        });
    }

    /**
     * A card is needed when the status requires one or the person has an excess for the
     * appointment's location type; either condition alone gives YES.
     */
    private boolean isCreditCardNeeded(ChunkStatusEnum chunkStatusEnum, PersonDto person) {
        return ToolsForInsurance.isCreditCardNeededByStatus(chunkStatusEnum) || ToolsForPatient.getExcess(person, appointment.getAppointmentType().getMatchingLocation()).isPresent();
    }

    private Language.Dictionary getTextForNeedCreditCardLabel(ChunkStatusEnum chunkStatusEnum, PersonDto person) {
        return isCreditCardNeeded(chunkStatusEnum, person) ? CommonInfo.YES : CommonInfo.NO;
    }

    /**
     * The patient id captured at call time guards against stale replies. If the user picks patient
     * A and then B, and A's reply arrives last, the combo now holds B, so A's status is dropped
     * instead of overwriting B's. The policy queried is the one found for the person, not the one
     * selected in the policy combo.
     */
    private void updateChunkStateAndNeedCCLabel(int patientId) {
        Consumer<ChunkStatusEnum> consumer = cse -> {
            if (targetPatientCombo.getValue() != patientId) {
                return;
            }
            targetChunkStateCombo.setValue(cse);
            targetNeedCreditCardLabel.setText(getTextForNeedCreditCardLabel(cse, InsuranceDetails.findPerson(patientId)));
        };
        getActiveState(patientId, InsuranceDetails.findPolicyByPerson(patientId), consumer);
    }

    private void constructButtonSection() {
        buttonLayout = new LinearLayout(LinearLayout.Direction.ROW);
        switchPatientsBtn = createButton(AppointmentInfoV1.SWITCH_PATIENTS);
        // The button starts disabled because the reason is empty when the dialog opens.
        switchPatientsBtn.setOnClick(switchPatientsHandler())
                .setDisabled(true);

        Button cancelButton = createButton(CommonInfo.CANCEL);
        cancelButton.setOnClick(cancelHandler());

        buttonLayout.addChild(switchPatientsBtn, LayoutSizedBox.fillHeightWithWidth(140, Unit.PX)
                .setMargin(Indent.fromLTRB(LEFT_INDENT, 0, 0, 5)));
        buttonLayout.addChild(cancelButton, LayoutSizedBox.fillHeightWithWidth(140, Unit.PX)
                .setMargin(Indent.fromLTRB(40, 0, 0, 5)));
    }

    private Button createButton(Language.Dictionary text) {
        Button button = Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, text);
        button.setBorder(XVL.Colors.AD_BLUE);
        button.setRadius(5);
        return button;
    }

    /**
     * After local validation, the target's status is fetched again, and that fresh value becomes
     * the initial status that submitSwitchPatient compares with the user's selection. The
     * credit-card check uses the selected status and asks for confirmation only when no card
     * suffix is stored; answering NO ends the flow.
     */
    private Runnable switchPatientsHandler() {
        return () -> {
            if (isDataValid()) {
                int patientId = targetPatientCombo.getValue();
                Consumer<ChunkStatusEnum> consumer = (cse) -> {
                    ChunkStatusEnum selectedValue = targetChunkStateCombo.getSelectedValue();
                    if (isCreditCardNeeded(selectedValue, InsuranceDetails.findPerson(patientId)) && UserDetails.cardSuffix() == null) {
                        CustomizablePopup.create(AppointmentInfoV1.SWITCH_PATIENT_CC_NEEDED)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                                        CommonInfo.YES,
                                        CustomizablePopup.ButtonStylesEnum.PRIMARY,
                                        () -> showWarningIfNeededAndSubmitSwitchPatient(patientId, cse, selectedValue)), true)
                                .auxButton(CommonInfo.NO, null)
                                .show();
                    } else {
                        showWarningIfNeededAndSubmitSwitchPatient(patientId, cse, selectedValue);
                    }
                };
                getActiveState(patientId, InsuranceDetails.findPolicyByPerson(patientId), consumer);
            }
        };
    }

    /**
     * A second confirmation, naming both patients, appears when the appointment's case holds more
     * than one appointment. YES runs the same submit Runnable that is otherwise run directly.
     */
    private void showWarningIfNeededAndSubmitSwitchPatient(int targetPatientId, ChunkStatusEnum initialCse, ChunkStatusEnum selectedCse) {
        if (isSeveralAppointmentsInCase()) {
            CustomizablePopup.create(AppointmentInfoV1.SWITCH_PATIENTS_SEVERAL_APPOINTMENTS_WARNING,
                            InsuranceDetails.getFullPatientsName(currentPatient),
                            InsuranceDetails.getFullPatientsName(InsuranceDetails.findPerson(targetPatientId)))
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                            CommonInfo.YES,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY,
                            submitSwitchPatient(targetPatientId, initialCse, selectedCse)), true)
                    .auxButton(CommonInfo.NO, null)
                    .show();
        } else {
            submitSwitchPatient(targetPatientId, initialCse, selectedCse).run();
        }
    }

    /**
     * Counts the entries in UserDetails.appointments() that share this appointment's case id; more
     * than one triggers the warning.
     */
    private boolean isSeveralAppointmentsInCase() {
        return UserDetails.appointments().stream().filter(appointmentDto -> appointment.getCaseId() == appointmentDto.getCaseId()).count() > 1;
    }

    /**
     * Builds the SWITCH_PATIENT event. The reference number is the current person id and the
     * response number the target person id, both as decimal strings; switching person 12 to 34
     * gives "12" and "34".
     */
    private Runnable submitSwitchPatient(int patientId, ChunkStatusEnum initialCse, ChunkStatusEnum selectedCse) {
        return () -> {
            EventDto eventDto = new EventDto();
            eventDto.setType(EventTypeEnum.SWITCH_PATIENT);
            eventDto.setAppointmentId(appointment.getAppointmentId());
            eventDto.setSubscriberId(UserDetails.subscriberId());
            eventDto.setCaseId(appointment.getCaseId());
            eventDto.setPublicNote(reasonMemo.getValue());
            eventDto.setReferenceNumber(String.valueOf(currentPatient.getPersonId()));
            eventDto.setResponseNumber(String.valueOf(patientId));

            // The status id is sent only when the user's choice differs from the status the server
            // reported just before submit; otherwise it is left unset.
            if (initialCse != selectedCse) {
                eventDto.setStatusId(selectedCse.getId());
            }
            createEventHandler(eventDto);
        };
    }

    /**
     * On success, closes every popup, refreshes the user token, then posts
     * AppointmentUpdatedAction for this appointment and UpdateCSAction. On error, shows the
     * server's message in an OK popup, and the dialog stays open with its input intact.
     */
    private void createEventHandler(EventDto eventDto) {
        RestController.createEvent(eventDto, new RestController.Callback<Void>() {
            @Override
            public void result(Void value) {
                SwitchPatientDialog.this.cancelHandler().run();
                User.refreshToken();
                new AppointmentUpdatedAction(SwitchPatientDialog.this.appointment).post();
                new UpdateCSAction().post();
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> details) {
                CustomizablePopup.create(message)
                        .okButton(null)
                        .show();
            }
        });
    }

    /**
     * Dismisses all popups, not only this dialog, so any popup stacked with it closes too.
     */
    private Runnable cancelHandler() {
        return () -> Popup.dismissAll(false);
    }

    /**
     * Checks run in order and stop at the first failure: no target (0), same person as the current
     * patient, an invalid target person, an empty reason, then the status. The first four give
     * feedback. The status check fails silently, a case updateBtnState also covers by keeping the
     * button disabled for a missing or blocked status.
     */
    private boolean isDataValid() {
        if (targetPatientCombo.getValue() == 0) {
            CustomizablePopup.create(AppointmentInfoV1.SWITCH_PATIENTS_WARNING_EMPTY_TARGET)
                    .okButton(null)
                    .show();
            return false;
        }
        if (currentPatient.getPersonId() == targetPatientCombo.getValue()) {
            CustomizablePopup.create(AppointmentInfoV1.SWITCH_PATIENTS_WARNING_SAME_PATIENTS)
                    .okButton(null)
                    .show();
            return false;
        }

        PersonDto targetPerson = InsuranceDetails.findPerson(targetPatientCombo.getValue());

        // An invalid target person opens the add-patient view for that person on the current page
        // instead of a popup, and the switch does not proceed.
        if (!InsuranceDetails.validatePerson(targetPerson)) {
            AccountManagementController.addPatientViewBuilder(XVL.screen.getContainer().page())
                    .person(targetPerson)
                    .show();
            return false;
        }

        if (StringUtils.isEmpty(reasonMemo.getValue())) {
            CustomizablePopup.create(AppointmentInfoV1.SWITCH_PATIENTS_WARNING_REASON_REQUIRED)
                    .okButton(null)
                    .show();
            return false;
        }

        ChunkStatusEnum targetChunkStatus = targetChunkStateCombo.getSelectedValue();
        return targetChunkStatus != null && !ToolsForInsurance.isBlockedStatus(targetChunkStatus);
    }

    /**
     * Enables the button only when a reason is entered and the target status is set and not
     * blocked. The target patient is not checked here; isDataValid handles that on click.
     */
    private void updateBtnState() {
        boolean isEmptyReason = StringUtils.isEmpty(reasonMemo.getValue());
        ChunkStatusEnum selectedValue = targetChunkStateCombo.getSelectedValue();
        boolean isBlockedTargetChunkState = selectedValue == null || ToolsForInsurance.isBlockedStatus(selectedValue);
        switchPatientsBtn.setDisabled(isEmptyReason || isBlockedTargetChunkState);
    }

    /**
     * Names are localized with the current patient's package type, for target policies as well, so
     * policyMap keys and later lookups use the same text.
     */
    private String getCompanyNameById(int companyId) {
        return InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompanyByCompanyId(companyId), appointment.getPatient().getPackageType());
    }

    /**
     * The general switch warning comes first. Only OK constructs the dialog, so no insurer status
     * request is made when the user cancels.
     */
    public static void present(AppointmentGetDto appointment) {
        CustomizablePopup.create(AppointmentInfoV1.SWITCH_PATIENTS_WARNING)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                        CommonInfo.OK,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY,
                        () -> Popup.present(new SwitchPatientDialog(appointment))), true)
                .cancelButton(null)
                .show();
    }
}
