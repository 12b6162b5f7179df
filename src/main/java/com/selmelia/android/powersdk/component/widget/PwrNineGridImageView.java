/*
 * Square grid view that lays out up to nine children as equal square cells. onMeasure and onLayout
 * both derive the column count and cell size from the visible count and the width, so they agree
 * without any shared state. gap is one dp converted to px once.
 */
package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 九宫格头像：最多九个子视图排成方格（1个占满，2~4个两列，5~9个三列），格间留1dp间隙，整体为正方形
 */
public class PwrNineGridImageView extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private final int gap;

    public PwrNineGridImageView(Context context) {
        this(context, null);
    }

    public PwrNineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwrNineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    private int getShowCount() {
        // Children past the ninth are not measured, and onLayout gives them zero size.
        return Math.min(getChildCount(), MAX_COUNT);
    }

    private int getColumnCount(int count) {
        if (count <= 1) {
            return 1;
        }
        return count <= 4 ? 2 : 3;
    }

    private int getCellSize(int size, int columns) {
        // Cell side = (size − gaps between columns) / columns. With size 300, gap 3 px and 3
        // columns: (300 − 6) / 3 = 98. Math.max keeps it at 0 or more on very small sizes.
        return Math.max(0, (size - gap * (columns - 1)) / columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is read; the view ignores the height spec and is always size × size.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int count = getShowCount();
        int cell = getCellSize(size, getColumnCount(count));
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = r - l;
        int count = getShowCount();
        int columns = getColumnCount(count);
        int cell = getCellSize(size, columns);
        // Rounds up: 5 children in 3 columns gives (5 + 2) / 3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        // 行数少于列数时垂直居中
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i >= count) {
                // A zero rect hides each extra child, so it takes no room.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int row = i / columns;
            int column = i % columns;
            int left = column * (cell + gap);
            int childTop = top + row * (cell + gap);
            child.layout(left, childTop, left + cell, childTop + cell);
        }
    }
}
