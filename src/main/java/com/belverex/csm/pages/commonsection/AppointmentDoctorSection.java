/*
 * Wraps a doctor card configured for appointment details on the given page, so forms can place it
 * through getSection and later point it at an appointment and repaint it.
 */
package com.belverex.csm.pages.commonsection;

import com.belverex.api.AppointmentGetDto;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.zenrarex.xvl.Page;

import java.util.function.Supplier;

public class AppointmentDoctorSection {

    public static final int DEFAULT_SECTION_HEIGHT = 100;
    private final DoctorCardAdapter section;

    public AppointmentDoctorSection(Page page) {
        this.section = new DoctorCardAdapter(null, new DoctorCardContextProvider(page,
                DoctorCardPresenter.DoctorCardTypeEnum.APPOINTMENT_DETAILS));
    }

    /**
     * Wraps the fixed appointment in a supplier that returns it every time, then repaints; the
     * supplier overload below instead lets the card read a source that can change.
     */
    public void repaintDoctorSection(AppointmentGetDto appointment) {
        this.section.setAppointment(() -> appointment);
        this.section.repaint();
    }

    public void repaintDoctorSection(Supplier<AppointmentGetDto> appointment) {
        this.section.setAppointment(appointment);
        this.section.repaint();
    }

    public DoctorCardAdapter getSection() {
        return this.section;
    }
}
