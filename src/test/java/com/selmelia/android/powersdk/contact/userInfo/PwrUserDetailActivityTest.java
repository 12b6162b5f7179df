/*
 * Robolectric tests of the person detail page, opened by tapping a member on a class's book
 * reached from the contacts tab. The teacher test checks the unit and department shown, then taps
 * send and reads the started chat intent instead of running the chat. The parent test checks the
 * class and the child's name. The message module is switched on before each test and off after it,
 * since that setting is held by a singleton.
 */
package com.selmelia.android.powersdk.contact.userInfo;

import static com.selmelia.android.powersdk.contact.home.ContactScreens.next;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.tap;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.texts;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.home.ContactScreens;
import com.selmelia.android.powersdk.contact.home.PwrClazzBookActivity;
import com.selmelia.android.powersdk.im.ui.chat.PwrChatActivity;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A person's details from the server, opened from a class's member list. */
@RunWith(RobolectricTestRunner.class)
public class PwrUserDetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void signIn() throws Exception {
        ContactScreens.signIn();
        // With the message module on, the send button's row is shown; chatOff turns it off again
        // so other tests in the JVM start without it.
        PwrEnvConfigManager.getInstance().setIncludeMsgModule(true);
    }

    @After
    public void chatOff() {
        PwrEnvConfigManager.getInstance().setIncludeMsgModule(false);
    }

    @Test
    public void teacherShowsUnitAndDeptAndSendsAMessage() throws Exception {
        PwrUserDetailActivity detail = openFromClass("周八");
        // 总务处 is 周八's department, so waiting for it means the details have come from the server.
        waitShows(detail, "总务处");
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("周八", "单位", "示例学校", "部门")));

        View send = detail.findViewById(R.id.sendBtn);
        // Visibility is checked on the button's parent, the row that the message module setting
        // shows or hides.
        assertEquals(View.VISIBLE, ((View) send.getParent()).getVisibility());
        send.performClick();
        // Robolectric records the started activity instead of launching it, so the intent's target
        // and extras can be read.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PwrChatActivity.class.getName(), chat.getComponent().getClassName());
        // 周八 is user u6, the id the chat is opened to.
        assertEquals("u6", chat.getStringExtra("toId"));
        assertEquals("周八", chat.getStringExtra("chatName"));
    }

    @Test
    public void parentShowsClassAndChild() throws Exception {
        PwrUserDetailActivity detail = openFromClass("孙七");
        // 孙小明 is the child's name, shown only once the parent's details have loaded.
        waitShows(detail, "孙小明");
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("孙七", "单位", "示例学校", "班级", "一年级1班", "学生姓名")));
    }

    private static PwrUserDetailActivity openFromClass(String member) throws Exception {
        PWRMainActivity main = ContactScreens.openContactsTab();
        tap(main, "一年级1班");
        PwrClazzBookActivity clazz = next(PwrClazzBookActivity.class);
        // Waits until the member is listed, since the class book loads its members before they can
        // be tapped.
        waitShows(clazz, member);
        tap(clazz, member);
        return next(PwrUserDetailActivity.class);
    }
}
