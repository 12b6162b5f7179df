/*
 * Runs the image editor on a generated 64x48 picture, black on the left half and white on the
 * right, and checks the saved output pixel by pixel. A bare activity starts the editor for a
 * result; the editor is built from that intent, and drag sends touches to its canvas in picture
 * coordinates. The test doodles, undoes, adds a mosaic and a text sticker, and turns the picture
 * in clip mode. It then presses done and decodes the saved file to check its size, orientation,
 * the kept and undone lines, and the mosaic row.
 */
package com.selmelia.android.powesdk.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powesdk.album.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The image editor as the album's preview opens it: its modes, undo, and done saving the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PwrIMGEditTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Set once the editor is built; drag maps picture coordinates onto this view.
     */
    private View canvas;

    /** Drags a finger along a row of the 64x48 picture, from column x0 to x1. */
    private void drag(float x0, float x1, float row) {
        // Assumes the picture is fitted inside the view keeping its aspect and centred: scale is
        // the smaller ratio, left and top the margins. For example, a 480x480 view gives scale
        // 7.5, left 0, top (480 - 360) / 2 = 60, so row 40 is at y 360.
        float scale = Math.min(canvas.getWidth() / 64f, canvas.getHeight() / 48f);
        float left = (canvas.getWidth() - 64 * scale) / 2, top = (canvas.getHeight() - 48 * scale) / 2;
        float y = top + row * scale;
        long t = SystemClock.uptimeMillis();
        // One gesture with a shared timestamp: down at x0, a move every 4 picture pixels up to x1,
        // up at x1. For example, 2 to 62 gives 16 moves at 2, 6, ..., 62.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + x0 * scale, y, 0));
        for (float x = x0; x <= x1; x += 4) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, left + x * scale, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left + x1 * scale, y, 0));
    }

    @Test
    public void doodleUndoMosaicTextAndTurnAreSavedAsANewPicture() throws Exception {
        // a 64x48 picture: black left half, white right half
        Bitmap source = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(source);
        c.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        c.drawRect(0, 0, 32, 48, black);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two-halves.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit/1.jpg");

        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the editor for a result from the bare activity with request code 2; the editor
        // writes to saved's path.
        PwrIMGEditActivity.startActivityForResult(preview, 2, Uri.fromFile(picture), saved.getAbsolutePath(), 22);
        PwrIMGEditActivity editor = Robolectric.buildActivity(PwrIMGEditActivity.class,
                shadowOf(preview).getNextStartedActivityForResult().intent).setup().get();
        canvas = editor.findViewById(R.id.img_canvas);

        // doodle in green; the first line is undone
        editor.findViewById(R.id.img_rb_doodle).performClick();
        // Doodle mode shows the colour choices.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_color_group).getVisibility());
        editor.findViewById(R.id.img_color_43a047).performClick();
        // The line along row 40 is undone, so only the row 30 line should be left in the output.
        drag(2, 62, 40);
        editor.findViewById(R.id.img_undo).performClick();
        drag(2, 62, 30);

        // mosaic along row 10
        editor.findViewById(R.id.img_rb_mosaic).performClick();
        // Mosaic mode hides the colour group while keeping its space.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.img_color_group).getVisibility());
        drag(0, 64, 10);
        editor.findViewById(R.id.img_rb_mosaic).performClick();

        // text
        editor.findViewById(R.id.img_btn_text).performClick();
        Dialog textDialog = ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.img_text_input)).setText("Hi");
        textDialog.findViewById(R.id.img_text_done).performClick();
        // The confirmed text becomes the canvas view's first child.
        View sticker = ((ViewGroup) canvas).getChildAt(0);
        assertEquals("Hi", ((TextView) sticker).getText().toString());

        // crop mode: turn a quarter counter-clockwise and apply
        ViewSwitcher bars = editor.findViewById(R.id.img_vs_op);
        editor.findViewById(R.id.img_btn_clip).performClick();
        // Clip mode shows the switcher's second bar; applying returns it to the first.
        assertEquals(1, bars.getDisplayedChild());
        editor.findViewById(R.id.img_clip_rotate).performClick();
        editor.findViewById(R.id.img_clip_done).performClick();
        assertEquals(0, bars.getDisplayedChild());

        editor.findViewById(R.id.img_done).performClick();
        assertEquals(PwrIMGEditActivity.RESULT_SAVE_IMAGE, shadowOf(editor).getResultCode());
        assertEquals(saved.getAbsolutePath(), shadowOf(editor).getResultIntent().getStringExtra("imageSavePath"));
        Bitmap out = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // A quarter turn swaps the sides: 64x48 becomes 48x64.
        assertEquals(48, out.getWidth());
        assertEquals(64, out.getHeight());
        // turned: the picture's row y is now column y, its left (black) half at the bottom
        assertEquals(Color.BLACK, out.getPixel(40, 58));
        assertEquals(Color.WHITE, out.getPixel(40, 3));
        // the green line (drawn over both halves), the undone one gone, the mosaic row of one colour
        int green = out.getPixel(30, 20);
        // (30, 20) comes from (43, 30), on the kept line over the white half; green must exceed
        // red and blue by more than 30, which allows for JPEG colour shifts.
        assertTrue(Color.green(green) > Color.red(green) + 30 && Color.green(green) > Color.blue(green) + 30);
        // (10, 58) and (10, 3) come from (5, 10) and (60, 10), opposite halves of the mosaic row,
        // and must match; row 20 was not touched, so the same two columns stay black and white.
        assertEquals(out.getPixel(10, 58), out.getPixel(10, 3));
        assertNotEquals(out.getPixel(20, 58), out.getPixel(20, 3));
    }
}
