/*
 * Checks that a main page built from two tabs, a layout home tab and a my tab, renders the
 * server's public home modules. The test waits, moving the main looper forward while it waits,
 * until the news module shows. Then it checks the texts of each module and looks for a Banner
 * anywhere in the container with findBanner.
 */
package com.selmelia.android.powersdk.page.template;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The template home tab renders the server's public home modules. */
@RunWith(RobolectricTestRunner.class)
public class PwrFragmentTemplateTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void showsThePublicHomeModules() throws Exception {
        JSONArray tabs = new JSONArray();
        // The tab with layout code is placed first, so it is the one shown when the main page
        // starts.
        tabs.add(MainPageHost.tab(21, "layout", 1, "首页"));
        tabs.add(MainPageHost.tab(22, "wodejyt", 2, "我的"));
        PWRMainActivity activity = MainPageHost.start(tabs).get();
        View container = activity.findViewById(R.id.container_ll);
        // the pull-to-refresh that loads the page starts after its animation delay
        AppHost.waitFor(() -> {
            // Each poll moves the main looper on by 100 ms, so the delayed refresh and its
            // response handling get to run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return MainPageHost.find(container, "学校新闻") != null;
        });

        List<String> texts = MainPageHost.texts(container);
        // head (search tip), quick-entry card, notice, news, and the mixed tab list's tab names
        for (String text : new String[]{"搜索学校服务", "便民服务", "招生报名", "寒假放假安排", "学校新闻",
                "秋季运动会圆满结束", "常用服务", "办事指南", "校历"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // The banner module shows no fixed text to match, so the test looks for the widget itself
        // in the view tree.
        assertTrue(findBanner(container) != null);
    }

    /**
     * Depth-first search that returns the first Banner met in pre-order, or null when the tree
     * holds none.
     */
    private static Banner findBanner(View view) {
        if (view instanceof Banner) {
            return (Banner) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Banner found = findBanner(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
