package com.belverex.details.videoroomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.twilio.twilsock.client.InMemorySyncService;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/**
 * An interpreter who is not signed in opens the room link of video visit 404; a wrong password is refused,
 * the right one gets the interpreter's room token and the page joins the room as the interpreter.
 */
@RunWith(RobolectricTestRunner.class)
public class InterpreterJoinJobTest {

    @Test
    public void interpreterJoinsThroughTheLink() {
        InMemorySyncService.createDocument("state-AppointmentRoom404", "{\"INTERPRETER_CALL_STATUS\":\"IDLE\"}");
        InMemorySyncService.createStream("stream-AppointmentRoom404");
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        VideoRoomState state = VideoRoomState.getInstance();

        // A link with a wrong password: the server refuses the token, the page says why and goes home.
        AppHost.start("video-visit&interpreter&appointment-id=404&pass=wrong");
        AppHost.pass(1000);
        AppHost.idle();
        assertEquals("home", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Invalid password"));
        assertFalse(state.isConnected());

        // The right link (a second link restarts a running app; here the page follows it in place).
        AppHost.page().hyperlink("video-visit&interpreter&appointment-id=404&pass=interp-404");
        AppHost.pass(1000);
        AppHost.waitFor(() -> AppHost.field(XVL.conference, "syncClient") != null, 1000);
        assertEquals("video-visit", AppHost.page().getPageURLPrefix());
        assertTrue(state.isConnected());
        // The room was joined with the stand-in's interpreter token, whose identity names the interpreter.
        assertEquals("interpreter-404", XVL.conference.streams().get(0).getIdentity());
        assertTrue(VideoRoomUtils.amIInterpreter());

        // The interpreter's room: no self view, no "will join at any moment" notice, no invite button.
        assertEquals(0f, ((View) AppHost.field(AppHost.page(), "selfContainer")).getAlpha(), 0f);
        assertEquals(0f, ((View) AppHost.field(AppHost.page(), "waitingForOtherUserGroup")).getAlpha(), 0f);
        Object bar = AppHost.field(AppHost.page(), "bottomMenuBar");
        List<Object> items = AppHost.field(bar, "itemsToDisplay");
        assertFalse(items.contains(AppHost.field(bar, "inviteInterpreterCheck")));
        assertTrue(items.contains(AppHost.field(bar, "microphone")));
    }
}
