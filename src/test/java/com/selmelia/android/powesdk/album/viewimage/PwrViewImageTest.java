/*
 * Checks the image viewer end to end against a local HTTP server that serves one generated 40×30
 * red JPEG for every path, so both image URLs download the same bytes. A plain Activity calls
 * PwrViewImageHelper, and the Intent it starts is replayed to build PwrViewImageActivity. The test
 * then checks the page indicator and pager position, switches pages, waits for page 1's download
 * to land in its cache file, and presses save. The call order matters: the viewer exists only
 * after the Intent is captured, and the save click comes only after the cache file is present.
 */
package com.selmelia.android.powesdk.album.viewimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powesdk.album.DeviceMedia;
import com.selmelia.android.powesdk.album.PwrViewImageHelper;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.entity.PwrPhotoImg;
import com.selmelia.android.powesdk.album.fragment.PwrViewImageFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

/** The image viewer as a web page opens it: at the tapped picture, swiping, and saving it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PwrViewImageTest {

    @Test
    public void webPageOpensTheTappedPictureSwipesAndSavesIt() throws Exception {
        AppHost.freshApp();
        byte[] jpeg = Files.readAllBytes(DeviceMedia.picture(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg", 40, 30, Color.RED).toPath());
        // Port 0 makes the OS pick a free port, which is read back from getAddress once the server
        // is bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, jpeg.length);
            exchange.getResponseBody().write(jpeg);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
            ArrayList<PwrPhotoImg> images = new ArrayList<>();
            for (String url : new String[]{base + "a.jpg", base + "b.jpg"}) {
                // The two images differ only in the URL passed as the fourth argument; every other
                // field is empty, 0 or false.
                images.add(new PwrPhotoImg("", "", 0, url, "", 0, false, false, ""));
            }
            Activity web = Robolectric.buildActivity(Activity.class).setup().get();
            PwrViewImageHelper.gotoViewImageActivity(web, 1, "", images, 0, 0);
            // Under Robolectric the start is only recorded, so the Intent is taken from the shadow
            // and passed to buildActivity; whatever extras the helper set reach the viewer.
            Intent started = shadowOf(web).getNextStartedActivity();
            PwrViewImageActivity viewer = Robolectric.buildActivity(PwrViewImageActivity.class, started).setup().get();

            TextView indicator = viewer.findViewById(R.id.indicator);
            ViewPager2 pager = viewer.findViewById(R.id.image_pager);
            // The indicator shows position plus one over the count: index 1 of 2 gives "2/2", and
            // index 0 gives "1/2".
            assertEquals("2/2", indicator.getText().toString());
            assertEquals(1, pager.getCurrentItem());

            // Passing false turns off smooth scrolling, so the page changes at once and the
            // indicator can be asserted on the next line.
            pager.setCurrentItem(0, false);
            assertEquals("1/2", indicator.getText().toString());
            pager.setCurrentItem(1, false);
            assertEquals("2/2", indicator.getText().toString());

            // the picture comes down from the server, then the save button keeps a copy
            AppHost.waitFor(() -> {
                PwrViewImageFragment page = fragment(viewer, 1);
                return page != null && page.getCacheFile() != null;
            });
            assertTrue(java.util.Arrays.equals(jpeg, Files.readAllBytes(fragment(viewer, 1).getCacheFile().toPath())));
            // Runs the main-thread tasks due within the next second before the save button is
            // clicked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            viewer.findViewById(R.id.save_btn).performClick();
            assertEquals("成功保存到相册", ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so a failing assertion still frees the port; 0 means open exchanges are
            // not waited for.
            server.stop(0);
        }
    }

    /**
     * Looks the page up in the adapter's fragment map by position, so it finds only pages the
     * adapter has already created.
     */
    static PwrViewImageFragment fragment(PwrViewImageActivity viewer, int position) {
        ViewPager2 pager = viewer.findViewById(R.id.image_pager);
        return (PwrViewImageFragment) ((com.selmelia.android.powesdk.album.adapter.PwrViewImageAdapter) pager.getAdapter()).getFragmentMap().get(position);
    }
}
