/*
 * Returns the domain held by the shared context from PWRContextUtil.
 */
package com.selmelia.android.powersdk.base.util;

import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

public class PowerUtil {
    public static String getDomain() {
        // s is always empty, so the branch depends only on isBlank treating "" as blank, and the
        // final return "" is reached only if it does not.
        String s = "";
        if (PwrValidateUtil.isBlank(s)) {
            return PWRContextUtil.getContext().getDomain();
        }
        return "";
    }
}
