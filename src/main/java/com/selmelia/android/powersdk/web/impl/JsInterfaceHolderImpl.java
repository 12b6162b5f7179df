/*
 * Injects each map entry into one WebView as a JavaScript object named by its key, after the check
 * inherited from JsBaseInterfaceHolder; entries that fail are logged and skipped, and the rest are
 * still added.
 */
package com.selmelia.android.powersdk.web.impl;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.selmelia.android.powersdk.web.interfaces.JsInterfaceHolder;
import com.selmelia.android.powersdk.web.utils.WebLogUtils;

import java.util.Map;

/**
 * Adds the Java objects to the WebView under their names; an object without any
 * JavascriptInterface method is refused.
 */
public class JsInterfaceHolderImpl extends JsBaseInterfaceHolder {
    private static final String TAG = "JsInterfaceHolderImpl";

    private final WebView mWebView;

    public JsInterfaceHolderImpl(WebView webView) {
        this.mWebView = webView;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public JsInterfaceHolder addJavaObjects(Map<String, Object> objects) {
        // A null map adds nothing and still returns this for chaining.
        if (objects == null) {
            return this;
        }
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            Object object = entry.getValue();
            if (object == null || !checkObject(object)) {
                WebLogUtils.e(TAG, "not a javascript interface: " + entry.getKey());
                continue;
            }
            // The page sees the object as a global under this name once it next loads, as
            // addJavascriptInterface defines.
            mWebView.addJavascriptInterface(object, entry.getKey());
        }
        return this;
    }
}
