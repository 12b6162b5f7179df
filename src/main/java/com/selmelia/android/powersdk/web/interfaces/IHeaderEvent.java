/*
 * Callbacks a header raises for back, link, right-button and tab clicks.
 */
package com.selmelia.android.powersdk.web.interfaces;

public interface IHeaderEvent {
    boolean onBack();

    void onLinkClick(String url, String title);

    void onRightClick();

    void onTabClick(String url, String title);
}
