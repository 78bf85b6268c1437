package com.belverex.csm.ticketingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.csm.eventview.components.BottomPanelEvents;
import com.belverex.csm.pages.appointmentclose.AppointmentCloseController;
import com.belverex.csm.ticketingview.dialogs.DoctorListDialog;
import com.belverex.data.User;
import com.belverex.dataentry.profiles.ProfileTableController;
import com.belverex.dataentry.profiles.rows.ViewProfileRow;
import com.belverex.dataentry.profiles.views.ProfileTableButton;
import com.belverex.details.AppointmentDetails;
import com.belverex.home.homeview.patientview.HomePatientController;
import com.belverex.insurance.InsuranceUi;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ticket tools beside the app pane: the agent opens ticket 601, goes from the patient's home to her
 * confirmed visit, opens its appointment actions and generates the visit's PDF and GOP, closes a past visit; then, on
 * the contact-doctor tab, opens the doctor list and lists a country's doctors (two doctors ticked at once can't be viewed).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketAppPaneJobTest {

    @Test
    public void agentUsesAppointmentActionsAndDoctorList() {
        CsmUi.startAsAgent();
        InsuranceUi.follow(TicketingController.PREFIX_URL);
        AppHost.waitFor(() -> TicketingState.getInstance().getTickets() != null, 300);
        AppHost.click(AccountsUi.byId("ticket-601"));
        AppHost.pass(2000);
        AppHost.idle();
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "ticketingView");
        Container pane = AppHost.field(AppHost.field(view, "ticketingAppView"), "appContainer");
        assertTrue(String.valueOf(pane.page()), pane.page() instanceof HomePatientController);

        // The patient's home links her confirmed visit; on its page the panel above the pane offers its actions.
        View link = AccountsUi.byId("visit-confirmed-see-the-details");
        while (!(link instanceof Button)) link = link.getParent();
        AppHost.click(link);
        AppHost.pass(1000);
        AppHost.idle();
        assertTrue(String.valueOf(pane.page()), pane.page() instanceof AppointmentDetails);
        assertEquals(401, ((AppointmentDetails) pane.page()).getAppointment().getAppointmentId());
        CsmUi.press(AppointmentInfo.APPOINTMENT_ACTIONS);
        AccountsUi.settle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(AppointmentInfo.CONFIRM_VISIT)));
        assertFalse(AppHost.texts().contains(XVL.formatter.format(Ticketing.APPOINTMENT_CLOSE)));
        CsmUi.press(AppointmentInfo.GENERATE_APPOINTMENT_PDF);
        AccountsUi.settle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("PP-401-2290"));
        AppHost.click(AccountsUi.byId("close-popup"));
        AppHost.pass(1000);
        CsmUi.press(AppointmentInfo.APPOINTMENT_ACTIONS);
        AccountsUi.settle();
        AppHost.clickText(XVL.formatter.format(AppointmentInfo.GENERATE_GOP_AND_PASSWORD));
        AccountsUi.settle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Send GOP"));
        AppHost.click(AccountsUi.byId("close-popup"));

        // A past visit of hers, from her appointments' history, is closed on the close page.
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.click(AccountsUi.byId("appointments"));
        AppHost.click(AccountsUi.byId("appointments-history-switch"));
        AppHost.click(AccountsUi.byId("appointment-card-403"));
        AppHost.pass(1000);
        CsmUi.press(AppointmentInfo.APPOINTMENT_ACTIONS);
        AccountsUi.settle();
        AppHost.clickText(XVL.formatter.format(Ticketing.APPOINTMENT_CLOSE));
        AppHost.waitFor(() -> pane.page() instanceof AppointmentCloseController, 300);
        assertTrue(String.valueOf(pane.page()), pane.page() instanceof AppointmentCloseController);

        BottomPanelEvents panel = (BottomPanelEvents) AccountsUi.shown().stream().filter(v -> v instanceof BottomPanelEvents).findFirst().get();
        AppHost.click(AppHost.field(panel, "contactDoctorTab"));
        CsmUi.press(Ticketing.ADD_DOCTOR);
        AppHost.pass(1000);
        AppHost.idle();
        assertTrue(AccountsUi.shown().stream().anyMatch(v -> v instanceof DoctorListDialog));
        Container doctors = AppHost.field(panel, "container");
        assertTrue(String.valueOf(doctors.page()), doctors.page() instanceof ProfileTableController);
        CsmUi.pick(AppHost.field(AppHost.field(doctors.page(), "view"), "countryFilter"), "USA");
        AppHost.pass(1500);
        AppHost.idle();
        Grid<ViewProfileRow> grid = AppHost.field(AppHost.field(doctors.page(), "view"), "viewGrid");
        List<String> names = new ArrayList<>();
        for (ViewProfileRow row : grid.getAllRows()) names.add(row.getName());
        assertTrue(names.toString(), names.contains("Daniel Hart") && names.contains("Olivia Brandt") && !names.contains("Claire Martin"));
        // The list is still shown, for the ticket's patient.
        assertTrue(AccountsUi.shown().stream().anyMatch(v -> v instanceof DoctorListDialog));
        assertTrue(User.isTokenOverridden());

        // Two doctors ticked: "View" stays disabled; one: it can be pressed. (Ticked just after a ticket poll, which comes
        // every 15 s and shows the list anew, unticked.)
        List<ViewProfileRow> shownRows = grid.getAllRows();
        for (int i = 0; i < 160 && grid.getAllRows() == shownRows; i++) AppHost.pass(100);
        AppHost.idle();
        AppHost.tick("Daniel Hart");
        AppHost.tick("Olivia Brandt");
        AppHost.pass(700);
        assertTrue((Boolean) AppHost.field(ProfileTableButton.VIEW.getButton(), "isDisabled"));
        AppHost.tick("Olivia Brandt");
        AppHost.pass(700);
        assertFalse((Boolean) AppHost.field(ProfileTableButton.VIEW.getButton(), "isDisabled"));
    }
}
