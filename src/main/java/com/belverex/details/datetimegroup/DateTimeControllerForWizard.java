/*
 * Extends the appointment date-time controller for the booking wizard, where there may be no saved
 * appointment yet. Without an appointment, initialController fills the map from the wizard's
 * selected date, time, profile and location. getDateTimeForAppointment uses the saved appointment
 * only while the wizard keeps its location; otherwise it derives the time from the wizard state.
 */
package com.belverex.details.datetimegroup;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.language.LocationType;
import com.belverex.wizard.WizardForm;
import com.belverex.wizard.WizardState;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

public class DateTimeControllerForWizard extends DateTimeController {
    private final WizardForm wizardForm;

    public DateTimeControllerForWizard(WizardForm wizardForm) {
        this.wizardForm = wizardForm;
    }

    @Override
    public DateTimeControllerForWizard initialController(AppointmentGetDto appointment) {
        super.initialController(appointment);
        if (appointment == null) { // No appointment yet: derive the times from the wizard selection
            int selectedDate = wizardForm.getSelectedDate();
            LocalTime selectedTime = WizardState.getInstance().getSelectedTime();
            ProfileDto profileDto = WizardState.getInstance().getProfileDto();

            // A profile id of -1 or the textual time request policy leaves the map empty.
            if ((profileDto.getProfileId() == -1 || InsuranceDetails.isTextualTimeRequestPolicy())) {
                return this;
            }
            // In all three branches, doctor time equals patient time plus the profile's delta;
            // only the anchor differs.
            if (User.isCustomerSupport()) {
                loadDateTime(DateTimeTypeEnum.CS_TIME, XVL.device.getCurrentDateTime(selectedDate));
                // Patient time is the CS time moved from the support offset to the user's offset.
                // With offsets of 60 and 120 it is 60 minutes later, and a profile delta of -30
                // then puts doctor time 30 minutes before patient time.
                LocalDateTime patientTime = getLoadedDateTimeMap().get(DateTimeTypeEnum.CS_TIME)
                        .plusMinutes(-User.minuteOffsetCS + User.minuteOffsetUser);
                loadDateTime(DateTimeTypeEnum.PATIENT_TIME, patientTime);
                LocalDateTime doctorTime = patientTime.plusMinutes(profileDto.getDeltaTime());
                loadDateTime(DateTimeTypeEnum.DOCTOR_TIME, doctorTime);
            } else if (WizardState.getInstance().getSelectedLocation().getType() == LocationType.VIDEO_VISIT) {
                // video visit: the selected time is the patient's time
                loadDateTime(DateTimeTypeEnum.PATIENT_TIME,
                        LocalDateTime.of(XVL.device.getCurrentDate(selectedDate), selectedTime));
                loadDateTime(DateTimeTypeEnum.DOCTOR_TIME,
                        getLoadedDateTimeMap().get(DateTimeTypeEnum.PATIENT_TIME).plusMinutes(profileDto.getDeltaTime()));
            } else {
                // otherwise the selected time is the doctor's time
                loadDateTime(DateTimeTypeEnum.DOCTOR_TIME,
                        LocalDateTime.of(XVL.device.getCurrentDate(selectedDate), selectedTime));
                loadDateTime(DateTimeTypeEnum.PATIENT_TIME,
                        getLoadedDateTimeMap().get(DateTimeTypeEnum.DOCTOR_TIME).plusMinutes(-profileDto.getDeltaTime()));
            }
        }
        return this;
    }

    @Override
    public LocalDateTime getDateTimeForAppointment() {
        WizardState wizardState = WizardState.getInstance();
        // The saved appointment is used when no location is selected or the selected location
        // matches it. The controller is initialised from that appointment only once.
        if (wizardState.getAppointment() != null) {
            LocationDto selectedLocation = wizardState.getSelectedLocation();
            if (selectedLocation == null
                    || selectedLocation.getLocationId() == wizardState.getAppointment().getLocationId()) {
                if (hasNoAppointment()) {
                    initialController(WizardState.getInstance().getAppointment());
                }
                return super.getDateTimeForAppointment();
            }
        }
        ProfileDto profileDto = WizardState.getInstance().getProfileDto();
        if (profileDto == null) {
            return null;
        }
        // For profile ids -1 and -2 the time is now, shifted to the user's offset for customer
        // support, plus the confirmation expiration divided by 60 as minutes; for example, 1800
        // adds 30.
        if (profileDto.getProfileId() == -1 || profileDto.getProfileId() == -2) {
            return XVL.device.getCurrentDateTime(0)
                    .plusMinutes(User.isCustomerSupport() ? (-User.minuteOffsetCS + User.minuteOffsetUser) : 0)
                    .plusMinutes(SysParam.getTimeToConfirmationExpiration() / 60);
        } else {
            // Under the textual time request policy this returns null, matching the empty map left
            // by initialController.
            if (InsuranceDetails.isTextualTimeRequestPolicy()) {
                return null;
            }
            LocationDto selectedLocation = WizardState.getInstance().getSelectedLocation();
            return getDateTimeForAppointmentByLocationType(selectedLocation);
        }
    }
}
