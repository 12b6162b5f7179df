/*
 * Hook for adding custom extra content to a web page header.
 */
package com.selmelia.android.powersdk.web.interfaces;

public interface IHeaderAdd {
    /**
     * 自定义扩展
     */
    void addOther();
}
