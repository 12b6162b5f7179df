/*
 * Exercises the QR scanner with native graphics, so that real pictures can be decoded. Each camera
 * test writes a PNG of a QR code and puts its path in a system property that PWRCameraManager
 * reads as the camera frame. The After hook clears that property between tests. The scans cover a
 * web-origin scan that is broadcast, a PC login code confirmed on the server, a URL opened and
 * plain text copied when scanning from the me tab, and an album picture that holds no code.
 */
package com.selmelia.android.powersdk.page.qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;
import com.selmelia.android.powersdk.page.qrscan.camera.PWRCameraManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** The QR scanner: camera frames (the stand-in camera shows a picture file) and album pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PWRQrActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void noCameraPicture() {
        // Clears the property after every test, so a later scanner does not decode an earlier
        // test's picture.
        System.clearProperty(PWRCameraManager.IMAGE_PROPERTY);
    }

    /** A PNG of the text as a QR code (or a blank picture for null). */
    private static File picture(String text) throws Exception {
        // Each pixel is black where the QR matrix bit is set and white otherwise; with null there
        // is no matrix, so the whole 300 by 300 image is white.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The file goes in the temp directory and only its path is handed over through the
        // property.
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static <T extends Activity> T scanner(boolean isFromWeb) throws Exception {
        // Grants camera permission before opening, so the scanner starts the camera instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // outHandle is false, so the scanner handles results itself; isFromWeb picks broadcasting
        // over the other handling.
        return RouteHost.open(ARouter.getInstance().build("/base/qrScan").withBoolean("outHandle", false).withBoolean("isFromWeb", isFromWeb));
    }

    @Test
    public void aScanFromTheWebIsBroadcastToTheWebScreen() throws Exception {
        RouteHost.signedIn();
        System.setProperty(PWRCameraManager.IMAGE_PROPERTY, picture("https://example.com/sign?id=7").getPath());
        Activity scanner = scanner(true);
        // Decoding happens after the activity opens, so the test polls until a broadcast is
        // recorded.
        AppHost.waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("wk.action.webview.scan.qrcode", broadcast.getAction());
        assertEquals("https://example.com/sign?id=7", broadcast.getStringExtra("scanValue"));
        // Once it has broadcast the value, the scanner closes itself.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aPcLoginCodeLeadsToTheConfirmationThatTheServerRecords() throws Exception {
        JSONObject user = RouteHost.signedIn();
        String qr;
        // Fetches a new login QR payload from the server; it is JSON holding the session token.
        try (InputStream in = new URL(AppHost.server.baseUrl() + "/pc/login/qrcode").openStream()) {
            qr = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String token = JSON.parseObject(qr).getString("token");
        // The whole JSON text is encoded into the picture, which is the same payload the server
        // issued.
        System.setProperty(PWRCameraManager.IMAGE_PROPERTY, picture(qr).getPath());
        scanner(false);

        PwrPcLoginActivity confirm = RouteHost.follow();
        RouteHost.click(confirm, R.id.loginBtn);
        // The server keys PC sessions by token; the confirmed flag becomes true only after the
        // login button's request arrives.
        JSONObject session = AppHost.server.data().getJSONObject("pcSessions").getJSONObject(token);
        AppHost.waitFor(() -> session.getBooleanValue("confirmed"));
        // The confirmed session must belong to the user who scanned it.
        assertEquals(user.getString("userId"), session.getString("userId"));
        assertTrue(RouteHost.started().getComponent().getClassName().endsWith("PWRMainActivity"));
    }

    @Test
    public void fromTheMeTabAUrlIsOpenedAndTextIsCopied() throws Exception {
        // Permission is granted here directly because the scanner is opened by the me tab's button
        // rather than by scanner().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PWRMainActivity main = MainPageHost.start(null).get();
        MainPageHost.tapTab(main, "我的");
        String url = "https://school.example.org/checkin?room=305";
        System.setProperty(PWRCameraManager.IMAGE_PROPERTY, picture(url).getPath());
        // Clears earlier starts, so follow returns the scanner the button opens.
        RouteHost.clearStarted();
        RouteHost.click(main, R.id.flex_ib_scan);
        Activity scanner = RouteHost.follow();
        // A decoded URL produces an "打开页面" toast followed by the URL, and the scanner then
        // finishes.
        RouteHost.toast("打开页面" + url);
        assertTrue(scanner.isFinishing());

        // Text that is not a URL takes the other branch and is expected to land on the clipboard.
        System.setProperty(PWRCameraManager.IMAGE_PROPERTY, picture("room 305").getPath());
        RouteHost.click(main, R.id.flex_ib_scan);
        RouteHost.follow();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        AppHost.waitFor(() -> clipboard.hasPrimaryClip() && "room 305".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void anAlbumPictureWithoutACodeSaysSo() throws Exception {
        RouteHost.signedIn();
        Activity scanner = scanner(false);
        RouteHost.click(scanner, R.id.albumTv);
        // The album button starts a pick intent; the test answers it below instead of using a real
        // gallery.
        Intent pick = RouteHost.started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the all-white picture, which holds no code, so decoding fails and the failure
        // toast is expected.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(null))));
        RouteHost.toast("识别二维码失败");
    }
}
