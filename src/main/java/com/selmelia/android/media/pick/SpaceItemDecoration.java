package com.selmelia.android.media.pick;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.ui.GridSpaceItemDecoration;

/**
 * Even gaps between the grid's cells, without outer edges; the column count is taken from the
 * grid's layout manager.
 */
public class SpaceItemDecoration extends GridSpaceItemDecoration {

    public SpaceItemDecoration(int space) {
        super(1, space, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            setSpanCount(((GridLayoutManager) parent.getLayoutManager()).getSpanCount());
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}
