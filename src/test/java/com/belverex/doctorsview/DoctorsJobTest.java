package com.belverex.doctorsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belverex.doctor.DoctorPageController;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guest opens the doctor list of a category (the link the home's categories build), then a doctor's profile with its reviews, and more of them. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsJobTest {

    private static void go(String link) {
        AppHost.page().hyperlink(link);
        AppHost.pass(1200);
        AppHost.idle();
    }

    @Test
    public void guestOpensDoctorListThenProfileWithReviews() {
        AppHost.start("home");
        go("doctors&category=GENERAL&types=home-clinic");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof DoctorsListController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("General Doctor"));

        go("doctor-profile&id=11");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof DoctorPageController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Daniel Hart"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Quick and kind, explained everything."));

        // The first ten of his twelve reviews; "View more" adds the other two, once each, and goes.
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Good follow-up by message the next day."));
        AppHost.clickText("View more (2)");
        AppHost.waitFor(() -> AppHost.texts().contains("Good follow-up by message the next day."), 300);
        assertEquals(1, AppHost.texts().stream().filter("Quick and kind, explained everything."::equals).count());
        assertEquals(1, AppHost.texts().stream().filter("Good follow-up by message the next day."::equals).count());
        assertNull(AppHost.view("View more (0)"));
    }
}
