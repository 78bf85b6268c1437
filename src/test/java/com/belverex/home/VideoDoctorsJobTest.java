package com.belverex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The patient taps the home's "Book a video visit"; the one specialty with a video doctor available now (General
 * Doctor) opens the doctor list of video doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDoctorsJobTest {

    @Test
    public void patientAsksForVideoDoctorsNow() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.clickText("Book a video visit");
        AccountsUi.settle();
        assertEquals("doctors", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Daniel Hart"));
        assertTrue(FilterDoctors.getInstance().getState().getCommonFilterState().isVideoRealmRequest());
    }
}
