package com.belverex.details.videoroomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.details.AppointmentDetails;
import com.belverex.language.AppointmentInfo;
import com.twilio.twilsock.client.InMemorySyncService;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The patient with a video appointment (404) opens the video visit; the conference connects through the
 * Twilio stand-ins, the room's sync document and stream (kept by the sync service stand-in, written here as the
 * other side of the room does) reach onRoomSyncStateUpdated and onMessageReceived, and hanging up leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoVisitJobTest {

    @Test
    public void patientJoinsTheVideoVisitAndHangsUp() {
        InMemorySyncService.createDocument("state-AppointmentRoom404", "{\"INTERPRETER_CALL_STATUS\":\"IDLE\"}");
        InMemorySyncService.createStream("stream-AppointmentRoom404");
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        assertEquals("home", AppHost.page().getPageURLPrefix());
        // The person has allowed the camera and the microphone.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);

        AppHost.pass(1000);
        AppointmentDetails.openVideoVisit(AppHost.page(), ToolsForAppointment.getAppointment(404));
        AppHost.idle();
        AppHost.pass(1000);
        AppHost.waitFor(() -> AppHost.field(XVL.conference, "syncClient") != null, 1000);
        assertEquals("video-visit", AppHost.page().getPageURLPrefix());
        assertNotNull(AppHost.field(XVL.conference, "room"));
        VideoRoomState state = VideoRoomState.getInstance();
        assertTrue(state.isConnected());
        // She is in the room as herself (the name the other side sees).
        assertEquals("101_Paula-Patterson", XVL.conference.streams().get(0).getIdentity());

        // The room's shared state says an interpreter is being called; the stream tells the patient.
        InMemorySyncService.updateDocument("state-AppointmentRoom404", "{\"INTERPRETER_CALL_STATUS\":\"CALLING\"}");
        AppHost.waitFor(state::isCallingInterpreter, 1000);
        assertTrue(state.isCallingInterpreter());
        InMemorySyncService.publishStreamMessage("stream-AppointmentRoom404", "{\"NOTIFICATION\":\"LOOKING_FOR_INTERPRETER\"}");
        String notice = XVL.formatter.format(AppointmentInfo.INTERPRETER_WILL_JOIN_SOON);
        AppHost.waitFor(() -> { AppHost.pass(50); return AppHost.texts().contains(notice); }, 1000);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(notice));

        // Hang up: the first button of the menu row, beside the action buttons.
        Object bar = AppHost.field(AppHost.page(), "bottomMenuBar");
        Group row = ((Group) AppHost.field(bar, "actionButtonsPanel")).getParent();
        AppHost.click(row.getChildren().stream().filter(v -> v instanceof Check).findFirst().get());
        assertFalse(state.isConnected());
        assertNull(AppHost.field(XVL.conference, "room"));
        assertNull(AppHost.field(XVL.conference, "syncClient"));
    }
}
