package com.selmelia.android.powersdk.page.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrTab;
import com.selmelia.android.powersdk.base.bean.PwrTabProperty;
import com.selmelia.android.powersdk.base.constant.PWRConstant;
import com.selmelia.android.powersdk.base.constant.RouterConstant;
import com.selmelia.android.powersdk.base.enums.PWRTabCodeEnum;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrChannel;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelDb;
import com.selmelia.android.powersdk.base.enums.ChannelCodeEnum;
import com.selmelia.android.powersdk.base.event.PwrChooseMemberMsg;
import com.selmelia.android.powersdk.base.event.PwrRequestLoginMsg;
import com.selmelia.android.powersdk.base.event.PwrSwitchTabBarMsg;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRWebBackEventDelegate;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrCommonTipDialogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PwrBadgeView;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.account.PwrUserInfoModel;
import com.selmelia.android.powersdk.page.bean.PwrUcUserInfo;
import com.selmelia.android.powersdk.page.me.PWRFragmentMe;
import com.selmelia.android.powersdk.page.table.PWRWorkTableFragment;
import com.selmelia.android.powersdk.page.template.PwrFragmentTemplate;
import com.selmelia.android.powersdk.page.unknown.PWRFragmentUnknown;
import com.selmelia.android.powersdk.page.web.PWRFragmentWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：按登录配置的tab列表（displayOrder排序）生成底部tab，并承载各tab的fragment
 */
@Route(path = "/page/main")
public class PWRMainActivity extends PWRBaseActivity<ViewDataBinding, PWRMainViewModel> {

    private static final String TAG = "PWRMainActivity";

    /**
     * 登录页面的requestCode，与PWRBaseFragment一致
     */
    private static final int REQUEST_LOGIN = 17;

    /**
     * 刷新工作台未读数时发给工作台的命令
     */
    private static final int CMD_REFRESH_UNREAD = 1;

    private LinearLayout tabBar;

    /**
     * 当前显示的tab（已按显示规则过滤）
     */
    private final List<PwrTab> tabs = new ArrayList<>();

    private final List<View> tabViews = new ArrayList<>();

    private int currentIndex = -1;

    /**
     * onNewIntent已把登录结果交给该tab，随后的onActivityResult不再重复交一次
     */
    private String reLoginHandledTag;

