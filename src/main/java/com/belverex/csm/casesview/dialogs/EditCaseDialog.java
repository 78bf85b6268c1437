/*
 * Edits an existing case by reusing the create-case form from CreateCaseDialog. The constructor
 * fills every combo from the given CaseDto, locks fields that may not change, and replaces the
 * save handler. On save, getEventsForCase compares each combo with the CaseDto and builds one
 * EventDto per changed field, and saveCase posts them together. The overridden combo builders
 * tolerate a null caseDto, and the constructor calls them again once the field is set. When the
 * case has a related case, a row with an unrelate button is added, and that button posts its own
 * event at once.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AdditionalDataForCreateCaseDto;
import com.belverex.api.CaseDto;
import com.belverex.api.DoctorInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.appointment.Status;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.enums.CasePriority;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.RelatedCase;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.UserType;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class EditCaseDialog extends CreateCaseDialog {

    /**
     * Created only when the case has a related case; unrelatedCase hides it after posting.
     */
    private Group relatedCaseGroup;
    /**
     * The case as loaded, used as the baseline every change check in getEventsForCase compares
     * against.
     */
    private final CaseDto caseDto;

    public EditCaseDialog(Page parent, UserType userType, int userId, AdditionalDataForCreateCaseDto additionalDataForCreateCase, CaseDto caseDto) {
        super(parent, userType, userId, additionalDataForCreateCase, caseDto.getAlternativeFullName());
        this.caseDto = caseDto;
        // Rebuilt here because caseDto is assigned only after the super constructor has run.
        updateStatusCombo();
        updateTypeCombo();
        titleLabel.setText(CaseInfo.EDIT_CASE_DETAILS);
        statusCombo.setDisabled(false);
        typeCombo.setValue(caseDto.getType().getId());
        typeCombo.setDisabled(caseDto.getType() == CaseType.MEDICAL_NEED);
        // Must follow setting the type, because updateSubTypeCombo keeps only subtypes whose case
        // type matches typeCombo's current value.
        updateSubTypeCombo();
        updateReasonClosingCaseCombo();
        // 0 stands for no subtype, and getEventsForCase never reports 0 as a subtype change.
        subTypeCombo.setValue(Objects.nonNull(caseDto.getSubType()) ? caseDto.getSubType().getId() : 0);
        subTypeCombo.setDisabled(caseDto.getSubType() == CaseSubType.RETROACTIVE_APPOINTMENT);
        priorityCombo.setValue(caseDto.getPriority().getId());
        // An owner id of 0 is shown as 1, and getEventsForCase never emits an owner event for 1,
        // so opening and saving leaves the owner untouched.
        ownerCombo.setValue(caseDto.getOwnerId() == 0 ? 1 : caseDto.getOwnerId());
        // A missing department is shown as 1, which getEventsForCase treats as equal to a null
        // department.
        currentDepartmentCombo.setValue(Objects.isNull(caseDto.getDepartment()) ? 1 : caseDto.getDepartment().getId());
        if (Objects.nonNull(caseDto.getPerson())) {
            InsurancePolicyDto insurancePolicy = InsuranceDetails.findMainPolicy(caseDto.getPerson().getPolicyId());
            updateCoverageCombo();
            // Coverage shows the main policy only when it exists with a non-zero company id,
            // otherwise -1; either way it cannot be edited here.
            coverageCombo.setValue(
                        Objects.nonNull(insurancePolicy) && insurancePolicy.getCompanyId() != 0
                                    ? insurancePolicy.getPolicyId() : -1)
                    .setAlpha(caseDto.getType() == CaseType.MEDICAL_NEED)
                    .setDisabled(true);
            updatePatientCombo();
            // The patient is fixed to the case's person; only the alternative name stays editable.
            patientCombo.setValue(caseDto.getPerson().getPersonId())
                    .setAlpha(caseDto.getType() == CaseType.MEDICAL_NEED && !isEmptyName)
                    .setDisabled(true);
            alternativeNameMemo.setValue(caseDto.getAlternativeFullName()).setAlpha(isEmptyName);
        }
        // Replaces the superclass handler so saving posts change events instead of creating a
        // case.
        createCaseButton.setOnClick(() -> {
            if (entryFields.validate()) {
                // Closing is refused when CasesUtils.validateClosingCase rejects the case; the
                // message is shown and the dialog stays open.
                if (!CasesUtils.validateClosingCase(caseDto) && statusCombo.getValue() == CaseStatus.CLOSED.getId()) {
                    Dialog.create(CaseInfo.MESSAGE_FOR_INVALID_CLOSING_CASE);
                    return;
                }
                // The button is disabled before the popup is dismissed so a second click cannot
                // post the events twice.
                createCaseButton.setDisabled(true);
                Popup.getActivePopup().dismiss();
                saveCase(getEventsForCase());
                // The patient language is updated separately from the case events, and only when
                // it differs from the current one.
                if (UserDetails.language() != patientLanguageCombo.getSelectedValue()) {
                    CasesUtils.updateUserLanguage(patientLanguageCombo.getSelectedValue());
                }
            }
        });
        addRelatedCaseGroup();
    }

    @Override
    protected void updateStatusCombo() {
        if (Objects.nonNull(caseDto)) {
            for (CaseStatus caseStatus : CasesUtils.CASE_STATUS_POSSIBILITY_MAP.get(caseDto.getStatus())) {
                if (UserDetails.hasGrant(GrantEnum.BPO_PHILIPPINES) && caseStatus == CaseStatus.HANDOVER_TO_ASSISTANCE) {
                    continue;
                }

                statusCombo.add(caseStatus, caseStatus.getId());
            }
            statusCombo.setValue(caseDto.getStatus().getId());
        }
    }

    @Override
    protected void updateTypeCombo() {
        typeCombo.clear();
        for (CaseType caseType : CaseType.values()) {
            if (Objects.isNull(caseDto)
                    || (userType == UserType.PATIENT && caseDto.getUserType() == CaseUserType.IDENTIFIED && User.isRegistered())
                    || caseType != CaseType.MEDICAL_NEED) {
                typeCombo.add(caseType, caseType.getId());
            }
        }
        typeCombo.setValue(CaseType.UNCLASSIFIED.getId());
    }

    @Override
    protected Button getCaseButton() {
        return Elements.styledButton(Elements.ButtonStyle.BLUE, CaseInfo.SAVE_CHANGES);
    }

    @Override
    protected List<EventDto> getEventsForCase() {
        List<EventDto> events = new ArrayList<>();
        if (caseDto.getType() != CaseType.get(typeCombo.getValue())) {
            EventDto eventDto = new EventDto();
            eventDto.setType(EventTypeEnum.CASE_TYPE_CHANGED);
            // The new type id travels in the statusId field, as do department, subtype, priority
            // and status ids below.
            eventDto.setStatusId(typeCombo.getValue());
            eventDto.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(eventDto, userType, userId);
            events.add(eventDto);
        }

        // Example: a case with owner 0 is shown as 1; 0 differs from 1 but the second test blocks
        // the event. Choosing owner 7 emits an event with assignee 7.
        if (caseDto.getOwnerId() != ownerCombo.getValue() && ownerCombo.getValue() != 1) {
            EventDto eventDto = new EventDto();
            eventDto.setType(EventTypeEnum.CASE_OWNER_CHANGED);
            eventDto.setAssigneeId(ownerCombo.getValue());
            eventDto.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(eventDto, userType, userId);
            events.add(eventDto);
        }

        // Example: a null department shown as 1 and left alone gives no event; picking department
        // 3 emits one with statusId 3.
        if ((Objects.isNull(caseDto.getDepartment()) && currentDepartmentCombo.getValue() != 1)
                || (Objects.nonNull(caseDto.getDepartment()) && caseDto.getDepartment().getId() != currentDepartmentCombo.getValue())) {
            EventDto eventDto = new EventDto();
            eventDto.setType(EventTypeEnum.CASE_DEPARTMENT_CHANGED);
            eventDto.setStatusId(currentDepartmentCombo.getValue());
            eventDto.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(eventDto, userType, userId);
            events.add(eventDto);
        }

        // A subtype value of 0 is never reported, so clearing the subtype produces no event.
        if (subTypeCombo.getValue() != 0 && caseDto.getSubType() != CaseSubType.get(subTypeCombo.getValue())) {
            EventDto eventDto = new EventDto();
            eventDto.setType(EventTypeEnum.CASE_SUB_TYPE_CHANGED);
            eventDto.setStatusId(subTypeCombo.getValue());
            eventDto.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(eventDto, userType, userId);
            events.add(eventDto);
        }

        if (caseDto.getPriority() != CasePriority.get(priorityCombo.getValue())) {
            EventDto eventDto = new EventDto();
            eventDto.setType(EventTypeEnum.CASE_PRIORITY_CHANGED);
            eventDto.setStatusId(priorityCombo.getValue());
            eventDto.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(eventDto, userType, userId);
            events.add(eventDto);
        }

        if (caseDto.getStatus() != CaseStatus.get(statusCombo.getValue())) {
            EventDto event = new EventDto();
            event.setType(EventTypeEnum.CASE_STATUS_CHANGED);
            event.setStatusId(statusCombo.getValue());
            event.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(event, userType, userId);
            events.add(event);
        }

        boolean isFirstOption = CaseType.get(typeCombo.getValue()) == CaseType.MEDICAL_NEED;
        boolean hasSelectedPatient = patientCombo.getValue() != 0;

        // Without a person on the case, a patient event needs MEDICAL_NEED and a chosen patient;
        // with a person, any different value counts. The patient id goes in the reference number
        // and the alternative name in the internal note.
        if ((Objects.isNull(caseDto.getPerson()) && isFirstOption && hasSelectedPatient)
                || (Objects.nonNull(caseDto.getPerson()) && caseDto.getPerson().getPersonId() != patientCombo.getValue())) {
            EventDto event = new EventDto();
            event.setType(EventTypeEnum.CASE_PATIENT_CHANGED);
            event.setReferenceNumber(String.valueOf(patientCombo.getValue()));
            event.setInternalNote(alternativeNameMemo.getValue());
            event.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(event, userType, userId);
            events.add(event);
        }

        boolean isAlternativeName = Objects.nonNull(caseDto.getAlternativeFullName());
        // Emitted when the case had no alternative name, MEDICAL_NEED is chosen and no patient is
        // picked, or when an existing name differs from the memo.
        if ((!isAlternativeName && isFirstOption && !hasSelectedPatient)
                || (isAlternativeName && !caseDto.getAlternativeFullName().equals(alternativeNameMemo.getValue()))) {
            EventDto event = new EventDto();
            event.setType(EventTypeEnum.ALTERNATIVE_NAME);
            event.setInternalNote(alternativeNameMemo.getValue());
            event.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(event, userType, userId);
            events.add(event);
        }
        // Depends only on the current status and reason combos, not on the case's previous status,
        // and is added alongside any status-change event.
        if (statusCombo.getValue() == CaseStatus.CLOSED.getId() && reasonClosingCaseCombo.getValue() != 0) {
            EventDto event = new EventDto();
            event.setType(EventTypeEnum.CASE_CLOSED);
            event.setStatusId(reasonClosingCaseCombo.getValue());
            event.setCaseId(caseDto.getCaseId());
            CasesUtils.setUserIdForEvent(event, userType, userId);
            events.add(event);
        }
        return events;
    }

    @Override
    protected void saveCase(List<EventDto> events) {
        if (!events.isEmpty()) {
            new CreateEventCSAction(events).post();
        }
    }

    @Override
    protected void updateSubTypeCombo() {
        subTypeCombo.clear();
        List<CaseSubType> subTypes = new ArrayList<>(Arrays.asList(CaseSubType.values()));
        if (Objects.nonNull(caseDto) && CaseSubType.RETROACTIVE_APPOINTMENT != caseDto.getSubType()) {
            subTypes.remove(CaseSubType.RETROACTIVE_APPOINTMENT);
        }
        for (CaseSubType caseSubType : subTypes) {
            if (typeCombo.getValue() == caseSubType.getCaseType().getId()) {
                subTypeCombo.add(caseSubType, caseSubType.getId());
            }
        }
    }

    /**
     * Lays out a title at y 0 and, at y 25, the case id with its first non-null doctor specialty,
     * a status pill and an unrelate button. Example: a 120-wide description puts a 60-wide status
     * at x 123 and the button at x 200.
     */
    private void addRelatedCaseGroup() {
        CaseDto relatedCase = caseDto.getRelatedCase();
        if (Objects.nonNull(relatedCase)) {
            relatedCaseGroup = new Group();
            new Label().setText(CaseInfo.RELATED_CASE)
                    .setFont(AccountFonts.PLACEHOLDER_OUTSIDE)
                    .setFrame(0, 0, 0, 20)
                    .setParent(relatedCaseGroup);
            // Null when no doctor info carries a specialty, and it is then formatted as it stands.
            Category specialty = relatedCase
                    .getDoctorInfo()
                    .stream().map(DoctorInfoDto::getSpecialty)
                    .filter(Objects::nonNull).findFirst().orElse(null);
            Label caseLabel = (Label) new Label()
                    .setText(XVL.formatter.format("{0} {1}", relatedCase.getCaseId(), specialty))
                    .setFont(AccountFonts.INSTRUCTIONS);

            int descriptionWidth = caseLabel.calculateWidth();
            caseLabel
                    .setFrame(0, 25, descriptionWidth, 20)
                    .setParent(relatedCaseGroup);

            // The pill shows the latest of the related case's last appointment statuses, with that
            // status's colour as background.
            Status lastStatus = CasesUtils.getLatestStatus(relatedCase.getLastAppointmentStatuses());
            String text = CasesUtils.getAppointmentStatusString(lastStatus);
            Label statusLabel = (Label) new Label().setText(text)
                    .setFont(AccountFonts.INSTRUCTIONS)
                    .setBackground(lastStatus.getColor(null))
                    .setRadius(5);
            int statusWidth = statusLabel.calculateWidth();
            statusLabel.setFrame(descriptionWidth + 3, 25, statusWidth, 20)
                    .setParent(relatedCaseGroup);

            Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, CaseInfo.UNRELATED).setOnClick(() -> unrelatedCase(relatedCase))
                    .setBorder(XVL.Colors.AD_BLUE)
                    .setFrame(descriptionWidth + statusWidth + 20, 25, 50, 20)
                    .setParent(relatedCaseGroup);

            entryFields.addField(relatedCaseGroup).setHeight(60);
        }
    }

    /**
     * Posts a RELATED_CASE_CHANGED event straight away, independent of Save, with the related case
     * id as reference number and UNRELATED as status, then hides the row.
     */
    private void unrelatedCase(CaseDto relatedCase) {
        EventDto event = new EventDto();
        event.setCaseId(caseDto.getCaseId());
        event.setReferenceNumber(String.valueOf(relatedCase.getCaseId()));
        event.setType(EventTypeEnum.RELATED_CASE_CHANGED);
        event.setStatusId(RelatedCase.UNRELATED.getId());
        new CreateEventCSAction(event).post();

        relatedCaseGroup.setAlpha(false);
    }
}
