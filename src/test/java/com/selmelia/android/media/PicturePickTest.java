/*
 * Drives the media picker end to end under Robolectric with native graphics. Each test writes
 * small solid pictures onto the emulated external storage, then starts a flow through PicturePick
 * or the web bridge. It builds the activity that the caller was asked to start from the recorded
 * intent, then clicks its views and checks titles, toasts and the paths handed back. Asynchronous
 * work is awaited with AppHost.waitFor, which idles the main looper until a condition holds or 30
 * seconds pass.
 */
package com.selmelia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selmelia.android.media.camera.activity.MediaCameraActivity;
import com.selmelia.android.media.crop.CropActivity;
import com.selmelia.android.media.gallery.GalleryActivity;
import com.selmelia.android.media.pick.PickerActivity;
import com.selmelia.android.media.preview.PreviewActivity;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.web.WebJsInterface;
import com.selmelia.android.powesdk.album.DeviceMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The media picker as its callers use it through PicturePick: gallery, pick, preview, crop, camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePickTest {

    /**
     * Every flow is started from this activity, and its shadow records the intents that the picker
     * starts.
     */
    private Activity caller;

    @BeforeClass
    public static void server() throws Exception {
        // The replacement server and its gateway property are set once for the class, before any
        // activity is built.
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        // Camera and storage permissions are granted to the application before each test, so flows
        // that check them can go on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A fresh plain activity per test, so earlier tests leave no started intents queued on it.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static File devicePicture(String folder, String name, int w, int h, long modified) throws Exception {
        // Writes a w by h picture of one blue colour into folder under external storage.
        File file = DeviceMedia.picture(new File(Environment.getExternalStorageDirectory(), folder), name, w, h, Color.rgb(30, 140, 220));
        // The modification time in milliseconds fixes the order among pictures. The tests give the
        // newest a value such as 3_000_000 against 1_000_000 and 2_000_000.
        file.setLastModified(modified);
        return file;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A flow that launched another screen fails here with both class names rather than later
        // in a cast. If no activity was started, the intent is null and this line throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void childrenShown(RecyclerView list, int count) throws InterruptedException {
        // Needs exactly count laid-out children, so a list showing more rows than expected never
        // matches and times out.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
    }

    @Test
    public void webPageGalleryOpensAtTheTappedPictureAndSwipes() throws Exception {
        List<String> paths = new ArrayList<>();
        // Three pictures with one modification time. The request asks for index 1, so the gallery
        // should open on the second.
        for (int i = 0; i < 3; i++) {
            paths.add(devicePicture("Download", "g" + i + ".jpg", 40, 30, 1000).getAbsolutePath());
        }
        // A bridge given null and a WebView on the caller is enough here; the gallery start is
        // then recorded on the caller.
        WebJsInterface bridge = new WebJsInterface(null);
        bridge.setWebView(new WebView(caller));
        bridge.viewImages("{\"index\":1,\"urls\":[\"" + String.join("\",\"", paths) + "\"]}");

        GalleryActivity gallery = open(GalleryActivity.class, shadowOf(caller).getNextStartedActivity());
        TextView title = gallery.findViewById(R.id.tv_preview_title);
        // Index 1 of three is shown 1-based, as 2/3.
        assertEquals("2/3", title.getText().toString());
        RecyclerView pages = gallery.findViewById(R.id.galleryRecyclerView);
        pages.scrollToPosition(2);
        // The scroll and the title update run on the main looper, so the test waits instead of
        // asserting at once.
        AppHost.waitFor(() -> "3/3".equals(title.getText().toString()));
    }

    @Test
    public void longPressOnAQrPictureOffersItsLink() throws Exception {
        // Encodes the link as a 160 by 160 QR matrix, then paints each module black or white into
        // a bitmap.
        BitMatrix code = new QRCodeWriter().encode("https://example.org/qr", BarcodeFormat.QR_CODE, 160, 160);
        Bitmap qr = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                qr.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as lossless PNG at quality 100, so decoding the page sees the exact black and
            // white modules.
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(file.getAbsolutePath());
        // TYPE_CHECK with scanning on opens the one-path list in the gallery at position 0.
        PicturePick.with(caller).setMediaType(PicturePick.TYPE_CHECK).isScanable(true).setArrayListWeakReference(list).pick(0);

        GalleryActivity gallery = open(GalleryActivity.class, shadowOf(caller).getNextStartedActivity());
        RecyclerView pages = gallery.findViewById(R.id.galleryRecyclerView);
        childrenShown(pages, 1);
        ImageView page = (ImageView) pages.getChildAt(0);
        // The long press is only tried once the page's bitmap has loaded; before that its drawable
        // is not a BitmapDrawable.
        AppHost.waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
        page.performLongClick();

        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Looks in the dialog's views for the shown menu entry whose label offers to recognise the
        // QR code in the picture.
        View offer = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "识别图中二维码");
        assertTrue(gallery.getClass().getName(), offer instanceof TextView);
        offer.performClick();
        // The toast should read the open-page prefix followed by the link decoded from the
        // picture.
        assertEquals("打开页面https://example.org/qr", ShadowToast.getTextOfLatestToast());
    }

    static View findText(View root, String text) {
        // Depth-first search that checks a node before its children and returns the first match.
        // The TextView must equal text exactly and be shown; views under a hidden parent never
        // match, because isShown checks ancestors. Returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PickerActivity openPicker(int max) throws Exception {
        // Starts the select flow for result with request code 5 and a limit of max. The wait for
        // exactly three cells suits only tests that put three pictures on the device.
        PicturePick.with(caller).setMediaType(PicturePick.TYPE_SELECT).setMaxCount(max).pick(5);
        PickerActivity picker = open(PickerActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent);
        childrenShown(picker.findViewById(R.id.rv), 3);
        return picker;
    }

    @Test
    public void aFolderWithPicturesOnlyInItsSubfoldersListsThem() throws Exception {
        // DCIM itself holds no picture here, only its Camera subfolder, which should still be
        // listed with a count of one.
        devicePicture("DCIM/Camera", "c1.jpg", 32, 24, 1_000_000);
        PicturePick.with(caller).setMediaType(PicturePick.TYPE_SELECT).setMaxCount(1).pick(5);
        PickerActivity picker = open(PickerActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent);

        picker.findViewById(R.id.ctv_album).performClick();
        // The folder list lives in a popup, found through the latest popup window that the
        // application shadow recorded.
        RecyclerView folderList = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // More than one row means the all-pictures row and at least one folder row have been laid
        // out.
        AppHost.waitFor(() -> folderList.getChildCount() > 1);
        View camera = null;
        for (int i = 0; i < folderList.getChildCount(); i++) {
            // Keeps the last row whose text is exactly Camera(1), the folder name followed by its
            // picture count.
            camera = findText(folderList.getChildAt(i), "Camera(1)") != null ? folderList.getChildAt(i) : camera;
        }
        assertNotNull("no Camera folder", camera);
        camera.performClick();
        childrenShown(picker.findViewById(R.id.rv), 1);
        // Choosing the folder narrows the grid to its one picture and puts the bare folder name on
        // the album button.
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.ctv_album)).getText().toString());
    }

    private static View cell(PickerActivity picker, int i) {
        // The i-th laid-out child of the grid, which equals adapter position i only while the grid
        // is scrolled to the top.
        return ((RecyclerView) picker.findViewById(R.id.rv)).getChildAt(i);
    }

    @Test
    public void pickerShowsNewestFirstByFolderPicksTwoRefusesTheThirdAndHandsCompressedPathsBack() throws Exception {
        // Modification times run p1 < p2 < p3, and p3 is the only one 64 wide, so the widths
        // handed back reveal the grid's newest-first order.
        devicePicture("DCIM", "p1.jpg", 32, 24, 1_000_000);
        devicePicture("Pictures", "p2.jpg", 32, 24, 2_000_000);
        devicePicture("DCIM", "p3.jpg", 64, 48, 3_000_000);
        PickerActivity picker = openPicker(2);

        // the folders: all, then each folder with pictures
        picker.findViewById(R.id.ctv_album).performClick();
        android.widget.PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView folderList = folders.getContentView().findViewById(R.id.recyclerView);
        // Three rows are expected: all pictures, then DCIM and Pictures. Row 2 selects Pictures
        // with its single picture.
        childrenShown(folderList, 3);
        folderList.getChildAt(2).performClick();
        childrenShown(picker.findViewById(R.id.rv), 1);
        assertEquals("Pictures", ((TextView) picker.findViewById(R.id.ctv_album)).getText().toString());
        picker.findViewById(R.id.ctv_album).performClick();
        childrenShown(folderList, 3);
        // Row 0 brings all three pictures back.
        folderList.getChildAt(0).performClick();
        childrenShown(picker.findViewById(R.id.rv), 3);

        TextView done = picker.findViewById(R.id.tv_confirm);
        cell(picker, 0).findViewById(R.id.cb).performClick();
        cell(picker, 1).findViewById(R.id.cb).performClick();
        // Two ticks reach the limit of 2; the done label carries the count in full-width brackets.
        assertEquals("完成（2）", done.getText().toString());
        cell(picker, 2).findViewById(R.id.cb).performClick();
        // A third tick is refused with a toast saying at most 2 pictures may be chosen, and the
        // count stays 2.
        assertEquals("本次最多能够选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成（2）", done.getText().toString());

        done.performClick();
        // The result is read only once the picker is finishing, because confirming hands back
        // copies under a temp/compress folder.
        AppHost.waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> paths = PicturePick.obtainResult(shadowOf(picker).getResultIntent());
        assertEquals(2, paths.size());
        for (String path : paths) {
            // Each path must be a non-empty file under the compression folder, not the original
            // picture.
            assertTrue(path, path.contains("/temp/compress/") && new File(path).length() > 0);
        }
        // the newest (the only wide one) was first in the grid
        assertEquals(64, BitmapFactory.decodeFile(paths.get(0)).getWidth());
        assertEquals(32, BitmapFactory.decodeFile(paths.get(1)).getWidth());
    }

    @Test
    public void previewSwipesSelectsUnselectsAndConfirms() throws Exception {
        // Three DCIM pictures with q3 newest, so grid cell 0 is q3. The preview's page 1 is then
        // q2, which the final result confirms.
        devicePicture("DCIM", "q1.jpg", 64, 48, 1_000_000);
        File second = devicePicture("DCIM", "q2.jpg", 64, 48, 2_000_000);
        File newest = devicePicture("DCIM", "q3.jpg", 64, 48, 3_000_000);
        PickerActivity picker = openPicker(2);
        // Clicking a cell itself, not its checkbox, makes the picker start the preview for result.
        cell(picker, 0).performClick();
        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        PreviewActivity preview = open(PreviewActivity.class, previewIntent);
        TextView done = preview.findViewById(R.id.tv_apply);
        View check = preview.findViewById(R.id.checkbox);

        // Ticking and then unticking the first page moves the count from 1 back to 0.
        check.performClick();
        assertEquals("完成（1）", done.getText().toString());
        check.performClick();
        assertEquals("完成（0）", done.getText().toString());
        RecyclerView pages = preview.findViewById(R.id.galleryRecyclerView);
        pages.scrollToPosition(1);
        // Idling the main looper lets the scroll land, so the next tick applies to page 1.
        shadowOf(Looper.getMainLooper()).idle();
        check.performClick();
        assertEquals("完成（1）", done.getText().toString());

        done.performClick();
        // Only q2, ticked last, is handed back, and as its original path rather than a compressed
        // copy.
        assertEquals(List.of(second.getAbsolutePath()), PicturePick.obtainResult(shadowOf(preview).getResultIntent()));
    }

    @Test
    public void cropFromThePreviewTurnsAndSavesThePictureThatIsHandedBack() throws Exception {
        devicePicture("DCIM", "c1.jpg", 64, 48, 1_000_000);
        devicePicture("DCIM", "c2.jpg", 64, 48, 2_000_000);
        // The newest picture, 64 by 48, is the preview's first page and the one ticked below.
        File newest = devicePicture("DCIM", "c3.jpg", 64, 48, 3_000_000);
        PickerActivity picker = openPicker(2);
        cell(picker, 0).performClick();
        PreviewActivity preview = open(PreviewActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent);
        preview.findViewById(R.id.checkbox).performClick();

        preview.findViewById(R.id.tv_edit).performClick();
        // The request intent is kept so the crop's result can be delivered back to the preview
        // under the same request.
        ShadowActivity.IntentForResult toCrop = shadowOf(preview).getNextStartedActivityForResult();
        CropActivity crop = open(CropActivity.class, toCrop.intent);
        com.theartofdev.edmodo.cropper.CropImageView cropper = crop.findViewById(R.id.cropImageView);
        // The crop frame gets a width only after the picture has loaded into the cropper, so
        // rotation waits for it.
        AppHost.waitFor(() -> cropper.getCropRect().width() > 0);
        // One rotation turns 64x48 into 48x64, which the decoded result checks below.
        crop.findViewById(R.id.ib_rotate).performClick();
        crop.findViewById(R.id.tv_finish).performClick();
        AppHost.waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Robolectric does not pass results between activities built separately, so the crop
        // result is handed to the preview by hand.
        shadowOf(preview).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        preview.findViewById(R.id.tv_apply).performClick();
        List<String> paths = PicturePick.obtainResult(shadowOf(preview).getResultIntent());
        assertEquals(1, paths.size());
        assertTrue(paths.get(0), paths.get(0).contains("/temp/compress/"));
        Bitmap cropped = BitmapFactory.decodeFile(paths.get(0));
        assertEquals(48, cropped.getWidth());
        assertEquals(64, cropped.getHeight());
        // The source picture stays on disk; the picture handed back is a separate file.
        assertTrue(newest.exists());
    }

    @Test
    public void cameraShotIsTurnedUprightSavedCompressedAndHandedBack() throws Exception {
        // A 90 by 60 green picture in the cache, which the pwr.camera.picture property names for
        // the camera screen.
        File shot = DeviceMedia.picture(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg", 90, 60, Color.GREEN);
        System.setProperty("pwr.camera.picture", shot.getAbsolutePath());
        // With flash support reported, the flash button is expected to be visible, and a click
        // toggles its selected state.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
        try {
            PicturePick.with(caller).setMediaType(PicturePick.TYPE_CAMERA).pick(7);
            MediaCameraActivity camera = open(MediaCameraActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent);
            View flash = camera.findViewById(R.id.ib_flash);
            assertEquals(View.VISIBLE, flash.getVisibility());
            flash.performClick();
            assertTrue(flash.isSelected());

            camera.findViewById(R.id.ib_capture).performClick();
            AppHost.waitFor(camera::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            String path = PicturePick.obtainResultPath(shadowOf(camera).getResultIntent());
            assertNotNull(path);
            Bitmap saved = BitmapFactory.decodeFile(path);
            assertEquals(60, saved.getWidth());
            // A 90x60 shot comes back 60 wide and 90 high, turned a quarter turn.
            assertEquals(90, saved.getHeight());
        } finally {
            // Cleared in finally so that later tests never see the property, even when an
            // assertion fails.
            System.clearProperty("pwr.camera.picture");
        }
    }
}
