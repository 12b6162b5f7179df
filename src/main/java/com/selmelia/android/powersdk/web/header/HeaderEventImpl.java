/*
 * Implements IHeaderEvent with empty handlers: onBack returns false and the tab, link and
 * right-button callbacks do nothing, so a subclass can override just the ones it uses.
 */
package com.selmelia.android.powersdk.web.header;

import com.selmelia.android.powersdk.web.interfaces.IHeaderEvent;

public class HeaderEventImpl implements IHeaderEvent {
    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onTabClick(String onFiled, String params) {

    }

    @Override
    public void onLinkClick(String onFiled, String params) {

    }

    @Override
    public void onRightClick() {

    }
}
