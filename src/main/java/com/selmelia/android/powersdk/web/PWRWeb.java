/*
 * Wraps one WebView of a screen and its parts: creator, settings, clients, URL loader with extra
 * headers, JS interfaces, lifecycle and back handling. The builder only collects options, and the
 * constructor makes the creator and the indicator handler. The WebView and the parts that need it
 * are set up in ready(), which does its work once and is called by PreAgentWeb or by go(). Until
 * then the URL loader, lifecycle and JS holder getters return null, and back() and
 * handleKeyEvent() return false.
 */
package com.selmelia.android.powersdk.web;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.selmelia.android.powersdk.web.base.AbsAgentWebSettings;
import com.selmelia.android.powersdk.web.base.MiddlewareWebChromeBase;
import com.selmelia.android.powersdk.web.base.MiddlewareWebClientBase;
import com.selmelia.android.powersdk.web.impl.AgentWebPureSettingsImpl;
import com.selmelia.android.powersdk.web.impl.DefaultWebCreator;
import com.selmelia.android.powersdk.web.impl.DefaultWebLifeCycleImpl;
import com.selmelia.android.powersdk.web.impl.EventHandlerImpl;
import com.selmelia.android.powersdk.web.impl.IndicatorHandler;
import com.selmelia.android.powersdk.web.impl.JsInterfaceHolderImpl;
import com.selmelia.android.powersdk.web.impl.UrlLoaderImpl;
import com.selmelia.android.powersdk.web.interfaces.BaseIndicatorSpec;
import com.selmelia.android.powersdk.web.interfaces.IAgentWebSettings;
import com.selmelia.android.powersdk.web.interfaces.IEventHandler;
import com.selmelia.android.powersdk.web.interfaces.IUrlLoader;
import com.selmelia.android.powersdk.web.interfaces.IWebLayout;
import com.selmelia.android.powersdk.web.interfaces.IndicatorController;
import com.selmelia.android.powersdk.web.interfaces.JsInterfaceHolder;
import com.selmelia.android.powersdk.web.interfaces.WebCreator;
import com.selmelia.android.powersdk.web.interfaces.WebLifeCycle;
import com.selmelia.android.powersdk.web.interfaces.WebListenerManager;
import com.selmelia.android.powersdk.web.utils.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * One web view of a screen. Built with with(..) and the builder's setters; createAgentWeb() gives
 * a PreAgentWeb, whose ready() builds the WebView into the parent view and sets it up (settings,
 * clients, JS interfaces), and whose go(url) loads the first page.
 */
public class PWRWeb {

    private final Activity mActivity;
    private final WebCreator mWebCreator;
    private final IAgentWebSettings mAgentWebSettings;
    private final WebChromeClient mWebChromeClient;
    private final WebViewClient mWebViewClient;
    private final Map<String, Object> mJavaObjects;
    private final HttpHeaders mHttpHeaders;
    private final boolean customBack;
    private final int errorLayoutId;
    private final int errorClickId;
    private final IndicatorController mIndicatorController;

    /**
     * These four stay null until ready() has run.
     */
    private IUrlLoader mUrlLoader;
    private WebLifeCycle mWebLifeCycle;
    private IEventHandler mEventHandler;
    private JsInterfaceHolder mJsInterfaceHolder;
    /**
     * Guards ready(), so the WebView is created and configured at most once per instance.
     */
    private boolean ready;

