/*
 * Drives the album screens under Robolectric against generated device pictures. Before each test,
 * a user is logged in, the static album map is cleared, DeviceMedia is installed as the media
 * store, and three pictures are added in two folders. Tests open PwrPhoneAlbumActivity through the
 * ARouter path or PwrPicturePicker.getMediaStoreImageForMulti, then wait until every adapter item
 * has a laid-out cell. Child screens (preview, editor) are built from the intents their parent
 * started, and their results are fed back by hand with receiveResult. Outcomes are read from the
 * shadow result code and intent, or from the static PwrTempAlbumResource.mSelectedAlbumList.
 */
package com.selmelia.android.powesdk.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powesdk.album.DeviceMedia;
import com.selmelia.android.powesdk.album.PwrPicturePicker;
import com.selmelia.android.powesdk.album.PwrTempAlbumResource;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The album: the device's pictures by folder, picking up to the limit, and handing the picks back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PwrAlbumTest {

    /**
     * Reassigned before each test; named by their date_modified so tests can check newest-first
     * order.
     */
    static File newest, middle, oldest;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void devicePictures() throws Exception {
        // Selection state lives in static fields, so each test starts from a fresh app and an
        // emptied temp album map or earlier picks would carry over.
        AppHost.freshApp();
        PwrLoginedUser user = new PwrLoginedUser();
        user.setUserId("u-album");
        LoginedUserUtils.setLoginedUser(RuntimeEnvironment.getApplication(), user);
        PwrTempAlbumResource.mTempAlbumImageMap.clear();
        // Installed before any picture is added, because addPicture inserts its rows through the
        // content resolver under MediaStore.AUTHORITY.
        DeviceMedia.install();
        // Insertion order (1000, 3000, 2000) differs from date order, so a newest-first grid shows
        // b.jpg, c.jpg, a.jpg as cells 0, 1, 2; later tests rely on this.
        oldest = DeviceMedia.addPicture("DCIM/Camera", "a.jpg", 1000);
        newest = DeviceMedia.addPicture("DCIM/Camera", "b.jpg", 3000);
        middle = DeviceMedia.addPicture("Pictures/Shots", "c.jpg", 2000);
    }

    static PwrPhoneAlbumActivity openAlbum(Intent intent) throws Exception {
        ActivityController<PwrPhoneAlbumActivity> album = Robolectric.buildActivity(PwrPhoneAlbumActivity.class, intent).setup();
        GridView grid = album.get().findViewById(R.id.albumGridView);
        // The adapter is filled asynchronously and cells exist only once laid out; waiting until
        // the child count equals the adapter count makes cell(album, i) valid for each of the
        // three items.
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return album.get();
    }

    /** A user's tap: some time after the last one, as the screens ignore quick repeats. */
    static void tap(View view) {
        // Moves the main looper's clock on one second before clicking, so a tap soon after the
        // previous one is not dropped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    static View cell(PwrPhoneAlbumActivity album, int i) {
        return ((GridView) album.findViewById(R.id.albumGridView)).getChildAt(i);
    }

    @Test
    public void routeOpensTheAlbumByFolderAndATapHandsThePictureBack() throws Exception {
        // A bare activity is the caller, so the intent the route starts can be read back from its
        // shadow instead of being launched.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/album/select").navigation(caller, 100, null);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(PwrPhoneAlbumActivity.class.getName(), started.getComponent().getClassName());

        PwrPhoneAlbumActivity album = openAlbum(started);
        // With no folder chosen, all three pictures are listed.
        assertEquals(3, ((GridView) album.findViewById(R.id.albumGridView)).getAdapter().getCount());

        // the folders: all first, then each folder with its count
        album.findViewById(R.id.dir_select_layout).performClick();
        ListView dirs = album.findViewById(R.id.dir_list);
        assertEquals(View.VISIBLE, dirs.getVisibility());
        // One entry for all items plus one per folder, DCIM/Camera and Pictures/Shots, gives three
        // rows.
        AppHost.waitFor(() -> dirs.getChildCount() == 3);
        assertEquals("所有图片和视频", ((TextView) dirs.getChildAt(0).findViewById(R.id.phonealbum_item_name)).getText().toString());
        View shots = null;
        // Rows after the first are found by name, so the test does not depend on the order of the
        // folders.
        for (int i = 0; i < dirs.getChildCount(); i++) {
            TextView name = dirs.getChildAt(i).findViewById(R.id.phonealbum_item_name);
            if ("Shots".equals(name.getText().toString())) {
                shots = dirs.getChildAt(i);
            }
        }
        // Shots holds only c.jpg, so its count label shows one.
        assertEquals("1张", ((TextView) shots.findViewById(R.id.phonealbum_item_count)).getText().toString());
        shots.performClick();
        GridView grid = album.findViewById(R.id.albumGridView);
        // Choosing the folder narrows the grid to its single picture and puts the folder name in
        // the selector.
        AppHost.waitFor(() -> grid.getChildCount() == 1);
        assertEquals("Shots", ((TextView) album.findViewById(R.id.dir_select)).getText().toString());

        // In this mode a tap on the photo finishes the album at once, returning the picture's file
        // Uri as the result data.
        cell(album, 0).findViewById(R.id.album_item_photo).performClick();
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(Uri.fromFile(middle).toString(), shadowOf(album).getResultIntent().getDataString());
    }

    @Test
    public void chatPicksTwoNewestFirstRefusesTheThirdAndGetsThePathsBack() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the album for a result with request code 17 and a limit of two picks.
        PwrPicturePicker.getMediaStoreImageForMulti(chat, 17, 2, false, false);
        PwrPhoneAlbumActivity album = openAlbum(shadowOf(chat).getNextStartedActivityForResult().intent);
        TextView done = album.findViewById(R.id.header_right_text_btn);
        // Done stays disabled while nothing is picked.
        assertFalse(done.isEnabled());

        // Cells 0 and 1 hold the two newest pictures, b.jpg then c.jpg, picked through their
        // select boxes rather than their photos.
        cell(album, 0).findViewById(R.id.album_item_select).performClick();
        cell(album, 1).findViewById(R.id.album_item_select).performClick();
        assertEquals("完成 (2/2)", done.getText().toString());
        assertEquals("预览(2)", ((TextView) album.findViewById(R.id.preview)).getText().toString());

        // A third pick over the limit only shows a toast; the count stays at 2/2.
        cell(album, 2).findViewById(R.id.album_item_select).performClick();
        assertEquals("你最多只能选择2张照片/视频", ShadowToast.getTextOfLatestToast());
        assertEquals("完成 (2/2)", done.getText().toString());

        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        List<String> paths = new ArrayList<>();
        // The picks come back through the static list, newest first as they were picked.
        for (PwrImageItem item : PwrTempAlbumResource.mSelectedAlbumList) {
            paths.add(item.imagePath);
        }
        assertEquals(List.of(newest.getAbsolutePath(), middle.getAbsolutePath()), paths);
    }

    @Test
    public void previewSwipesSelectsSwitchesOriginalEditsAndCompletesTheAlbum() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PwrPicturePicker.getMediaStoreImageForMulti(chat, 17, 2, true, true);
        PwrPhoneAlbumActivity album = openAlbum(shadowOf(chat).getNextStartedActivityForResult().intent);

        // Tapping the photo rather than its select box opens the preview for a result.
        cell(album, 0).findViewById(R.id.album_item_photo).performClick();
        Intent previewIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        // Robolectric does not launch started activities, so the preview is built from the album's
        // started intent.
        PwrPreviewImageActivity preview = Robolectric.buildActivity(PwrPreviewImageActivity.class, previewIntent).setup().get();
        TextView indicator = preview.findViewById(R.id.indicator);
        TextView done = preview.findViewById(R.id.rightBtn);
        assertEquals("1/3", indicator.getText().toString());

        androidx.viewpager2.widget.ViewPager2 pager = preview.findViewById(R.id.pager);
        // Jumps to the second picture without animation; the indicator updates later, so the test
        // waits for 2/3.
        pager.setCurrentItem(1, false);
        AppHost.waitFor(() -> "2/3".equals(indicator.getText().toString()));

        // select, unselect, select again
        tap(preview.findViewById(R.id.selectBtn));
        // One pick shows 1/2 and reveals the strip of selected pictures; unselecting returns the
        // button to its bare label, and the third tap picks the picture again.
        assertEquals("完成 (1/2)", done.getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.previewListView).getVisibility());
        tap(preview.findViewById(R.id.selectBtn));
        assertEquals("完成", done.getText().toString());
        tap(preview.findViewById(R.id.selectBtn));

        // the original-size switch
        android.widget.CheckBox original = preview.findViewById(R.id.checkbox);
        assertFalse(original.isChecked());
        // Clicking the oriImage area toggles the original-size checkbox.
        preview.findViewById(R.id.oriImage).performClick();
        assertTrue(original.isChecked());

        // edit the shown picture and take the edited one back
        View edit = preview.findViewById(R.id.editBtn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        tap(edit);
        // The editor's intent carries imageSavePath, the file it writes, so the test reads the
        // edited path from the request rather than from the result.
        org.robolectric.shadows.ShadowActivity.IntentForResult toEditor = shadowOf(preview).getNextStartedActivityForResult();
        PwrIMGEditActivity editor = Robolectric.buildActivity(PwrIMGEditActivity.class, toEditor.intent).setup().get();
        editor.findViewById(R.id.img_done).performClick();
        String edited = toEditor.intent.getStringExtra("imageSavePath");
        assertTrue(new File(edited).length() > 0);
        // Feeding the editor's result back to the preview replaces the picked picture's path with
        // the edited file, as the final assertion checks.
        shadowOf(preview).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        done.performClick();
        assertTrue(preview.isFinishing());
        // The preview's result is fed to the album, which then finishes with RESULT_OK;
        // has_check_ori_img carries the original-size switch.
        shadowOf(album).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra("has_check_ori_img", false));
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // Only the edited second picture is picked, so one item remains, holding the edited path.
        assertEquals(1, PwrTempAlbumResource.mSelectedAlbumList.size());
        assertEquals(edited, PwrTempAlbumResource.mSelectedAlbumList.get(0).imagePath);
    }

    @Test
    public void backFromThePreviewKeepsTheAlbumOpenWithThePreviewsPicks() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PwrPicturePicker.getMediaStoreImageForMulti(chat, 17, 2, true, false);
        PwrPhoneAlbumActivity album = openAlbum(shadowOf(chat).getNextStartedActivityForResult().intent);
        // Cell 2 is the oldest picture, a.jpg.
        cell(album, 2).findViewById(R.id.album_item_photo).performClick();
        Intent previewIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        ActivityController<PwrPreviewImageActivity> preview = Robolectric.buildActivity(PwrPreviewImageActivity.class, previewIntent).setup();
        tap(preview.get().findViewById(R.id.selectBtn));

        // Back is sent as a key event; the preview finishes with a result that, fed to the album,
        // updates its picks instead of closing it.
        preview.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(preview.get().isFinishing());
        shadowOf(album).receiveResult(previewIntent, shadowOf(preview.get()).getResultCode(), shadowOf(preview.get()).getResultIntent());
        assertFalse(album.isFinishing());
        // The album keeps the preview's one pick.
        assertEquals("完成 (1/2)", ((TextView) album.findViewById(R.id.header_right_text_btn)).getText().toString());
    }
}
