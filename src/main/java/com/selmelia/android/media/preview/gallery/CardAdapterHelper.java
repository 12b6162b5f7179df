/*
 * Sizes and spaces the cards of a horizontal RecyclerView gallery so each card is narrower than
 * the list. onCreateViewHolder sets each item's width once from the parent width. onBindViewHolder
 * then pads every card and adds an outer margin to the first and last card only. Both spacing
 * fields are in dp and start at 0.
 */
package com.selmelia.android.media.preview.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.util.PWRUiUtil;

public class CardAdapterHelper {

    private int mPagePadding = 0;
    private int mShowLeftCardWidth = 0;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        //这里定义的是一个margin的距离，GalleryRecyclerView的宽度-这个距离= 卡片的宽度
        // 设置card的宽
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Example: with 10 dp padding and a 15 dp peek width, the card is the parent width minus
        // 50 dp, converted to pixels.
        lp.width = parent.getWidth() - PWRUiUtil.dp2px(2 * (mPagePadding + mShowLeftCardWidth));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, final int position, int itemCount) {
        int padding = PWRUiUtil.dp2px(mPagePadding);
        itemView.setPadding(padding, 0, padding, 0);
        int leftMarin = 0;
        int rightMarin = 0;
        // 第一个卡片向右边偏移
        if (position == 0) {
            leftMarin += PWRUiUtil.dp2px(mShowLeftCardWidth);
            leftMarin += padding;
        }
        // 最后一个卡片向左边偏移
        if (position == itemCount - 1) {
            // With itemCount 1 both branches apply, so the only card gets a margin on both sides.
            rightMarin += PWRUiUtil.dp2px(mShowLeftCardWidth);
            rightMarin += padding;
        }
        // 设置Margin
        setViewMargin(itemView, leftMarin, 0, rightMarin, 0);
    }

    // 设置间距
    private void setViewMargin(View itemView, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Unchanged margins are skipped, which avoids a new layout request on every bind.
        if (lp.leftMargin != left || lp.topMargin != top || lp.rightMargin != right || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, right, bottom);
            itemView.setLayoutParams(lp);
        }
    }


}
