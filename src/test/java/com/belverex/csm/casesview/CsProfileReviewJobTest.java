/*
 * Logs in as a finance user, opens the appointment actions of appointment 401 from the
 * missing-invoices finance grid, and chooses to rate the doctor, which must put a
 * ProfileReviewController into the finance pane. The form is first submitted with only a star
 * rating and must stay open. It is then filled in and submitted again. The follow-up events,
 * parsed as a JSON array, must then hold a REVIEW event for appointment 401 with the entered name
 * as its internal note.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.StarsEditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.pages.profilereview.ProfileReviewController;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the finance grid's appointment actions, the finance agent records the patient's review of Dr. Hart. */
@RunWith(RobolectricTestRunner.class)
public class CsProfileReviewJobTest {

    @Test
    public void agentRecordsDoctorReview() throws Exception {
        AppHost.start("login");
        AppHost.logIn("finance@example.com", "Finance123!");
        CsmUi.financeAction(FinanceFilter.MISSING_INVOICES, GridActionMenuType.APPOINTMENT_ACTIONS, 401);
        CsmUi.press(AppointmentInfo.RATE_DOCTOR);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof ProfileReviewController, 300);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof ProfileReviewController);

        StarsEditField stars = find(CsmUi.financePane(), StarsEditField.class);
        // The stars field is an array of Check views; index 3 is the fourth, so four stars are
        // given.
        Check[] starChecks = AppHost.field(stars, "stars");
        AppHost.click(starChecks[3]);
        // Four stars but no name and no status: the form shows its errors and stays.
        CsmUi.press(com.belverex.language.Ticketing.CREATE_RECORD);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof ProfileReviewController);

        // find returns the first EditField in depth-first order, which here takes the typed name.
        AppHost.type(find(CsmUi.financePane(), EditField.class), "Paula Patterson");
        CsmUi.pick(find(CsmUi.financePane(), GenericComboField.class), "Approve");
        CsmUi.press(com.belverex.language.Ticketing.CREATE_RECORD);
        JSONArray events = new JSONArray(CsmUi.backend("/api/v2/events/follow-up"));
        JSONObject review = null;
        // Keeps the last REVIEW event in the array; optString gives an empty string for a missing
        // type, so events without a type are skipped.
        for (int i = 0; i < events.length(); i++) if ("REVIEW".equals(events.getJSONObject(i).optString("type"))) review = events.getJSONObject(i);
        assertTrue(events.toString(), review != null && review.getInt("appointmentId") == 401
                && "Paula Patterson".equals(review.optString("internalNote")));
    }

    private static <T> T find(View view, Class<T> type) {
        // A depth-first search that tests the view itself before its children and returns the
        // first match, or null if the subtree holds none.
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
