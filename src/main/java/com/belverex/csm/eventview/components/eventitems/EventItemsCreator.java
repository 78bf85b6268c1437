/*
 * Single shared entry point for building event view items. It owns an EventFactory for top-level
 * events, a ChatEventFactory for chat items and a SubItemFactory for child events, and passes
 * adapters on to them. createSubItems walks a parent's children from the EventsState item holder
 * and wraps each one. For invoice-status and doctor-payment parents it also appends payment and
 * invoice items, looked up by id in that same holder.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.EventDto;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.followup.SubItemFactory;

import java.util.LinkedList;
import java.util.List;

public class EventItemsCreator {
    /**
     * Created eagerly at class load, so the three factories, including EventFactory's full map,
     * are built once and shared by all callers.
     */
    private static final EventItemsCreator INSTANCE = new EventItemsCreator();
    private final EventFactory eventsFactory;
    private final SubItemFactory subItemFactory;
    private final ChatEventFactory chatEventFactory;

    private EventItemsCreator() {
        this.eventsFactory = new EventFactory();
        this.subItemFactory = new SubItemFactory();
        this.chatEventFactory = new ChatEventFactory();
    }

    public BaseEventItemDecorator createEventItem(final ItemAdapter adapter) {
        return eventsFactory.createEventItem(adapter);
    }

    public BaseEventItemDecorator createChatEventItem(final ItemAdapter adapter) {
        return chatEventFactory.createChatEventItem(adapter);
    }

    public List<BaseEventItemDecorator> createSubItems(final EventDto dto) {
        final List<BaseEventItemDecorator> list = new LinkedList<>();
        final List<EventDto> childrenEventsForFactory = EventsState.getInstance().getItemHolder()
            .getChildrenEventsForFactory(dto);
        // Walks the children from last to first, so the output is reversed. For example, children
        // [a, b] give [b, b's monetary items, a, a's monetary items].
        for (int i = childrenEventsForFactory.size() - 1; i >= 0; i--) {
            final EventDto d = childrenEventsForFactory.get(i);
            list.add(
                new ExtendedEventItemDecorator(new AppointmentExistsDecorator(
                    subItemFactory.createEventItem(new ItemAdapter(d))))
            );
            // The check uses the parent's type, so either every child gets monetary items or none
            // does.
            if (dto.getType() == EventTypeEnum.INVOICE_STATUS || dto.getType() == EventTypeEnum.DOCTOR_PAYMENT) {
                list.addAll(addMonetarySubItems(d));
            }
        }
        return list;
    }

    private List<BaseEventItemDecorator> addMonetarySubItems(final EventDto event) {
        final List<BaseEventItemDecorator> list = new LinkedList<>();
        if (event.getPaymentIdList() != null) {
            for (final int paymentId : event.getPaymentIdList()) {
                // Needs a completed child and a non-patient ticket. The ticket is the selected
                // case's only in the CASES module and null otherwise; in CASES, getSelectedCase()
                // must not be null.
                if (event.getStatusId() == TaskStatusEnum.COMPLETED.getId()
                        && !CasesUtils.isPatient(SharedContext.getCurrentlyActiveModule() == ModuleType.CASES
                        ? CasesState.getInstance().getSelectedCase().getTicket() : null)) {
                    final EventDto item = EventsState.getInstance().getItemHolder()
                        .getFirstEventByPredicate(e -> e.getEventId() == paymentId);
                    // Ids with no matching event in the holder are skipped.
                    if (item != null) {
                        list.add(new ExtendedEventItemDecorator(new AppointmentExistsDecorator(
                            new FollowUpDecorator.PaymentSubItem(new ItemAdapter(item)))));
                    }
                }
            }
        }
        // Invoice items have no status or ticket condition, and they follow all payment items.
        if (event.getInvoiceIdList() != null) {
            for (final int invoiceId : event.getInvoiceIdList()) {
                final EventDto item = EventsState.getInstance().getItemHolder()
                    .getFirstEventByPredicate(e -> e.getEventId() == invoiceId);
                if (item != null) {
                    list.add(new ExtendedEventItemDecorator(new AppointmentExistsDecorator(
                        new FollowUpDecorator.InvoiceSubItem(new ItemAdapter(item)))));
                }
            }
        }
        return list;
    }

    public static EventItemsCreator getInstance() {
        return INSTANCE;
    }

    /**
     * The builder contract stored in EventFactory's map; the lambdas and constructor references
     * there implement it.
     */
    public interface EventCreator {
        BaseEventItemDecorator create(final ItemAdapter adapter);
    }
}
