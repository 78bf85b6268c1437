/*
 * Builds the timeline title for a virtual credit card event. The event's issue id is read as a
 * VirtualCreditCardActionEnum action. The action picks one CaseInfo message, which is filled with
 * the card's reference number, response number and appointment id, plus extra values for some
 * actions. getTitle then appends the event stamp and passes the result to getItemTitleWithEventId
 * with the event id.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.api.EventDto;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.data.SysParam;
import com.belverex.data.VirtualCreditCardActionEnum;
import com.belverex.data.VirtualCreditCardStateEnum;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.XVL;

public class VirtualCreditCardItem extends AbstractEventItem {

    public VirtualCreditCardItem(ItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public int update(int width) {
        return super.update(width);
    }

    @Override
    protected String getTitle() {
        // The action text is formatted first. It is then joined with the stamp as plain text,
        // without a second format pass.
        return getItemTitleWithEventId(eventDto.getEventId(),
                getItemTitleText(eventDto) + " " + getStamp(eventDto));
    }

    /**
     * An id with no matching action, or an action the switch does not list, falls to the unknown
     * message. CARD_FROZEN and CARD_CANCELLED share the automatic-job message, which names the
     * action itself.
     */
    private String getItemTitleText(EventDto dto) {
        VirtualCreditCardActionEnum vccae = VirtualCreditCardActionEnum.get(dto.getIssueId());
        if (vccae == null) {
            return getItemTitleActionUnknown(dto);
        }
        switch (vccae) {
            case CARD_ISSUED:
                return getItemTitleActionIssued(dto);
            case CARD_VIEWED:
                return getItemTitleActionViewed(dto);
            case CARD_UPDATED:
                return getItemTitleActionUpdated(dto);
            case CARD_FROZEN:
            case CARD_CANCELLED:
                return getItemTitleActionAutomaticJob(dto);
            default:
                return getItemTitleActionUnknown(dto);
        }
    }

    /**
     * Puts the raw issue id into the title, so an unmapped action still shows which code it
     * carried.
     */
    private static String getItemTitleActionUnknown(EventDto dto) {
        return XVL.formatter.format(CaseInfo.VIRTUAL_CC_ACTION_UNKNOWN, dto.getIssueId());
    }

    /**
     * An initiator equal to the admin subscriber id picks the automatic wording, and any other
     * initiator picks the manual one; both messages take the same three values.
     */
    private String getItemTitleActionIssued(EventDto dto) {
        return XVL.formatter.format(
                dto.getInitiatorId() == SysParam.getAdminSubscriberId()
                        ? CaseInfo.VIRTUAL_CC_ACTION_ISSUED_AUTOMATICALLY
                        : CaseInfo.VIRTUAL_CC_ACTION_ISSUED_MANUALLY,
                dto.getReferenceNumber(),
                dto.getResponseNumber(),
                dto.getAppointmentId());
    }

    private String getItemTitleActionViewed(EventDto dto) {
        return XVL.formatter.format(CaseInfo.VIRTUAL_CC_ACTION_VIEWED,
                dto.getReferenceNumber(),
                dto.getResponseNumber(),
                dto.getAppointmentId());
    }

    /**
     * A non-zero status id selects the status message, with the state's constant name as the
     * fourth value. Zero selects the limit message, with the amount in that place instead. The
     * internal note is the fifth value in both cases.
     */
    private String getItemTitleActionUpdated(EventDto dto) {
        return XVL.formatter.format(
                dto.getStatusId() != 0
                        ? CaseInfo.VIRTUAL_CC_ACTION_UPDATED_STATUS
                        : CaseInfo.VIRTUAL_CC_ACTION_UPDATED_LIMIT,
                dto.getReferenceNumber(),
                dto.getResponseNumber(),
                dto.getAppointmentId(),
                dto.getStatusId() != 0
                        ? VirtualCreditCardStateEnum.get(dto.getStatusId()).name()
                        : dto.getAmount(),
                dto.getInternalNote());
    }

    /**
     * The first value is the action's constant name, e.g. CARD_FROZEN, so one message covers both
     * frozen and cancelled cards.
     */
    private String getItemTitleActionAutomaticJob(EventDto dto) {
        return XVL.formatter.format(CaseInfo.VIRTUAL_CC_ACTION_AUTOMATIC_JOB,
                VirtualCreditCardActionEnum.get(dto.getIssueId()).name(),
                dto.getReferenceNumber(),
                dto.getResponseNumber(),
                dto.getAppointmentId());
    }
}
