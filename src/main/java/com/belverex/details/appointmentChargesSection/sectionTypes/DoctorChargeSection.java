/*
 * Builds the doctor-facing charges panel of an appointment details page as a vertical stack of
 * rows, and setupRows fixes the order of those rows. Each row's update(width) returns its own
 * height, and a height of 0 hides that row. When the appointment has more than one offer and the
 * alternative prices differ, the fee, header and total rows return 0 and only the ChargesMayDiffer
 * notice shows, at 60 high. Rows read the appointment and currency held in their base classes. The
 * whole section collapses to zero height unless the viewer is a doctor for this appointment and
 * not customer support.
 */
package com.belverex.details.appointmentChargesSection.sectionTypes;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.appointmentChargesSection.rows.AbstractBasicFeeRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractExtraChargesRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractHeaderRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractInvoiceNumberRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractSingleCharge;
import com.belverex.details.appointmentChargesSection.rows.AbstractTotalRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractVoucherRow;
import com.belverex.details.appointmentChargesSection.rows.AdditionalNotesRow;
import com.belverex.details.appointmentChargesSection.rows.BaseChargesRow;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.SectionName;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Claims;
import com.belverex.language.ExpenseType;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Fills the row fields declared by AbstractChargeSection with doctor-specific row classes. Generic
 * rows are used for the vouchers, notes and invoice rows.
 */
public class DoctorChargeSection extends AbstractChargeSection {

    /**
     * Declared here rather than inherited, because only the doctor section shows the notice about
     * differing alternative prices.
     */
    private final ChargesMayDiffer chargesMayDiffer;

    /**
     * Used as the horizontal offsets of the amount column in setFrame calls paired with 100. This
     * places amounts in a band between 135 and 35 units from the right edge.
     */
    public static final int DOCTOR_LEFT_PADDING = -135;
    public static final int DOCTOR_RIGHT_PADDING = -35;

    /**
     * All rows are built once here, and setupRows hands out these same instances each time it is
     * called.
     */
    public DoctorChargeSection(PageSection.PageContainer parent, Scroll scroll, Language.Dictionary dictionary, SectionName name) {
        super(parent, scroll, dictionary, name);
        this.basicFee = new DoctorBasicFee();
        this.headerRow = new DoctorHeader();
        this.additionalNotes = new AdditionalNotesRow();
        this.extraCharges = new DoctorExtraCharges();
        this.totalDoctorShare = new DoctorTotalShare();
        this.total = new DoctorTotalWithBelveRexFee();
        this.vouchersNumber = new AbstractVoucherRow();
        this.invoiceButton = new AbstractInvoiceNumberRow();
        this.chargesMayDiffer = new ChargesMayDiffer();
    }

    /**
     * List order is the top-to-bottom order of the rows, so the notice sits between the header and
     * the visit fee.
     */
    @Override
    protected List<BaseChargesRow> setupRows(AppointmentGetDto dto) {
        List<BaseChargesRow> list = new ArrayList<>();
        list.add(headerRow);
        list.add(chargesMayDiffer);
        list.add(basicFee);
        list.add(extraCharges);
        list.add(totalDoctorShare);
        list.add(total);
        list.add(vouchersNumber);
        list.add(additionalNotes);
        list.add(invoiceButton);
        return list;
    }

    /**
     * Passes the computed height through only for a doctor of this appointment who is not customer
     * support. Any other viewer gets 0, which hides the whole section.
     */
    @Override
    protected int setHeight(int height) {
        return !User.isCustomerSupport() && UserDetails.doctor(this.appointment) ? height : 0;
    }

    /**
     * Row showing the visit fee label and the net appointment fee side by side.
     */
    private static class DoctorBasicFee extends AbstractBasicFeeRow {

        DoctorBasicFee() {
            this.title = (Label) new Label()
                    .setFont(AppointmentFonts.GROUP_EXTRA)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM)
                    .setParent(this);

