/*
 * Asks for the reason a case is being closed and, on save, posts the closing as two events. The
 * combo lists only reasons that belong to the case's own type, minus the force-reset and
 * auto-close reasons. The user type and id are taken from the case's ticket when the dialog is
 * built, and both events carry them along with the case id. caseDto must be non-null, because its
 * type and ticket are read directly.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.TicketDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.enums.CaseCloseReason;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.UserType;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReasonClosingCaseDialog extends PopupContent {

    /**
     * Reasons left out of the combo whatever the case type; a reason of the matching type that
     * appears here is still skipped.
     */
    private static final List<CaseCloseReason> FORCE_RESET_FOR_ALL_CASE_TYPE = Arrays.asList(CaseCloseReason.MEDICAL_FORCE_RESET,
            CaseCloseReason.TECHNICAL_FORCE_RESET,
            CaseCloseReason.INFORMATION_FORCE_RESET,
            CaseCloseReason.FINANCIAL_FORCE_RESET,
            CaseCloseReason.UNCLASSIFIED_FORCE_RESET,
            CaseCloseReason.AUTO_STATUS_APPOINTMENT_CLOSED);

    private final CaseDto caseDto;
    private final FieldsPanel entryFields;
    private final Button saveButton;
    private final ComboField reasonClosingCaseCombo;
    private final UserType userType;
    private final int userId;

    public ReasonClosingCaseDialog(Page parent, CaseDto caseDto) {
        this.caseDto = caseDto;
        this.entryFields = new FieldsPanel();
        this.entryFields.setParent(parent);

        saveButton = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.SAVE)
                .setOnClick(() -> {
                    // The combo is mandatory, so nothing is posted until a reason is picked;
                    // popups are dismissed before the events are sent.
                    if (entryFields.validate()) {
                        Popup.dismissAll(false);
                        new CreateEventCSAction(createEventClosedCase()).post();
                    }
                });

        this.titleLabel.setText(CaseInfo.REASON_CLOSING_CASE);

        reasonClosingCaseCombo = new ComboField();
        // Must run after the combo is created, since it adds entries to it.
        updateReasonClosingCaseCombo(caseDto.getType());
        entryFields.addGap().setHeight(10);
        entryFields.addField(CaseInfo.CLOSING_REASONS, reasonClosingCaseCombo).setMandatory();
        entryFields.addGap();
        entryFields.setParent(this);

        TicketDto ticketDto = caseDto.getTicket();
        this.userType = CasesUtils.getUserType(ticketDto);
        this.userId = CasesUtils.getNeededUserId(userType, ticketDto);
        addChild(entryFields, LayoutSizedBox.fillWidthWithHeight(100, Unit.PX));
    }

    private void updateReasonClosingCaseCombo(CaseType currentCaseType) {
        for (CaseCloseReason closeReason : CaseCloseReason.values()) {
            if (currentCaseType == closeReason.getCaseType()
                    && !FORCE_RESET_FOR_ALL_CASE_TYPE.contains(closeReason)) {
                // The reason's id is the value later read back as the closing event's status id.
                reasonClosingCaseCombo.add(closeReason, closeReason.getId());
            }
        }
    }

    /**
     * Builds two events in a fixed order: a status change to CLOSED, then a CASE_CLOSED event
     * whose status id holds the chosen reason's id.
     */
    private List<EventDto> createEventClosedCase() {
        List<EventDto> list = new ArrayList<>();
        EventDto mediacationEvent = new EventDto();
        mediacationEvent.setType(EventTypeEnum.CASE_STATUS_CHANGED);
        mediacationEvent.setStatusId(CaseStatus.CLOSED.getId());
        mediacationEvent.setCaseId(caseDto.getCaseId());
        CasesUtils.setUserIdForEvent(mediacationEvent, userType, userId);
        list.add(mediacationEvent);

        EventDto communicationEvent = new EventDto();
        communicationEvent.setType(EventTypeEnum.CASE_CLOSED);
        // Reached only from the save handler after the mandatory combo has validated.
        communicationEvent.setStatusId(reasonClosingCaseCombo.getValue().intValue());
        communicationEvent.setCaseId(caseDto.getCaseId());
        CasesUtils.setUserIdForEvent(communicationEvent, userType, userId);
        list.add(communicationEvent);
        return list;
    }

    /**
     * Exposes the button whose click validates and posts the closing events.
     */
    public Button getSaveButton() {
        return saveButton;
    }
}
