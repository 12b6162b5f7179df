/*
 * Robolectric tests that sign in against the replacement backend, open the contacts tab of the
 * main page and move through its screens by tapping shown texts, checking what each screen lists.
 * They cover the tab itself, the user info page fed by the tab's load, the two-hour lifetime of
 * the tab's local lists, the address book's drill-down and crumbs, a class's member book, and the
 * group-chat picker. The picker tests read what an ok tap hands on by catching the
 * PwrChooseMemberMsg that EventBus posts. Shared statics carry state between steps: server is set
 * before each test, and picker and orgTree are set by openPickersOrgTree, which must run before
 * closeToThePicker or any use of picker.
 */
package com.selmelia.android.powersdk.contact.home;

import static com.selmelia.android.powersdk.contact.home.ContactScreens.next;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.row;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.tap;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.texts;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.event.PwrChooseMemberMsg;
import com.selmelia.android.powersdk.component.ui.crumb.PwrCrumbView;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;
import com.selmelia.android.powersdk.page.userinfo.PWRUserInfoActivity;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrUserCache;
import com.alibaba.fastjson.JSONObject;

import backend.ReplacementServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The contacts tab, the address book below it, a class's members and the group-chat picker. */
@RunWith(RobolectricTestRunner.class)
public class PwrContactHomeTest {

    /**
     * Set again before every test by signIn; tests that change its data() JSON put it back,
     * because that JSON is shared by every later test.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void server() throws Exception {
        // The backend starts once per class, while sign-in runs before each test.
        AppHost.startServer();
    }

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in, with server pointing at the backend that
        // ContactScreens.signIn returns.
        server = ContactScreens.signIn();
    }

    @Test
    public void contactsTabShowsTheUsersUnitDeptsAndClasses() throws Exception {
        PWRMainActivity main = ContactScreens.openContactsTab();
        List<String> shown = texts(main);
        // The list of shown texts is the failure message, so a failing run prints everything on
        // the screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("通讯录", "搜索", "示例学校", "组织架构", "教务处", "班级", "一年级1班", "其他单位")));
        // 总务处 only shows one level down, under 组织架构 (see the address book test), so it must not be
        // on the tab.
        assertFalse(shown.toString(), shown.contains("总务处"));
    }

    @Test
    public void userInfoPageShowsTheDeptAndDutyThatTheTabLoaded() throws Exception {
        ContactScreens.openContactsTab();
        // Built with no intent, so 主任 and the dept can only come from what openContactsTab loaded
        // and stored.
        PWRUserInfoActivity info = Robolectric.buildActivity(PWRUserInfoActivity.class).setup().get();
        waitShows(info, "主任");
        assertTrue(texts(info).toString(), texts(info).containsAll(Arrays.asList("示例学校", "教务处")));
    }

    @Test
    public void tabKeepsItsLocalListsForTwoHours() throws Exception {
        ContactScreens.openContactsTab();
        // Renames the first dept on the server, so a fresh fetch can be told apart from the local
        // list.
        JSONObject dept = server.data().getJSONArray("depts").getJSONObject(0);
        dept.put("deptName", "教务办");
        try {
            // Within the cache time the tab still shows the old name, so it did not fetch again.
            assertTrue(texts(ContactScreens.openContactsTab()).contains("教务处"));

            PwrUserCache cache = new PwrUserCache(RuntimeEnvironment.getApplication(), "u1");
            // 7200000 ms is 2 h, so moving the stored list time of user u1 back by that much makes
            // the next open fetch again and show 教务办.
            cache.setLongValue("deptListTime", System.currentTimeMillis() - 7200000L);
            PWRMainActivity main = ContactScreens.openContactsTab();
            waitShows(main, "教务办");
            assertFalse(texts(main).contains("教务处"));
        } finally {
            // Puts the shared server data back even when an assertion fails, so later tests still
            // find 教务处.
            dept.put("deptName", "教务处");
        }
    }

    @Test
    public void addressBookDrillsDownTwoLevelsAndGoesBackByTheCrumbs() throws Exception {
        PWRMainActivity main = ContactScreens.openContactsTab();
        tap(main, "组织架构");
        PwrBelowAddressActivity below = next(PwrBelowAddressActivity.class);
        waitShows(below, "总务处");
        // At the top level the crumbs hold only the unit.
        assertEquals(Arrays.asList("示例学校"), crumbs(below));

        tap(below, "教务处");
        waitShows(below, "李四");
        assertTrue(texts(below).containsAll(Arrays.asList("教研组", "张三")));
        tap(below, "教研组");
        waitShows(below, "王五");
        // Each level entered adds one crumb: unit, 教务处, 教研组.
        assertEquals(Arrays.asList("示例学校", "教务处", "教研组"), crumbs(below));

        // A tap on the first crumb returns to the top level and drops the crumbs after it.
        tap(below.findViewById(R.id.crumb_view), "示例学校");
        waitShows(below, "总务处");
        assertFalse(texts(below).contains("王五"));
        assertEquals(Arrays.asList("示例学校"), crumbs(below));
    }

    @Test
    public void classBookListsTeachersAndParents() throws Exception {
        PWRMainActivity main = ContactScreens.openContactsTab();
        tap(main, "一年级1班");
        PwrClazzBookActivity clazz = next(PwrClazzBookActivity.class);
        waitShows(clazz, "孙七");
        assertTrue(texts(clazz).toString(), texts(clazz).containsAll(Arrays.asList("一年级1班", "老师（2人）", "张三", "周八", "家长（1人）")));
    }

    /**
     * Keeps the last PwrChooseMemberMsg posted while it is registered; handedBy registers it only
     * around one click.
     */
    public static class Handed {
        PwrChooseMemberMsg msg;

