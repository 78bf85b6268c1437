/*
 * Shared base for every charges row. It holds the appointment, its extra charges and a currency,
 * which the setters supply and update(width) reads. update lays out the row and returns its
 * height, and the shown subclasses return 0 when the row is hidden.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Currency;
import com.zenrarex.xvl.Container;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChargesRow extends Container {

    protected static final int PADDING = 15;
    protected static final int LINE_WIDTH = 1;
    /**
     * Starts as an empty list so streams over it work before the setter is called.
     */
    protected List<AppointmentExtraDto> extraChargesList = new ArrayList<>();
    /**
     * A blank appointment stands in until setAppointment is called, so update does not fail on a
     * null reference.
     */
    protected AppointmentGetDto appointment = new AppointmentGetDto();
    protected Currency appointmentCurrency;

    protected BaseChargesRow() {
    }

    public abstract int update(int width);

    public List<AppointmentExtraDto> getExtraChargesList() {
        return extraChargesList;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up here.
     */
    public void setExtraChargesList(List<AppointmentExtraDto> extraChargesList) {
        this.extraChargesList = extraChargesList;
    }

    public void setAppointment(AppointmentGetDto appointment) {
        this.appointment = appointment;
    }

    public AppointmentGetDto getAppointment() {
        return this.appointment;
    }

    public Currency getAppointmentCurrency() {
        return appointmentCurrency;
    }

    public void setAppointmentCurrency(Currency appointmentCurrency) {
        this.appointmentCurrency = appointmentCurrency;
    }

    /**
     * True only when the appointment is an excess case and the current user is neither this
     * appointment's doctor nor customer support.
     */
    public boolean isExcessAmount(AppointmentGetDto appointment) {
        return ToolsForAppointment.isExcess(appointment) && !UserDetails.doctor(appointment) && !User.isCustomerSupport();
    }
}
