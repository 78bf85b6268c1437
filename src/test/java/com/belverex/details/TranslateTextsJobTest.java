package com.belverex.details;

import static org.junit.Assert.assertTrue;

import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.SpokenLanguage;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor reads the notes of request 402 in Spanish: he picks the language, then asks for the translation. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTextsJobTest {

    @Test
    public void doctorTranslatesTheAppointmentNotes() {
        BookingUi.signIn("doctor@example.com", "Doctor123!");
        BookingUi.follow("details&id=402");
        AppHost.pass(1500);
        View patientDetails = null;
        for (View view : BookingUi.shown()) if (view.getClass().getSimpleName().equals("PatientDetailsSection")) patientDetails = view;

        // His language is English, the notes' own: the server has no translation and says so.
        AppHost.click(AppHost.field(patientDetails, "translationButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("This text can't be translated into the chosen language."));
        BookingUi.press(CommonInfo.OK.local());

        AppHost.click(AppHost.field(patientDetails, "selectTranslationLanguageButton"));
        BookingUi.press(XVL.formatter.format(SpokenLanguage.ES));
        BookingUi.press(CaseInfo.SAVE_CHANGES.local());
        AppHost.idle();
        AppHost.click(AppHost.field(patientDetails, "translationButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Sarpullido en el brazo después de una caminata."));
    }
}
