package com.selmelia.android.powersdk.web.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.bean.PwrDistInfo;
import com.selmelia.android.powersdk.base.database.greendao.PwrDistInfoDb;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/** Offline packages: downloaded and unpacked once per version. */
@RunWith(RobolectricTestRunner.class)
public class PwrDistUtilsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static void download(String version) {
        PwrDistInfo info = new PwrDistInfo();
        info.setAppId("wrongNote");
        info.setBuildVerSion(version);
        info.setDownloadUrl(AppHost.server.baseUrl() + "/dist/wrongNote.zip");
        PwrDistUtils.distDownload(Collections.singletonList(info));
    }

    @Test
    public void packageIsFetchedOncePerVersion() throws Exception {
        File page = new File(PWRFileUtil.BASE_DIR, "dist/wrongNote/index.html");
        download("1.0.0");
        AppHost.waitFor(() -> PwrDistInfoDb.getInstance().getDistInfo("wrongNote") != null);
        assertTrue(page.isFile());

        page.delete();
        download("1.0.0");
        Thread.sleep(500);
        AppHost.waitFor(() -> true);
        assertFalse("same version is skipped", page.exists());

        download("1.0.1");
        AppHost.waitFor(() -> page.isFile() && "1.0.1".equals(PwrDistInfoDb.getInstance().getDistInfo("wrongNote").getBuildVerSion()));
        assertEquals(1, new File(PWRFileUtil.BASE_DIR, "dist/wrongNote").list().length);
    }
}
