package com.belverex.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.details.BookingUi;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A patient without insurance or appointments picks a video slot of Dr. Hart and reaches her details: the app
 * asks the back end to remind her to finish the booking (one reminder for this visit, kept on the back-end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class FinishBookingReminderJobTest {

    @Test
    public void reminderIsScheduledWhenPatientLeavesDetails() {
        BookingUi.signIn("nora@example.com", "Nora123!");
        BookingUi.follow("wizard&page=tomorrow&doctor=11");
        assertEquals("[]", WizardSteps.stored("finish-wizard-reminders.json"));
        WizardSteps.pressSlot("10:00 AM", LocationType.VIDEO_VISIT);
        AppHost.clickText("Ok");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Patient details"));
        String reminders = WizardSteps.stored("finish-wizard-reminders.json");
        assertTrue(reminders, reminders.contains("\"patientId\":250") && reminders.contains("\"locationId\":32")
                && reminders.contains("\"subscriberId\":110"));
    }
}
