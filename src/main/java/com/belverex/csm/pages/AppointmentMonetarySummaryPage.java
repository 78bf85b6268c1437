/*
 * Builds a monetary summary page for one appointment from six sections, each a PersistentSection
 * attached to the inherited scroll and registered in the inherited sections list. Each section's
 * update(width) returns the height it needs, or 0 when it has nothing to show. Most sections pull
 * events from itemHolder through a type predicate. They convert each amount into the appointment
 * currency and lay the results out as date-over-amount columns in a horizontal scroll. The
 * appointment-charge section reads the base fee, extras and handling fee from the appointment
 * itself. Clicking an amount posts a TitleBaseAction for that event's id, and clicking an extra
 * opens the charges details link.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.bloc.actions.TitleBaseAction;
import com.belverex.currency.CurrencyProvider;
import com.belverex.doctor.PersistentSection;
import com.belverex.doctor.SectionName;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Fields;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.TemplateThemeEnum;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.function.Predicate;

/**
 * The helper methods here are shared by the inner sections, which call getAppointment() on the
 * enclosing page, so each one reads whatever appointment the page holds at update time.
 */
public class AppointmentMonetarySummaryPage extends AbstractAppointmentPage {

    public static final String PREFIX_MONETARY_SUMMARY = "app_monetary_summary";

    @Override
    public void initialize() {
        // The navigation bar's menu gets the internal green background, and the false argument is
        // passed straight through to TopNavigationBar.create.
        TopNavigationBar.create(this, Ticketing.MONETARY_SUMMARY, false).menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);

        // Sections are added in this order: appointment charge, patient, invoices, doctor,
        // insurance and currency.
        sections.add(new AppointmentChargeSection());

        sections.add(new PatientChargesSection());

        sections.add(new InvoiceSection());

        sections.add(new DoctorPaymentSection());

        sections.add(new InsuranceChargesSection());

