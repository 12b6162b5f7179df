package com.selmelia.android.powersdk.component.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" crash a list raises when its
 * data changed without a matching notify: the layout pass is logged and skipped.
 */
public class PwrWrapContentLinearLayoutManager extends LinearLayoutManager {

    public PwrWrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            PWRLogUtil.error(e.getMessage());
        }
    }
}
