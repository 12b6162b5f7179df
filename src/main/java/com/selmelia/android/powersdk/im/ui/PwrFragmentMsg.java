/*
 * Shows the logged-in user's avatar and name above a session list, with a top-right popup menu for
 * scanning a QR code or creating a group room. Setup runs in initParam, which reads the user id
 * and a 24dp pixel size, and then in initView. initView refreshes the session page on every call,
 * but registers the receiver, fills in the user info and builds the popup only once, guarded by
 * hasRegister, which onDestroy clears. The hosting activity drives it through callByActivity code
 * 17 and the public refresh, jumpToUnreadItem and scrollToTop methods, and each of these does
 * nothing while sessionLayout is unbound.
 */
package com.selmelia.android.powersdk.im.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.R2;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.im.widget.PwrSessionPage;

public class PwrFragmentMsg extends PWRBaseFragment {
    private static final String TAG = "PwrFragmentMsg";

    @BindView(R2.id.rootLayout)
    View rootLayout;
    @BindView(R2.id.user_icon)
    ImageView iconIv;
    @BindView(R2.id.user_name)
    TextView nameTv;
    @BindView(R2.id.sessionLayout)
    PwrSessionPage sessionLayout;
    private String curUserId = "";
    private PopupWindow popupWindowTop;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pixel value of 24dp, computed once in initParam and passed as the avatar size in
     * setUserInfo.
     */
    private int dp24;
    /**
     * Guards the one-time part of initView so the receiver and popup are not set up twice for one
     * fragment instance; onDestroy resets it.
     */
    private boolean hasRegister;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();
        curUserId = getLoginedUser().getUserId();
        dp24 = PWRUiUtil.dp2px(24);
    }

    @Override
    public void onResume() {
        super.onResume();
        // sessionLayout is null before binding and after the binding's unbind, so every call into
        // it is guarded.
        if (null != sessionLayout) {
            sessionLayout.refreshNotificationView();
        }
    }

    @Override
    public void initView() {
        PWRLogUtil.debug(TAG, "initView");
        if (null == sessionLayout) {
            return;
        }
        // These two steps run on every initView call, before the one-time guard, so a repeated
        // initView still reloads the sessions for the current user.
        sessionLayout.updateUserId();
        sessionLayout.runThreadOrRefresh();

        if (hasRegister) {
            return;
        }
        // Everything after this point runs once until onDestroy clears the flag; a second initView
        // returns at the check above.
        hasRegister = true;
        // 注册接收消息
        sessionLayout.registerReceiver();
        setUserInfo();
        initTopQuickMenu();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pwr_fm_msg;
    }

    @Override
    public boolean callByActivity(int what, final Object... obj) {
        // Code 17 triggers a re-login; obj[0], when present, must be a Boolean and sets needJump.
        // For example, callByActivity(17, true) calls reLogin(true), and callByActivity(17) calls
        // reLogin(false). The base class is still called for every code.
        if (17 == what) {
            final boolean needJump = null != obj && obj.length > 0 && ((boolean) obj[0]);
            reLogin(needJump);
        }
        return super.callByActivity(what, obj);
    }

    private void createRoom() {
        PwrXmppHelper.createRoom(getLoginedUser().getUserId());
    }

    private void scan() {
        ARouter.getInstance().build("/base/qrScan").navigation();
    }

    private void setUserInfo() {
        int showType = PwrEnvConfigManager.getInstance().getIconShowType();
        String iconUrl = getLoginedUser().getHeadIcon();
        String name = getLoginedUser().getRealName();
        PwrIconUtil.setUserIconImage(getContext(), iconIv, dp24, showType, iconUrl, name, 4, R.mipmap.pwr_img_list_user_default);
        nameTv.setText(name);
    }

    private void initTopQuickMenu() {
        // Inflated with no parent because the view becomes the PopupWindow's content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pwr_quick_menu_top, null);
        // 添加点击事件
        LinearLayout scanLl = view.findViewById(R.id.scanLl);
        // Each menu entry runs its action and then closes the popup.
        scanLl.setOnClickListener(new PwrSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                scan();
                dismissPopupWindow();
            }
        });

        LinearLayout createGroupLl = view.findViewById(R.id.createGroupLl);
        // The create-group entry appears only when the environment config includes the message
        // module.
        createGroupLl.setVisibility(PwrEnvConfigManager.getInstance().isIncludeMsgModule() ? View.VISIBLE : View.GONE);
        createGroupLl.setOnClickListener(new PwrSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                createRoom();
                dismissPopupWindow();
            }
        });

        // The popup is focusable, and outside touches are enabled with a background set, so
        // tapping outside it dismisses it.
        popupWindowTop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTop.setBackgroundDrawable(getContext().getResources().getDrawable(R.color.pwr_transparent));
        popupWindowTop.setOutsideTouchable(true);
        // 设置顶部动画
        popupWindowTop.setAnimationStyle(R.style.pwr_top_popupwindow_anim);
    }

    @OnClick(R2.id.rightBtn)
    public void rightClick(View view) {
        // popupWindowTop exists only after initTopQuickMenu has run, so a tap before initView's
        // one-time setup does nothing.
        if (null == popupWindowTop) {
            return;
        }
        int titleHeight = PWRUiUtil.dp2px(35);
        int statusBarHeight = PWRUiUtil.getStatusBarHeight();
        // The popup sits below the status bar and a 35dp title, 12dp in from the right edge
        // because of Gravity.RIGHT. For example, with a 72px status bar at density 3, yoff = 72 +
        // 105 = 177px.
        int yoff = statusBarHeight + titleHeight;
        int xoff = PWRUiUtil.dp2px(12);
        popupWindowTop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, xoff, yoff);
    }

    private void dismissPopupWindow() {
        if (null != popupWindowTop) {
            popupWindowTop.dismiss();
        }
    }

    /**
     * Repeats the per-call steps of initView without the one-time registration.
     */
    public void refresh() {
        if (null == sessionLayout) {
            return;
        }
        sessionLayout.updateUserId();
        sessionLayout.runThreadOrRefresh();
    }

    public void jumpToUnreadItem() {
        if (null == sessionLayout) {
            return;
        }
        sessionLayout.jumpToUnreadItem();
    }

    public void scrollToTop() {
        if (null != sessionLayout) {
            sessionLayout.scrollToTop();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down, so the popup is not left showing over the
        // removed rootLayout.
        dismissPopupWindow();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PWRLogUtil.info(TAG, "onDestroy");
        if (null != sessionLayout) {
            sessionLayout.onDestroy();
        }
        // Cleared so that a later initView on this instance registers the receiver and builds the
        // popup again.
        hasRegister = false;
    }
}
