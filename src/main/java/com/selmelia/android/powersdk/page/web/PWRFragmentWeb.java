/*
 * Hosts a web page as a tab. It reads the index, tab code and tab properties from its arguments,
 * builds the web view with two JavaScript bridges, and forwards pause, resume and destroy to it.
 * For the web page tab code, once the user is logged in and an app id is present, it asks the
 * server for a full address and reloads the view with it. That request is tried from initView,
 * later resumes, view resume and tab selection until one succeeds or a script switches the page.
 * fullUrlGranted then stops further requests.
 */
package com.selmelia.android.powersdk.page.web;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrCommonApi;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrTabProperty;
import com.selmelia.android.powersdk.base.enums.PWRTabCodeEnum;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.base.interfaces.PWRWebBackEventDelegate;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.web.PWRWeb;
import com.selmelia.android.powersdk.web.header.HeaderViewImpl;
import com.selmelia.android.powersdk.web.impl.AgentWebSettingsImpl;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;
import com.selmelia.android.powersdk.web.utils.NewHtmlTemplateUtil;
import com.selmelia.android.powersdk.web.view.RefreshWebLayout;
import com.selmelia.android.powersdk.web.view.WebCenterIndicatorLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/** * @description 网页tab页
 */
public class PWRFragmentWeb extends PWRBaseFragment<ViewDataBinding, PWRFragmentWebVM> {
    private static final String TAG = "PWRFragmentWeb";

    /**
     * These keys are shared between newInstance and initParam and must match.
     */
    public static final String INDEX = "index";
    public static final String CODE = "code";
    public static final String PROPERTY = "property";

    private int index = 0;
    private String code = PWRTabCodeEnum.WANG_YE.getCode();
    @BindView(R2.id.webViewContainer)
    RelativeLayout webViewContainer;

    protected IHeaderView iHeaderView;
    protected WebJsInterface mWebJsInterface;
    protected OldWebJsInterface oldJsInterface;
    protected PWRWeb mAgentWeb;
    private PwrWebChrome pwrWebChrome;

    private PwrTabProperty property;

    //当前网址
    private String webUrl;

    private Context mContext;

    /**
     * Lets onResume skip its first call, since initView has already run the address check.
     */
    private boolean isFirst = true;

    //检查h5资源的目标应用id
    private String targetAppId;

    //tab栏是网页时，需要向服务端请求完整访问地址
    private boolean needCheckVisit;
    /**
     * Set true after a successful address request or a script tab switch, and false after a failed
     * request. checkFullUrl does nothing while it is true.
     */
    private volatile boolean fullUrlGranted;
    private String redirectUrl;
    private String appId;


