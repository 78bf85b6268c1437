package com.belverex.wizard;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.details.BookingUi;
import com.belverex.language.Countries;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;

/** The booking steps that several wizard job tests take as a person: the patient books Dr. Hart up to the request summary. */
public final class WizardSteps {

    private WizardSteps() {
    }

    /**
     * Signs in as Nora Quinn (no insurance, no appointments), who allows the camera and microphone, picks Dr. Hart's
     * 10:00 AM video slot of tomorrow (today's may have passed), fills her details and goes on to the request summary.
     */
    @SuppressWarnings("unchecked")
    static WizardForm toVideoSummaryWithoutInsurance() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        BookingUi.signIn("nora@example.com", "Nora123!");
        BookingUi.follow("wizard&page=tomorrow&doctor=11");
        pressSlot("10:00 AM", com.belverex.language.LocationType.VIDEO_VISIT);
        AppHost.clickText("Ok");
        WizardForm wizard = (WizardForm) AppHost.page();
        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("N2468024");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.clickText("Email");
        AppHost.clickText("No");
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "Headache and dizziness since this morning.");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        return wizard;
    }

    /** The records that the back-end stand-in keeps in one of its data files (what the app has posted there). */
    static String stored(String file) {
        try {
            java.lang.reflect.Field running = backend.Server.class.getDeclaredField("running");
            running.setAccessible(true);
            Object store = AppHost.field(running.get(null), "store");
            java.lang.reflect.Method doc = store.getClass().getDeclaredMethod("doc", String.class);
            doc.setAccessible(true);
            return String.valueOf(doc.invoke(store, file));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses the shown time slot of the first location of this type (e.g. the doctor's home visits). */
    public static void pressSlot(String time, com.belverex.language.LocationType type) {
        for (View view : BookingUi.shown()) {
            if (view instanceof Label && time.equals(((Label) view).extractLabelText())) {
                View element = view;
                while (element != null && !(element instanceof WizardForm.ClinicElement)) element = element.getParent();
                if (element != null && ((com.belverex.api.LocationDto) AppHost.field(element, "thisLocation")).getType() == type) {
                    Object section = WizardState.getInstance().getSection();
                    pressFirstIn(view);
                    // The next section opens after the server's answers: wait for it or for a dialog.
                    for (int i = 0; i < 60 && WizardState.getInstance().getSection() == section
                            && com.zenrarex.xvl.Popup.getActivePopup() == null; i++) AppHost.pass(100);
                    return;
                }
            }
        }
        throw new AssertionError("no " + type + " slot '" + time + "' in " + AppHost.texts());
    }

    private static void pressFirstIn(View label) {
        for (View p = label; p != null; p = p.getParent()) {
            android.view.View widget = AppHost.field(p, "widget");
            if (widget != null && widget.hasOnClickListeners()) {
                widget.performClick();
                AppHost.pass(500);
                AppHost.idle();
                return;
            }
        }
    }

    /**
     * Runs the app (its clock and the back-end stand-in's replies) until it shows this text, for at most 10 s: after a
     * slot is pressed, the insurer state comes from the back-end stand-in before the next step shows, which takes longer
     * than a fixed pause on a busy machine.
     */
    static void passUntilShown(String text) {
        for (int i = 0; i < 100 && AppHost.view(text) == null; i++) AppHost.pass(100);
        AppHost.idle();
    }

    /** Presses the first shown button whose label has this text (e.g. the first time slot of today). */
    static void pressFirst(String text) {
        for (View view : BookingUi.shown()) {
            if (view instanceof Label && text.equals(((Label) view).extractLabelText())) {
                for (View p = view; p != null; p = p.getParent()) {
                    android.view.View widget = AppHost.field(p, "widget");
                    if (widget != null && widget.hasOnClickListeners()) {
                        widget.performClick();
                        AppHost.pass(500);
                        AppHost.idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no button '" + text + "' in " + AppHost.texts());
    }

    /**
     * Signs in as the patient, picks Dr. Hart's 10:00 AM clinic slot of tomorrow (today's may have passed), fills her
     * details and goes on to the request summary.
     */
    static WizardForm toSummary() {
        return toSummary("patient@example.com", "Patient123!");
    }

    /** The same as another patient of the back-end stand-in. */
    @SuppressWarnings("unchecked")
    static WizardForm toSummary(String email, String password) {
        BookingUi.signIn(email, password);
        BookingUi.follow("wizard&page=tomorrow&doctor=11");
        WizardSteps.pressSlot("10:00 AM", com.belverex.language.LocationType.CLINIC_VISIT);
        passUntilShown("Email");
        WizardForm wizard = (WizardForm) AppHost.page();
        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("X1234567");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "Fever and a sore throat since yesterday.");
        AppHost.clickText("Email");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        return wizard;
    }
}