    private PWRWeb(AgentBuilder builder) {
        mActivity = builder.activity;
        // The creator receives the parent, layout params, web layout and indicator here. It is
        // asked for the WebView only in ready().
        mWebCreator = new DefaultWebCreator(builder.activity, builder.parent, builder.layoutParams,
                builder.webLayout, builder.indicator);
        mAgentWebSettings = builder.agentWebSettings == null ? new AgentWebPureSettingsImpl() : builder.agentWebSettings;
        mWebChromeClient = builder.webChromeClient;
        mWebViewClient = builder.webViewClient;
        mJavaObjects = builder.javaObjects;
        mHttpHeaders = builder.httpHeaders;
        customBack = builder.customBack;
        errorLayoutId = builder.errorLayoutId;
        errorClickId = builder.errorClickId;
        // Wraps the same indicator object the creator got, so that go() can show it.
        mIndicatorController = new IndicatorHandler(builder.indicator);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        // getActivity() is null for a fragment that is not attached, which leads to the same
        // NullPointerException.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    private PWRWeb ready() {
        if (ready) {
            return this;
        }
        // The flag is set before any work, so a later call returns at once even if this one threw
        // partway.
        ready = true;
        mWebCreator.create();
        WebView webView = mWebCreator.getWebView();

        // The loader needs the WebView, so it can only be built after create(). It gets the
        // creator's parent layout as root, plus the error layout and click ids from the builder.
        UrlLoaderImpl urlLoader = new UrlLoaderImpl(webView, mHttpHeaders);
        urlLoader.setRootView(mWebCreator.getWebParentLayout());
        urlLoader.setErrorLayout(errorLayoutId, errorClickId);
        mUrlLoader = urlLoader;

        // Settings go onto the WebView before the clients. Settings that extend
        // AbsAgentWebSettings also receive this PWRWeb.
        mAgentWebSettings.toSetting(webView);
        if (mAgentWebSettings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) mAgentWebSettings).bindAgentWeb(this);
        }

        // With no client given, the middleware bases are used. A client that extends a middleware
        // base gets the URL loader or the indicator controller, and any other client is used as it
        // is.
        WebViewClient webViewClient = mWebViewClient == null ? new MiddlewareWebClientBase() : mWebViewClient;
        if (webViewClient instanceof MiddlewareWebClientBase) {
            ((MiddlewareWebClientBase) webViewClient).setUrlLoader(mUrlLoader);
        }
        WebChromeClient webChromeClient = mWebChromeClient == null ? new MiddlewareWebChromeBase() : mWebChromeClient;
        if (webChromeClient instanceof MiddlewareWebChromeBase) {
            ((MiddlewareWebChromeBase) webChromeClient).setIndicatorController(mIndicatorController);
        }
        // Settings that implement WebListenerManager attach both clients themselves; otherwise the
        // clients go straight onto the WebView.
        if (mAgentWebSettings instanceof WebListenerManager) {
            ((WebListenerManager) mAgentWebSettings)
                    .setWebChromeClient(webView, webChromeClient)
                    .setWebViewClient(webView, webViewClient);
        } else {
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(webViewClient);
        }

        mJsInterfaceHolder = new JsInterfaceHolderImpl(webView);
        // Every object added through the builder is registered on the WebView under its JavaScript
        // name.
        mJsInterfaceHolder.addJavaObjects(mJavaObjects);

        mWebLifeCycle = new DefaultWebLifeCycleImpl(webView);
        // The event handler is created last, so back() and handleKeyEvent() act only once
        // everything else is set up.
        mEventHandler = EventHandlerImpl.getInstance(webView, customBack);
        return this;
    }

    /**
     * Loads url (with the extra headers of its site); the loading indicator shows until the page
     * is done.
     */
    public PWRWeb go(String url) {
        // A PWRWeb that was never readied is set up here first, so the loader exists before it is
        // used.
        ready();
        mIndicatorController.showIndicator();
        mUrlLoader.loadUrl(url);
        return this;
    }

    /**
     * Back inside the page: the page's own back (custom back) or the WebView's history. False when
     * there was nothing to go back to.
     */
    public boolean back() {
        // Before ready() there is no handler, so the caller gets false.
        return mEventHandler != null && mEventHandler.back();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // As with back(), this returns false before ready(); afterwards it returns the handler's
        // answer for this key.
        return mEventHandler != null && mEventHandler.onKeyDown(keyCode, keyEvent);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public IndicatorController getIndicatorController() {
        return mIndicatorController;
    }

    /**
     * A built PWRWeb before its first page: ready() sets it up, go(url) loads the page.
     */
    public static class PreAgentWeb {
        private final PWRWeb mAgentWeb;
        /**
         * Repeated ready() calls on the wrapper skip the call here, although PWRWeb.ready() would
         * return at once anyway.
         */
        private boolean isReady;

        PreAgentWeb(PWRWeb agentWeb) {
            this.mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            if (!isReady) {
                mAgentWeb.ready();
                isReady = true;
            }
            return this;
        }

        public PWRWeb go(String url) {
            if (!isReady) {
                ready();
            }
            // Each call loads the url again, running ready() first when needed.
            return mAgentWeb.go(url);
        }

        public PWRWeb get() {
            // Returns the PWRWeb even before ready(), when its loader, lifecycle and JS holder are
            // still null.
            return mAgentWeb;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private BaseIndicatorSpec indicator;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private IWebLayout webLayout;
        private IAgentWebSettings agentWebSettings;
        /**
         * Collected per URL here and handed to the URL loader in ready().
         */
        private final HttpHeaders httpHeaders = HttpHeaders.create();
        /**
         * Maps each JavaScript name to its object, so a second add under the same name replaces
         * the first.
         */
        private final Map<String, Object> javaObjects = new HashMap<>();
        private boolean customBack;
        private int errorLayoutId;
        /**
         * -1 is the setter's "whole layout" value. errorLayoutId stays 0 when no error view was
         * set.
         */
        private int errorClickId = -1;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            this.parent = v;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorSpec indicator) {
            this.indicator = indicator;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public AgentBuilder additionalHttpHeader(String url, Map<String, String> headers) {
            httpHeaders.additionalHttpHeaders(url, headers);
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            javaObjects.put(name, object);
            return this;
        }

        public AgentBuilder setCustomBack(boolean customBack) {
            this.customBack = customBack;
            return this;
        }

        /**
         * Layout shown when the main page fails, and the id of its view that reloads (-1: the
         * whole layout).
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayoutId = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            this.agentWebSettings = agentWebSettings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            // Each call builds a new PWRWeb from the builder's current state. The header and JS
            // object instances are the builder's own, shared by every PWRWeb it builds.
            return new PreAgentWeb(new PWRWeb(this));
        }
    }
}
