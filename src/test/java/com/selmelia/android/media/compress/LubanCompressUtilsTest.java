/*
 * Checks the sizes that LubanCompressUtils produces from three solid grey JPEGs in the app cache.
 * It fits a list into a 1200 by 1200 box, sizes a single picture without a box, and expects a
 * missing file to fail. Results arrive through callbacks, so each case waits with AppHost.waitFor
 * until its Result holds paths or a failure.
 */
package com.selmelia.android.media.compress;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powesdk.album.DeviceMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The sizes the picker's and the camera's compression come out at, and a picture that cannot be read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LubanCompressUtilsTest {

    /**
     * Both single and list successes append to paths, so each case reads one list whatever
     * callback the compressor used.
     */
    static class Result implements ImageCompressCallBack {
        final List<String> paths = new ArrayList<>();
        String failure;

        public void onSucceed(String path) { paths.add(path); }
        public void onListSucceed(ArrayList<String> list) { paths.addAll(list); }
        public void onFailure(String msg) { failure = msg; }
    }

    private static int[] size(String path) {
        // inJustDecodeBounds reads only the header; a file that cannot be decoded leaves outWidth
        // and outHeight at -1.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    @Test
    public void picturesAreScaledIntoTheBoxOrByLubansStepsAndAnUnreadableOneFails() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String big = DeviceMedia.picture(dir, "big.jpg", 2400, 1600, Color.GRAY).getAbsolutePath();
        String small = DeviceMedia.picture(dir, "small.jpg", 300, 200, Color.GRAY).getAbsolutePath();
        String wide = DeviceMedia.picture(dir, "wide.jpg", 1700, 1000, Color.GRAY).getAbsolutePath();
        String out = new File(dir, "out").getAbsolutePath();

        // the picker's box of 1200x1200: the big one shrinks keeping its shape, the small one stays
        Result list = new Result();
        ArrayList<String> paths = new ArrayList<>(List.of(big, small));
        // The context is passed as null here; each source path is fitted into a 1200 by 1200 box
        // and written under out.
        LubanCompressUtils.compressListWithSize(null, 1200, 1200, paths, out, list);
        AppHost.waitFor(() -> list.paths.size() == 2);
        // 2400x1600 scaled by 1200/2400, which is 0.5, gives 1200x800; 300x200 already fits, so it
        // keeps its size.
        assertEquals(1200, size(list.paths.get(0))[0]);
        assertEquals(800, size(list.paths.get(0))[1]);
        assertEquals(300, size(list.paths.get(1))[0]);

        // without a box, Luban's steps: a long side of 1664 or more is halved
        Result luban = new Result();
        LubanCompressUtils.compress(null, true, out, wide, luban);
        AppHost.waitFor(() -> luban.paths.size() == 1);
        // The long side of 1700x1000 is at least 1664, so both sides are halved: 850x500.
        assertEquals(850, size(luban.paths.get(0))[0]);
        assertEquals(500, size(luban.paths.get(0))[1]);

        Result missing = new Result();
        LubanCompressUtils.compress(null, true, out, new File(dir, "none.jpg").getAbsolutePath(), missing);
        AppHost.waitFor(() -> missing.failure != null);
        // A path that does not exist ends in onFailure with the picture-compression-failed
        // message.
        assertEquals("图片压缩失败", missing.failure);
    }
}
