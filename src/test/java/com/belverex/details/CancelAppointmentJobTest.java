package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patient cancels her scheduled appointment, giving a reason. */
@RunWith(RobolectricTestRunner.class)
public class CancelAppointmentJobTest {

    @Test
    public void patientCancelsWithAReason() {
        BookingUi.signIn("patient@example.com", "Patient123!");
        BookingUi.follow("details&id=401");
        assertEquals("details", AppHost.page().getPageURLPrefix());

        BookingUi.press("Cancel appointment");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Why do you want to cancel the appointment?"));
        // Changes her mind once: Back closes the question and keeps the visit.
        BookingUi.press("Back");
        assertEquals(Status.APPOINTMENT_SCHEDULED, ToolsForAppointment.getAppointment(401).getStatus());

        BookingUi.press("Cancel appointment");
        BookingUi.press("I feel better");
        BookingUi.press("Cancel appointment");
        AppHost.waitFor(() -> ToolsForAppointment.getAppointment(401).getStatus() != Status.APPOINTMENT_SCHEDULED, 1000);
        // Saved on the back end: the status that the app reads back after the save says so.
        assertEquals(Status.PATIENT_CANCELLED_APPOINTMENT, ToolsForAppointment.getAppointment(401).getStatus());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("You cancelled the appointment"));
    }
}
