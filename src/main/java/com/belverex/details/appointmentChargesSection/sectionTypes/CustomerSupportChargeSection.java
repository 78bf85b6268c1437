/*
 * Builds the customer-support variant of the appointment charges section, with compact rows for
 * the header, visit fee, itemised extras with an optional handling fee, the doctor share and the
 * overall total. The constructor creates each row object once. On each update the base class calls
 * setupRows, which drops the visit fee and doctor share rows for users holding either BPO grant,
 * and then the section height goes through setHeight, which zeroes it for anyone who is not
 * customer support. Rows read the appointment, currency and extra-charges list that the base class
 * pushes into them just before their update, and a row that returns 0 is hidden.
 */
package com.belverex.details.appointmentChargesSection.sectionTypes;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.GrantEnum;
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
import com.belverex.language.Fields;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

import static com.belverex.appointment.AppointmentFonts.CS_EXTRA_CHARGES_TITLE;
import static com.belverex.appointment.AppointmentFonts.CS_EXTRA_CHARGES_TOTAL;
import static com.belverex.appointment.AppointmentFonts.GROUP_EXTRA_BOLD;
import static com.belverex.language.AppointmentInfo.EXTRA_CHARGES_INFO;
import static com.belverex.language.AppointmentInfo.HANDLING_FEE;
import static com.belverex.language.AppointmentInfo.TOTAL_DOCTOR_SHARE_WITH_COLON;
import static com.belverex.language.AppointmentInfo.TOTAL_WITH_AIR_DOCTOR_FEE;
import static com.belverex.language.AppointmentInfo.VISIT_FEE;
import static com.belverex.language.AppointmentInfoV1.ITEM;
import static com.zenrarex.xvl.BaseStyle.Direction.LTR;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEFT;
import static com.zenrarex.xvl.BaseStyle.Horizontally.RIGHT;
import static com.zenrarex.xvl.BaseStyle.Horizontally.TRAILING;
import static com.zenrarex.xvl.BaseStyle.Vertically.BOTTOM;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.BaseStyle.Vertically.TOP;

public class CustomerSupportChargeSection extends AbstractChargeSection {

    public CustomerSupportChargeSection(PageSection.PageContainer pageContainer, Scroll content, Language.Dictionary dictionary, SectionName name) {
        super(pageContainer, content, dictionary, name);
        this.basicFee = new CsBasicFee();
        this.headerRow = new CsHeader();
        this.additionalNotes = new CsAdditionalNotes();
        this.extraCharges = new CsExtraCharges();
        this.totalDoctorShare = new CsDoctorTotal();
        this.total = new CsTotal();
        this.vouchersNumber = new AbstractVoucherRow();
        this.invoiceButton = new AbstractInvoiceNumberRow();
    }

    @Override
    protected List<BaseChargesRow> setupRows(AppointmentGetDto appointment){
        List<BaseChargesRow> rows = new ArrayList<>();
        rows.add(headerRow);
        // Both checks use the same grant pair, so a BPO or BPO_PHILIPPINES user gets five rows
        // (header, extras, total, notes, invoice) and every other user gets seven.
        if (!UserDetails.hasGrant(new GrantEnum[]{GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES})) {
            rows.add(basicFee);
        }
        rows.add(extraCharges);
        if (!UserDetails.hasGrant(new GrantEnum[]{GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES})) {
            rows.add(totalDoctorShare);
        }
        rows.add(total);
        rows.add(additionalNotes);
        rows.add(invoiceButton);
        return rows;
    }

    @Override
    protected int setHeight(int height) {
        // Returning 0 for users who are not customer support collapses the whole section, whatever
        // heights the rows reported.
        return User.isCustomerSupport() ? height : 0;
    }

    public static class CsAdditionalNotes extends AdditionalNotesRow {

        /**
         * Returning 0 keeps the notes row in the list, but the base loop then gives it alpha 0 and
         * no vertical space.
         */
        @Override
        public int update(int width) {
            return 0;
        }
    }

    private static class CsHeader extends AbstractHeaderRow {

        CsHeader() {
            textAmount = (Label) new Label()
                    .setText(Fields.AMOUNT)
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setAlignment(RIGHT)
                    .setFrame(235, 5, -15, 15)
                    .setParent(this);

            text = (Label) new Label()
                    .setText(ITEM)
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setAlignment(LEFT)
                    .setFrame(15, 5, 160, 15)
                    .setParent(this);
        }

