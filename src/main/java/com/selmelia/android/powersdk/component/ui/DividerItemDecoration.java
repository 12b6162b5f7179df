/*
 * Gives a vertical RecyclerView a divider by two matching steps: getItemOffsets reserves a strip
 * below each item, and onDraw paints the divider colour into that strip. Both steps compare the
 * child's adapter position with the adapter's last index, so lines are only drawn where space was
 * reserved.
 */
package com.selmelia.android.powersdk.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.R;

/**
 * A one-pixel line under every item of a vertical list except the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    /**
     * Measured in raw pixels, not dp, so the line stays one pixel thick on every screen density.
     */
    private final int height = 1;

    public DividerItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.pwr_divider));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: with 5 items, positions 0 to 3 get a 1-pixel bottom offset and position 4 gets
        // none. A list with no adapter counts as 0 items.
        outRect.set(0, 0, 0, position < count - 1 ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the same test as getItemOffsets, so the last item gets no line.
            if (parent.getChildAdapterPosition(child) >= count - 1) {
                continue;
            }
            // The line starts at the child's bottom edge, inside the reserved strip, and spans the
            // list's width minus its side padding.
            float top = child.getBottom();
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }
}
