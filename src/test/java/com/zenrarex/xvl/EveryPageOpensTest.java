package com.zenrarex.xvl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Every registered page opens from the start with the images and fonts it loads by name. */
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
                failures.add(prefix + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
