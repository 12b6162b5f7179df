/*
 * Checks the workbench tab of the main page against the replacement server. Each test starts the
 * main page through MainPageHost and waits for the workbench content with workbench. It then reads
 * the visible texts, taps items and checks the intents that are started. The header test switches
 * unit and role through popup windows and reads the changes back from the server's user record.
 * The finally block restores that record's orgId and baseUserId, because the apps the tab lists
 * follow the user's unit and role.
 */
package com.selmelia.android.powersdk.page.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The workbench tab (the data file's first tab) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PWRWorkTableFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Waits until either label shows: the teacher layout has one of them and the parent layout,
     * reached after a role switch, has the other.
     */
    private static View workbench(PWRMainActivity activity) throws InterruptedException {
        View root = activity.findViewById(R.id.main_container);
        AppHost.waitFor(() -> MainPageHost.find(root, "教学服务") != null || MainPageHost.find(root, "校园新闻") != null);
        return root;
    }

    @Test
    public void listsTheServersAppsAndOpensOne() throws Exception {
        PWRMainActivity activity = MainPageHost.start(null).get();
        View root = workbench(activity);
        List<String> texts = MainPageHost.texts(root);
        // header: the user's unit; the teacher's favourites, then the groups open to teachers
        assertTrue(texts.toString(), texts.contains("示例机构"));
        for (String name : new String[]{"作业批改", "课程表", "成绩查询", "教学服务", "校园生活", "添加"}) {
            assertTrue(name + " in " + texts, texts.contains(name));
        }
        // This name appears only after the switch to the parent role below, so it must be missing
        // from the default view.
        assertFalse(texts.contains("请假"));

        MainPageHost.tapItem(root, "课程表");
        Intent web = MainPageHost.nextStarted();
        assertTrue(web.getComponent().getClassName(), web.getComponent().getClassName().endsWith("PWRWebActivity"));
        // The opened web page carries a ticket equal to the user's baseUserId: with u1-t the URL
        // ends in timetable.html?ticket=u1-t.
        assertEquals(AppHost.server.baseUrl() + "/web/app/timetable.html?ticket=u1-t", web.getStringExtra("url"));
    }

    @Test
    public void aUserWithoutRolesSeesTheGroupsOfHisOwnType() throws Exception {
        View root = workbench(MainPageHost.start(null, "u2").get());
        List<String> texts = MainPageHost.texts(root);
        for (String name : new String[]{"作业批改", "课程表", "教学服务", "校园生活"}) {
            assertTrue(name + " in " + texts, texts.contains(name));
        }
        assertFalse(texts.contains("请假"));
    }

    @Test
    public void rolesUnitsSearchAndManageFromTheHeader() throws Exception {
        // The server's first user record; switching unit and role below changes its orgId and
        // baseUserId in place.
        JSONObject user = AppHost.server.data().getJSONArray("users").getJSONObject(0);
        try {
            PWRMainActivity activity = MainPageHost.start(null).get();
            View root = workbench(activity);

            // another unit of the user's
            activity.findViewById(R.id.tvAgency).performClick();
            PopupWindow units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(MainPageHost.texts(units.getContentView()).contains("示例机构"));
            MainPageHost.find(units.getContentView(), "示例第二中学").performClick();
            AppHost.waitFor(() -> "示例第二中学".equals(((TextView) activity.findViewById(R.id.tvAgency)).getText().toString()));
            // Choosing the second unit must set the server's orgId to o2 before the success toast
            // is awaited.
            assertEquals("o2", user.getString("orgId"));
            AppHost.waitFor(() -> "切换单位成功".equals(ShadowToast.getTextOfLatestToast()));

            // the parent role has a configured layout: banner, my apps and the widgets
            activity.findViewById(R.id.ivChangeRole).performClick();
            PopupWindow roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(MainPageHost.texts(roles.getContentView()).contains("教师"));
            MainPageHost.find(roles.getContentView(), "家长").performClick();
            AppHost.waitFor(() -> MainPageHost.find(root, "校园新闻") != null);
            // Choosing the parent role changes baseUserId from u1-t to u1-p and replaces the
            // teacher groups with the configured parent layout, banner included.
            assertEquals("u1-p", user.getString("baseUserId"));
            List<String> texts = MainPageHost.texts(root);
            for (String name : new String[]{"我的应用", "请假", "秋季运动会圆满结束", "快捷入口", "缴费"}) {
                assertTrue(name + " in " + texts, texts.contains(name));
            }
            assertFalse(texts.contains("教学服务"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerView_container).getVisibility());

            // Clears intents from earlier taps so nextStarted returns the search screen's intent.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            activity.findViewById(R.id.ivSearch).performClick();
            assertTrue(MainPageHost.nextStarted().getComponent().getClassName().endsWith("PWRSearchActivity"));
        } finally {
            // Put back even on failure, because the other tests expect the teacher role in the
            // first unit.
            user.put("baseUserId", "u1-t");
            user.put("orgId", "o1");
        }
    }

    @Test
    public void theAddEntryOpensAppManagementForTheRole() throws Exception {
        PWRMainActivity activity = MainPageHost.start(null).get();
        View root = workbench(activity);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainPageHost.tapItem(root, "添加");
        Intent manage = MainPageHost.nextStarted();
        assertTrue(manage.getComponent().getClassName().endsWith("PWRAppManageActivity"));
        // The management screen receives the role as the string extra owerType, here "2".
        assertEquals("2", manage.getStringExtra("owerType"));
    }
}
