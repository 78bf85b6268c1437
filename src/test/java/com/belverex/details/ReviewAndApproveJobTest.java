package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor reviews his new request (402) and approves it; the offer waits for the patient. */
@RunWith(RobolectricTestRunner.class)
public class ReviewAndApproveJobTest {

    @Test
    public void doctorReviewsAndApprovesARequest() {
        BookingUi.signIn("doctor@example.com", "Doctor123!");
        // A request that isn't his (an unknown id) does not open; the page leaves for home (his appointments).
        assertEquals("appointments", BookingUi.follow("approve&id=999").getPageURLPrefix());

        BookingUi.follow("details&id=402");
        AppHost.pass(1500);
        BookingUi.press("Review and approve");
        AppHost.pass(1500);
        AppHost.idle();
        assertEquals("approve", AppHost.page().getPageURLPrefix());

        BookingUi.press("Approve");
        AppHost.waitFor(() -> ToolsForAppointment.getAppointment(402).getStatus() != Status.REQUESTED, 1000);
        // Saved on the back end: the token read after the save holds the offer.
        assertEquals(Status.ALTERNATIVE_OFFERED, ToolsForAppointment.getAppointment(402).getStatus());
        assertEquals("details", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Waiting for the patient to approve your offer"));
    }
}
