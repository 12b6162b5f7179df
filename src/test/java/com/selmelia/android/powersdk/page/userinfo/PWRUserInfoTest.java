/*
 * Checks that the user info screen shows the signed-in user's name and phone and builds unit and
 * class rows from the contact lists kept in PwrUserCache. The test seeds the cache under the
 * user's id with one department entry and one class entry. It opens the screen by route and reads
 * its texts. Then it scrolls to the last item so the class rows, further down, are bound and can
 * be read.
 */
package com.selmelia.android.powersdk.page.userinfo;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrUserCache;
import com.selmelia.android.powersdk.page.RouteHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** User info: name and phone, then the unit and class rows of the contacts that the app keeps. */
@RunWith(RobolectricTestRunner.class)
public class PWRUserInfoTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void showsTheUserAndTheUnitAndClassRows() throws Exception {
        com.alibaba.fastjson.JSONObject user = RouteHost.signedIn();
        // The stored user gets the server's phone so the screen has a phone number to show.
        PwrLoginedUser stored = LoginedUserUtils.getLoginedUser(RuntimeEnvironment.getApplication());
        stored.setPhone(user.getString("phone"));
        LoginedUserUtils.refreshLoginedUser(stored);
        // the contacts lists as the contacts screens keep them for the user
        PwrUserCache cache = new PwrUserCache(RuntimeEnvironment.getApplication(), user.getString("userId"));
        // deptList gives the unit heading row with department and duty, and clazzList gives a
        // class with a student name; both are JSON strings keyed by the user's id.
        cache.setStringValue("deptList", "[{\"unitName\":\"示例机构\",\"deptName\":\"教务处\",\"userList\":[{\"duty\":\"主任\",\"email\":\"jw@example.com\"}]}]");
        cache.setStringValue("clazzList", "[{\"unitName\":\"示例第二中学\",\"className\":\"初一(2)班\",\"ownerType\":3,\"studentName\":\"张小明\"}]");

        PWRUserInfoActivity screen = RouteHost.open(ARouter.getInstance().build("/pwr/page/userinfo"));
        List<String> texts = RouteHost.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(user.getString("realName"), user.getString("phone"),
                "单位信息", "教务处", "主任")));
        // The class rows sit at the end of the list, and only bound rows have text to read, so the
        // list is scrolled to the last position and the looper is run before reading again.
        screen.recyclerView.scrollToPosition(screen.recyclerView.getAdapter().getItemCount() - 1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        texts = RouteHost.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("初一(2)班", "张小明")));
    }
}