        sections.add(new CurrencySection());
    }

    /**
     * Compares the event currency to the appointment currency with ==, not equals. Callers use the
     * result to choose between showing the raw amount and converting it, with a red font for
     * converted amounts.
     */
    private boolean isSameCurrency(EventDto patientCharge) {
        return patientCharge.getCurrency() == getAppointment().getAppointmentCurrency();
    }

    /**
     * Places one clickable amount cell in column order. The x position is 80 * (order + 1), so
     * order 0 sits at x 80 and order 2 at x 240. The first 80 px stay free for the row total that
     * the callers draw at x 5.
     */
    private void displayAmount(double amount, Font selectedFont, Scroll scroll, float order, Runnable action) {
        // A Radio in the APPOINTMENTS exclusivity group is used as the button, so the click
        // handler runs through the radio's onClick. The cast to Button relies on setParent
        // returning the Radio instance.
        Button button = (Button) new Radio().setGroup(RadioExclusivity.APPOINTMENTS)
                                            .setOnClick(action)
                                            .setFrame(80 * (order + 1), 105, 75, 20)
                                            .setParent(scroll);
        // The amount is formatted with the appointment currency's decimal count, even when it was
        // converted from another currency.
        new Label().setText(XVL.formatter.fromDouble(amount, getAppointment().getAppointmentCurrency().getDecimalNumber()))
                   .setFont(
                       selectedFont)
                   .setAlignment(BaseStyle.Horizontally.CENTER)
                   .setParent(button);
    }

    /**
     * Draws the date text in the same column as displayAmount, at y 75, which is 30 px above the
     * amount row at y 105.
     */
    private void displayDate(Scroll scroll, String dateFormat, float order) {
        new Label().setText(dateFormat)
                   .setFont(AppointmentFonts.STANDARD_LABEL)
                   .setAlignment(BaseStyle.Horizontally.CENTER)
                   .setFrame(80 * (order + 1), 75, 75, 20)
                   .setParent(scroll);
    }

    /**
     * Adds a disabled, read-only check at y 130 under the amount in the same column. It is ticked
     * only when the event's status counts as paid.
     */
    private void displayCheckBox(Scroll scroll, Integer statusId, int order) {
        Check check = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setParent(check);
        check.setChecked(isPaidInvoice(statusId))
             .setFrame(80.0F * (order + 1), 130, 75, 20)
             .setDisabled(true)
             .setParent(scroll);
    }

    /**
     * A null status id yields false. Otherwise the boxed id must equal the COMPLETED task status
     * id.
     */
    private boolean isPaidInvoice(Integer taskStatusId) {
        return taskStatusId != null && taskStatusId.equals(TaskStatusEnum.COMPLETED.getId());
    }

    /**
     * Renders a list of events into scrollSource and returns the section height: 0 for an empty
     * list, otherwise 180. The total of the shown amounts, in the appointment currency, goes in
     * the left label.
     */
    private int displayList(List<EventDto> list, Scroll scrollSource, boolean isCheckboxNeeded) {
        // An empty list returns before the clear below, so anything already drawn in scrollSource
        // stays in place.
        if (list.isEmpty()) {
            return 0;
        }
        // Clearing first keeps repeated updates from stacking new cells on top of old ones.
        scrollSource.getChildren().clear();
        double summaryAmount = 0;
        for (int i = 0; i < list.size(); i++) {
            EventDto element = list.get(i);
            // Zero amounts are skipped, but their index i is still used for the next column. For
            // amounts [10, 0, 5] the cells land at x 80 and x 240, leaving a gap at x 160, and the
            // total is 15.
            if (element.getAmount() == 0) {
                continue;
            }
            double currentAmount;
            Font currentFont;
            // Same-currency amounts are used as is. Others go through
            // CurrencyProvider.convertAmount with the appointment as context and are drawn in the
            // red review font.
            if (isSameCurrency(element)) {
                currentAmount = element.getAmount();
                currentFont = AppointmentFonts.STANDARD_LABEL;
            } else {
                currentAmount = CurrencyProvider.convertAmount(element.getAmount(),
                                                               element.getCurrency(),
                                                               getAppointment().getAppointmentCurrency(),
                                                               getAppointment());
                currentFont = AppointmentFonts.COMBO_RED_REVIEW_AND_APPROVE;
            }
            // The total adds the converted value, so every summand is already in the appointment
            // currency.
            summaryAmount += currentAmount;

            String dateFormat = element.getTimestamp().toLocalDate().toString();
            // The date shows only the local-date part of the event timestamp, with no time of day.
            displayDate(scrollSource, dateFormat, i);
            int eventId = element.getEventId();
            // eventId is copied into an effectively final local so the lambda can capture it. Each
            // click posts a new orange TitleBaseAction for that event.
            displayAmount(currentAmount, currentFont, scrollSource, i, () -> new TitleBaseAction(eventId, XVL.Colors.ORANGE).post());
            if (isCheckboxNeeded) {
                displayCheckBox(scrollSource, element.getStatusId(), i);
            }
        }

        new Label().setText(XVL.formatter.fromDouble(summaryAmount,
                                                     getAppointment().getAppointmentCurrency().getDecimalNumber()))
                   .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                   .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                   .setFrame(5, 105, 70, 20)
                   .setParent(scrollSource);
        // The scroll area width counts every list entry, skipped zero amounts included. For 3
        // entries it is 240 px wide by 160 px high.
        scrollSource.setAreaSize(80.0F * list.size(), 160);
        // The height returned is 180 whether or not checkboxes were drawn.
        return 180;
    }

    @Override
    void clean() {

    }

    /**
     * Lays out a horizontal row of fee columns: base fee with extras, an optional extras column,
     * and an optional handling-fee column. Each column is a header with its value under it.
     */
    private class AppointmentChargeSection extends PersistentSection {

        /**
         * Every update clears this panel and re-adds the columns, so the column set always matches
         * the current appointment.
         */
        private final ScrollPanel scrollPanel = new ScrollPanel(BaseScroll.Direction.HORIZONTAL, Indent.all(5));
        private final LinearLayout appointmentFeeLayout;
        private LinearLayout extraChargesLayout;
        private final LinearLayout handlingFeeLayout;
        private final Label baseFeeWithExtras;
        private final Label chargeExtraLabel;
        private final Label handlingFee;

        /**
         * Builds the headers and value labels once. update later only changes their text and
         * decides which layouts to add.
         */
        public AppointmentChargeSection() {
            super(scroll);
            scrollPanel.setParent(this);

            appointmentFeeLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
            extraChargesLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
            handlingFeeLayout = new LinearLayout(LinearLayout.Direction.COLUMN);

            baseFeeWithExtras = (Label) new Label().setFont(AppointmentFonts.STANDARD_LABEL)
                                                   .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);

            appointmentFeeLayout.addChild(new Label().setText(TemplateThemeEnum.APPOINTMENT)
                                                     .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                                                     .setAlignment(BaseStyle.Horizontally.LEFT,
                                                                   BaseStyle.Vertically.MIDDLE),
                                          LayoutSizedBox.fillWidthWithHeight(25, Unit.PX));

            // The 26 px top margin puts each value label just below its 25 px header row.
            Indent gap = Indent.fromLTRB(0, 26, 0, 0);
            appointmentFeeLayout.addChild(baseFeeWithExtras, LayoutSizedBox.fillWidthWithHeight(20, Unit.PX).setMargin(gap));

            chargeExtraLabel =
                (Label)
                    new Label().setText(Ticketing.CHARGE_EXTRA)
                               .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                               .setAlignment(BaseStyle.Horizontally.LEFT,
                                             BaseStyle.Vertically.MIDDLE);

            extraChargesLayout.addChild(chargeExtraLabel, LayoutSizedBox.fillWidthWithHeight(25, Unit.PX));

            handlingFee = (Label) new Label().setFont(AppointmentFonts.STANDARD_LABEL)
                                             .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);

            handlingFeeLayout.addChild(new Label().setText(AppointmentInfo.HANDLING_FEE)
                                                  .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                                                  .setAlignment(BaseStyle.Horizontally.LEFT,
                                                                BaseStyle.Vertically.MIDDLE),
                                       LayoutSizedBox.fillWidthWithHeight(25, Unit.PX));

            handlingFeeLayout.addChild(handlingFee, LayoutSizedBox.fillWidthWithHeight(20, Unit.PX).setMargin(gap));
        }

        /**
         * Formats the base fee with extras from calculateBaseFeeWithExtras and adds the
         * appointment column at 85 px. It then adds the extras and handling-fee columns when they
         * apply and always returns a height of 90.
         */
        @Override
        public int update(int width) {
            scrollPanel.clearScroll();
            List<AppointmentExtraDto> extras = getAppointment().getExtras();
            String formattedBaseFee =
                XVL.formatter.fromDouble(ToolsForAppointment.calculateBaseFeeWithExtras(getAppointment(),
                                                                                        extras),
                                         getAppointment().getAppointmentCurrency().getDecimalNumber());
            baseFeeWithExtras.setText(formattedBaseFee);
            // The appointment column is always shown, even when extras is null.
            scrollPanel.addElement(appointmentFeeLayout, 85);

            // A null extras list skips both the extras column and the handling-fee column, because
            // the handling-fee check sits inside this block.
            if (extras != null) {
                int columnWidth = drawExtras(extras);
                // The extras column is never narrower than its header plus 10 px. A single 50 px
                // extra under a 70 px header gives 80.
                scrollPanel.addElement(extraChargesLayout, Math.max(columnWidth, chargeExtraLabel.calculateWidth() + 10));
                // The handling fee is shown only for appointments whose status is not a claim and
                // whose extra flat commission is above zero. Its text is the extraFeeFlat of the
                // commission found for the appointment.
                if (!getAppointment().getStatus().isClaim() && getAppointment().getAppointmentExtraFlatCommission() > 0) {
                    InsuranceCommissionsDto commission = ToolsForAppointment.findCommission(getAppointment());
                    String amountFlat =
                        XVL.formatter.fromDouble(commission.getExtraFeeFlat(),
                                                 getAppointment().getAppointmentCurrency().getDecimalNumber());
                    handlingFee.setText(amountFlat);
                    scrollPanel.addElement(handlingFeeLayout, 85);
                }
            }
            // The row height is fixed at 90 whatever columns were added.
            return 90;
        }

        /**
         * Rebuilds the extras column and returns the width of its row of extra buttons. Every
         * button links to the same charges details URL for this appointment.
         */
        private int drawExtras(List<AppointmentExtraDto> extras) {
            String details = HyperlinkBuilder.builder()
                                             .setPrefix("details")
                                             .addParam("id", getAppointment().getAppointmentId())
                                             .addParam("page", SectionName.CHARGES.toString())
                                             .build()
                                             .getURL();

            Runnable action = () -> hyperlink(details);

            // A fresh layout is made on each call so extras from an earlier update don't
            // accumulate. The shared header label is re-added to it.
            extraChargesLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
            extraChargesLayout.addChild(chargeExtraLabel, LayoutSizedBox.fillWidthWithHeight(25, Unit.PX));
            LinearLayout extraCollection = new LinearLayout();
            for (AppointmentExtraDto extra : extras) {
                // Each extra gets a 50 px wide cell that fills the row height. With three extras
                // the collection should measure 150 px.
                extraCollection.addChild(drawExtra(extra, action), LayoutSizedBox.fillHeightWithWidth(50, Unit.PX));
            }

            // The measured width is truncated to int, used for the collection's own box and
            // returned for the column sizing in update.
            int columnWidth = (int) extraCollection.getWidth();
            extraChargesLayout.addChild(extraCollection,
                                        LayoutSizedBox.fillHeightWithWidth(columnWidth, Unit.PX).setMargin(
                                            Indent.fromLTRB(0, 18, 0, 0)));

            return columnWidth;
        }

        /**
         * Makes one clickable extra cell in the APPOINTMENTS radio group. Its label shows the
         * extra's base fee in the appointment currency's decimals.
         */
        private Button drawExtra(AppointmentExtraDto extra, Runnable action) {
            Button container = new Radio().setGroup(RadioExclusivity.APPOINTMENTS).setOnClick(action);
            // The line total is unit amount times quantity, so 12.5 × 2 gives 25. That total is
            // then passed to calculateBaseExtraFee together with the appointment.
            double extraFee = extra.getAmount() * extra.getQuantity();
            double baseExtraFee = ToolsForAppointment.calculateBaseExtraFee(getAppointment(), extraFee);

            String formatAmount =
                XVL.formatter.fromDouble(baseExtraFee, getAppointment().getAppointmentCurrency().getDecimalNumber());
            new Label().setText(formatAmount).setFont(AppointmentFonts.STANDARD_LABEL)
                       .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(container);

            return container;
        }
    }

    /**
     * Shows patient charge and refund events as a horizontal run of date and amount columns. The
     * header reads "refund" or "charges" from the sign of the first event, and a total sits in the
     * left label.
     */
    private class PatientChargesSection extends PersistentSection {

        /**
         * Patient charges and patient refunds are kept in one list, so the sign of the amounts has
         * to tell them apart.
         */
        private final Predicate<EventDto> predicatePatient = event -> event.getType() == EventTypeEnum.CHARGE_PATIENT
                                                                      || event.getType() == EventTypeEnum.REFUND_PATIENT;
        private final Label titleRefundCharges;
        private final Scroll scrollH;
        private final Label sumLabel;

        public PatientChargesSection() {
            super(scroll);
            new Label().setText(UserType.PATIENT)
                       .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                       .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                       .setFrame(2, 0, 0, 2.5F, 0, 120, 25, -2.5F)
                       .setParent(this);

            titleRefundCharges =
                (Label)
                    new Label().setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                               .setAlignment(BaseStyle.Horizontally.CENTER,
                                             BaseStyle.Vertically.MIDDLE)
                               .setFrame(0, 122, 0, 2.5F, 0, 182, 25, -2.5F)
                               .setParent(this);

            scrollH = (Scroll) new Scroll().setDirection(BaseScroll.Direction.HORIZONTAL).setParent(this);

            // The sum label is built without a parent. It is attached to scrollH on each update
            // after the children are cleared, because clearing would detach it.
            sumLabel = (Label) new Label().setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                                          .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                                          .setFrame(5, 105, 75, 20);
        }

        /**
         * Clears scrollH, then returns 0 for no events. Otherwise it draws every event, including
         * zero amounts, and returns 180.
         */
        @Override
        public int update(int width) {
            List<EventDto> list = itemHolder.getRootEventsList(predicatePatient);
            // This clear runs before the empty check, so an empty list leaves the scroll blank,
            // unlike displayList.
            scrollH.getChildren().clear();
            if (list.isEmpty()) {
                return 0;
            }
            // The whole list is treated as a refund when the first event's amount is negative.
            boolean isRefund = isRefund(list);
            titleRefundCharges.setText(selectTitleText(isRefund));

            double sumAmount = 0;
            for (int i = 0; i < list.size(); i++) {
                EventDto element = list.get(i);
                displayDate(scrollH, element.getTimestamp().toLocalDate().toString(), i);
                int eventId = element.getEventId();
                Font selectedFont = selectFont(element);
                // Converts into the appointment currency only when the currencies differ. The font
                // choice follows the same test, so converted amounts show in red.
                double currentAmount = selectConvertCurrency(element);
                // In a refund list every amount is shown as negative
                if (isRefund(list) && isPositiveAmount(currentAmount)) {
                    // With a first amount of -20 and a later 5, the list is a refund, so the 5
                    // becomes -5 and the sum is -25. In a charge list, amounts keep their sign.
                    currentAmount = -1 * currentAmount;
                }
                displayAmount(currentAmount, selectedFont, scrollH, i, () -> new TitleBaseAction(eventId, XVL.Colors.AD_GREEN).post());
                sumAmount += currentAmount;
            }

            // The area is 80 px per event and 170 px high, with no reserved column counted for the
            // sum label.
            scrollH.setAreaSize(80.0F * list.size(), 170);

            // The sum is formatted in the appointment currency's decimals and then parented to the
            // cleared scroll.
            sumLabel.setText("{0}",
                             XVL.formatter.fromDouble(sumAmount,
                                                      getAppointment().getAppointmentCurrency().getDecimalNumber()))
                    .setParent(scrollH);
            return 180;
        }

        /**
         * Needs a non-empty list, since get(0) throws on an empty one. update returns early for
         * empty lists before calling this.
         */
        private boolean isRefund(List<EventDto> patientCharge) {
            return patientCharge.get(0).getAmount() < 0;
        }

        private Language.Dictionary selectTitleText(boolean isRefund) {
            if (isRefund) {
                return Ticketing.REFUND_PATIENT;
            } else {
                return AppointmentInfo.CHARGES;
            }
        }

        /**
         * Zero counts as not positive, so a zero amount is never negated.
         */
        private boolean isPositiveAmount(Double currentAmount) {
            return currentAmount > 0;
        }

        private Font selectFont(EventDto element) {
            if (isSameCurrency(element)) {
                return AppointmentFonts.STANDARD_LABEL;
            } else {
                return AppointmentFonts.COMBO_RED_REVIEW_AND_APPROVE;
            }
        }

        /**
         * Returns the raw amount for a matching currency. Otherwise it calls
         * CurrencyProvider.convertAmount from the event currency to the appointment currency.
         */
        private double selectConvertCurrency(EventDto element) {
            if (isSameCurrency(element)) {
                return element.getAmount();
            } else {
                return CurrencyProvider.convertAmount(element.getAmount(),
                                                      element.getCurrency(),
                                                      getAppointment().getAppointmentCurrency(),
                                                      getAppointment());
            }
        }
    }

    /**
     * Lists insurance-fee charge events for this appointment, with a read-only paid checkbox under
     * each amount.
     */
    private class InvoiceSection extends PersistentSection {

        /**
         * The appointment id is compared with ==, and getAppointment() is read each time the
         * predicate runs, so the filter follows the current appointment.
         */
        private final Predicate<EventDto> predicateInvoice =
            event -> event.getType() == EventTypeEnum.CHARGE_INSURANCE_FEE
                         && getAppointment().getAppointmentId() == event.getAppointmentId();
        private final Scroll scrollInvoices;

        public InvoiceSection() {
            super(scroll);
            new Label().setText(MonetarySummaryInfo.INVOICES)
                       .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                       .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                       .setFrame(2, 0, 0, 2.5F, 0, 120, 25, -2.5F)
                       .setParent(this);
            scrollInvoices = (Scroll) new Scroll().setDirection(BaseScroll.Direction.HORIZONTAL).setParent(this);
        }

        @Override
        public int update(int width) {
            List<EventDto> list = itemHolder.getRootEventsList(predicateInvoice);

            // A true flag asks displayList for the checkbox row. The returned 0 or 180 becomes
            // this section's height.
            return displayList(list, scrollInvoices, true);
        }
    }

    /**
     * Lists doctor payment events in a horizontal scroll with no checkbox row.
     */
    private class DoctorPaymentSection extends PersistentSection {

        /**
         * Events are matched by type alone, with no appointment id check.
         */
        private final Predicate<EventDto> predicateDoctorPayment = event -> event.getType() == EventTypeEnum.DOCTOR_PAYMENT;
        private final Scroll scrollH;

        public DoctorPaymentSection() {
            super(scroll);
            new Label().setText(UserType.DOCTOR)
                       .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                       .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                       .setFrame(2, 0, 0, 2.5F, 0, 120, 25, -2.5F)
                       .setParent(this);
            new Label().setText(MonetarySummaryInfo.PAYMENT)
                       .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                       .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                       .setFrame(0, 122, 0, 2.5F, 0, 182, 25, -2.5F)
                       .setParent(this);
            scrollH = (Scroll) new Scroll().setDirection(BaseScroll.Direction.HORIZONTAL).setParent(this);
        }

        @Override
        public int update(int width) {
            List<EventDto> list = itemHolder.getRootEventsList(predicateDoctorPayment);
            return displayList(list, scrollH, false);
        }
    }

    /**
     * Lists insurance-fee charge events for this appointment without the checkbox row.
     */
    private class InsuranceChargesSection extends PersistentSection {

        /**
         * The filter matches the same type and appointment id as the invoice section's predicate.
         */
        private final Predicate<EventDto> predicateInsuranceCharges =
            event -> event.getType() == EventTypeEnum.CHARGE_INSURANCE_FEE
                         && event.getAppointmentId() == getAppointment().getAppointmentId();
        private final Scroll scrollH;

        public InsuranceChargesSection() {
            super(scroll);
            new Label().setText(Ticketing.INSURANCE)
                       .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                       .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                       .setFrame(2, 0, 0, 2.5F, 0, 120, 25, -2.5F)
                       .setParent(this);
            new Label().setText(AppointmentInfo.CHARGES)
                       .setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                       .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                       .setFrame(0, 122, 0, 2.5F, 0, 182, 25, -2.5F)
                       .setParent(this);
            scrollH = (Scroll) new Scroll().setDirection(BaseScroll.Direction.HORIZONTAL).setParent(this);
        }

        @Override
        public int update(int width) {
            List<EventDto> list = itemHolder.getRootEventsList(predicateInsuranceCharges);

            return displayList(list, scrollH, false);
        }
    }

    /**
     * Shows a single line naming the appointment currency, and its height follows the label's
     * measured height.
     */
    private class CurrencySection extends PersistentSection {

        private final Label currency;

        public CurrencySection() {
            super(scroll);
            currency = (Label) new Label().setFont(AppointmentFonts.FULL_NAME_PATIENT_APPOINTMENT_DETAILS)
                                          .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.BOTTOM)
                                          .setFrame(0, 1, 0, 2.5F, 100, -1, 100, 0)
                                          .setParent(this);
        }

        @Override
        public int update(int width) {
            // The label text is the formatted CURRENCY field name, then ": ", then the appointment
            // currency's string form.
            currency.setText(XVL.formatter.format(Fields.CURRENCY) + ": " + getAppointment().getAppointmentCurrency());
            // The height comes from the label's calculateHeight with 50 as its argument, not from
            // a fixed value.
            return currency.calculateHeight(50);
        }
    }
}
