/*
 * Lays out an appointment's charge rows in a vertical stack and reports the section height. update
 * asks setupRows for the ordered row list, hands each row the appointment, the shared
 * extra-charges list and the currency, then stacks the rows by the heights they return. Subclasses
 * supply the concrete rows by assigning the protected row fields, and through setHeight they
 * decide what height the section finally reports. setAppointment must be called with a non-null
 * value before update produces any layout.
 */
package com.belverex.details.appointmentChargesSection.sectionTypes;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.details.appointmentChargesSection.rows.AbstractBasicFeeRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractExtraChargesRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractHeaderRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractInvoiceNumberRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractTotalRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractVoucherRow;
import com.belverex.details.appointmentChargesSection.rows.AdditionalNotesRow;
import com.belverex.details.appointmentChargesSection.rows.BaseChargesRow;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.RegularSection;
import com.belverex.doctor.SectionName;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Scroll;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChargeSection extends RegularSection {

    protected AppointmentGetDto appointment;

    protected AbstractHeaderRow headerRow;
    protected AbstractBasicFeeRow basicFee;
    protected AdditionalNotesRow additionalNotes;
    protected AbstractInvoiceNumberRow invoiceButton;
    protected AbstractVoucherRow vouchersNumber;
    protected AbstractTotalRow totalDoctorShare, total, promoCode;
    protected AbstractExtraChargesRow extraCharges;

    /**
     * Replaced on every update by the list setupRows returns, so it holds only the rows of the
     * latest pass.
     */
    protected List<BaseChargesRow> rows = new ArrayList<>();
    /**
     * Passed by reference to each row on update; a list set through setExtraChargesList reaches
     * the rows at the next update.
     */
    protected List<AppointmentExtraDto> extraChargesList = new ArrayList<>();

    protected AbstractChargeSection(PageSection.PageContainer pageContainer, Scroll content, Language.Dictionary dictionary, SectionName name) {
        super(pageContainer, content, dictionary, name);
    }

    @Override
    public int update(int width) {
        // Without an appointment nothing is laid out and zero is returned directly, without going
        // through setHeight.
        if (appointment == null) {
            return 0;
        }
        // Rows start 10 below the top, so the section is at least 10 tall whenever an appointment
        // is set.
        int y = 10;
        rows = setupRows(appointment);
        for (BaseChargesRow row : rows) {
            row.setAppointment(appointment);
            row.setExtraChargesList(extraChargesList);
            row.setAppointmentCurrency(appointment.getAppointmentCurrency());
            // The row needs the appointment, list and currency before its own update runs, because
            // its height is computed from them.
            int rowHeight = row.update(width);
            // A row that returns 0 is still framed and parented but made fully transparent, so it
            // takes no vertical space.
            row.setFrame(0, 0, 0, y, 100, 0, 0, rowHeight)
                    .setAlpha(rowHeight == 0 ? 0 : 1)
                    .setParent(content);
            y += rowHeight;
        }
        // The bottom padding of 10 is dropped only when the chunk is COVERED and the appointment
        // is not excess; for example, rows of 20, 30 and 30 give y = 90, so setHeight receives 90
        // or 100.
        return setHeight(y + (appointment.getChunkStatus() == ChunkStatusEnum.COVERED && !ToolsForAppointment.isExcess(appointment) ? 0 : 10));
    }

    protected abstract int setHeight(int height);

    /**
     * Default order of rows; every field it lists must be non-null before update, because update
     * calls setters on each row.
     */
    protected List<BaseChargesRow> setupRows(AppointmentGetDto appointment){
        List<BaseChargesRow> rows = new ArrayList<>();
        rows.add(headerRow);
        rows.add(basicFee);
        rows.add(extraCharges);
        rows.add(total);
        rows.add(vouchersNumber);
        rows.add(additionalNotes);
        rows.add(invoiceButton);
        return rows;
    }

    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentGetDto appointment) {
        this.appointment = appointment;
    }

    public List<AppointmentExtraDto> getExtraChargesList() {
        return extraChargesList;
    }

    public void setExtraChargesList(List<AppointmentExtraDto> extraChargesList) {
        this.extraChargesList = extraChargesList;
    }
}
