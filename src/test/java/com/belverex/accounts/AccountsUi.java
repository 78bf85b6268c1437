package com.belverex.accounts;

import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

/** What a person finds on the screen for the accounts/settings/legal job tests: a shown button by its text or identifier. */
public final class AccountsUi {

    private AccountsUi() {
    }

    /** Lets the app's timers run (a dialog shows 10-20 ms after the click that opens it), then runs it until idle. */
    public static void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        AppHost.idle();
    }

    /** Every shown toolkit view, the screen's own first and the latest popup's last. */
    public static List<View> shown() {
        List<View> views = new ArrayList<>();
        collect(AppHost.field(XVL.screen, "mainView"), views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getAlpha() < 0.01) return;
        views.add(view);
        if (view instanceof Group) for (View child : ((Group) view).getChildren()) collect(child, views);
    }

    /** The last shown button (the topmost popup's first) that holds a label with this text. */
    public static Button button(String text) {
        settle();
        Button found = null;
        for (View view : shown()) {
            if (view instanceof Button && holds((Button) view, text)) found = (Button) view;
        }
        if (found == null) throw new AssertionError("no button '" + text + "' in " + AppHost.texts());
        return found;
    }

    private static boolean holds(Group group, String text) {
        for (View child : group.getChildren()) {
            if (child.getAlpha() < 0.01) continue;
            if (child instanceof Label && text.equals(((Label) child).extractLabelText())) return true;
            if (child instanceof Group && !(child instanceof Button) && holds((Group) child, text)) return true;
        }
        return false;
    }

    /** The last shown view (the topmost) with this identifier. */
    public static <T extends View> T byId(String identifier) {
        settle();
        View found = null;
        List<String> ids = new ArrayList<>();
        for (View view : shown()) {
            if (identifier.equals(view.getIdentifier()) && (found == null || !(found instanceof Button) || view instanceof Button)) found = view;
            if (view.getIdentifier() != null) ids.add(view.getIdentifier());
        }
        if (found == null) throw new AssertionError("no view '" + identifier + "' in " + ids);
        return (T) found;
    }

    /**
     * The names of the shown images that the app loads from the server's assets, each once it has loaded, or with
     * " (not shown)" when it does not load.
     */
    public static List<String> assets() {
        List<String> names = new ArrayList<>();
        for (View view : shown()) {
            String url = view instanceof com.zenrarex.xvl.Image ? AppHost.field(view, "lastURL") : null;
            if (url == null || !url.contains("/api/v2/asset/")) continue;
            android.widget.ImageView shown = AppHost.field(view, "widget");
            boolean loaded = AppHost.waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 300);
            String name = url.substring(url.indexOf("/api/v2/asset/") + "/api/v2/asset/".length(), url.indexOf('?'));
            names.add(loaded ? name : name + " (not shown)");
        }
        return names;
    }

    /** What a phone's camera reads from the QR code that the image shows (it waits for the image to load). */
    public static String scan(com.zenrarex.xvl.Image image) throws Exception {
        android.widget.ImageView shown = AppHost.field(image, "widget");
        AppHost.waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 300);
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        com.google.zxing.LuminanceSource source = new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(source))).getText();
    }

    /** The value of a static field of the class. */
    public static <T> T staticField(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
