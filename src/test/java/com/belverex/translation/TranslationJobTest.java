package com.belverex.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Main;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A translator signs in and is routed to the translation tool (MainContainer sends TRANSLATOR users there),
 * picks Spanish on the tool's Settings screen (the app restarts), picks a patient e-mail screen (the tool links it to
 * `email`), opens the subject's line from the preview, is refused an empty translation, changes it, saves, and sees
 * the text the server kept in the e-mail preview.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationJobTest {

    @Test
    public void translatorTranslatesAnEmailInSpanish() {
        BackOffice.signIn("translator@example.com", "Translator123!");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof TranslationController);
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains(CaseInfo.SAVE_CHANGES.local()));

        pickScreen("Settings");
        AppHost.click(AppHost.field(((Container) AppHost.field(AppHost.page(), "application")).page(), "languageButton"));
        AppHost.click(AccountsUi.byId("spanish"));
        AppHost.restart(() -> AppHost.click(AccountsUi.button(CommonInfo.OK.local())));
        // The relaunched process would start afresh and read the requested language when it makes its Device; this
        // JVM keeps its statics, so those two are set as a new process has them.
        setStatic(BaseDevice.class, "cachedLanguage", Language.findLanguage(XVL.config.string("requested-language")));
        setStatic(Main.class, "initialized", false);
        AppHost.start(null);
        assertEquals(XVL.SPANISH, XVL.device.language());
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof TranslationController);

        pickScreen("Patient email, status 0, Proposed");
        Container application = AppHost.field(AppHost.page(), "application");
        assertTrue(String.valueOf(application.page()), application.page() instanceof TranslatedEmail);
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Hemos recibido su solicitud de cita"));

        BackOffice.press("Hemos recibido su solicitud de cita");
        Memo memo = translationMemo("Hemos recibido su solicitud de cita");
        AppHost.type(memo, "");
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("Translation field is mandatory."));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AppHost.type(memo, "Recibimos su solicitud de cita");
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AppHost.click(AccountsUi.button(CaseInfo.SAVE_CHANGES.local()));
        AccountsUi.settle();
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Recibimos su solicitud de cita"));
        // The line now stands as the server's reply has it: kept there, no longer only changed on the device.
        TranslationLine line = DictionaryData.map.get(DictionaryData.newDictionaries.get("Notification.SUBJECT_OPENED_APPOINTMENT_REQUEST"));
        assertEquals("Recibimos su solicitud de cita", line.translation);
        assertEquals("Translated", line.status);
    }

    private static void pickScreen(String title) {
        for (int i = 0; i < TranslationScreens.getScreensCount(); i++) {
            if (TranslationScreens.getScreen(i).title().equals(title)) {
                CsmUi.pick(AppHost.field(AppHost.page(), "screen"), (i + 1) + ". " + title);
                AccountsUi.settle();
                return;
            }
        }
        throw new AssertionError("no screen " + title);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Memo translationMemo(String text) {
        Memo found = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof Memo && text.equals(((Memo) view).getValue())) found = (Memo) view;
        }
        if (found == null) throw new AssertionError("no editor holds " + text + ": " + AppHost.texts());
        return found;
    }
}
