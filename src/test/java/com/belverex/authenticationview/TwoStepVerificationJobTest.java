/*
 * Links an authenticator to the patient's account, then logs in with it. The QR code on the
 * verification page is scanned into an otpauth link and its secret is cut out. code() turns that
 * secret and the current 30-second step into the six-digit code that the page, and later the login
 * form, expect. An empty code and a wrong code are each refused before the real one is accepted.
 */
package com.belverex.authenticationview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A patient links an authenticator app from the edit page by scanning its QR code; an empty code is refused
 * first. Then her log in asks for the authenticator's code.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoStepVerificationJobTest {

    @Test
    public void patientSetsUpTwoStepVerification() throws Exception {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AppHost.click(AccountsUi.button(ButtonSectionOptions.EDIT_ACCOUNT.local()));
        Button verification = AppHost.field(AppHost.page(), "verificationButton");
        AppHost.click(verification);
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AuthenticationController);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        // The authenticator app scans the shown QR code: a link with the account and the secret.
        String link = AccountsUi.scan(AppHost.field(view, "qrCodeImage"));
        assertTrue(link, link.startsWith("otpauth://totp/patient@example.com?secret="));
        // Everything after secret= is taken as the secret, so the link is read as ending with it.
        String secret = link.substring(link.indexOf("secret=") + "secret=".length());

        // Verify with the code field still empty must not report success.
        AppHost.click(AccountsUi.button(Account.VERIFY.local()));
        AccountsUi.settle();
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains(Account.SUCCESSFULLY_VERIFIED.local()));

        // The step counts 30-second periods since the epoch: at 90,000 ms it is 3.
        AppHost.type(AppHost.field(view, "oneTimePassword"), code(secret, System.currentTimeMillis() / 30000));
        AppHost.click(AccountsUi.button(Account.VERIFY.local()));
        AccountsUi.settle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Account.SUCCESSFULLY_VERIFIED.local()));

        // From now on logging in asks for the authenticator's code: a wrong one is refused, the current one logs in.
        AppHost.page().hyperlink("account-edit");
        AppHost.click(AccountsUi.button(Account.LOGOUT.local()));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AppHost.waitFor(() -> "home".equals(AppHost.page().getPageURLPrefix()), 300);
        AppHost.clickText(BottomMenu.LOG_IN.local());
        Object login = AppHost.field(AppHost.page(), "view");
        AppHost.type(AppHost.field(login, "emailEditor"), "patient@example.com");
        AppHost.click(AppHost.field(login, "continueWithEmailButton"));
        AppHost.type(AppHost.field(login, "passwordEditor"), "Patient123!");
        // Six zeros serve as the wrong code; the login must fail with the shown error and leave
        // her unregistered.
        AppHost.type(AppHost.field(login, "oneTimePasswordEditor"), "000000");
        AppHost.click(AppHost.field(login, "loginButton"));
        AccountsUi.settle();
        assertFalse(User.isRegistered());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Account.USERNAME_NOT_IN_SYSTEM_ERROR.local()));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));

        // A fresh code is computed here rather than reused, since the step may have moved on since
        // verifying.
        AppHost.type(AppHost.field(login, "oneTimePasswordEditor"), code(secret, System.currentTimeMillis() / 30000));
        AppHost.click(AppHost.field(login, "loginButton"));
        AppHost.waitFor(User::isRegistered, 300);
        assertTrue(User.isRegistered());
    }

    /** What the person's authenticator app shows: the RFC 6238 code of the base32 secret. */
    private static String code(String secret, long step) throws Exception {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteArrayOutputStream key = new ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : secret.toCharArray()) {
            // Each character adds five bits, its index in the alphabet: A is 0, 7 is 31.
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                // Once eight bits are ready, the top eight are written; bits never exceeds 12, so
                // the int holds them. With B then C, the buffer holds 34 in 10 bits, byte 8 is
                // written, and 2 bits remain.
                key.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
        // The step is hashed as eight big-endian bytes.
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        // The low four bits of the last byte pick an offset from 0 to 15; SHA-1 gives 20 bytes, so
        // the four bytes read always fit.
        int offset = hash[hash.length - 1] & 0xf;
        // Masking the first byte with 0x7f drops the sign bit, keeping the number non-negative.
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        // Keeps the last six decimal digits, zero-padded: 1234 gives 001234.
        return String.format("%06d", binary % 1000000);
    }
}
