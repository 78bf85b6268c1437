/*
 * Shows a doctor payment follow-up in light red, titled by its task status, amount, payment
 * method, due time and stamp. It also decides whether the merged-case label appears by checking
 * whether the payment's invoices belong to appointments of the selected case.
 */
package com.belverex.csm.eventview.components.eventitems.followup;

import com.belverex.api.AppointmentDto;
import com.belverex.api.EventDto;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.language.Ticketing;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class DoctorPaymentItem extends AbstractEventItem {

    public DoctorPaymentItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        baseEventId = EventsState.getInstance().getItemHolder().getParentEvent(eventDto.getEventId()).getEventId();
        setBackground(XVL.Colors.LIGHT_RED);
    }

    /**
     * Returns true when the invoice list is null or empty, or when no invoice found in the item
     * holder points to an appointment of the selected case; ids the holder cannot resolve are
     * skipped. For example, invoices 5 and 9, where 5 is unknown and 9 has appointment 42, give
     * false when the case's appointments are [42].
     */
    public static boolean paymentHasNoInvoiceToAppointmentInSelectedCase(EventDto paymentItem) {
        List<Integer> invoiceIdList = paymentItem.getInvoiceIdList();
        if (invoiceIdList == null) {
            return true;
        }
        ItemHolder holder = EventsState.getInstance().getItemHolder();
        // A null appointment list is treated as empty, so every resolved invoice then fails to
        // match.
        List<Integer> appointmentIdList = CollectionUtils.emptyIfNull(CasesState.getInstance().getSelectedCase().getAppointmentHookDtos())
                .stream()
                .map(AppointmentDto::getAppointmentId)
                .collect(Collectors.toList());
        return invoiceIdList.stream()
                .map(holder::findById)
                .filter(Objects::nonNull)
                .noneMatch(invoice -> appointmentIdList.contains(invoice.getAppointmentId()));
    }

    @Override
    public Color getEventColor() {
        return XVL.Colors.LIGHT_RED;
    }

    @Override
    protected String getTitle() {
        return getTitle(eventDto, getAmount(eventDto), getStamp(eventDto));
    }

    /**
     * Static and public so a title can be built from any event with its amount and stamp already
     * formatted. Cancelled maps to aborted, completed to done, and anything else to expected.
     */
    public static String getTitle(EventDto eventDto, String amount, String stamp) {
        Ticketing template;
        switch (getTaskStatus(eventDto)) {
            case CANCELLED:
                template = Ticketing.NOTE_DOCTOR_PAYMENT_ABORTED;
                break;
            case COMPLETED:
                template = Ticketing.NOTE_DOCTOR_PAYMENT_DONE;
                break;
            default:
                template = Ticketing.NOTE_DOCTOR_PAYMENT_EXPECTED;
        }
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(template, amount, eventDto.getPaymentMethod(),
                        eventDto.getDueTimestamp(), stamp));
    }

    @Override
    protected boolean showMergedCaseLabel(EventDto item) {
        // The label is shown only when the base rule allows it and no invoice is tied to an
        // appointment of the selected case.
        return super.showMergedCaseLabel(item) && paymentHasNoInvoiceToAppointmentInSelectedCase(item);
    }

    @Override
    public boolean hasFollowUp() {
        // A follow-up is offered unless the top event is cancelled.
        return getTopEvent().getStatusId() != TaskStatusEnum.CANCELLED.getId();
    }

    @Override
    protected Font getTitleFont() {
        return Fonts.NOTE_HISTORY_TYPE;
    }
}
