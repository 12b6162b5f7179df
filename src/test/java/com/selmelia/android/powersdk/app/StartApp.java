/*
 * Starts the application as a launcher would, under Robolectric, and reports what the user first
 * sees. Once the replacement server and the chat server are running, it builds the launch activity
 * and then, in turn, each activity the previous one starts. It waits up to 30 seconds for a
 * dialog, then prints the last activity's visible texts and any dialog's texts. Finally it draws
 * the screen, with the dialog centred over it, into target/start.png and prints the picture's size
 * and a rough colour count.
 */
package com.selmelia.android.powersdk.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): the replacement server, then the app as a user starts it —
 * the manifest's application, its launcher, the screen the launcher opens — run to its first
 * screen; prints that activity with its visible texts and dialog texts, saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @org.junit.BeforeClass
    public static void server() throws Exception {
        // Runs before the application is built, so the gateway property already points at the
        // server.
        System.out.println("replacement server: " + AppHost.startServer().baseUrl() + "/");
        AppHost.startXmpp(); // the chat server (stubs/xmpp/start.sh)
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The package's launch intent names the first activity to build.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // follow the launcher and each screen it opens
        while (intent != null && intent.getComponent() != null) {
            System.out.println("started: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(app).getNextStartedActivity();
        }
        try {
            // A timeout only means no dialog appeared; the failed assertion is caught so the
            // report still goes on.
            AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } catch (AssertionError timedOut) {
            System.out.println("(no dialog)");
        }
        System.out.println("showing: " + activity.getClass().getName());
        View screen = activity.getWindow().getDecorView();
        System.out.println("texts: " + texts(screen, new ArrayList<>()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing gets printed and drawn.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("dialog texts: " + texts(dialogView, new ArrayList<>()));
        }
        System.out.println("screenshot: " + screenshot(screen, dialogView));
    }

    private static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with all of its children, even children that
        // are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The screen with the dialog drawn over its middle, as a PNG; says how many colours it holds. */
    private static String screenshot(View screen, View dialog) throws Exception {
        // Each side is kept at least 1, because Bitmap.createBitmap rejects a zero width or
        // height, as for a window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // Dims the whole screen with black at alpha 96 of 255 before the dialog is drawn.
            canvas.drawARGB(96, 0, 0, 0);
            canvas.save();
            // Centres the dialog; for example, a 1080-wide screen and an 800-wide dialog shift it
            // right by 140.
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        // Samples every eighth pixel in each direction, so the count is only rough, but a blank
        // screen still shows as very few colours.
        for (int y = 0; y < bitmap.getHeight(); y += 8) {
            for (int x = 0; x < bitmap.getWidth(); x += 8) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        return file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ", " + colours.size() + " colours)";
    }
}