        /**
         * Fixed height of 20 whatever the width; the labels are laid out once in the constructor.
         */
        @Override
        public int update(int width) {
            return 20;
        }
    }

    private static class CsBasicFee extends AbstractBasicFeeRow {

        CsBasicFee() {
            title = (Label) new Label()
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setAlignment(LEADING)
                    .setFrame(15, 5, 135, 15)
                    .setParent(this);

            doctorFee = (Label) new Label()
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setAlignment(TRAILING)
                    .setParent(this);
        }

        @Override
        public int update(int width) {
            // Without a currency the fee cannot be formatted, so the row collapses to 0.
            if (appointmentCurrency == null){
                return 0;
            }
            title.setHTML(VISIT_FEE, getAppointment().getAppointmentType());
            // An asterisk is appended when the basic fee was changed; for example, a net fee of 50
            // shows as the formatted 50 followed by "*".
            String formattedPrice = ToolsForAppointment.isBasicFeeChanged(getAppointment()) ? "{0}*" : "{0}";
            // The frame comes from the measured text width w: the start offset -(w+15) and the end
            // offset -15 differ by exactly w.
            doctorFee.setText(formattedPrice, appointmentCurrency.format(getAppointment().getAppointmentFeeNet()))
                    .setFrame(100, -(doctorFee.calculateWidth() + 15), 0, 5, 100, -15, 0, 15);
            return 30;
        }
    }

    private static class CsExtraCharges extends AbstractExtraChargesRow {

        CsExtraCharges() {
            // The title label is not kept in a field; it stays a child of the row across updates
            // while the charge rows are rebuilt.
            new Label()
                    .setText(EXTRA_CHARGES_INFO)
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setFrame(5, 0, 0, 0, 35, 0, 0, 35)
                    .setParent(this);
        }

        @Override
        public int update(int width) {
            // Runs before the currency check, because each pass creates new CsSingleCharge objects
            // and appends them to charges.
            removeOldCharges();
            if (getAppointment().getAppointmentCurrency() == null){
                return 0;
            }
            // Charges start 25 below the top, under the title label.
            int y = 25;
            for (AppointmentExtraDto charge : extraChargesList) {
                AbstractSingleCharge singleCharge = new CsSingleCharge();
                int noteHeight = singleCharge.update(getAppointment(), charge, width);
                singleCharge.setFrame(0, 0, 0, y, 100, 0, 0, noteHeight)
                        .setParent(this);
                y += noteHeight;
                charges.add(singleCharge);
            }
            // When there is a flat commission, its line is placed 5 below the last charge and adds
            // 30 to the height.
            if (getAppointment().getAppointmentExtraFlatCommission() > 0) {
                handlingFeeLine = (Group) drawHandlingFeeGroup()
                        .setFrame(0, 0, 0, y + 5, 100, 0, 0, 30)
                        .setParent(this);
                y += 30;
            }
            // An empty list reports 0 and hides the row even if a handling fee group was just
            // added; otherwise 10 is added, so charges of 40 and 30 plus a handling fee give
            // 25+40+30+30 = 125, returned as 135.
            if (extraChargesList.isEmpty()){
                return 0;
            }
            return y + 10;
        }

        private Group drawHandlingFeeGroup() {
            Group handlingFeeContainer = new Group();
            Label handlingFeeText = (Label) new Label()
                    .setText(HANDLING_FEE)
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setAlignment(LEADING, MIDDLE)
                    .setParent(handlingFeeContainer);
            Label handlingFeeAmount = (Label) new Label()
                    .setText(XVL.formatter.fromDouble(appointment.getAppointmentExtraFlatCommission(), getAppointment().getAppointmentCurrency().getDecimalNumber()))
                    .setDirection(LTR)
                    .setAlignment(CENTER, MIDDLE)
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setParent(handlingFeeContainer);
            int feeWidth = handlingFeeAmount.calculateWidth();
            // The text ends at -(w+45) and the amount starts at -(w+30), which leaves 15 between
            // them; the amount ends at -30.
            handlingFeeText.setFrame(0, 30, 0, 0, 100, -(feeWidth + 45), 100, 0);
            handlingFeeAmount.setFrame(100, -(feeWidth + 30), 0, 0, 100,
                    -30, 100, 0);
            return handlingFeeContainer;
        }

        private static class CsSingleCharge extends AbstractSingleCharge {

