package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.StarsEditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.components.rightsection.CasesAppViewImpl;
import com.belverex.csm.pages.profilereview.ProfileReviewController;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 102: from a case, the agent records the patient's review of Dr. Hart for her appointment. */
@RunWith(RobolectricTestRunner.class)
public class CsProfileReviewJobTest {

    @Test
    public void agentRecordsDoctorReview() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        Container pane = null;
        for (View view : CasesUi.shown()) if (view instanceof CasesAppViewImpl) pane = AppHost.field(view, "application");
        AppHost.click(CasesUi.button("Appointments"));
        AppHost.click(card(401));
        AppHost.click(CasesUi.button("Actions"));
        AppHost.clickText("Rate the doctor");
        Container app = pane;
        AppHost.waitFor(() -> app.page() instanceof ProfileReviewController, 300);
        assertTrue(String.valueOf(pane.page()), pane.page() instanceof ProfileReviewController);

        StarsEditField stars = find(pane.page(), StarsEditField.class);
        Check[] starChecks = AppHost.field(stars, "stars");
        AppHost.click(starChecks[3]);
        // Four stars but no name and no status: the form shows its errors and stays.
        CsmUi.press(com.belverex.language.Ticketing.CREATE_RECORD);
        assertTrue(String.valueOf(pane.page()), pane.page() instanceof ProfileReviewController);

        AppHost.type(find(pane.page(), EditField.class), "Paula Patterson");
        CsmUi.pick(find(pane.page(), GenericComboField.class), "Approve");
        CsmUi.press(com.belverex.language.Ticketing.CREATE_RECORD);
        String events = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"REVIEW\"") && events.contains("Paula Patterson"));
    }

    private static com.belverex.appointments.AppointmentCard card(int appointmentId) {
        for (View view : CasesUi.shown()) {
            if (view instanceof com.belverex.appointments.AppointmentCard
                    && ((com.belverex.api.AppointmentGetDto) AppHost.field(view, "appointment")).getAppointmentId() == appointmentId) {
                return (com.belverex.appointments.AppointmentCard) view;
            }
        }
        throw new AssertionError("no card of " + appointmentId + " in " + AppHost.texts());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof Group) {
            for (View child : ((Group) view).getChildren()) {
                T found = find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
