/*
 * Base for holders of Java objects exposed to page scripts, supplying the check that an object can
 * serve as a script bridge.
 */
package com.selmelia.android.powersdk.web.impl;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.selmelia.android.powersdk.web.interfaces.JsInterfaceHolder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class JsBaseInterfaceHolder implements JsInterfaceHolder {


    @Override
    public boolean checkObject(Object object) {
        // From API 17 on, the object must have at least one public method, inherited ones
        // included, that carries @JavascriptInterface; on older versions every object passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //遍历所有的方法。
            Method[] methods = object.getClass().getMethods();
            boolean has = false;
            for (Method method : methods) {

                for (Annotation annotation : method.getAnnotations()) {
                    if (annotation instanceof JavascriptInterface) {//有这个注解，就将其返回。
                        has = true;
                        break;
                    }
                }
                if (has) break;
            }
            return has;
        } else {
            return true;
        }
    }
}
