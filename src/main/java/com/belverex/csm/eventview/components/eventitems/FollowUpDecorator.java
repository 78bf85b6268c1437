/*
 * Groups an event with its sub-items into one card. The card has a 21-pixel header strip with an
 * icon chosen by event type, plus the appointment number when there is one. Below the header, a
 * middle group stacks sub-items built once by EventItemsCreator. Colour, border, fonts, note and
 * follow-up flag are read from the first sub-item and the click handler from the last, so the list
 * must hold at least one item. Ordering compares top events. Nested classes supply payment and
 * invoice sub-items, each with a coloured background and a button that posts a TitleBaseAction for
 * its event.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.EventDto;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.eventview.bloc.actions.TitleBaseAction;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.followup.DoctorPaymentItem;
import com.belverex.csm.eventview.components.eventitems.followup.InvoiceStatusItem;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.EnumMap;
import java.util.List;

public class FollowUpDecorator extends BaseEventItemDecorator {

    /**
     * Horizontal part of FOLLOW_UP_PADDING; the vertical part is 7.
     */
    private static final int PADDING = 45;
    /**
     * Height of the header strip; the stacked sub-items start below it.
     */
    private static final int TITLE_HEIGHT = 21;
    private static final Indent FOLLOW_UP_PADDING = Indent.symmetric(7, PADDING);

    /**
     * Icon per event type; types not listed get null from the map.
     */
    private static final EnumMap<EventTypeEnum, Resource> images = new EnumMap<>(EventTypeEnum.class);

    static {
        images.put(EventTypeEnum.CHARGE_INSURANCE_COMMISSION, Fields.FIELD_INSURANCE);
        images.put(EventTypeEnum.CHARGE_INSURANCE_FEE, Fields.FIELD_INSURANCE);
        images.put(EventTypeEnum.DOCTOR_PAYMENT, Icons.ICON_CASH_DOCTOR);
        images.put(EventTypeEnum.INVOICE_STATUS, Icons.ICON_CURRENCY);
        images.put(EventTypeEnum.REVIEW, Fields.SHORT_REVIEW);
        images.put(EventTypeEnum.INTERNAL_NOTE, Fields.APPOINTMENT_NOTES);
    }

    private final List<BaseEventItemDecorator> parentWithChildrenEvents;

    public FollowUpDecorator(ItemAdapter itemAdapter) {
        super(itemAdapter);

        Label appointmentIdLabel = new Label();
        // Built once here; update only lays these items out again.
        parentWithChildrenEvents = EventItemsCreator.getInstance().createSubItems(eventDto);

        image.setResource(images.get(eventDto.getType()))
                .setFrame(2, 0, 0, 2, 0, 17, 0, 17).setParent(header);

        // An appointment id of 0 adds no number label.
        if (itemAdapter.getAppointmentId() != 0) {
            appointmentIdLabel
                    .setHTML("<b>\u2116" + itemAdapter.getAppointmentId() + "</b>").setFont(Fonts.SIMPLE_HISTORY)
                    .setFrame(2, 19, 0, 2, 50, 0, 0, 0).setParent(header);
        }

        // getEventColor reads the first sub-item, so this has to run after
        // parentWithChildrenEvents is set.
        header.setFrame(0, 0, 0, 0, 100, 0, 0, 21).setBackground(getEventColor()).setParent(this);
        middle.setParent(this);
    }

    @Override
    public int update(int width) {
        int height;
        int heightCounter = 0;
        // Each sub-item gets the full width at the running offset and loses its border and header
        // rounding, so the stack reads as one block in the card colour.
        for (BaseEventItemDecorator item : parentWithChildrenEvents) {
            height = item.update(width);
            item.setFrame(0, 0, 0, heightCounter, 100, 0, 0, height)
                    .setBorder(null).setBackground(getEventColor()).setParent(middle);
            item.header.setRadius(0).setBorder(null);
            heightCounter += height;
        }

        // Example: sub-items of 30 and 40 sit at offsets 0 and 30, and the sum of 70 plus the
        // 21-pixel title gives 91, which is returned and is also used as the middle group's
        // height.
        heightCounter += TITLE_HEIGHT;
        middle.setFrame(0, 0, 0, TITLE_HEIGHT, 100, 0, 0, heightCounter);
        setBackground(getEventColor()).setBorder(getEventBorder());
        return heightCounter;
    }

    @Override
    public Color getEventColor() {
        return parentWithChildrenEvents.get(0).getEventColor();
    }

    @Override
    public int compareTo(BaseEventItemDecorator o) {
        // Both sides are compared by their top events rather than by this decorator's own event.
        return compareEvents(getTopEvent(), o.getTopEvent());
    }

    @Override
    public Runnable getOnClick() {
        // The last sub-item handles clicks, unlike the other getters, which use the first.
        return parentWithChildrenEvents.get(parentWithChildrenEvents.size() - 1).getOnClick();
    }

    @Override
    public boolean hasFollowUp() {
        return parentWithChildrenEvents.get(0).hasFollowUp();
    }

    @Override
    protected Font getNoteFont() {
        return parentWithChildrenEvents.get(0).getNoteFont();
    }

    @Override
    protected Font getAppointmentDetailsFont() {
        return parentWithChildrenEvents.get(0).getAppointmentDetailsFont();
    }

    @Override
    protected Font getTitleFont() {
        return parentWithChildrenEvents.get(0).getTitleFont();
    }

    @Override
    public Indent getItemPadding() {
        return FOLLOW_UP_PADDING;
    }

    @Override
    public Color getEventBorder() {
        return parentWithChildrenEvents.get(0).getEventBorder();
    }

    @Override
    protected String getNote() {
        return parentWithChildrenEvents.get(0).getNote();
    }

    /**
     * Sub-item with a light-red background whose button posts a TitleBaseAction in AD_BLUE; the
     * button is parented to the item itself.
     */
    public static class PaymentSubItem extends MonetarySubItem {

        public PaymentSubItem(ItemAdapter itemAdapter) {
            super(itemAdapter);
            setBackground(XVL.Colors.LIGHT_RED);
        }

        @Override
        public Color getEventColor() {
            return XVL.Colors.LIGHT_RED;
        }

        @Override
        void createButton(EventDto eventDto) {
            // Built during the MonetarySubItem constructor and anchored near the right edge.
            Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.SHOW_PAYMENT)
                    .setOnClick(() -> new TitleBaseAction(eventDto.getEventId(), XVL.Colors.AD_BLUE).post())
                    .setFrame(100, -100, 0, 0, 100, -5, 0, 15).setParent(this);
        }

        @Override
        protected String getTitle() {
            return DoctorPaymentItem.getTitle(eventDto, getAmount(eventDto), getStamp(eventDto));
        }
    }

    /**
     * Sub-item with a light-blue background whose button posts a TitleBaseAction in AD_GREEN; the
     * button is parented to the header.
     */
    public static class InvoiceSubItem extends MonetarySubItem {

        public InvoiceSubItem(ItemAdapter itemAdapter) {
            super(itemAdapter);
            setBackground(XVL.Colors.LIGHT_BLUE);
        }

        @Override
        public Color getEventColor() {
            return XVL.Colors.LIGHT_BLUE;
        }

        @Override
        void createButton(EventDto eventDto) {
            Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.SHOW_INVOICE)
                    .setOnClick(() -> new TitleBaseAction(eventDto.getEventId(), XVL.Colors.AD_GREEN).post())
                    .setFrame(100, -100, 0, 0, 100, -5, 0, 15).setParent(header);
        }

        @Override
        protected String getTitle() {
            return InvoiceStatusItem.getTitle(eventDto, getAmount(eventDto), getStamp(eventDto));
        }
    }

    /**
     * The constructor calls the abstract createButton after the base constructor but before
     * subclass constructors run, so createButton may use only its argument and inherited state.
     */
    public abstract static class MonetarySubItem extends AbstractEventItem {

        protected MonetarySubItem(ItemAdapter itemAdapter) {
            super(itemAdapter);
            createButton(eventDto);
        }

        abstract void createButton(EventDto eventDto);

        @Override
        public int update(int width) {
            // Shifts the title 7 in from the left before each base layout.
            titleLabel.setFrame(7, 0, 0, 0);
            return super.update(width);
        }
    }
}