    private BroadcastReceiver unreadReceiver;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_main;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        tabBar = findViewById(R.id.main_tab_bar);
        dealExtras(getIntent());
        initTabs(getIntent().getStringExtra("tabTag"));
    }

    @Override
    public void initData() {
        super.initData();
        registerUnreadReceiver();
        EventBus.getDefault().register(this);
        startLoginedServices();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dealExtras(intent);

        String tabTag = intent.getStringExtra("tabTag");
        if (intent.getBooleanExtra("reLogin", false)) {
            // 登录页面带回发起登录的tab
            reLoginHandledTag = tabTag;
            if (!PwrValidateUtil.isBlank(tabTag)) {
                selectTab(indexOfTag(tabTag));
                callFragment(tabTag, REQUEST_LOGIN, true);
            }
            startLoginedServices();
        } else if (intent.getBooleanExtra("autoLogin", false) || intent.getBooleanExtra("logout", false)) {
            // 登录用户变了：按新的登录状态重建tab
            initTabs(tabTag);
            startLoginedServices();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LOGIN) {
            return;
        }
        String tag = getCurrentTag();
        boolean isLogin = resultCode == Activity.RESULT_OK;
        if (isLogin && tag != null && tag.equals(reLoginHandledTag)) {
            reLoginHandledTag = null;
            return;
        }
        if (tag != null) {
            callFragment(tag, REQUEST_LOGIN, isLogin);
        }
    }

    @Override
    protected void onBackPress() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PWRBaseFragment) {
            PWRWebBackEventDelegate delegate = ((PWRBaseFragment) fragment).getBackEventDelegate();
            if (delegate != null && delegate.goBack()) {
                return;
            }
        }
        super.onBackPress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PWRBaseFragment && fragment.getView() != null) {
            ((PWRBaseFragment) fragment).onViewResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unreadReceiver != null) {
            unregisterReceiver(unreadReceiver);
            unreadReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * web页面或模板首页要求切换tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabBar(PwrSwitchTabBarMsg msg) {
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTabId() == msg.getTabId()) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            PWRLogUtil.error(TAG, "没有tabId为" + msg.getTabId() + "的tab");
            return;
        }
        selectTab(index);
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PWRBaseFragment) {
            ((PWRBaseFragment) fragment).switchTabBar(index, msg.getParam());
        }
    }

    /**
     * 通讯录选好的群成员交给im：新群先生成房间id，有房间id时是加人
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChooseMember(PwrChooseMemberMsg msg) {
        PwrRouteService chooseMember = (PwrRouteService) ARouter.getInstance().build("/im/chooseMember").navigation();
        if (chooseMember == null) {
            return;
        }
        PwrChannel channel = PwrChannelDb.getInstance().getChannelByCode(PwrEnvConfigManager.getInstance().getEnvId(), ChannelCodeEnum.CHAT_ASSISTANT.getValue());
        JSONObject params = new JSONObject();
        params.put("channelId", channel != null ? channel.getChannelId() : "");
        params.put("roomId", PwrValidateUtil.isBlank(msg.getRoomId()) ? UUID.randomUUID().toString().replace("-", "") : msg.getRoomId());
        params.put("roomName", msg.getRoomName());
        params.put("selectUserList", msg.getUserIds());
        chooseMember.run(getApplicationContext(), "", params, null);
    }

    /**
     * web页面或模板首页要求登录：登录结果交给当前tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestLogin(PwrRequestLoginMsg msg) {
        ARouter.getInstance().build(RouterConstant.ROUTE_LOGIN_MAIN).withBoolean("requestLogin", true)
                .withString("tabTag", getCurrentTag())
                .navigation(this, REQUEST_LOGIN);
    }

    private void dealExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("isTopActivity", false)) {
            // 只留下主页面
            for (Activity activity : new ArrayList<>(PWRActivityManager.mActivityStack)) {
                if (activity != this) {
                    activity.finish();
                }
            }
        }
        String tipContent = intent.getStringExtra("tipContent");
        if (intent.getBooleanExtra("showTipDialog", false) && !PwrValidateUtil.isBlank(tipContent) && !isFinishing()) {
            PwrCommonTipDialogUtil.getDialog(this, tipContent, new PwrCommonTipDialogUtil.OkOnclickListener() {
                @Override
                public void onClick(View okButton, DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * 按登录配置生成tab，选中tabTag对应的tab（没有则选第一个）
     */
    private void initTabs(final String selectTag) {
        viewModel.getTabList(new PWRBaseApiListener<List<PwrTab>>() {
            @Override
            public void onSuccess(List<PwrTab> tabList) {
                buildTabs(tabList);
                int index = indexOfTag(selectTag);
                selectTab(index < 0 ? 0 : index);
            }

            @Override
            public void onFail(String failMsg) {
                PWRLogUtil.error(TAG, failMsg);
                showToastShort(failMsg);
            }
        });
    }

    private void buildTabs(List<PwrTab> tabList) {
        // 先移除旧的fragment
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = manager.findFragmentByTag(getTag(i));
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();

        tabs.clear();
        tabViews.clear();
        tabBar.removeAllViews();
        currentIndex = -1;

        boolean isLogin = isLogin();
        if (tabList != null) {
            for (PwrTab tab : tabList) {
                if (tab == null) {
                    continue;
                }
                PwrTabProperty property = tab.getTabProperty();
                // 按访问方式决定显隐：需登录才可见且未登录，则隐藏
                if (property != null && property.getShowRule() == PwrTabProperty.RULE_DECIDE_BY_LOGIN
                        && property.getVisitMode() == PwrTabProperty.MODE_NEED_LOGIN && !isLogin) {
                    continue;
                }
                tabs.add(tab);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabs.size(); i++) {
            View tabView = inflater.inflate(R.layout.pwr_item_main_tab, tabBar, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            final int index = i;
            tabView.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tabView, params);
            tabViews.add(tabView);
            ((TextView) tabView.findViewById(R.id.tab_text)).setText(getTabName(tabs.get(i)));
            setTabUnreadNum(i, 0);
        }
    }

    private void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        String tag = getTag(index);
        Fragment fragment = manager.findFragmentByTag(tag);
        if (index == currentIndex && fragment != null) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = currentIndex >= 0 ? manager.findFragmentByTag(getTag(currentIndex)) : null;
        if (current != null) {
            transaction.hide(current);
        }
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = createFragment(index, tabs.get(index), tag);
            transaction.add(R.id.main_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();

        currentIndex = index;
        refreshTabStyle();

        // 新加的tab在onViewCreated里自己处理登录，已有的tab通知其被选中
        if (!isNew && fragment instanceof PWRBaseFragment) {
            ((PWRBaseFragment) fragment).tabSelected();
        }
    }

    private Fragment createFragment(int index, PwrTab tab, String tag) {
        String code = tab.getCode() == null ? "" : tab.getCode();
        PwrTabProperty property = tab.getTabProperty();
        Fragment fragment = null;
        if (PWRTabCodeEnum.XIAO_XI.getCode().equals(code)) {
            fragment = getRouteFragment(RouterConstant.ROUTE_IM_INITIAL_FRAGMENT, null);
        } else if (PWRTabCodeEnum.CONTACT.getCode().equals(code)) {
            JSONObject params = new JSONObject();
            params.put("canSearch", true);
            fragment = getRouteFragment(RouterConstant.ROUTE_CONTACT_INITIAL_FRAGMENT, params);
        } else if (PWRTabCodeEnum.WANG_YE.getCode().equals(code)) {
            fragment = PWRFragmentWeb.newInstance(index, code, property);
        } else if (PWRTabCodeEnum.WO_DE.getCode().equals(code)) {
            fragment = PWRFragmentMe.newInstance();
        } else if (PWRTabCodeEnum.WORKBENCH.getCode().equals(code)) {
            fragment = PWRWorkTableFragment.newInstance();
        } else if (PWRTabCodeEnum.LAYOUT.getCode().equals(code)) {
            fragment = PwrFragmentTemplate.newInstance(tag);
        }
        if (fragment == null) {
            fragment = new PWRFragmentUnknown();
        }
        // 访问方式：0需登录，1定制访问（不需登录）；web页面从自己的参数里读取
        if (property != null && fragment instanceof PWRBaseFragment && !(fragment instanceof PWRFragmentWeb)) {
            ((PWRBaseFragment) fragment).setVisitMode(property.getVisitMode());
        }
        return fragment;
    }

    /**
     * 通过路由服务取得其他模块的fragment；服务没有注册时返回null
     */
    private Fragment getRouteFragment(String path, JSONObject params) {
        PwrRouteService service = (PwrRouteService) ARouter.getInstance().build(path).navigation();
        if (service == null) {
            PWRLogUtil.error(TAG, path + "---服务未注册");
            return null;
        }
        final Fragment[] result = new Fragment[1];
        service.run(this, getClass().getSimpleName(), params, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults pwrResults) {
                if (pwrResults != null && pwrResults.getObject() instanceof Fragment) {
                    result[0] = (Fragment) pwrResults.getObject();
                }
            }

            @Override
            public void onFailed(PwrResults pwrResults) {
                PWRLogUtil.error(TAG, path + "---" + (pwrResults != null ? pwrResults.getMessage() : ""));
            }
        });
        return result[0];
    }

    private void refreshTabStyle() {
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == currentIndex;
            View tabView = tabViews.get(i);
            tabView.setSelected(selected);
            PwrTabProperty property = tabs.get(i).getTabProperty();
            String color = null;
            String picUrl = null;
            if (property != null) {
                color = selected ? property.getWordColorSel() : property.getWordColor();
                picUrl = selected ? property.getPicUrlSel() : property.getPicUrl();
            }
            TextView textView = tabView.findViewById(R.id.tab_text);
            textView.setTextColor(parseColor(color, getResources().getColor(selected ? R.color.pwr_main : R.color.pwr_third_title)));

            ImageView iconView = tabView.findViewById(R.id.tab_icon);
            int defaultIcon = selected ? R.mipmap.pwr_icon_tab_selected : R.mipmap.pwr_icon_tab_normal;
            if (PwrValidateUtil.isBlank(picUrl)) {
                iconView.setImageResource(defaultIcon);
            } else {
                PWRGlideLoader.loadPic(this, picUrl, defaultIcon, iconView);
            }
        }
    }

    private int parseColor(String color, int defaultColor) {
        if (PwrValidateUtil.isBlank(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    private String getTabName(PwrTab tab) {
        PwrTabProperty property = tab.getTabProperty();
        if (property != null && !PwrValidateUtil.isBlank(property.getWord())) {
            return property.getWord();
        }
        for (PWRTabCodeEnum codeEnum : PWRTabCodeEnum.values()) {
            if (codeEnum.getCode().equals(tab.getCode())) {
                return codeEnum.getNameValue();
            }
        }
        return tab.getCode() == null ? "" : tab.getCode();
    }

    /**
     * 收到未读数广播：更新对应tab的角标；工作台应用消息则让工作台刷新
     */
    private void registerUnreadReceiver() {
        unreadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PWRConstant.ACTION_REFRESH_WORKBENCH_UNREAD_NUM.equals(intent.getAction())) {
                    int index = indexOfCode(PWRTabCodeEnum.WORKBENCH.getCode());
                    if (index >= 0) {
                        callFragment(getTag(index), CMD_REFRESH_UNREAD);
                    }
                    return;
                }
                String tabCode = intent.getStringExtra("tabCode");
                int unreadNum = intent.getIntExtra("unreadNum", 0);
                int index = indexOfCode(tabCode);
                if (index >= 0) {
                    setTabUnreadNum(index, unreadNum);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(PWRConstant.ACTION_REFRESH_TAB_UNREAD_NUM);
        filter.addAction(PWRConstant.ACTION_REFRESH_WORKBENCH_UNREAD_NUM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(unreadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(unreadReceiver, filter);
        }
    }

    private void setTabUnreadNum(int index, int unreadNum) {
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        PwrBadgeView badgeView = tabViews.get(index).findViewById(R.id.tab_badge);
        if (unreadNum > 0) {
            badgeView.setText(PwrStringUtils.getUnreadNum(unreadNum));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setText("");
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 登录用户：先取用户信息存下（登录只存了cookie），用户变了则按新用户重建tab，
     * 再启动聊天和推送注册（相应模块注册了服务时）
     */
    private void startLoginedServices() {
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(this);
        if (loginedUser == null || !loginedUser.isLogin()) {
            return;
        }
        final String userId = loginedUser.getUserId();
        PwrUserInfoModel.getUserInfo(loginedUser.getMobileCookie(), new PWRBaseApiListener<PwrUcUserInfo>() {
            @Override
            public void onSuccess(PwrUcUserInfo info) {
                PwrLoginedUser user = LoginedUserUtils.getLoginedUser(PWRMainActivity.this);
                if (!TextUtils.equals(userId, user.getUserId())) {
                    initTabs(getCurrentTag());
                }
                startServices(user);
            }

            @Override
            public void onFail(String failMsg) {
                PWRLogUtil.error(TAG, failMsg);
            }
        });
    }

    private void startServices(PwrLoginedUser user) {
        String activityName = getClass().getSimpleName();
        PwrRouteService xmppService = (PwrRouteService) ARouter.getInstance().build(RouterConstant.ROUTE_INIT_XMPP).navigation();
        if (xmppService != null) {
            xmppService.run(this, activityName, null, null);
        }
        PwrRouteService pushService = (PwrRouteService) ARouter.getInstance().build(RouterConstant.ROUTE_REGISTER_PUSH).navigation();
        if (pushService != null) {
            JSONObject params = new JSONObject();
            params.put("userId", user.getUserId());
            pushService.run(this, activityName, params, null);
        }
    }

    private boolean isLogin() {
        PwrLoginedUser user = LoginedUserUtils.getLoginedUser(this);
        return user != null && user.isLogin();
    }

    private String getTag(int index) {
        return "tab_" + index + "_" + tabs.get(index).getCode();
    }

    private int indexOfTag(String tag) {
        if (PwrValidateUtil.isBlank(tag)) {
            return -1;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (tag.equals(getTag(i))) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfCode(String code) {
        if (PwrValidateUtil.isBlank(code)) {
            return -1;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (code.equals(tabs.get(i).getCode())) {
                return i;
            }
        }
        return -1;
    }

    private String getCurrentTag() {
        return currentIndex >= 0 && currentIndex < tabs.size() ? getTag(currentIndex) : null;
    }

    private Fragment getCurrentFragment() {
        String tag = getCurrentTag();
        return tag == null ? null : getSupportFragmentManager().findFragmentByTag(tag);
    }
}