            CsSingleCharge() {
                // The note and quantity labels share noteGroup, bottom- and top-aligned
                // respectively, so the group can be framed as one unit next to the amount.
                noteGroup = (Group) new Group()
                        .setParent(this);
                note = (Label) new Label()
                        .setFont(CS_EXTRA_CHARGES_TITLE)
                        .setAlignment(LEADING, BOTTOM)
                        .setParent(noteGroup);
                quantity = (Label) new Label()
                        .setFont(CS_EXTRA_CHARGES_TITLE)
                        .setAlignment(LEADING, TOP)
                        .setParent(noteGroup);

                doctorFee = (Label) new Label()
                        .setDirection(LTR)
                        .setAlignment(CENTER, BOTTOM)
                        .setFont(CS_EXTRA_CHARGES_TITLE)
                        .setParent(this);
            }

            @Override
            public int update(AppointmentGetDto appointment, AppointmentExtraDto charge, int width) {
                // Notes get the width left after 130 for the amount column, the scroll bar width
                // and 15 more; for example, a width of 400 with a scroll bar of 10 leaves 245.
                int height = configNotes(charge, width - 130 - XVL.screen.getScrollWidth() - 15);
                // Discount charges use the gross amount and other charges use the net amount, each
                // multiplied by quantity; for example, a net amount of 12.5 with quantity 2
                // formats 25.
                String amount = ToolsForAppointment.isDiscount(charge)
                        ? appointment.getAppointmentCurrency().format((charge.getAmount() * charge.getQuantity()))
                        : appointment.getAppointmentCurrency().format((charge.getAmountNet() * charge.getQuantity()));
                doctorFee.setText(amount);
                int feeWidth = doctorFee.calculateWidth();
                // The note group uses the same horizontal offsets as the handling fee text, so
                // notes and the handling fee line up.
                noteGroup.setFrame(0, 30, 100, -height, 100, -(feeWidth + 45), 100, 0);
                doctorFee.setFrame(100, -(doctorFee.calculateWidth() + 15), 0, 0, 100, -15, 0, 30);
                // The reported height follows the notes (plus 10), while the amount label keeps a
                // fixed height of 30.
                return height + 10;
            }
        }
    }

    private static class CsDoctorTotal extends AbstractTotalRow {

        CsDoctorTotal() {
            totalLabel = (Label) new Label()
                    .setText(TOTAL_DOCTOR_SHARE_WITH_COLON)
                    .setFont(CS_EXTRA_CHARGES_TOTAL)
                    .setParent(this);
            // Width is fixed at construction from the measured text, plus 15.
            totalLabel.setFrame(15, 0, totalLabel.calculateWidth() + 15, 30);

            doctorCostLabel = (Label) new Label()
                    .setFont(User.isCustomerSupport() ? CS_EXTRA_CHARGES_TOTAL : GROUP_EXTRA_BOLD)
                    .setAlignment(TRAILING)
                    .setParent(this);
        }

        @Override
        public int update(int width) {
            if (appointmentCurrency == null){
                return 0;
            }
            // The amount comes from the inherited calculateDoctorSum; without a currency the row
            // has already collapsed to 0.
            doctorCostLabel.setText(appointmentCurrency.format(calculateDoctorSum()))
                    .setFrame(100, -(doctorCostLabel.calculateWidth() + 15), 0, 0, 100, -15, 0, 30);
            return 30;
        }
    }

    private static class CsTotal extends AbstractTotalRow {

        CsTotal() {
            totalLabel = (Label) new Label()
                    .setText(TOTAL_WITH_AIR_DOCTOR_FEE)
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setParent(this);
            totalLabel.setFrame(15, 0, totalLabel.calculateWidth() + 15, 30);

            appointmentCostLabel = (Label) new Label()
                    .setFont(CS_EXTRA_CHARGES_TITLE)
                    .setAlignment(TRAILING)
                    .setParent(this);
        }

        @Override
        public int update(int width) {
            if (appointmentCurrency == null){
                return 0;
            }
            // An excess appointment shows its excess amount; otherwise the sum is built from the
            // appointment and its own getExtras list, not from the extraChargesList pushed in by
            // the section.
            double cost = isExcessAmount(appointment) ? getAppointment().getExcessAmount()
                    : ToolsForAppointment.calculateAppointmentSum(appointment, appointment.getExtras());
            appointmentCostLabel.setHTML(appointmentCurrency.format(cost))
                    .setFrame(100, -(appointmentCostLabel.calculateWidth() + 15), 0, 0, 100, -15, 0, 30);
            return 30;
        }
    }
}