    public static PWRFragmentWeb newInstance(int index, String code, PwrTabProperty property) {
        PWRFragmentWeb fragment = new PWRFragmentWeb();
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putString(CODE, code);
        // PwrTabProperty goes in as Serializable and is read back with getSerializable in
        // initParam.
        args.putSerializable(PROPERTY, property);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean callByActivity(int requestCode, Object... args) {
        switch (requestCode) {
            // 重新登录
            case 17:
                // When present, the first argument must be a Boolean. Null or empty args mean no
                // app restart.
                boolean needRestartApp = args != null && args.length > 0 &&
                        (boolean) args[0];
                reLogin(needRestartApp);
                break;
            default:
                break;
        }
        // The base class still receives every request code, including the one handled here.
        return super.callByActivity(requestCode, args);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pwr_fm_web;
    }

    /**
     * 初始化Bundle
     */
    @Override
    public void initParam() {
        super.initParam();
        mContext = getContext();

        //获取传递的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(INDEX);
            code = bundle.getString(CODE);
            // Only the web page tab code enables the address request. Without an arguments bundle
            // it stays false, even though code keeps its default.
            needCheckVisit = PWRTabCodeEnum.WANG_YE.getCode().equals(code);
            property = (PwrTabProperty) bundle.getSerializable(PROPERTY);
            if (property == null) {
                // An empty property keeps the getters below from failing on a missing argument.
                property = new PwrTabProperty();
            }
            webUrl = property.getWebViewUrl();
            targetAppId = property.getTargetAppId();
            appId = property.getAppId();
            visitMode = property.getVisitMode();
            redirectUrl = property.getRedirectUrl();
        }
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void initView() {
        // initWeb must run before the back delegate is set, because mAgentWeb and its WebView are
        // created there.
        initHeader();
        initWeb();
        setBackEventDelegate(new PWRWebBackEventDelegate(mAgentWeb.getWebCreator().getWebView()));
        checkFullUrl();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        // The first resume is skipped to avoid a second request right after initView.
        if (isFirst) {
            isFirst = false;
            return;
        }

        checkFullUrl();
    }

    @Override
    public void onViewResume() {
        super.onViewResume();
        checkFullUrl();
    }

    @Override
    public boolean tabSelected() {
        if (!super.tabSelected()) {
            return false;
        }
        if (mAgentWeb != null) {
            // Reselecting a tab resumes the web view, so timers and media paused on leaving it
            // restart.
            mAgentWeb.getWebLifeCycle().onResume();
        }
        checkFullUrl();
        return true;
    }

    private void checkFullUrl() {
        // The request needs all four conditions: the web page tab code, a non-blank appId, a
        // logged-in user, and no earlier grant.
        if (!needCheckVisit) {
            return;
        }
        if (PwrValidateUtil.isBlank(appId)) {
            return;
        }
        if (!getLoginedUser().isLogin()) {
            return;
        }
        if (fullUrlGranted) {
            return;
        }
        requestFullUrl();
    }

    private void requestFullUrl() {
        Map<String, Object> args = new HashMap<>(5);
        if (!PwrValidateUtil.isBlank(appId)) {
            args.put("appId", appId);
        }
        args.put("type", 3);
        // redirectUri is sent only when the tab property supplies one.
        if (!PwrValidateUtil.isBlank(redirectUrl)) {
            args.put("redirectUri", redirectUrl);
        }
        // The call runs on the IO scheduler and delivers results on the main thread, so the
        // callbacks can touch the WebView directly.
        PWRBaseHttpUtil.getUcApiService(PwrCommonApi.class)
                .getUri(getLoginedUser().getMobileCookie(), args)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> response) throws Exception {
                        // The flag is set before the data check, so an empty response also stops
                        // further requests and leaves the current page loaded.
                        fullUrlGranted = true;
                        JSONObject data = response.getData();
                        if (PwrValidateUtil.isEmpty(data)) {
                            return;
                        }

                        webUrl = data.getString("url");
                        if (mAgentWeb != null) {
                            // The back list is cleared before loading the full address.
                            mAgentWeb.getWebCreator().getWebView().clearHistory();
                            mAgentWeb.go(webUrl);
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        // Resetting the flag lets the next resume, view resume or tab selection
                        // try again.
                        fullUrlGranted = false;
                        PWRLogUtil.error(TAG, e.getMessage());
                    }
                });
    }

    private void initHeader() {
        // The header is attached to the container with zero height.
        iHeaderView = new HeaderViewImpl(mContext).createHeaderTitle()
                .setParentView(webViewContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private void initWeb() {
        //检查h5资源
        if (targetAppId != null) {
            // Only a null targetAppId skips the resource check; a blank one is still passed on.
            NewHtmlTemplateUtil.checkHtmlData(targetAppId, null);
        }

        // Both bridges are built with a null header and get their WebView only after the agent web
        // exists.
        mWebJsInterface = new WebJsInterface(null);
        oldJsInterface = new OldWebJsInterface(null);
        pwrWebChrome = new PwrWebChrome(iHeaderView, null, getActivity(), null);
        mAgentWeb = PWRWeb.with(this)
                .setAgentWebParent(webViewContainer, new LinearLayout.LayoutParams(-1, -1))
                .setCustomIndicator(new WebCenterIndicatorLayout(mContext)
                        .setGif(PwrEnvConfigManager.getInstance().isWebLoadingBookGif()))
                .setWebLayout(new RefreshWebLayout(mContext, false))
                .setWebChromeClient(pwrWebChrome)
                .setWebViewClient(new PwrWebClient())
                //添加错误页面
                .setMainFrameErrorView(R.layout.pwr_web_error_page, -1)
                .addJavascriptInterface("JsBridge", mWebJsInterface)
                .addJavascriptInterface("androidInterface", oldJsInterface)
                .setAgentWebWebSettings(new AgentWebSettingsImpl())
                .createAgentWeb()
                .ready()
                .go(webUrl);

        mWebJsInterface.setWebView(mAgentWeb.getWebCreator().getWebView());
        oldJsInterface.setWebView(mAgentWeb.getWebCreator().getWebView());
    }

    /**
     * 切换tab项 js接口调用
     */
    @Override
    public void switchTabBar(int position, JSONObject params) {
        PWRLogUtil.debug(TAG, "switchTabBar--pos：" + position + "，" + JSONObject.toJSONString(params) +
                "，当前index：" + index);

        // The call may reach any tab fragment, but only the one whose index equals position acts
        // on it.
        if (index != position) {
            PWRLogUtil.error(TAG, "不是当前tab，不做处理");
            return;
        }
        String url = params != null ? params.getString("url") : "";
        if (PwrValidateUtil.isBlank(url)) {
            PWRLogUtil.error(TAG, "跳转的url地址为空，不做处理");
            return;
        }
        if (mAgentWeb == null) {
            return;
        }
        // Marking the address as granted stops a later checkFullUrl from replacing the page the
        // script asked for.
        fullUrlGranted = true;
        mAgentWeb.getWebCreator().getWebView().clearHistory();
        mAgentWeb.go(url);
    }
}
