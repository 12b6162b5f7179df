/*
 * Each test logs u11 in, opens the chat with u6 through ChatHelper.jumpSingleChat, and sends one
 * attachment the way a user does, through the "+" panel's tools or the hold-to-talk button. The
 * screen a tool starts for a result is either driven (the album grid) or answered by handing the
 * chat a result directly. The test then calls ImHost.runStartedService, waits for the peer to
 * receive a body whose extJson carries the upload URL, and compares the bytes fetched from that
 * URL with the local file. The Microphone shadow writes a real AMR file whose length follows the
 * time held. Per-test setup resets the shared upload flag, token lifetime, storage state,
 * permissions and peer.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.contact.home.ContactScreens;
import com.selmelia.android.powersdk.fileupload.model.PwrFileUploadManager;
import com.selmelia.android.powersdk.im.ImHost;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.manager.ChatHelper;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powesdk.album.DeviceMedia;
import com.selmelia.android.powesdk.album.PwrTempAlbumResource;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;
import com.selmelia.android.powesdk.album.activity.PwrPhoneAlbumActivity;
import com.selmelia.android.powesdk.album.activity.PwrVideoPlayActivity;
import com.selmelia.android.powesdk.album.viewimage.PwrViewImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

/**
 * Attachments of a one-to-one chat, from the input box's tools as a user sends them: a picture of
 * the album, a file (refused by the storage, then sent and opened in the preview), a held-down
 * voice message; each arriving at the other side (a plain Smack peer) with its URL served by the
 * storage replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PwrChatAttachmentTest.Microphone.class)
public class PwrChatAttachmentTest {

    /** The device's microphone: the time between start and stop, as AMR-NB frames of 20 ms, in the recorder's file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Uptime at the last start, from which stop counts the frames to write.
         */
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Taken after super.start, so the length is measured from the shadow's own start.
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            byte[] frame = new byte[32];
            frame[0] = 0x3C; // a 12.2 kbit/s frame
            // getOutputPath is the file the app gave the recorder; stop overwrites it with the
            // header and the frames.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
                // One 32-byte frame per whole 20 ms since start. Held 3000 ms, t runs from
                // started+20 to started+3000, giving 150 frames, 4800 bytes after the 6-byte
                // header; under 20 ms gives the header alone.
                for (long t = started + 20; t <= SystemClock.uptimeMillis(); t += 20) {
                    out.write(frame);
                }
            } catch (IOException e) {
                // A failed write fails at stop rather than leaving a short file behind.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A fresh peer per test, connected in online and disconnected in logout.
     */
    private ImHost.Peer zhouba;

    @BeforeClass
    public static void servers() throws Exception {
        ImHost.startServers();
        // Done once for the class, after the servers are up.
        AppHost.trustCloudStorage();
    }

    @Before
    public void online() throws Exception {
        // a new start of the app fetches the upload settings again
        PwrFileUploadManager.configRequestSuccess = false;
        // The token lifetime lives in server data shared by every test, and the file test sets it
        // negative, so each test restores 3600 seconds here.
        AppHost.server.data().getJSONObject("cloud").put("tokenSeconds", 3600);
        // External storage must read as mounted, as the tests put their files there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both permissions the file and voice tests rely on are granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // A random resource gives each test its own session for u6.
        zhouba = ImHost.peer("u6", "peer-" + UUID.randomUUID());
    }

    @After
    public void logout() throws Exception {
        // The peer goes first, then u11's login is undone, so neither session carries into the
        // next test.
        zhouba.connection.disconnect();
        ImHost.logout();
    }

    /** u11 online, the chat with 周八 opened as from a contact. */
    private static PwrChatActivity openChat() throws Exception {
        // Opens the chat as a contact screen would, starting it from the main page of the u11
        // login; the chat activity is then built from that started intent.
        ChatHelper.jumpSingleChat(ImHost.mainPageOnline("u11"), "u6", "周八", "", false, false, 0);
        return Robolectric.buildActivity(PwrChatActivity.class, MainPageHost.nextStarted()).setup().get();
    }

    /** A user's tap: some time after the last one, as the screens ignore quick repeats. */
    private static void tap(View view) {
        // The idle before the click lets the screens' guard against quick repeats expire; the idle
        // after it runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The tool of the input box's "+" panel with this name, tapped; the screen it opens for a result. */
    private static ShadowActivity.IntentForResult tool(PwrChatActivity chat, String name) {
        tap(chat.findViewById(R.id.addBtn));
        // Lets the panel open and the guard expire before the tool is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ContactScreens.tap(chat.findViewById(R.id.toolRecyclerView), name);
        shadowOf(chat).getNextStartedActivity(); // the same start, in the list of all starts
        // The same start as a for-result entry, whose intent the test then drives or answers.
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    /** The last message's row (a bare line follows it). */
    private static View lastRow(PwrChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Position itemCount - 2: with 5 items, the message row is position 3 and position 4 is
        // the bare line. findViewByPosition gives null for a row that is not laid out, hence the
        // idle first.
        return list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 2);
    }

    private static byte[] served(String url) throws Exception {
        // Read over java.net.URL as the peer would fetch it; the try closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aPictureOfTheAlbumIsShownSentAndServedToThePeer() throws Exception {
        DeviceMedia.install();
        DeviceMedia.addPicture("DCIM/Camera", "p.jpg", 1000);
        PwrChatActivity chat = openChat();
        ShadowActivity.IntentForResult toAlbum = tool(chat, "相册");
        PwrPhoneAlbumActivity album = Robolectric.buildActivity(PwrPhoneAlbumActivity.class, toAlbum.intent).setup().get();
        GridView grid = album.findViewById(com.selmelia.android.powesdk.album.R.id.albumGridView);
        // The album loads its grid asynchronously; exactly one cell, the added picture, is
        // expected.
        AppHost.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(com.selmelia.android.powesdk.album.R.id.album_item_select).performClick();
        // The header's right button confirms the selection and sets the album's result.
        album.findViewById(com.selmelia.android.powesdk.album.R.id.header_right_text_btn).performClick();
        // Hands the album's result code and intent to the chat as its activity result.
        shadowOf(chat).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        // shown at once, sending
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.imageView).getVisibility());
        // The row shows the picture and its progress before any upload, since the service has not
        // run yet.
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.progressBar).getVisibility());

        ImHost.runStartedService();
        // The peer's message is matched on the raw text "pic":"http, that is, a pic field that
        // already holds an uploaded URL.
        ImHost.waitFor(() -> zhouba.textMessage("\"pic\":\"http") != null);
        JSONObject extJson = zhouba.textMessage("\"pic\":\"http").getJSONObject("extJson");
        assertEquals(2, extJson.getIntValue("msgType"));
        assertEquals("[图片]", extJson.getString("title"));
        // The medium-size copy stored under localPicId/m must be exactly what the storage serves,
        // so that copy is the one uploaded.
        byte[] medium = Files.readAllBytes(new File(PWRFileUtil.getDrawableFileName(extJson.getString("localPicId") + "/m")).toPath());
        assertArrayEquals(medium, served(extJson.getString("pic")));
        ImHost.waitFor(() -> lastRow(chat).findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // tapped, it opens in the picture viewer
        tap(lastRow(chat).findViewById(R.id.itemRl));
        // The picture viewer is started for a result.
        assertEquals(PwrViewImageActivity.class.getName(), shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aFileRefusedByTheStorageShowsFailedThenSentOpensInThePreview() throws Exception {
        // A file on external storage, placed as a user's download.
        File report = new File(Environment.getExternalStorageDirectory(), "Download/周报.pdf");
        report.getParentFile().mkdirs();
        // 1536 bytes is shown as 1.5KB (1536 / 1024) on the row and in the preview.
        byte[] content = new byte[1536];
        content[0] = '%';
        Files.write(report.toPath(), content);
        // the backend hands out tokens that have already expired: the storage refuses them
        AppHost.server.data().getJSONObject("cloud").put("tokenSeconds", -60);
        PwrChatActivity chat = openChat();
        ShadowActivity.IntentForResult toFiles = tool(chat, "文件");
        // The file tool starts a system chooser; the test answers it with the report's file URI.
        assertEquals(Intent.ACTION_CHOOSER, toFiles.intent.getAction());
        shadowOf(chat).receiveResult(toFiles.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        assertEquals("周报.pdf", ((TextView) lastRow(chat).findViewById(R.id.fileNameTv)).getText().toString());
        assertEquals("1.5KB", ((TextView) lastRow(chat).findViewById(R.id.fileSizeTv)).getText().toString());

        ImHost.runStartedService();
        // With an expired token the upload is refused; the toast and the resend button show it,
        // and nothing reaches the peer.
        ImHost.waitFor(() -> "文件上传失败".equals(ShadowToast.getTextOfLatestToast()));
        ImHost.waitFor(() -> lastRow(chat).findViewById(R.id.resendBtn).getVisibility() == View.VISIBLE);
        assertNull(zhouba.textMessage("周报.pdf"));

        // with good tokens again, resending refreshes the token and sends the file
        AppHost.server.data().getJSONObject("cloud").put("tokenSeconds", 3600);
        // Goes through tap so the resend guard lets the tap pass.
        tap(lastRow(chat).findViewById(R.id.resendBtn));
        ImHost.runStartedService();
        ImHost.waitFor(() -> zhouba.textMessage("周报.pdf") != null);
        JSONObject extJson = zhouba.textMessage("周报.pdf").getJSONObject("extJson");
        // msgType 5 for the file, with fileType taken from the name's extension.
        assertEquals(5, extJson.getIntValue("msgType"));
        assertEquals("pdf", extJson.getString("fileType"));
        assertArrayEquals(content, served(extJson.getString("fileUrl")));
        // Progress and resend both hidden means the row has settled as sent.
        ImHost.waitFor(() -> lastRow(chat).findViewById(R.id.resendBtn).getVisibility() == View.GONE
                && lastRow(chat).findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // the preview: name, size, type icon; open and share take the file fetched from its address
        tap(lastRow(chat).findViewById(R.id.itemRl));
        // The preview is started for a result by the row tap.
        PwrFilePreviewActivity preview = Robolectric.buildActivity(PwrFilePreviewActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("周报.pdf", ((TextView) preview.findViewById(R.id.fileNameTv)).getText().toString());
        assertEquals("文件大小：1.5KB", ((TextView) preview.findViewById(R.id.fileSizeTv)).getText().toString());
        // The icon is checked by the resource it was created from, the pdf one for this file type.
        assertEquals(R.mipmap.pwr_icon_pdf, shadowOf(((android.widget.ImageView) preview.findViewById(R.id.fileTypeIv)).getDrawable()).getCreatedFromResId());
        tap(preview.findViewById(R.id.openFileBtn));
        assertEquals(Intent.ACTION_VIEW, chosen().getAction());
        // Opening fetches the file into PWRFileUtil.getFileDir() under its own name, and its bytes
        // must match the sent ones.
        assertArrayEquals(content, Files.readAllBytes(new File(PWRFileUtil.getFileDir(), "周报.pdf").toPath()));
        tap(preview.findViewById(R.id.header_right_img_btn_two));
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
        tap(preview.findViewById(R.id.header_left_img_btn));
        // The header's back button finishes the preview.
        assertTrue(preview.isFinishing());
    }

    /** What the next chooser that the app starts offers (screens started before it passed over). */
    private static Intent chosen() throws InterruptedException {
        // A one-element array lets the lambda keep the found chooser across polls.
        Intent[] chooser = new Intent[1];
        ImHost.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each poll takes the next started intent off the queue. Non-choosers are dropped, and
            // a chooser once found is kept, so the starts before it are skipped.
            chooser[0] = next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : chooser[0];
            return chooser[0] != null;
        });
        // The chooser wraps the app's own intent in EXTRA_INTENT, and that inner intent is
        // returned.
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void touch(View view, int action, float x) {
        // A touch at x and y 10, with no meta state and the current time as down and event time;
        // recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aVoiceHeldDownIsSentWithItsDurationPlayedAndSlidingAwayCancelsOne() throws Exception {
        PwrChatActivity chat = openChat();
        // Switches the input box to hold-to-talk.
        tap(chat.findViewById(R.id.toVoiceBtn));
        View speak = chat.findViewById(R.id.pressSpeakBtn);
        TextView voiceTxt = chat.findViewById(R.id.voiceTxt);
        // The row count before, used to show that a cancelled recording adds no row.
        int rows = ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemCount();

        // slid away before letting go: nothing is sent
        touch(speak, MotionEvent.ACTION_DOWN, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Moving to x 400 counts as sliding away, as the label text asserted next shows.
        touch(speak, MotionEvent.ACTION_MOVE, 400);
        assertEquals("松开取消发送", voiceTxt.getText().toString());
        touch(speak, MotionEvent.ACTION_UP, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(rows, ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // held for three seconds, the countdown running, then let go
        touch(speak, MotionEvent.ACTION_DOWN, 50);
        // After 2100 ms held, the countdown label reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", voiceTxt.getText().toString());
        // 900 ms more makes 3000 ms held, which Microphone turns into 150 frames and the row shows
        // as 3''.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        touch(speak, MotionEvent.ACTION_UP, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("3''", ((TextView) lastRow(chat).findViewById(R.id.voiceLayout).findViewById(R.id.timeTv)).getText().toString());

        ImHost.runStartedService();
        ImHost.waitFor(() -> zhouba.textMessage("\"sound\":\"http") != null);
        JSONObject body = zhouba.textMessage("\"sound\":\"http");
        assertEquals(3, body.getJSONObject("extJson").getIntValue("msgType"));
        // Duration in whole seconds: 3 for the 3000 ms hold.
        assertEquals(3, body.getJSONObject("extJson").getIntValue("duration"));
        // the recorder's file, voice/<id>.amr, is what the storage serves
        String sound = body.getJSONObject("extJson").getString("sound");
        // Takes the id from the URL, from after the last '/' to before the last four characters,
        // so .../abc.amr gives abc; that id's local voice path is the recorded file.
        File recorded = new File(PWRFileUtil.getVoiceFileName(sound.substring(sound.lastIndexOf('/') + 1, sound.length() - 4)));
        assertArrayEquals(Files.readAllBytes(recorded.toPath()), served(sound));

        // played: fetched into the voice folder, the time counting down
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ImHost.waitFor(() -> lastRow(chat).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        tap(lastRow(chat).findViewById(R.id.voiceLl));
        // Playing first fetches the voice into the voice folder under the message id.
        ImHost.waitFor(() -> new File(PWRFileUtil.getVoiceFileName(body.getString("msgId"))).isFile());
        // After about a second of play, the time shown counts down from 3'' to 2''.
        ImHost.waitFor(() -> "2''".equals(((TextView) lastRow(chat).findViewById(R.id.voiceLl).findViewById(R.id.timeTv)).getText().toString()));
    }

    @Test
    public void aVideoOfTheAlbumIsSentWithItsCoverAndOpensInThePlayer() throws Exception {
        PwrChatActivity chat = openChat();
        ShadowActivity.IntentForResult toAlbum = tool(chat, "相册");
        // 4096 bytes written at the camera path on external storage.
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/v.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[4096]);
        // the device's decoder: the first frame of the video
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The selection is built directly instead of through the album grid.
        PwrImageItem picked = new PwrImageItem();
        picked.type = PwrImageItem.VIDEO_TYPE;
        picked.imagePath = video.getPath();
        picked.duration = 5000;
        // The static list may still hold a selection from an earlier test, so it is cleared before
        // this item is added.
        PwrTempAlbumResource.mSelectedAlbumList.clear();
        PwrTempAlbumResource.mSelectedAlbumList.add(picked);
        // The result carries no data; the picked item sits in the static list filled above.
        shadowOf(chat).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent());

        ImHost.runStartedService();
        ImHost.waitFor(() -> zhouba.textMessage("\"pic\":\"http") != null);
        JSONObject extJson = zhouba.textMessage("\"pic\":\"http").getJSONObject("extJson");
        // msgType 11 with duration 5, the item's 5000 ms in seconds.
        assertEquals(11, extJson.getIntValue("msgType"));
        assertEquals(5, extJson.getIntValue("duration"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), served(extJson.getString("video")));
        // The cover only has to be non-empty, since its bytes come from the app's own encoding.
        assertTrue(served(extJson.getString("pic")).length > 0);

        // tapped, it opens in the player once fetched
        ImHost.waitFor(() -> lastRow(chat).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        tap(lastRow(chat).findViewById(R.id.itemRl));
        // peek leaves the start queued, so the next line can take it.
        ImHost.waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        assertEquals(PwrVideoPlayActivity.class.getName(), shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
