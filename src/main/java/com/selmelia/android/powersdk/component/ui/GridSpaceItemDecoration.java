/*
 * Sets per-item offsets for a grid list so every gap between columns equals `space`. Each item's
 * horizontal share is split between its left and right sides by column index. `includeEdge`
 * decides whether the outer edges and the bottom of each row get spacing too.
 */
package com.selmelia.android.powersdk.component.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int space;

    private boolean includeEdge;


    /**
     * 边距间距
     *
     * @param spanCount   列数
     * @param space       边距间距
     * @param includeEdge 是否包含边距
     */
    public GridSpaceItemDecoration(int spanCount, int space, boolean includeEdge) {
        this.spanCount = spanCount;
        this.space = space;
        this.includeEdge = includeEdge;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * 随着adapter传入的item都会执行该方法，在此方法中可以对item做相关处理
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and space 30, columns 0, 1 and 2 get left/right 30/10, 20/20 and
            // 10/30. Each item takes 40 in total and each gap is 10+20=30. Integer division can
            // leave a pixel of rounding when space is not a multiple of spanCount.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // Only the first row gets a top inset; every item gets a bottom inset, so rows are
            // separated by `space` and the outer edges match.
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // With spanCount 3 and space 30, columns 0, 1 and 2 get left/right 0/20, 10/10 and
            // 20/0. The outer edges stay flush and each gap is 20+10=30.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Every row except the first gets a top inset and no item gets a bottom one, so space
            // appears only between rows.
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
