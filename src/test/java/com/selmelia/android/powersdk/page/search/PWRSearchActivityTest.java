/*
 * Opens app search from the workbench search button, after the workbench has loaded its apps from
 * the server. The search activity is built from the intent that button started. Each search sets
 * the key, fires the keyboard search action and idles the looper, then the test reads the result
 * texts. It checks a partial match, a narrower match, opening a hit in the web activity, and the
 * empty-result message.
 */
package com.selmelia.android.powersdk.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** App search, opened from the workbench's search button, over the apps the workbench loaded. */
@RunWith(RobolectricTestRunner.class)
public class PWRSearchActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Searching is triggered by the editor's IME search action, not by typing, so setText alone
     * would show nothing new.
     */
    private static void search(PWRSearchActivity activity, String key) {
        EditText input = activity.findViewById(R.id.accountEt);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findsAppsByPartOfTheirNameAndOpensAHit() throws Exception {
        PWRMainActivity main = MainPageHost.start(null).get();
        View workbench = main.findViewById(R.id.main_container);
        // The search runs over apps the workbench already loaded, so the test waits until one of
        // them appears.
        AppHost.waitFor(() -> MainPageHost.find(workbench, "教学服务") != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.ivSearch).performClick();
        Intent intent = MainPageHost.nextStarted();
        // The started intent is replayed into a new activity, which passes whatever extras the
        // workbench attached.
        PWRSearchActivity activity = Robolectric.buildActivity(PWRSearchActivity.class, intent).setup().get();
        View results = activity.findViewById(R.id.rl_search_content);

        // "食堂" sits in a group that shows icons only; the search still finds it
        search(activity, "食");
        // One character is enough to match, so the query "食" finds "每周菜谱" through its group even
        // though that group shows only icons.
        assertTrue(MainPageHost.texts(results).toString(), MainPageHost.texts(results).contains("每周菜谱"));
        search(activity, "成绩");
        List<String> texts = MainPageHost.texts(results);
        assertTrue(texts.toString(), texts.contains("成绩查询"));
        // A new search replaces the earlier results, so the canteen entry must be gone.
        assertFalse(texts.contains("食堂"));

        MainPageHost.tapItem(results, "成绩查询");
        Intent web = MainPageHost.nextStarted();
        assertTrue(web.getComponent().getClassName().endsWith("PWRWebActivity"));
        // The hit opens the web activity with the app's page URL on the local server.
        assertEquals(AppHost.server.baseUrl() + "/web/app/score.html", web.getStringExtra("url"));

        search(activity, "图书馆");
        texts = MainPageHost.texts(results);
        // A key that matches nothing shows the no-results text inside the same result area.
        assertTrue(texts.toString(), texts.contains("无搜索结果，换个关键词试试~"));
    }
}
