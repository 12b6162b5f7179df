/*
 * Runs the /im/transformData route service on a main page with no logged-in user, over a "msg"
 * database laid out as an older release left it. The test first creates that database with a
 * chat_category table and a schema version, then closes it. It then calls the service's run with
 * an empty string and an empty JSON object. It passes when the latest dialog holds the migration
 * text and is no longer showing once run has returned.
 */
package com.selmelia.android.powersdk.im.ui.assistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Data migration (/im/transformData) over an old release's chat database, run on the main page. */
@RunWith(RobolectricTestRunner.class)
public class PwrTransformDataTest {

    @BeforeClass
    public static void server() throws Exception {
        // Only the app server is started; this test needs no chat server.
        AppHost.startServer();
    }

    @Test
    public void theMigrationClosesItsLoadingWhenDone() throws Exception {
        PWRMainActivity main = MainPageHost.start(null).get();
        // Mode 0 is Context.MODE_PRIVATE; the file is created under the name the migration reads.
        SQLiteDatabase old = main.openOrCreateDatabase("msg", 0, null);
        old.execSQL("CREATE TABLE chat_category (id TEXT, jyt_id TEXT, is_delete INTEGER, top_time INTEGER, creation_time INTEGER)");
        // The stored schema version is what the migration finds when it opens the database.
        old.setVersion(21);
        // Closed so the migration opens the file itself.
        old.close();

        ((PwrRouteService) ARouter.getInstance().build("/im/transformData").navigation()).run(main, "", new JSONObject(), null);
        // Robolectric keeps the latest dialog created, so it can still be read after it has been
        // dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(MainPageHost.find(loading.getWindow().getDecorView(), "聊天数据迁移中。。。"));
        assertFalse(loading.isShowing());
    }
}
