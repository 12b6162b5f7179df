/*
 * Supplies a progress indicator of a chosen BaseIndicatorSpec type through offer().
 */
package com.selmelia.android.powersdk.web.interfaces;

/**
 * 进度条
 *
 */
public interface IWebIndicator<T extends BaseIndicatorSpec> {
    T offer();
}
