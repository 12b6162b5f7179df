/*
 * Callback given the FlowTagLayout and the list of selected tag positions.
 */
package com.selmelia.android.powersdk.im.widget.flowtaglayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
