/*
 * Callback through which a drag helper reports moving an item between two adapter positions.
 */
package com.selmelia.android.powersdk.page.appManage;

public interface ItemTouchListener {

    boolean onItemMove(int source, int target);

}
