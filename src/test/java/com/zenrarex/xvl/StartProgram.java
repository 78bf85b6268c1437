package com.zenrarex.xvl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start under Robolectric, its host here (README: "Start the program"). Not a test: surefire runs it
 * only when named, with -Dtest=StartProgram. -Dstart.url=login gives the deep link (the URL fragment Main reads);
 * -Dapp.serverBaseUrl names a running back end, else the back-end stand-in is started in-process. Prints the page
 * shown and its texts, and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        AppHost.start(System.getProperty("start.url"));
        Page page = AppHost.page();
        System.out.println("page: " + (page == null ? "none" : page.getClass().getName() + " (" + page.getPageURLPrefix() + ")"));
        for (String text : AppHost.texts()) System.out.println("  " + text.replace('\n', ' '));
        File screenshot = new File("target/screenshot.png");
        AppHost.screenshot(screenshot);
        System.out.println("screenshot: " + screenshot.getAbsolutePath());
    }
}
