/*
 * Callback for a popup selection: the type tag plus the chosen id.
 */
package com.selmelia.android.powersdk.page.table;

//点击回调
public interface PopSelectListener {

    void onSelected(String type, String id);
}
