/*
 * Callback given the FlowTagLayout, the clicked tag view and its position.
 */
package com.selmelia.android.powersdk.im.widget.flowtaglayout;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