        @Subscribe
        public void on(PwrChooseMemberMsg msg) {
            this.msg = msg;
        }
    }

    /**
     * Set by openPickersOrgTree; orgTree is the controller, so closeToThePicker can run the tree's
     * lifecycle down to destroy.
     */
    private static PwrLaunchGroupChatActivity picker;
    private static ActivityController<PwrBelowAddressActivity> orgTree;

    /** The group-chat picker, opened at the top of its 组织架构. */
    private static PwrBelowAddressActivity openPickersOrgTree() throws Exception {
        // The picker opens through its ARouter route with type 0, as a caller would open it.
        ARouter.getInstance().build("/contact/launch/group").withInt("type", 0).navigation(RuntimeEnvironment.getApplication());
        picker = next(PwrLaunchGroupChatActivity.class);
        waitShows(picker, "组织架构");
        ContactScreens.waitForPeople();
        tap(picker, "组织架构");
        // nextScreen gives the controller rather than the activity, which closeToThePicker needs.
        orgTree = ContactScreens.nextScreen(PwrBelowAddressActivity.class);
        PwrBelowAddressActivity below = orgTree.get();
        waitShows(below, "总务处");
        return below;
    }

    @Test
    public void pickerHandsOnTwoPeopleAndADepartment() throws Exception {
        PwrBelowAddressActivity below = openPickersOrgTree();

        // A tap on the row itself, not its nextLl, picks the whole department.
        tap(below, "总务处");
        pickLisiAndWangwu(below);
        // 李四 and 王五 count as 2 people and 总务处 as 1 department.
        assertEquals("已选择：2人，1部门", ((TextView) below.findViewById(R.id.selectedTv)).getText().toString());

        // The department is handed on as its members' ids: u4 and u6 are what 总务处 alone hands on
        // in the class test, so u2 and u3 are the two people.
        assertEquals(new HashSet<>(Arrays.asList("u2", "u3", "u4", "u6")), handedBy(below.findViewById(R.id.okBtn)));
        // Ok also closes the org tree.
        assertTrue(below.isFinishing());
    }

