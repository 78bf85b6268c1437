package com.zenrarex.xvl;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run under Robolectric: the back-end stand-in, the activity started with a deep link, the
 * main looper run until the app is idle, and what a person sees (the page, its texts, a screenshot).
 */
public class AppHost {

    public static ActivityController<Main> controller;

    /** Starts the back-end stand-in in-process, unless app.serverBaseUrl already names a server. */
    public static void startBackend() {
        if (System.getProperty("app.serverBaseUrl") == null) {
            System.setProperty("app.serverBaseUrl", backend.Server.start());
        }
    }

    /** Creates Main as the launcher would, with the URL fragment (e.g. "login") as its deep link. */
    public static Main start(String fragment) {
        startBackend();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (fragment != null) intent.setData(Uri.parse("https://app.localhost/#" + fragment));
        controller = Robolectric.buildActivity(Main.class, intent).setup();
        controller.get().getWindow().getDecorView().measure(
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        controller.get().getWindow().getDecorView().layout(0, 0, 1080, 1920);
        idle();
        return controller.get();
    }

    /** Runs the main looper until the app is quiet: background downloads done and nothing due for 300 ms. */
    public static void idle() {
        waitFor(() -> false, 300);
    }

    /** Runs the main looper until the condition holds, or the quiet time has passed with nothing new to run. */
    public static boolean waitFor(BooleanSupplier condition, long quietMillis) {
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            if (condition.getAsBoolean()) return true;
            boolean ran = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (ran) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > quietMillis) return condition.getAsBoolean();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    public static Page page() {
        return XVL.screen.mainContainer == null ? null : XVL.screen.mainContainer.page();
    }

    /** The texts of every shown text view, in layout order. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(controller.get().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(android.view.View view, List<String> texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof Style.NativeLabel) {
            CharSequence text = ((Style.NativeLabel) view).mText;
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static void screenshot(File file) throws Exception {
        android.view.View root = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
