/*
 * Drives the developer gallery page under Robolectric by opening its deep-link prefix directly,
 * since no button leads there. It then checks the sample labels, opens the confirmation dialog and
 * dismisses it with No, and finally opens the plain dialog.
 */
package com.belverex.components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The developer gallery opens from its deep link (nothing links to it) and its sample dialogs open and close. */
@RunWith(RobolectricTestRunner.class)
public class GraphicalElementsJobTest {

    @Test
    public void galleryShowsItsComponents() {
        AppHost.start(GraphicalElementsPage.PREFIX_GUI_ELEMENTS);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof GraphicalElementsPage);
        // The permission prompt is answered only if its text is shown, so the test passes whether
        // or not the host asks first.
        if (AppHost.texts().contains("We need some permission")) AppHost.clickText("Continue");
        assertTrue(AppHost.texts().toString(), AppHost.texts().containsAll(java.util.Arrays.asList("Styled Checkbox", "Multi Select", "Female", "Male")));

        AppHost.clickText("Confirmation dialog");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Are you sure you want to log out?"));
        AppHost.clickText("No");
        // Pressing No removes the question text from the shown texts, which proves the dialog
        // closed.
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Are you sure you want to log out?"));

        AppHost.clickText("Dialog");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Your account cannot be deleted while you have open appointments or claims. Please contact support."));
        // The plain dialog opens over the gallery, so the current page stays the gallery.
        assertTrue(AppHost.page() instanceof GraphicalElementsPage);
    }
}
