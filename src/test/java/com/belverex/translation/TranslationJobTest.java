package com.belverex.translation;

import static org.junit.Assert.assertTrue;

import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 66: a translator signs in, is routed to the translation tool (MainContainer sends TRANSLATOR users there). */
@RunWith(RobolectricTestRunner.class)
public class TranslationJobTest {

    @Test
    public void translatorLandsOnTheTranslationTool() {
        BackOffice.signIn("translator@example.com", "Translator123!");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof TranslationController);
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Save changes"));
    }
}