            this.doctorFee = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.LEFT)
                    .setFont(AppointmentFonts.GROUP_EXTRA)
                    .setParent(this);
        }

        /**
         * Hidden when there is no patient, or when several offers carry differing alternative
         * prices. In those cases ChargesMayDiffer takes over.
         */
        @Override
        public int update(int width) {
            if (appointment.getPatient() == null || (ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1 &&
                    ToolsForAppointment.isAlternativePricesDifferent(appointment.getAppointmentId()))) {
                return 0;
            }
            this.title.setText(AppointmentInfo.VISIT_FEE, this.appointment.getAppointmentType());
            // The title is measured at width minus 150 to leave room for the amount column. The
            // fee label reuses that height so both stay aligned.
            int calculateHeight = this.title.calculateHeight(width - 150);
            this.title.setFrame(0, 15, 0, 5, 100, DOCTOR_LEFT_PADDING, 0, calculateHeight);
            this.doctorFee.setText(appointmentCurrency.format(this.appointment.getAppointmentFeeNet()))
                    .setFrame(100, DOCTOR_LEFT_PADDING, 0, 5, 100, DOCTOR_RIGHT_PADDING, 0, calculateHeight);
            // Adds the 5-unit top offset used in both frames. For example, a title measured at 40
            // gives a row 45 high.
            return calculateHeight + 5;
        }
    }

    /**
     * Fixed column headings for the item and amount columns.
     */
    private static class DoctorHeader extends AbstractHeaderRow {

        DoctorHeader() {
            new Label()
                    .setText(AppointmentInfoV1.ITEM)
                    .setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(AppointmentFonts.CASE_SECTION_TITLE)
                    .setFrame(0, 15, 0, 5, 60, 0, 0, 20)
                    .setParent(this);

            this.textAmount = (Label) new Label()
                    .setText(Claims.AMOUNT)
                    .setAlignment(BaseStyle.Horizontally.LEFT)
                    .setFont(AppointmentFonts.CASE_SECTION_TITLE)
                    .setFrame(100, DOCTOR_LEFT_PADDING, 0, 5, 100, DOCTOR_RIGHT_PADDING, 0, 20)
                    .setParent(this);
        }

        /**
         * Fixed 25 high, which is the 5-unit top offset plus the 20-high labels. It uses the same
         * hide conditions as the basic fee row.
         */
        @Override
        public int update(int width) {
            return appointment.getPatient() == null || (ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1 &&
                    ToolsForAppointment.isAlternativePricesDifferent(appointment.getAppointmentId())) ? 0 : 25;
        }
    }

    /**
     * Lists each extra charge under an info caption. One child row is built per charge on each
     * update.
     */
    private static class DoctorExtraCharges extends AbstractExtraChargesRow {

        DoctorExtraCharges() {
            new Label()
                    .setText(AppointmentInfo.EXTRA_CHARGES_INFO)
                    .setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(AppointmentFonts.GROUP_EXTRA)
                    .setFrame(0, 15, 0, 0, 100, 0, 0, 20)
                    .setParent(this);
        }

        @Override
        public int update(int width) {
            // No extras means no caption either; the row returns 0 before any layout is done.
            if (this.extraChargesList.isEmpty()) {
                return 0;
            }
            // Charge rows from the previous update are removed before new ones are built for this
            // update.
            this.removeOldCharges();
            // The first charge starts 20 units down, below the 20-high caption. For example,
            // charges 25 and 30 high sit at offsets 20 and 45, and the row returns 75.
            int offset = 20;
            for (AppointmentExtraDto extraCharge : extraChargesList) {
                AbstractSingleCharge charge = new DoctorSingleCharge();
                int chargeHeight = charge.update(this.getAppointment(), extraCharge, width);
                charge.setFrame(0, 0, 0, offset, 100, 0, 0, chargeHeight).setParent(this);
                offset += chargeHeight;
                this.charges.add(charge);
            }
            return offset;
        }

        /**
         * One extra charge: a note and quantity group, an amount on the right, and a divider line.
         */
        private static class DoctorSingleCharge extends AbstractSingleCharge {

            DoctorSingleCharge() {
                this.noteGroup = (Group) new Group()
                        .setParent(this);
                this.note = (Label) new Label()
                        .setFont(AppointmentFonts.GROUP_EXTRA)
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM)
                        .setParent(noteGroup);
                this.quantity = (Label) new Label()
                        .setFont(AppointmentFonts.GROUP_EXTRA)
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM)
                        .setParent(noteGroup);

                // Forced left-to-right so that numbers read correctly in right-to-left layouts.
                this.doctorFee = (Label) new Label()
                        .setDirection(BaseStyle.Direction.LTR)
                        .setFont(AppointmentFonts.GROUP_EXTRA)
                        .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.BOTTOM)
                        .setParent(this);

                // A 1-unit dark line across the top of each charge, inset 15 on both sides,
                // separates consecutive charges.
                new View()
                        .setBackground(XVL.Colors.DARK_GRAY)
                        .setFrame(0, 15, 0, 0, 100, -15, 0, 1)
                        .setParent(this);
            }

            @Override
            public int update(AppointmentGetDto appointmentDto, AppointmentExtraDto extraCharge, int width) {
                // The note width budget is the row width minus 45 and minus the scrollbar width.
                // The returned height then drives the group, the amount label and the row.
                int height = this.configNotes(extraCharge, width - 45 - XVL.screen.getScrollWidth());
                // The group's right edge follows the note's measured width rather than filling the
                // row.
                this.noteGroup.setFrame(0, 15, 0, 5, 0, this.note.calculateWidth(), 0, height);
                int decimalNumber = appointmentDto.getAppointmentCurrency().getDecimalNumber();
                // Discounts use the gross amount and all other charges use the net amount; either
                // is multiplied by the quantity. The product is formatted with the appointment
                // currency's decimal count, so a net 12.5 with quantity 3 becomes 37.5 at two
                // decimals.
                String feeText = ToolsForAppointment.isDiscount(extraCharge) ? XVL.formatter.format("{0}",
                        XVL.formatter.fromDouble(extraCharge.getAmount() * extraCharge.getQuantity(), decimalNumber)) :
                        XVL.formatter.format("{0}",
                                XVL.formatter.fromDouble(extraCharge.getAmountNet() * extraCharge.getQuantity(), decimalNumber));
                this.doctorFee.setText(feeText)
                        .setFrame(100, -135, 0, 5, 100, -35, 0, height);
                return height + 5;
            }
        }
    }

    /**
     * Bold row showing the doctor's share, taken from the base class's calculateDoctorSum.
     */
    private static class DoctorTotalShare extends AbstractTotalRow {

        DoctorTotalShare() {
            this.totalLabel = (Label) new Label()
                    .setText(AppointmentInfo.TOTAL_DOCTOR_SHARE)
                    .setFont(AppointmentFonts.GROUP_EXTRA_BOLD)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM);

            this.totalLabel.setFrame(15, 0, this.totalLabel.calculateWidth() + 15, 30)
                    .setParent(this);

            this.doctorCostLabel = (Label) new Label()
                    .setFont(AppointmentFonts.GROUP_EXTRA)
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.BOTTOM)
                    .setParent(this);
        }

        @Override
        public int update(int width) {
            // Hidden when no currency is set, because the amount cannot be formatted, or when
            // alternative prices differ.
            if (this.appointmentCurrency == null || (ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1 &&
                    ToolsForAppointment.isAlternativePricesDifferent(appointment.getAppointmentId()))) {
                return 0;
            }
            this.doctorCostLabel.setText(appointmentCurrency.format(this.calculateDoctorSum()))
                    .setFrame(100, -135, 0, 10, 100, -35, 0, 20);
            // Always 30 high: the label's 10-unit top offset plus its 20-unit height.
            return 30;
        }
    }

    /**
     * Grand total row. It shows either the formatted appointment sum or an insurer-coverage text.
     */
    private static class DoctorTotalWithBelveRexFee extends AbstractTotalRow {

        DoctorTotalWithBelveRexFee() {
            this.totalLabel = (Label) new Label()
                    .setText(AppointmentInfo.TOTAL_WITH_AIR_DOCTOR_FEE)
                    .setFont(AppointmentFonts.GROUP_EXTRA)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM);

            this.totalLabel.setFrame(15, 0, this.totalLabel.calculateWidth() + 15, 30)
                    .setParent(this);

            this.appointmentCostLabel = (Label) new Label()
                    .setFont(AppointmentFonts.GROUP_EXTRA)
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.BOTTOM)
                    .setParent(this);
        }

        @Override
        public int update(int width) {
            if (this.appointmentCurrency == null || (ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1 &&
                    ToolsForAppointment.isAlternativePricesDifferent(appointment.getAppointmentId()))) {
                return 0;
            }
            // Sums the appointment fee (not the net fee used by the basic fee row) with every
            // extra except interpreter expenses, so interpreter costs never enter this total.
            double calculateAppointmentSum = ToolsForAppointment.calculateAppointmentSum(this.appointment, appointment.getAppointmentFee(),
                    this.appointment.getExtras().stream().filter(dto -> dto.getType() != ExpenseType.INTERPRETER).collect(Collectors.toList()));
            // Any status that is not pure B2C shows the covered-by-insurer text instead of the
            // amount. The sum is still computed first, but it is not displayed in that case.
            if (!ToolsForInsurance.isPureB2CStatus(this.appointment.getChunkStatus())) {
                this.appointmentCostLabel.setHTML(AppointmentInfoV1.COVERED_BY_INSURER);
            } else {
                this.appointmentCostLabel.setHTML(appointmentCurrency.format(calculateAppointmentSum));
            }
            // The right offset is -15 here rather than -35, which gives this label a wider band
            // than the other amount columns.
            this.appointmentCostLabel.setFrame(100, -135, 0, 10, 100, -15, 0, 20);
            return 30;
        }
    }

    /**
     * Notice row that appears only when the other fee rows hide themselves.
     */
    private static class ChargesMayDiffer extends BaseChargesRow {

        ChargesMayDiffer() {
            new Label()
                    .setText(AppointmentInfoV1.THE_CHARGES_MAY_DIFFER_ACCORDING_TO_CHOSEN_ALTERNATIVE)
                    .setFont(AppointmentFonts.INFO_PANEL_LABEL)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
                    .setFrame(15, 0, 0, 60)
                    .setParent(this);
        }

        /**
         * Uses exactly the alternative-price test from the other rows, but not their patient or
         * currency checks. It returns 60, matching the label's height.
         */
        @Override
        public int update(int width) {
            if (ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1 &&
                    ToolsForAppointment.isAlternativePricesDifferent(appointment.getAppointmentId())) {
                return 60;
            } else {
                return 0;
            }
        }
    }
}
