/*
 * Writes a 2048-byte file into the app's cache directory, opens the common settings screen and
 * checks that the shown cache size ends in KB. It then taps the space row, waits for the file to
 * be deleted, runs the main looper for a second and expects the size to read 0B.
 */
package com.selmelia.android.powersdk.page.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Common settings: the cache size shown, and cleared. */
@RunWith(RobolectricTestRunner.class)
public class PWRCommonTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theCacheSizeIsShownAndCleared() throws Exception {
        RouteHost.signedIn();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        // The file is written before the screen opens, so the size the screen computes is not
        // zero.
        Files.write(cached.toPath(), new byte[2048]);
        PWRCommonActivity screen = RouteHost.open(ARouter.getInstance().build("/page/settings/common"));
        TextView size = screen.findViewById(R.id.tv_space).findViewById(com.selmelia.android.powersdk.component.R.id.tv_content);
        // The assertion message carries the text that was shown.
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));

        RouteHost.click(screen, R.id.tv_space);
        AppHost.waitFor(() -> !cached.exists());
        // Advances the main looper by one second so that work queued during that second, including
        // the size text update, runs before the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("0B", size.getText().toString());
    }
}
