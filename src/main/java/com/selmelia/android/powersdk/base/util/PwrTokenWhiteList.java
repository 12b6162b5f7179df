/*
 * Exposes one shared, mutable static list of token whitelist strings.
 */
package com.selmelia.android.powersdk.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * token白名单
 */
public class PwrTokenWhiteList {

    public static final List<String> whiteList = new ArrayList<>();
}
