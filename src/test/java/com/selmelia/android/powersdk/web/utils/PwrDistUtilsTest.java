/*
 * Checks that PwrDistUtils.distDownload fetches an offline package zip, unpacks it under
 * PWRFileUtil.BASE_DIR/dist/<appId>, and records a PwrDistInfo row for it. The first test expects
 * a repeat request for an already recorded version to leave the files untouched. It also expects a
 * new version to be unpacked and recorded, leaving exactly one entry in the app's folder. The
 * second test serves a zip whose second entry is corrupted and expects no row to be stored. The
 * work runs in the background, so both tests poll with AppHost.waitFor or pause before asserting.
 */
package com.selmelia.android.powersdk.web.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.bean.PwrDistInfo;
import com.selmelia.android.powersdk.base.database.greendao.PwrDistInfoDb;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Offline packages: downloaded and unpacked once per version. */
@RunWith(RobolectricTestRunner.class)
public class PwrDistUtilsTest {

    /**
     * Runs once for the class; download() builds its URL from AppHost.server, so the server must
     * be up before any test.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Requests one package for app id wrongNote at the given version, served by the shared host's
     * /dist/wrongNote.zip.
     */
    private static void download(String version) {
        PwrDistInfo info = new PwrDistInfo();
        info.setAppId("wrongNote");
        info.setBuildVerSion(version);
        info.setDownloadUrl(AppHost.server.baseUrl() + "/dist/wrongNote.zip");
        PwrDistUtils.distDownload(Collections.singletonList(info));
    }

    @Test
    public void packageIsFetchedOncePerVersion() throws Exception {
        // The unpacked entry page; its presence shows the zip was fetched and extracted.
        File page = new File(PWRFileUtil.BASE_DIR, "dist/wrongNote/index.html");
        download("1.0.0");
        AppHost.waitFor(() -> PwrDistInfoDb.getInstance().getDistInfo("wrongNote") != null);
        assertTrue(page.isFile());

        // Deleting the page makes a second fetch visible, since re-unpacking the same version
        // would bring it back.
        page.delete();
        download("1.0.0");
        // Nothing is expected to happen, so there is no state to wait on; a fixed pause and a
        // waitFor that is true at once give any stray download time to finish first.
        Thread.sleep(500);
        AppHost.waitFor(() -> true);
        assertFalse("same version is skipped", page.exists());

        download("1.0.1");
        // Both the page and the stored version 1.0.1 are awaited, because the page alone can
        // appear before the database row is updated.
        AppHost.waitFor(() -> page.isFile() && "1.0.1".equals(PwrDistInfoDb.getInstance().getDistInfo("wrongNote").getBuildVerSion()));
        assertEquals(1, new File(PWRFileUtil.BASE_DIR, "dist/wrongNote").list().length);
    }

    @Test
    public void aPackageThatFailsToUnpackIsNotRecorded() throws Exception {
        // two stored files; a byte of the second one is damaged, so its check fails after the
        // first one is out
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // STORED entries are not deflated, so each needs its size and CRC set before putNextEntry,
        // and each file's bytes appear unchanged in the archive, which lets the next step find and
        // alter them.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setMethod(ZipOutputStream.STORED);
            for (String name : new String[]{"index.html", "app.js"}) {
                byte[] data = ("<!-- " + name + " -->").getBytes(StandardCharsets.UTF_8);
                CRC32 crc = new CRC32();
                crc.update(data);
                ZipEntry entry = new ZipEntry(name);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
            }
        }
        byte[] damaged = bytes.toByteArray();
        // ISO-8859-1 maps each byte to one char, so the string index is the byte index; +5 skips
        // "<!-- " and flips the low bit of the 'a' in app.js's content, so its CRC no longer
        // matches while index.html stays intact.
        damaged[new String(damaged, StandardCharsets.ISO_8859_1).indexOf("<!-- app.js") + 5] ^= 1;
        // Port 0 picks a free port; the handler sends the damaged bytes with their exact length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/damaged.zip", ex -> {
            ex.sendResponseHeaders(200, damaged.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(damaged);
            }
        });
        server.start();
        try {
            PwrDistInfo info = new PwrDistInfo();
            info.setAppId("damaged");
            info.setBuildVerSion("1.0.0");
            info.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/damaged.zip");
            PwrDistUtils.distDownload(Collections.singletonList(info));
            File root = new File(PWRFileUtil.BASE_DIR, "dist");
            // Waits until the first entry is extracted and no damaged.zip is left in dist, then
            // pauses so any recording step has run before the check.
            AppHost.waitFor(() -> new File(root, "damaged/index.html").isFile() && !new File(root, "damaged.zip").exists());
            Thread.sleep(500);
            // An unpack failure must leave no row, since a recorded version is skipped on later
            // requests, as the first test shows.
            assertNull(PwrDistInfoDb.getInstance().getDistInfo("damaged"));
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
