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

    /** The app's background downloads (AsyncTasks) started and not yet handed back to the main looper. */
    private static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private static final java.util.concurrent.Executor background = java.util.concurrent.Executors.newSingleThreadExecutor();
    /** The window's frame as last drawn, with real graphics. */
    private static Bitmap display;
    /** The views that a group still draws after removing them, until their animations end. */
    private static final java.lang.reflect.Field disappearing;

    static {
        try {
            disappearing = android.view.ViewGroup.class.getDeclaredField("mDisappearingChildren");
            disappearing.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the back-end stand-in in-process, unless app.serverBaseUrl already names a server. */
    public static void startBackend() {
        if (System.getProperty("app.serverBaseUrl") == null) {
            System.setProperty("app.serverBaseUrl", backend.Server.start());
        }
    }

    /** Creates Main as the launcher would, with the URL fragment (e.g. "login") as its deep link. */
    public static Main start(String fragment) {
        startBackend();
        // AsyncTasks run one after another, as on a device; each is counted until its result is posted to the main looper.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> {
            inFlight.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    inFlight.decrementAndGet();
                }
            });
        });
        // A view's animation goes on as the window's frames are drawn (frame()), not on Robolectric's own timer, which
        // ends it without the draw pass, so that a view removed while it animated would stay drawn by its parent.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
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

    /**
     * Runs the main looper until the app is quiet: no download in flight, no page animation or deferred link, and
     * nothing due for 300 ms.
     */
    public static void idle() {
        waitFor(() -> false, 300);
    }

    /**
     * Runs the main looper until the condition holds, or the quiet time has passed with nothing new to run, no
     * download in flight and no page animation or deferred link. A slow back end is waited for while its replies keep
     * coming: up to 20 s after the last one (2 minutes in all).
     */
    public static boolean waitFor(BooleanSupplier condition, long quietMillis) {
        long quietSince = System.currentTimeMillis();
        long clock = quietSince;
        long end = quietSince + 120000;
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() < Math.min(deadline, end)) {
            if (condition.getAsBoolean()) return true;
            // A download that ends after inFlight is read has posted its result before isIdle is.
            boolean ran = inFlight.get() > 0;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                ran = true;
                deadline = System.currentTimeMillis() + 20000;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // What the app has scheduled soon (the screen's update once a reply is in, a dialog about to show, an
            // editor's change notice), a page animation, a link followed meanwhile (deferred by Container.hyperlink) and
            // a view's animation wait on the looper's clock: it goes on with the wall clock.
            long now = System.currentTimeMillis();
            if (scheduledWithin(quietMillis) || XVL.screen.preventInterruptions != 0 || containerScheduled()
                    || animating(controller.get().getWindow().getDecorView(), true)) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - clock));
                ran = true;
            }
            clock = now;
            frame();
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

    /**
     * Draws the window's frame as a device's display does while views animate, once the looper has run: at the looper's
     * time, so that the animations go on and end, and a view removed while it animated leaves the screen when its
     * animation ends. The layout pass that the frame asks for runs at once.
     */
    private static void frame() {
        android.view.View root = controller.get().getWindow().getDecorView();
        Object attachInfo = field(root, "mAttachInfo");
        if (attachInfo == null || !animating(root, false)) return;
        org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        // With real graphics a canvas clips what it draws to its bitmap: the frame is drawn into one of the window's size.
        boolean real = org.robolectric.shadows.ShadowView.useRealGraphics();
        if (real && (display == null || display.getWidth() != root.getWidth() || display.getHeight() != root.getHeight())) {
            display = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        }
        root.draw(real ? new android.graphics.Canvas(display) : new android.graphics.Canvas());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether a view of the window (or one its group still draws after removing it) has an animation that has not
     * ended, or (drawn) one drawn already and not yet due to end.
     */
    private static boolean animating(android.view.View view, boolean drawn) {
        android.view.animation.Animation a = view.getAnimation();
        if (a != null && (drawn ? a.hasStarted() && a.getStartTime() + a.getStartOffset() + a.getDuration() >= android.os.SystemClock.uptimeMillis()
                : !a.hasEnded())) return true;
        if (!(view instanceof android.view.ViewGroup)) return false;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (animating(group.getChildAt(i), drawn)) return true;
        try {
            List<?> removed = (List<?>) disappearing.get(group);
            for (int i = 0; removed != null && i < removed.size(); i++) if (animating((android.view.View) removed.get(i), drawn)) return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    /** Whether the screen's update once a reply is in (BaseScreen.dismissShade) or a dialog about to show is due this soon. */
    private static boolean scheduledWithin(long millis) {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Object message = field(queue, "mMessages"); message != null; message = field(message, "next")) {
                if ((long) field(message, "when") > android.os.SystemClock.uptimeMillis() + millis) return false;
                Runnable posted = ((android.os.Message) message).getCallback();
                for (java.lang.reflect.Field captured : posted == null ? new java.lang.reflect.Field[0] : posted.getClass().getDeclaredFields()) {
                    Object schedule = field(posted, captured.getName());
                    if (!(schedule instanceof BaseDevice.Schedule)) continue;
                    String step = ((BaseDevice.Schedule) schedule).actions.getClass().getName();
                    if (step.startsWith(BaseScreen.class.getName() + "$$Lambda")
                            || step.startsWith(com.belverex.components.dialogs.Dialog.class.getName() + "$$Lambda")) return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether a container has something scheduled (a link deferred until the page animation or a pressed button is
     * done), or an editor its change notice (Responder.notifyChange, 10 ms after the text changed).
     */
    private static boolean containerScheduled() {
        for (BaseDevice.Schedule schedule : XVL.device.schedules) {
            if (field(schedule, "uniqueTarget") instanceof Container) return true;
            if (field(schedule, "uniqueTarget") instanceof android.view.View) return true;
        }
        return false;
    }

    /**
     * Logs in from the login page (start("login")) as a person does: types the email, presses "Continue with email",
     * types the password, presses "Log in", and runs until MainContainer has routed away from the login page.
     */
    public static void logIn(String email, String password) {
        Object view = field(page(), "view");
        type(field(view, "emailEditor"), email);
        click(field(view, "continueWithEmailButton"));
        type(field(view, "passwordEditor"), password);
        click(field(view, "loginButton"));
        Page login = page();
        waitFor(() -> page() != login, 300);
    }

    /** Types the text into a toolkit Edit, or the Edit of a styled edit field, through its Android widget. */
    public static void type(Object edit, String text) {
        if (!(edit instanceof Memo)) edit = field(edit, "editor");
        ((TextView) ((View) edit).widget).setText(text);
        idle();
    }

    /**
     * Clicks a toolkit Button, or the Button of a styled button field, through its Android widget, a second after
     * what came before (a button ignores a second click within 400 ms; a page change animates for 800 ms and defers
     * the links followed meanwhile).
     */
    public static void click(Object button) {
        if (!(button instanceof Button)) button = field(button, "button");
        pass(1000);
        ((Button) button).widget.performClick();
        pass(100);
        idle();
    }

    /** Clicks the shown button that carries the text (the last one shown, a dialog's above its page), as a person taps it. */
    public static void clickText(String text) {
        android.view.View view = tappable(text);
        pass(1000);
        view.performClick();
        pass(100);
        idle();
    }

    private static android.view.View tappable(String text) {
        android.view.View view = find(controller.get().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("nothing shown reads " + text + ": " + texts());
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
        return view;
    }

    /** Taps the check box on the shown grid line that reads the text (the last one shown), as a person ticks the row. */
    public static void tick(String text) {
        android.view.View view = view(text);
        android.view.ViewGroup line = view == null ? null : (android.view.ViewGroup) view.getParent();
        for (int i = 0; line != null && i < line.getChildCount(); i++) {
            if (line.getChildAt(i) instanceof android.widget.CheckBox) {
                pass(1000);
                line.getChildAt(i).performClick();
                pass(100);
                idle();
                return;
            }
        }
        throw new AssertionError("no grid line with a check box reads " + text + ": " + texts());
    }

    /** Taps the cell under the header on the shown grid line that reads the text (the last one shown), as a person taps it. */
    public static void tapCell(String text, String header) {
        tapCell((android.view.ViewGroup) view(text).getParent(), header, text);
    }

    /**
     * Taps the cell under the header on the shown grid's line that comes this many lines below the header (1: the first
     * row; a filter line under the header, whose cells take no tap, is not counted).
     */
    public static void tapCell(int line, String header) {
        android.view.ViewGroup head = (android.view.ViewGroup) view(header).getParent();
        android.view.ViewGroup table = (android.view.ViewGroup) head.getParent();
        android.view.ViewGroup first = (android.view.ViewGroup) table.getChildAt(1);
        boolean filters = true;
        for (int i = 0; i < first.getChildCount(); i++) if (first.getChildAt(i).hasOnClickListeners()) filters = false;
        tapCell((android.view.ViewGroup) table.getChildAt(filters ? line + 1 : line), header, "line " + line);
    }

    private static void tapCell(android.view.ViewGroup line, String header, String text) {
        android.view.ViewGroup head = (android.view.ViewGroup) ((android.view.ViewGroup) line.getParent()).getChildAt(0);
        for (int i = 0; i < head.getChildCount(); i++) {
            if (header.equals(String.valueOf(((TextView) head.getChildAt(i)).getText()))) {
                pass(1000);
                line.getChildAt(i).performClick();
                pass(100);
                idle();
                return;
            }
        }
        throw new AssertionError("no column " + header + " beside " + text + ": " + texts());
    }

    /** The filter under the header on the shown grid's filter line: a text box, a set's values, or a date column's from and to. */
    public static android.view.View filter(String header) {
        android.view.View title = view(header);
        android.view.ViewGroup head = (android.view.ViewGroup) title.getParent();
        return ((android.view.ViewGroup) ((android.view.ViewGroup) head.getParent()).getChildAt(1)).getChildAt(head.indexOfChild(title));
    }

    /** Taps the shown view that reads the text twice in quick succession, as a person double-taps it. */
    public static void doubleTap(String text) {
        pass(1000);
        tappable(text).performClick();
        // The second tap follows at once: only what is due runs between the taps, the looper's clock stays.
        shadowOf(Looper.getMainLooper()).idle();
        tappable(text).performClick();
        idle();
    }

    /** The shown Android view that reads the text (the last one shown), or null. */
    public static android.view.View view(String text) {
        return find(controller.get().getWindow().getDecorView(), text);
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) return null;
        android.view.View found = null;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View child = find(group.getChildAt(i), text);
                if (child != null) found = child;
            }
        }
        if (found == null && view instanceof Style.NativeLabel && text.equals(String.valueOf(((Style.NativeLabel) view).mText))) found = view;
        if (found == null && view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) found = view;
        return found;
    }

    /**
     * Lets the time pass on both clocks that the app reads: the main looper's (its schedules) and the wall clock
     * (the screen's animation orders, polled every 50 ms).
     */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            frame();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs the action, through which the app restarts itself (Device.restartApplication asks the system to relaunch
     * Main, then ends the process), with the end of the process turned into an exception, so that the test's JVM
     * lives on. Returns the relaunch intent that the app sent, or null when it did not restart.
     */
    @SuppressWarnings("removal")
    public static Intent restart(Runnable action) {
        class Exit extends SecurityException {
        }
        boolean[] exited = {false};
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkPermission(java.security.Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new Exit();
            }
        });
        try {
            action.run();
            waitFor(() -> exited[0], 300);
        } catch (Exit e) {
            // the app ended its process here
        } finally {
            System.setSecurityManager(host);
        }
        return exited[0] ? shadowOf(controller.get().getApplication()).getNextStartedActivity() : null;
    }

    /** The value of a field (private too) of the object, declared in its class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(owner.getClass().getName() + " has no field " + name);
    }

    /** What the in-process back-end stand-in holds in one of its data files (e.g. the records the app posted there). */
    public static String stored(String file) throws Exception {
        java.lang.reflect.Field running = backend.Server.class.getDeclaredField("running");
        running.setAccessible(true);
        java.util.Map<String, Object> docs = field(field(running.get(null), "store"), "docs");
        return String.valueOf(docs.get(file));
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
        frame();
        android.view.View root = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
