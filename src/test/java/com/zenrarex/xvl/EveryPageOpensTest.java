package com.zenrarex.xvl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Every registered page opens from the start with the images and fonts it loads by name. Opened bare, a page that
 * needs its link's parameters or a signed-in user may fail otherwise; a missing image or font fails the test.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryPageOpensTest {

    @Test
    public void everyRegisteredPageOpens() {
        AppHost.start(null);
        List<String> failures = new ArrayList<>();
        for (String prefix : new TreeSet<>(XVL.screen.registrations.keySet())) {
            try {
                XVL.screen.mainContainer.hyperlink(prefix);
                AppHost.idle();
            } catch (RuntimeException e) {
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    if (cause instanceof java.io.IOException || String.valueOf(cause.getMessage()).contains("asset")) {
                        failures.add(prefix + ": " + e);
                        break;
                    }
                }
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
