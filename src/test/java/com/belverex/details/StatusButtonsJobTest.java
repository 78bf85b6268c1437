package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor uses the status buttons of his scheduled visits: "Confirm visit" before and after the visit's time. */
@RunWith(RobolectricTestRunner.class)
public class StatusButtonsJobTest {

    @Test
    public void doctorConfirmsAVisitOnlyAfterItsTime() {
        BookingUi.signIn("doctor@example.com", "Doctor123!");
        // Visit 401 is in three days: it can't be reported yet.
        BookingUi.follow("details&id=401");
        AppHost.pass(1500);
        BookingUi.press(AppointmentInfo.CONFIRM_VISIT.local());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(AppointmentInfo.THE_APPOINTMENT_CAN_BE_REPORTED.local()));
        BookingUi.press(com.belverex.language.CommonInfo.OK.local());
        assertEquals("details", AppHost.page().getPageURLPrefix());

        // The video visit 404 has taken place: its summary opens.
        BookingUi.follow("details&id=404");
        AppHost.pass(1500);
        BookingUi.press(AppointmentInfo.CONFIRM_VISIT.local());
        AppHost.pass(1500);
        AppHost.idle();
        assertEquals("summary", AppHost.page().getPageURLPrefix());
    }
}
