/*
 * Books one video visit in an activity launched with an embedded link, then runs the device test
 * on the summary. Permissions are granted, the backend started and the window laid out before any
 * click. The answer sequences check that a single No yields a failure and that a retry with Yes
 * succeeds.
 */
package com.belverex.wizard;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.details.BookingUi;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * In the insurer's embedded app the patient books a video visit and tests her camera and microphone before
 * she may confirm it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTestJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void patientTestsDevicesBeforeVideoVisit() {
        // Granted before the activity is built, so permission checks made during the device test
        // report camera and microphone as granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The insurer's app opens this one embedded (the link's "embedded" parameter).
        AppHost.startBackend();
        // The URL carries embedded=1 in its query and the login route in its fragment; setup()
        // takes the activity through create, start and resume.
        AppHost.controller = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.localhost/?embedded=1#login"))).setup();
        View decor = AppHost.controller.get().getWindow().getDecorView();
        // An exact 1080 by 1920 measure and layout give the view tree concrete bounds before the
        // first click.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        AppHost.idle();
        AppHost.logIn("patient@example.com", "Patient123!");
        BookingUi.follow("wizard&page=tomorrow&doctor=11");
        WizardSteps.pressSlot("10:00 AM", LocationType.VIDEO_VISIT);
        AppHost.clickText("Proceed");
        WizardForm wizard = (WizardForm) AppHost.page();
        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("X1234567");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "A rash on my arm since the hike.");
        ((EditField) AppHost.field(wizard, "detailsEmail")).setValue("patient@example.com");
        AppHost.clickText("No");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        // Next is pressed twice; the assertion below passes only once the wizard has reached the
        // step showing Test your devices.
        AppHost.click(AppHost.field(wizard, "nextButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Test your devices"));

        // She says she does not see herself: the test fails and offers another try.
        AppHost.click(AppHost.field(wizard, "summaryTestButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Do you see yourself in the video?"));
        AppHost.clickText("No");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Is the indicator moving while you speak?"));
        // The microphone answer is Yes, so the failure comes from the video answer alone.
        AppHost.clickText("Yes");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Test failed"));

        AppHost.clickText("Test again");
        // Only one Yes is clicked after the retry before success is asserted.
        AppHost.clickText("Yes");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Test succeeded"));
    }
}
