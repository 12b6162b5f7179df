/*
 * Takes a map of named Java objects for page scripts, with chaining, plus checkObject to test a
 * single object.
 */
package com.selmelia.android.powersdk.web.interfaces;

import java.util.Map;

public interface JsInterfaceHolder {

    JsInterfaceHolder addJavaObjects(Map<String,Object> objects);

    boolean checkObject(Object object);

}