    @Test
    public void selectAllInADepartmentCountsEachPersonOnce() throws Exception {
        PwrBelowAddressActivity below = openPickersOrgTree();
        // nextLl opens the department's level instead of picking it.
        row(below, "教务处").findViewById(R.id.nextLl).performClick();
        waitShows(below, "李四");
        // down to 教研组 and back by the crumbs, then all of 教务处
        row(below, "教研组").findViewById(R.id.nextLl).performClick();
        waitShows(below, "王五");
        tap(below.findViewById(R.id.crumb_view), "教务处");
        waitShows(below, "李四");
        // 教务处 holds 李四, 张三 and 教研组, so select all gives 2 people and 1 department; the visit to
        // 教研组 must not add its people a second time.
        tap(below, "全选");
        assertEquals("已选择：2人，1部门", ((TextView) below.findViewById(R.id.selectedTv)).getText().toString());
    }

    @Test
    public void peopleAndADepartmentPickedInTheOrgTreeAreHandedOnFromThePicker() throws Exception {
        PwrBelowAddressActivity below = openPickersOrgTree();
        pickLisiAndWangwu(below);
        // Each back key climbs one level, from 教研组 to 教务处 and then to the top.
        back(below);
        waitShows(below, "李四");
        back(below);
        waitShows(below, "总务处");
        tap(below, "总务处");
        // Closing the tree before the ok tap on the picker shows that its picks outlive the tree
        // screen.
        closeToThePicker(below);

        // The picker's ok button has the id ok_btn, not the tree's okBtn.
        assertEquals(new HashSet<>(Arrays.asList("u2", "u3", "u4", "u6")), handedBy(picker.findViewById(R.id.ok_btn)));
    }

    @Test
    public void aDepartmentPickedInTheOrgTreeIsHandedOnFromAClass() throws Exception {
        PwrBelowAddressActivity below = openPickersOrgTree();
        tap(below, "总务处");
        closeToThePicker(below);
        // The picker shows again under the closed tree, with its classes listed.
        waitShows(picker, "一年级1班");
        tap(picker, "一年级1班");
        PwrClazzBookActivity clazz = next(PwrClazzBookActivity.class);
        waitShows(clazz, "孙七");

        // Only 总务处 was picked, so the class page hands on just its members u4 and u6.
        assertEquals(new HashSet<>(Arrays.asList("u4", "u6")), handedBy(clazz.findViewById(R.id.okBtn)));
    }

    /** 李四 of 教务处, then 王五 of its 教研组, each picked at their own level. */
    private static void pickLisiAndWangwu(PwrBelowAddressActivity below) throws Exception {
        row(below, "教务处").findViewById(R.id.nextLl).performClick();
        waitShows(below, "李四");
        tap(below, "李四");
        row(below, "教研组").findViewById(R.id.nextLl).performClick();
        waitShows(below, "王五");
        tap(below, "王五");
    }

    /** Back at the org tree's top level: it closes, and the picker under it shows again. */
    private static void closeToThePicker(PwrBelowAddressActivity below) {
        back(below);
        assertTrue(below.isFinishing());
        // Runs the finished tree through pause, stop and destroy, so the picker under it is the
        // screen that shows again.
        orgTree.pause().stop().destroy();
    }

    /** The device's back key. */
    private static void back(PwrBelowAddressActivity below) {
        // Calls onKeyDown directly with a key-down event, the same path as the device key.
        below.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The user ids that a tap on ok hands on to the chat module. */
    private static HashSet<String> handedBy(View ok) {
        Handed handed = new Handed();
        // Registered only for the one click and unregistered in finally, so the process-wide
        // default bus keeps no subscriber into later tests.
        EventBus.getDefault().register(handed);
        try {
            ok.performClick();
        } finally {
            EventBus.getDefault().unregister(handed);
        }
        // A default @Subscribe method runs on the posting thread, so a message posted during the
        // click is already stored here.
        assertTrue("nothing handed on", handed.msg != null);
        // A set, so neither order nor repeated ids change the comparison.
        return new HashSet<>(handed.msg.getUserIds());
    }

    private static List<String> crumbs(PwrBelowAddressActivity below) {
        PwrCrumbView crumbView = below.findViewById(R.id.crumb_view);
        // The cast picks the texts(View) overload, which reads the crumb texts in order.
        return texts((View) crumbView);
    }
}
