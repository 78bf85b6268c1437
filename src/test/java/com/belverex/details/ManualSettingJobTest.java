package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.BottomMenu;
import com.belverex.language.CommonInfo;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Finance sets the offers of request 430 by hand (offer 1 at 9:30 AM with a doctor's fee of 142.5, offer 2
 * at 4:45 PM) and approves them; the patient then sees the two offers as set.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualSettingJobTest {

    @Test
    public void agentSetsTheOffersByHand() throws Exception {
        // Finance Fiona: the doctor's fee fields are hidden from a BPO grant, which the support agent holds.
        AppHost.start("login");
        AppHost.logIn("finance@example.com", "Finance123!");
        JSONObject before = new JSONObject(CsmUi.backend("/api/v2/appointments/430"));
        String firstDay = before.getString("scheduledLocalTimestamp").substring(0, 10);
        String secondDay = before.getJSONArray("pastRevisions").getJSONObject(0).getString("scheduledLocalTimestamp").substring(0, 10);
        CsmUi.financeAction(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST, GridActionMenuType.APPOINTMENT_ACTIONS, 430);
        CsmUi.press(Ticketing.MANUAL_SETTING);
        AppHost.pass(1500);
        AppHost.idle();
        assertEquals("manual-setting", CsmUi.financePane().getPageURLPrefix());

        // Offer 1 (11:00 AM) moves to 9:30 AM, offer 2 (3:00 PM) to 4:45 PM, on the clocks that the page shows.
        pickTime(LocalTime.of(11, 0), LocalTime.of(9, 30));
        pickTime(LocalTime.of(15, 0), LocalTime.of(16, 45));
        // Offer 1's doctor's fee: the second fee field shown on the page (each offer has its total fee, then its doctor's
        // fee), beside the grid and its filter line.
        AppHost.pass(1000);
        android.view.View pane = AppHost.field(CsmUi.financePane(), "widget");
        ((android.widget.TextView) editors(pane, new ArrayList<>()).get(1)).setText("142.5");
        AppHost.idle();
        CsmUi.press(AppointmentInfo.APPROVE);
        CsmUi.press(CommonInfo.OK);
        AppHost.pass(1500);
        AppHost.idle();
        assertEquals("details", CsmUi.financePane().getPageURLPrefix());

        // Saved on the back end as set: offer 2 is the current offer, offer 1 the additional one before it, each with its
        // own fee; the local and doctor's times are the times entered.
        JSONObject saved = new JSONObject(CsmUi.backend("/api/v2/appointments/430"));
        assertEquals("ALTERNATIVE_OFFERED", saved.getString("status"));
        for (String field : new String[] {"scheduledTimestamp", "scheduledLocalTimestamp", "scheduledProfileTimestamp"}) {
            assertEquals(saved.toString(), secondDay + "T16:45", saved.getString(field));
        }
        assertEquals(saved.toString(), 0.0, saved.optDouble("appointmentFeeNet", 0.0), 0.001);
        JSONObject additional = saved.getJSONArray("pastRevisions").getJSONObject(0);
        assertEquals(additional.toString(), "ADDITIONAL_ALTERNATIVE_OFFERED", additional.getString("status"));
        assertEquals(additional.toString(), 142.5, additional.getDouble("appointmentFeeNet"), 0.001);
        assertEquals(additional.toString(), firstDay + "T09:30", additional.getString("scheduledLocalTimestamp"));

        // The patient sees the two offers as set, and not the former 7:00 PM one.
        AppHost.page().hyperlink("account-edit");
        AppHost.waitFor(() -> AppHost.view(XVL.formatter.format(Account.LOGOUT)) != null, 300);
        AppHost.clickText(XVL.formatter.format(Account.LOGOUT));
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        AppHost.waitFor(() -> "home".equals(AppHost.page().getPageURLPrefix()), 300);
        AppHost.clickText(XVL.formatter.format(BottomMenu.LOG_IN));
        AppHost.logIn("patient@example.com", "Patient123!");
        BookingUi.follow("details&id=430");
        AppHost.pass(1500);
        // The offers leave the request's notes as they were.
        AppHost.waitFor(() -> AppHost.texts().contains("Sore throat and a light fever."), 1000);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Sore throat and a light fever."));
        // Her status history lists the newest offer first, dated at its save: not before the offer listed below it.
        List<String> history = AppHost.texts();
        String offered = AppointmentInfoV1.CONFIRM_TIME_PATIENT_STATUS_HISTORY_CURRENT_AND_HISTORY_SEVERAL.local();
        int top = history.indexOf(offered), below = history.subList(top + 1, history.size()).indexOf(offered) + top + 1;
        android.content.Context app = AppHost.controller.get();
        java.text.DateFormat shownAt = new java.text.SimpleDateFormat(((java.text.SimpleDateFormat) android.text.format.DateFormat.getDateFormat(app)).toPattern()
                + ", " + ((java.text.SimpleDateFormat) android.text.format.DateFormat.getTimeFormat(app)).toPattern());
        assertTrue(history.toString(), below > top && !shownAt.parse(history.get(top + 1)).before(shownAt.parse(history.get(below + 1))));
        BookingUi.press(AppointmentInfoV1.VIEW_ALTERNATIVES.local());
        AppHost.pass(1500);
        AppHost.idle();
        assertEquals("approve-offers", AppHost.page().getPageURLPrefix());
        String shown = AppHost.texts().toString();
        assertTrue(shown, shown.contains(ToolsForAppointment.formatMessageByAppointmentTimestamp(LocalDateTime.parse(firstDay + "T09:30"))));
        assertTrue(shown, shown.contains(ToolsForAppointment.formatMessageByAppointmentTimestamp(LocalDateTime.parse(secondDay + "T16:45"))));
        assertFalse(shown, shown.contains(ToolsForAppointment.formatMessageByAppointmentTimestamp(LocalDateTime.parse(secondDay + "T19:00"))));
    }

    /** Taps the shown clock that reads the time and sets the other time in its picker. */
    private static void pickTime(LocalTime shown, LocalTime value) {
        AppHost.clickText(XVL.formatter.fromTime(shown));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(value.getHour(), value.getMinute());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The offer takes its new times a second after the clock changed.
        AppHost.pass(1500);
        AppHost.idle();
    }

    /** The shown text fields of the window, in layout order. */
    private static List<android.view.View> editors(android.view.View view, List<android.view.View> found) {
        if (view.getVisibility() != android.view.View.VISIBLE) return found;
        if (view instanceof android.widget.EditText) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) editors(((android.view.ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
