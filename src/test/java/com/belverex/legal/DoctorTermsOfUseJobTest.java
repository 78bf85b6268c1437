/*
 * Copies the backend's default data into a temporary directory and raises doctorTermsOfUseVersion
 * to 2 in the system parameters of the copied token.json. It starts the server on that copy, so
 * the default data stays untouched. A doctor who then logs in must land on the terms page, and
 * accepting stores version 2 in the app config under a key per doctor account before the page is
 * left.
 */
package com.belverex.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** As a doctor: the server publishes doctor terms version 2; the doctor who logs in must accept them first. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTermsOfUseJobTest {

    @Test
    public void doctorAcceptsTheNewTermsOfUse() throws Exception {
        Path data = Files.createTempDirectory("backend-data");
        for (File file : new File(backend.Server.DEFAULT_DATA_DIR).listFiles()) Files.copy(file.toPath(), data.resolve(file.getName()));
        JSONObject token = new JSONObject(new String(Files.readAllBytes(data.resolve("token.json")), StandardCharsets.UTF_8));
        token.getJSONObject("status").getJSONObject("sysParam").put("doctorTermsOfUseVersion", 2);
        Files.write(data.resolve("token.json"), token.toString().getBytes(StandardCharsets.UTF_8));
        // The returned base URL must be set as app.serverBaseUrl before AppHost.start, so that the
        // app talks to this server with the raised version.
        System.setProperty("app.serverBaseUrl", backend.Server.start(0, data.toFile()));

        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof TermsOfUse);
        // Before acceptance, the config must not hold version 2 yet, so the later equality check
        // proves that the accept press wrote it.
        assertNotEquals(2, XVL.config.integer("DoctorTOU_doctor@example.com"));

        AppHost.click(AppHost.field(AppHost.page(), "accept"));
        AccountsUi.settle();
        assertEquals(2, XVL.config.integer("DoctorTOU_doctor@example.com"));
        assertTrue(String.valueOf(AppHost.page()), !(AppHost.page() instanceof TermsOfUse));
    }
}
