/*
 * The login route runs against the replacement server: password login, the terms dialog, the
 * slider captcha after failed attempts, region switching, SMS-code login, first-login phone checks
 * and forced changes of weak passwords. The tests act through shared static helpers that also
 * serve PWRFindPasswordActivityTest. Each helper that types or clicks then idles the main looper,
 * and each helper that waits polls through AppHost.waitFor until a screen, toast, dialog or server
 * record appears. follow and started consume started intents in order, so every started screen
 * must be taken before the next one is read.
 */
package com.selmelia.android.powersdk.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrWebsiteConfig;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.im.ImHost;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.login.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;
import com.selmelia.android.powersdk.page.setPwd.PWRSetPwdActivity;

import backend.ReplacementServer;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in from the login route against the replacement server: password, captcha, SMS code, region, first login. */
@RunWith(RobolectricTestRunner.class)
public class PWRLoginActivityTest {

    /**
     * Static so the helpers can read it; this class's setup sets it, and so does
     * PWRFindPasswordActivityTest's setup.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
        // The main page started by a successful login signs into chat, so the XMPP server is
        // needed here.
        AppHost.startXmpp();
    }

    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
        server.data().remove("loginFailures"); // each test starts with no wrong passwords counted
    }

    @Test
    public void passwordLoginLandsOnTheMainPageWithTheUserStored() throws Exception {
        PWRLoginActivity login = openLogin(ARouter.getInstance().build("/login/login"));
        type(login, R.id.accountEt, "13800000008");
        type(login, R.id.pwdEt, "Chen2024");
        click(login, R.id.agree);
        click(login, R.id.loginBtn);

        Intent main = started();
        assertEquals(PWRMainActivity.class.getName(), main.getComponent().getClassName());
        // A password login starts the main page with autoLogin set.
        assertTrue(main.getBooleanExtra("autoLogin", false));
        PwrLoginedUser stored = LoginedUserUtils.getLoginedUser(RuntimeEnvironment.getApplication());
        assertTrue(stored.isLogin());
        // The stored cookies must equal the ones the server holds for u8, which proves the session
        // came from this login.
        assertEquals(MainPageHost.user("u8").getString("mobileCookie"), stored.getMobileCookie());
        assertEquals(MainPageHost.user("u8").getString("refreshCookie"), stored.getRefreshCookie());
        assertTrue(login.isFinishing());

        // the main page that opens fetches who signed in: the Me tab shows them, chat logs in as them
        PWRMainActivity mainPage = Robolectric.buildActivity(PWRMainActivity.class, main).setup().get();
        MainPageHost.tapTab(mainPage, "我的");
        // The unit shown on the Me tab is the name of the first org in the server's data.
        String unit = server.data().getJSONArray("orgs").getJSONObject(0).getString("name");
        AppHost.waitFor(() -> MainPageHost.texts(mainPage.getWindow().getDecorView()).containsAll(List.of("陈一", unit)));
        try {
            ImHost.waitFor(PwrXmppHelper::isConnect);
            assertEquals("u8", PwrXmppHelper.getXmppClient().getConnection().getUser().getLocalpart().toString());
        } finally {
            // The chat session is ended even when an assertion fails, so it does not carry into
            // later tests.
            ImHost.logout();
        }
    }

    @Test
    public void emptyFieldsTermsAndWrongPassword() throws Exception {
        PWRLoginActivity login = openLogin(ARouter.getInstance().build("/login/login"));
        View loginBtn = login.findViewById(R.id.loginBtn);
        // The button stays disabled until both account and password hold text.
        assertFalse(loginBtn.isEnabled());
        type(login, R.id.accountEt, "13800000008");
        assertFalse(loginBtn.isEnabled());
        type(login, R.id.pwdEt, "wrong-1");
        assertTrue(loginBtn.isEnabled());

        // the terms first: agreeing in the dialog ticks the box and goes on
        click(login, R.id.loginBtn);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("请阅读以下条款", ((TextView) terms.findViewById(com.selmelia.android.powersdk.component.R.id.title)).getText().toString());
        terms.findViewById(com.selmelia.android.powersdk.component.R.id.btn_ok).performClick();
        // Agreeing in the dialog ticks the checkbox and submits the login.
        assertTrue(((android.widget.CheckBox) login.findViewById(R.id.agree)).isChecked());
        toast("账号或密码错误");
        // A failed login starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void threeWrongPasswordsAskForTheSliderThenTheLoginReturnsToTheCaller() throws Exception {
        // requestLogin and tabTag tell the login screen it was opened by a caller that wants a
        // result and a tab.
        PWRLoginActivity login = openLogin(ARouter.getInstance().build("/login/login")
                .withBoolean("requestLogin", true).withString("tabTag", "workBench"));
        click(login, R.id.agree);
        type(login, R.id.accountEt, "13800000008");
        // Three wrong passwords are counted on the server; the toast is reset each time, so every
        // pass waits for a fresh toast.
        for (int i = 0; i < 3; i++) {
            type(login, R.id.pwdEt, "wrong-" + i);
            click(login, R.id.loginBtn);
            toast("账号或密码错误");
            ShadowToast.reset();
        }
        type(login, R.id.pwdEt, "Chen2024");
        click(login, R.id.loginBtn);
        // After three failures, even the right password first needs the slider.
        Dialog slider = dialogWith(com.selmelia.android.powersdk.component.R.id.seekBar);
        slideToTheGap(slider, captcha("13800000008"));

        Intent main = started();
        assertEquals(PWRMainActivity.class.getName(), main.getComponent().getClassName());
        // Because the login was requested, the main page gets reLogin, and the caller's tabTag is
        // passed through.
        assertTrue(main.getBooleanExtra("reLogin", false));
        assertEquals("workBench", main.getStringExtra("tabTag"));
        // The login screen also returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(MainPageHost.user("u8").getString("mobileCookie"), LoginedUserUtils.getLoginedUser(login).getMobileCookie());
    }

    @Test
    public void regionSwitchStoresTheRegionAndItsGateway() throws Exception {
        // The debug preference makes the region picker visible.
        PwrPreferenceModel.instance(RuntimeEnvironment.getApplication()).putBoolean("isDebugOpen", true);
        PwrWebsiteConfig test = PwrWebsiteConfig.pwrWebsiteConfigMap.get(PwrWebsiteConfig.TEST_REGION);
        test.setPowerGateway(server.baseUrl() + "/"); // no run calls the address the code names
        PWRLoginActivity login = openLogin(ARouter.getInstance().build("/login/login"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.regionLayout).getVisibility());
        Spinner area = login.findViewById(R.id.spinnerArea);
        try {
            // The spinner's positions follow pwrWebsiteConfigs, so the test region's index selects
            // it.
            area.setSelection(PwrWebsiteConfig.pwrWebsiteConfigs.indexOf(test));
            shadowOf(Looper.getMainLooper()).idle();
            // Selecting a region stores its id under "pwr.selectedRegion" and switches both the
            // gateway and the environment id.
            assertEquals(PwrWebsiteConfig.TEST_REGION, PwrPreferenceModel.instance(login).getString("pwr.selectedRegion", ""));
            assertEquals(server.baseUrl() + "/", PwrEnvConfigManager.getInstance().getPowerAppGateway());
            assertEquals(PwrWebsiteConfig.TEST_REGION, PwrEnvConfigManager.getInstance().getEnvId());
        } finally {
            // back to the first region: the next test's app starts with what this one stored
            area.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void smsCodeLoginWithTheCodeTheServerSent() throws Exception {
        PWRLoginActivity login = openLogin(ARouter.getInstance().build("/login/login"));
        // Switches the form to SMS-code login, where the login button asks for a code instead of a
        // password.
        click(login, R.id.vcode_login);
        click(login, R.id.agree);
        type(login, R.id.accountEt, "13800000008");
        click(login, R.id.loginBtn);
        // Sending the code first needs the slider, solved with the gap position the server stored.
        slideToTheGap(dialogWith(com.selmelia.android.powersdk.component.R.id.seekBar), captcha("13800000008"));

        PWRLoginVcodeActivity vcode = follow();
        // The hint masks the middle four digits of the phone number.
        assertEquals("已发送6位验证码至138****0008，有效期5分钟", ((TextView) vcode.findViewById(R.id.vcode_hint)).getText().toString());
        // The refresh button is disabled right after a code is sent.
        assertFalse(vcode.findViewById(R.id.refreshVcode).isEnabled());
        // Entering all the digits submits the code without a button.
        type(vcode, R.id.verifyCode, sentCode("13800000008"));

        assertEquals(PWRMainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(MainPageHost.user("u8").getString("mobileCookie"), LoginedUserUtils.getLoginedUser(vcode).getMobileCookie());
    }

    @Test
    public void firstLoginChecksThePhoneAndWeakPasswordIsChanged() throws Exception {
        // first login: the code goes to the user's phone, then the formal token
        PWRLoginActivity login = openLogin(ARouter.getInstance().build("/login/login"));
        click(login, R.id.agree);
        type(login, R.id.accountEt, "13800000009");
        type(login, R.id.pwdEt, "Xin20240");
        click(login, R.id.loginBtn);
        // A first login with the right password still asks for the phone: the server sends a code
        // and gives the formal token only after it.
        toast("首次登录，请验证手机号");
        PWRLoginVcodeActivity vcode = follow();
        type(vcode, R.id.verifyCode, sentCode("13800000009"));
        assertEquals(PWRMainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(MainPageHost.user("u9").getString("mobileCookie"), LoginedUserUtils.getLoginedUser(vcode).getMobileCookie());

        // weak password: the new one must keep the rules, then the user is signed in
        login = openLogin(ARouter.getInstance().build("/login/login"));
        // The second login uses an account name, so account login is chosen.
        click(login, R.id.account_login);
        click(login, R.id.agree);
        type(login, R.id.accountEt, "ruoma");
        type(login, R.id.pwdEt, "123456");
        click(login, R.id.loginBtn);
        // A weak password is accepted but leads to the set-password screen instead of the main
        // page.
        toast("密码过于简单，请修改密码");
        PWRSetPwdActivity setPwd = follow();
        typeInput(setPwd, com.selmelia.android.powersdk.page.R.id.input_pwd, "short");
        typeInput(setPwd, com.selmelia.android.powersdk.page.R.id.input_confirm_pwd, "short");
        click(setPwd, com.selmelia.android.powersdk.page.R.id.btn_confirm);
        // A five-letter password breaks the 8 to 20 character rule, so it is refused and the
        // screen stays.
        toast("密码长度须为8-20位");
        typeInput(setPwd, com.selmelia.android.powersdk.page.R.id.input_pwd, "Ruoma2024");
        typeInput(setPwd, com.selmelia.android.powersdk.page.R.id.input_confirm_pwd, "Ruoma2024");
        click(setPwd, com.selmelia.android.powersdk.page.R.id.btn_confirm);
        assertEquals(PWRMainActivity.class.getName(), started().getComponent().getClassName());
        // The server now holds the new password for u10, and the login finishes with that user's
        // cookie.
        assertEquals("Ruoma2024", MainPageHost.user("u10").getString("password"));
        assertEquals(MainPageHost.user("u10").getString("mobileCookie"), LoginedUserUtils.getLoginedUser(setPwd).getMobileCookie());
    }

    // ---- what a user does, and what the server kept

    static PWRLoginActivity openLogin(Postcard postcard) throws Exception {
        // The postcard starts the route's activity, which follow then builds from the started
        // intent.
        postcard.navigation();
        return configLoaded(follow());
    }

    /** The config from the server is on screen: phone, account and SMS-code login are offered. */
    static PWRLoginActivity configLoaded(PWRLoginActivity login) throws Exception {
        // phone_login becomes visible once the server's config is applied, which is the sign the
        // screen is ready.
        AppHost.waitFor(() -> login.findViewById(R.id.phone_login).getVisibility() == View.VISIBLE);
        return login;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow() throws Exception {
        Intent intent = started();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits with peek, which leaves the intent queued, then takes it off the queue, so each
     * started intent is returned once.
     */
    static Intent started() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppHost.waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /**
     * Idling after setText runs the text watchers, which enable buttons or submit codes.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The field with this id wraps an EditText with id et_input, and the text goes there.
     */
    static void typeInput(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id).findViewById(com.selmelia.android.powersdk.component.R.id.et_input)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the newest toast has exactly this text; older toasts with the same text also
     * match unless ShadowToast was reset.
     */
    static void toast(String text) throws Exception {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for a dialog that is showing and contains the view id, so an earlier dismissed dialog
     * is not returned.
     */
    static Dialog dialogWith(int id) throws Exception {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Drags the slider so that the piece sits over the gap at the image's abscissa x (of 300). */
    static void slideToTheGap(Dialog slider, int x) {
        View image = slider.findViewById(com.selmelia.android.powersdk.component.R.id.slide_image_view);
        image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
        int width = image.getWidth();
        int gap = x * width / 300;
        int room = width - 80; // the piece (40 wide) is shown twice as wide
        SeekBar seekBar = slider.findViewById(com.selmelia.android.powersdk.component.R.id.seekBar);
        seekBar.setProgress(Math.round(gap * 10000f / room));
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The captcha answer the server keeps (the gap's abscissa, or the digits). */
    static int captcha(String key) throws Exception {
        AppHost.waitFor(() -> server.data().getJSONObject("captchas") != null && server.data().getJSONObject("captchas").containsKey(key));
        // The stored captcha is text on the server and is parsed as an integer, whether it is the
        // gap's abscissa or the digits.
        return Integer.parseInt(server.data().getJSONObject("captchas").getString(key));
    }

    /** The code the server "sent" to the phone or address. */
    static String sentCode(String account) throws Exception {
        // Each account's entry in sentCodes holds the last code under "code"; the wait covers the
        // time the server takes to record it.
        AppHost.waitFor(() -> server.data().getJSONObject("sentCodes") != null && server.data().getJSONObject("sentCodes").containsKey(account));
        return server.data().getJSONObject("sentCodes").getJSONObject(account).getString("code");
    }
}
