package com.belverex.doctors;

import static org.junit.Assert.assertTrue;

import com.belverex.doctors.walkinview.WalkInController;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 36 (first step): a doctor opens the walk-in page, which asks for the patient's coverage. */
@RunWith(RobolectricTestRunner.class)
public class WalkInJobTest {

    @Test
    public void doctorOpensWalkIn() {
        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        AppHost.page().hyperlink(WalkInController.PREFIX);
        AppHost.pass(600);
        AppHost.idle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof WalkInController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Select the patient's coverage"));
    }
}
