/*
 * Loads policy TRV-100201 on a partner's assistance page by typing its number into the field of
 * the presenter's view and pressing continue. It then opens the policy's appointment history and
 * answers the allow-more-visits prompt twice. The No answer must leave no "now allowed" text, and
 * the Yes answer must show one.
 */
package com.belverex.assistance;

import static org.junit.Assert.assertTrue;

import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A partner finds a policy whose people have had visits and opens its appointment history, then allows the
 * customer one more visit.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyAppointmentHistoryJobTest {

    @Test
    public void partnerSeesAppointmentHistoryOfPolicy() {
        InsuranceUi.signIn("partner@example.com", "Partner123!");
        InsuranceUi.press("Assistance page");
        Object view = AppHost.field(AppHost.field(AppHost.page(), "partnerModePresenter"), "view");
        AppHost.type(AppHost.field(view, "policyNumberField"), "TRV-100201");
        AppHost.click(AppHost.field(view, "continueButton"));
        System.out.println("policy: " + AppHost.texts());
        // The history button's label carries a count in parentheses, and any count but zero
        // passes; the next line presses whatever label was found, so the count need not be fixed.
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().anyMatch(t -> t.startsWith("Appointment history (") && !t.equals("Appointment history (0)")));
        InsuranceUi.press(AppHost.texts().stream().filter(t -> t.startsWith("Appointment history (")).findFirst().get());
        System.out.println("history: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("General Doctor • Hart Family Practice"));

        // She allows the customer one more visit, first answering No to the default values.
        InsuranceUi.press("Allow more visits");
        System.out.println("allow: " + AppHost.texts());
        // The No answer is checked first, while no further visit has been allowed yet.
        InsuranceUi.press("No");
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().noneMatch(t -> t.contains("now allowed")));
        InsuranceUi.press("Allow more visits");
        InsuranceUi.press("Yes");
        System.out.println("allowed: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().anyMatch(t -> t.contains("now allowed")));
    }
}
