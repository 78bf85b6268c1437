package com.belverex.details.videoroomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Wizard;
import com.twilio.twilsock.client.InMemorySyncService;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The doctor in the video visit invites an interpreter, then hangs up the interpreter's call. */
@RunWith(RobolectricTestRunner.class)
public class InterpreterCallJobTest {

    @Test
    public void doctorInvitesAnInterpreterAndHangsUpTheCall() throws Exception {
        InMemorySyncService.createDocument("state-AppointmentRoom404", "{\"INTERPRETER_CALL_STATUS\":\"IDLE\"}");
        InMemorySyncService.createStream("stream-AppointmentRoom404");
        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        assertEquals("appointments", AppHost.page().getPageURLPrefix());
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        com.belverex.details.BookingUi.follow("details&id=404");
        AppHost.waitFor(() -> AppHost.view("Start") != null, 300);
        AppHost.clickText("Start");
        // The patient asked from abroad: the doctor is told where she is before the visit opens.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Please note: the patient is located in United Kingdom. Prescriptions must be valid there."));
        AppHost.clickText("Ok");
        AppHost.pass(1000);
        AppHost.waitFor(() -> AppHost.field(XVL.conference, "syncClient") != null, 1000);
        assertEquals("video-visit", AppHost.page().getPageURLPrefix());
        // He is in the room as himself, not as his patient.
        assertEquals("102_Daniel-Hart", XVL.conference.streams().get(0).getIdentity());

        AppHost.click(AppHost.field(AppHost.field(AppHost.page(), "bottomMenuBar"), "inviteInterpreterCheck"));
        // Adding without a language is refused by the popup's own message.
        String add = XVL.formatter.format(AppointmentInfo.INTERPRETER_ADD);
        AppHost.clickText(add);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Wizard.FIELD_IS_REQUIRED)));
        assertFalse(videoRoom().getBoolean("interpreterCalling"));

        // The language combo (beside its placeholder) opens the list of languages; the first is picked.
        android.view.View placeholder = AppHost.view(XVL.formatter.format(Wizard.INTERPRETER_LANGUAGE_SELECTION) + "*");
        clickable((android.view.View) placeholder.getParent()).performClick();
        AppHost.idle();
        Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AppHost.idle();
        AppHost.clickText(add);
        assertTrue(videoRoom().getBoolean("interpreterCalling"));

        // The server calls the interpreter and says so in the room's state; the doctor hangs up that call.
        VideoRoomState state = VideoRoomState.getInstance();
        InMemorySyncService.updateDocument("state-AppointmentRoom404", "{\"INTERPRETER_CALL_STATUS\":\"CALLING\"}");
        AppHost.waitFor(state::isCallingInterpreter, 1000);
        Group calling = AppHost.field(AppHost.page(), "callingView");
        AppHost.click(calling.getChildren().stream().filter(v -> v instanceof Button).reduce((a, b) -> b).get());
        AppHost.clickText(XVL.formatter.format(CommonInfo.YES));
        assertFalse(videoRoom().getBoolean("interpreterCalling"));
    }

    /** The back-end stand-in's record of the video room of appointment 404. */
    private static JSONObject videoRoom() throws Exception {
        java.lang.reflect.Field running = backend.Server.class.getDeclaredField("running");
        running.setAccessible(true);
        Map<String, Object> docs = AppHost.field(AppHost.field(running.get(null), "store"), "docs");
        return ((JSONArray) docs.get("video-rooms.json")).getJSONObject(0);
    }

    private static android.view.View clickable(android.view.View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
