/*
 * Time spans in milliseconds, e.g. 6 * 3600 * 1000 = 21,600,000 for six hours; each product fits
 * in int.
 */
package com.selmelia.android.powersdk.contact.constant;

public class PwrConstant {

    public static final long SIX_HOUR_INTERVAL = 6 * 3600 * 1000;
    public static final long ONE_DAY_INTERVAL = 24 * 3600 * 1000;
    public static final long TWO_HOUR_INTERVAL = 2 * 3600 * 1000;
    public static final long ONE_HOUR_INTERVAL = 1 * 3600 * 1000;
}
