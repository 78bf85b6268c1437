/*
 * A selectable row of the cases list that shows one case. The constructor puts the row in the
 * CASE_DETAILS exclusivity group, with a selected background, border and radius, and adds the
 * appointment-status and case-status labels. update stores a new CaseDto, recomputes the
 * anonymous, merged and user-type flags, and then refreshes each part of the row from them.
 */
package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.api.CaseDto;
import com.belverex.components.RadioExclusivity;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

/**
 * One row of the cases list (CaseGroup.RECORD_HEIGHT high): title, priority, task, contact
 * method, the latest appointment status, the case status and, for a merged case, the case it was
 * merged with. Clicking it selects the case.
 */
public class CaseItem extends AbstractCaseItem {

    private final Label caseStatusLabel;

    public CaseItem(CaseDto caseDto) {
        super(caseDto);
        // Each row gets an identifier built from its case id, for example case-id-501.
        setIdentifier("case-id-" + caseDto.getCaseId());
        setGroup(RadioExclusivity.CASE_DETAILS)
                .setBackground(XVL.Colors.ITEM_SELECTED)
                .setBorder(XVL.Colors.ITEM_SELECTED_BORDER, 1.3f)
                .setRadius(3);

        appointmentStatusLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(CaseItemFonts.BLACK)
                .setRadius(5)
                .setParent(this);

        caseStatusLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.RIGHT, BaseStyle.Vertically.MIDDLE)
                .setFrame(100f, -RIGHT_LABEL_MARGIN, 0f, 60f, 100f, -2f * MARGIN, 0f, 16f)
                .setParent(this);
    }

    public CaseDto getCaseDto() {
        return caseDto;
    }

    @Override
    public CaseItem update(CaseDto caseDto) {
        this.caseDto = caseDto;
        // A case whose ticket is the shared message-receiver ticket counts as anonymous.
        isAnonymousUser = caseDto.getTicket().getTicketId() == CaseGroup.MESSAGE_RECEIVER_TICKET_ID;
        // A merged case carries its parent case id, and 0 means the case is not merged.
        isMergedCase = caseDto.getMergedParentTicketCaseId() != 0;
        caseCaseUserType = caseDto.getUserType();

        // The flags are set first because the refresh steps below read them; updateMerged relies
        // on isMergedCase, for example.
        updateType(caseDto.getType());
        updatePriority();
        updateTitle();
        updateTask();
        updateContactMethod();
        updateAppointmentStatus();
        updateCaseStatus();
        updateMerged();
        return this;
    }

    private void updateCaseStatus() {
        CaseStatus status = caseDto.getStatus();
        // A null status hides the label. setText is skipped, so the hidden label keeps the text of
        // an earlier case.
        caseStatusLabel.setAlpha(status != null);
        if (status != null) {
            caseStatusLabel.setText(status).setFont(getStatusFont(status));
        }
    }

    /**
     * OPEN and RE_OPEN are shown in green, CLOSED and MERGE in red, and any other status in
     * orange.
     */
    private CaseItemFonts getStatusFont(CaseStatus status) {
        switch (status) {
            case OPEN:
            case RE_OPEN:
                return CaseItemFonts.STATUS_GREEN;
            case CLOSED:
            case MERGE:
                return CaseItemFonts.STATUS_RED;
            default:
                return CaseItemFonts.STATUS_ORANGE;
        }
    }

    private void updateMerged() {
        if (isMergedCase) {
            // The text is set only for a merged case. For other cases the label is hidden but
            // keeps its old text.
            mergedLabel.setText(CaseInfo.MERGED_WITH_CASE, caseDto.getMergedParentTicketCaseId());
        }
        mergedLabel.setAlpha(isMergedCase);
    }
}
