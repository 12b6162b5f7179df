/*
 * Robolectric tests of PwrFileUploadManager against the replacement backend, whose cloud JSON sets
 * the storage mode, token lifetime and refused image hashes. Each upload runs checkConfig first
 * and starts uploadFile from its success callback, then waits until either callback stores a
 * result; the stored file is read back over HTTP from fileDomain plus the key. freshApp resets the
 * app, the manager's config flag and the cloud settings before every test, because the tests
 * change that shared server data. One test each covers storage modes 1, 2 and 3, the refresh of an
 * expired token and the image check.
 */
package com.selmelia.android.powersdk.fileupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.fileupload.bean.PwrQiNiuParam;
import com.selmelia.android.powersdk.fileupload.bean.PwrUploadParam;
import com.selmelia.android.powersdk.fileupload.model.PwrFileUploadManager;

import backend.ReplacementServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Upload as the chat service makes it (checkConfig, then uploadFile with a common token): the
 * settings and token from the replacement backend, the file sent with the SDK of the cloud that
 * the settings name, its bytes fetched back from the file domain; the token refresh; the image check.
 */
@RunWith(RobolectricTestRunner.class)
public class PwrFileUploadManagerTest {

    static ReplacementServer server;

    @BeforeClass
    public static void server() throws Exception {
        // trustCloudStorage lets the cloud SDKs reach the backend that stands in for the storage
        // services.
        server = AppHost.startServer();
        AppHost.trustCloudStorage();
    }

    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
        // the settings are fetched once per process: each test is a new start of the app
        PwrFileUploadManager.configRequestSuccess = false;
        // Mode 1, an hour's token and no refused images are the defaults that tests change and the
        // next test expects back.
        cloud().put("yunMode", 1);
        cloud().put("tokenSeconds", 3600);
        cloud().getJSONArray("refusedImages").clear();
    }

    private static JSONObject cloud() {
        return server.data().getJSONObject("cloud");
    }

    /**
     * Files go in the app's cache dir, under the given name, with exactly the given bytes.
     */
    private static File file(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    /** checkConfig, then uploadFile, as PwrChatIntentService.upload2Cloud calls them; the result. */
    private static PwrResults upload(File file, String key, boolean checkImage) throws Exception {
        // The callbacks may run off the test thread, so the result is passed through an
        // AtomicReference and polled.
        AtomicReference<PwrResults> result = new AtomicReference<>();
        PwrCommonCallBack done = new PwrCommonCallBack() {
            public void onSuccess(PwrResults r) { result.set(r); }
            public void onFailed(PwrResults r) { result.set(r); }
        };
        // A failed config check also sets the result, so the wait ends instead of timing out.
        PwrFileUploadManager.checkConfig(new PwrCommonCallBack() {
            public void onSuccess(PwrResults r) {
                PwrFileUploadManager.uploadFile(RuntimeEnvironment.getApplication(), checkImage, file.getPath(), key, 1, "u1",
                        done, new PwrUploadParam(new PwrQiNiuParam(null, () -> false)));
            }
            public void onFailed(PwrResults r) { result.set(r); }
        });
        // Polls until either callback has stored a result.
        AppHost.waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The bytes at the file domain (as the chat builds the URL: fileDomain + key), or null. */
    private static byte[] served(String key) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(PwrFileUploadManager.fileDomain + key).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private static void uploadedAndServed(int yunMode) throws Exception {
        // The mode picks the cloud SDK used; a key per mode, e.g. chat/u1/m2/o.jpg for mode 2,
        // keeps the uploads apart.
        cloud().put("yunMode", yunMode);
        byte[] content = ("picture of mode " + yunMode).getBytes(StandardCharsets.UTF_8);
        String key = "chat/u1/m" + yunMode + "/o.jpg";
        PwrResults result = upload(file("m" + yunMode + ".jpg", content), key, false);
        assertTrue(result.getMessage(), result.isSuccess());
        // On success the result's object is the key the file was stored under.
        assertEquals(key, result.getObject());
        // The file domain from the settings points at the replacement server, so served reads from
        // it.
        assertTrue(PwrFileUploadManager.fileDomain.startsWith(server.baseUrl()));
        assertArrayEquals(content, served(key));
    }

    @Test
    public void qiniuFormUploadIsServedAtTheFileDomain() throws Exception {
        uploadedAndServed(1);
    }

    @Test
    public void tianyiUploadThroughS3IsServedAtTheFileDomain() throws Exception {
        uploadedAndServed(2);
    }

    @Test
    public void huaweiObsUploadIsServedAtTheFileDomain() throws Exception {
        uploadedAndServed(3);
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheUpload() throws Exception {
        // S3 has no retry of its own: only a token refreshed before the upload gets the file stored
        cloud().put("yunMode", 2);
        // A 1 s token is expired after the 1200 ms sleep; tokenSeconds goes back to 3600 so that
        // the refreshed token stays valid through the upload.
        cloud().put("tokenSeconds", 1);
        AtomicReference<PwrResults> config = new AtomicReference<>();
        PwrFileUploadManager.checkConfig(new PwrCommonCallBack() {
            public void onSuccess(PwrResults r) { config.set(r); }
            public void onFailed(PwrResults r) { config.set(r); }
        });
        AppHost.waitFor(() -> config.get() != null);
        String first = PwrFileUploadManager.upToken;
        Thread.sleep(1200);
        cloud().put("tokenSeconds", 3600);
        byte[] content = "sent after the token expired".getBytes(StandardCharsets.UTF_8);
        PwrResults result = upload(file("late.txt", content), "chat/u1/late.txt", false);
        assertTrue(result.getMessage(), result.isSuccess());
        // The token in use after the upload differs from the one checkConfig got, so it was
        // refreshed.
        assertTrue(!first.equals(PwrFileUploadManager.upToken));
        assertArrayEquals(content, served("chat/u1/late.txt"));
    }

    @Test
    public void theImageCheckRefusesAnImageAndPassesAnother() throws Exception {
        byte[] refused = "refused picture".getBytes(StandardCharsets.UTF_8);
        StringBuilder md5 = new StringBuilder();
        // Lower-case two-digit hex of each MD5 byte gives the 32-character hash that the server's
        // refusedImages list is matched against.
        for (byte b : MessageDigest.getInstance("MD5").digest(refused)) {
            md5.append(String.format("%02x", b));
        }
        cloud().getJSONArray("refusedImages").add(md5.toString());

        // checkImage true asks for the image check before the upload.
        PwrResults result = upload(file("bad.jpg", refused), "chat/u1/bad.jpg", true);
        assertTrue(!result.isSuccess());
        assertEquals("图片包含违规内容", result.getMessage());
        // A refused image is never stored, so the file domain has nothing at its key.
        assertEquals(null, served("chat/u1/bad.jpg"));

        byte[] clean = "clean picture".getBytes(StandardCharsets.UTF_8);
        // Bytes whose hash is not listed pass the check and are stored.
        assertTrue(upload(file("good.jpg", clean), "chat/u1/good.jpg", true).isSuccess());
        assertArrayEquals(clean, served("chat/u1/good.jpg"));
    }
}
