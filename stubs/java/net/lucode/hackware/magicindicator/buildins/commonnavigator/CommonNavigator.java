// Small stand-in for the MagicIndicator library (net.lucode.hackware), which no registry here serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of title views with an indicator layer under them. In adjust mode the titles
 * share the width equally; otherwise they keep their own widths and the row scrolls.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;
    private int leftPadding;
    private int rightPadding;

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<PositionData> positions = new ArrayList<>();

    private int currentIndex;
    private int lastIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private float lastScrollPosition;
    private int lastPosition;
    private float lastOffset;
    private boolean attached;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (attached) {
                build();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (attached) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    private void build() {
        removeAllViews();
        titles.clear();
        positions.clear();
        indicator = null;
        scrollView = null;

        FrameLayout content = new FrameLayout(getContext());
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        if (adapter != null) {
            IPagerIndicator ind = adapter.getIndicator(getContext());
            if (ind instanceof View) {
                indicator = ind;
                content.addView((View) ind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        content.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            titles.add(title);
        }
        if (currentIndex >= titles.size()) {
            currentIndex = Math.max(0, titles.size() - 1);
        }
        lastIndex = currentIndex;
        applySelection();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData p = new PositionData();
            p.left = v.getLeft();
            p.top = v.getTop();
            p.right = v.getRight();
            p.bottom = v.getBottom();
            int offset = 0;
            View inner = v;
            if (v instanceof BadgePagerTitleView && ((BadgePagerTitleView) v).getInnerPagerTitleView() instanceof View) {
                inner = (View) ((BadgePagerTitleView) v).getInnerPagerTitleView();
                offset = inner.getLeft();
            }
            // The text span comes from measuring the text of any TextView, unwrapped from a badge
            // frame if needed. The library instead asks titles that implement its measurable title
            // interface for their content bounds, and uses the full title bounds for all other
            // titles.
            if (inner instanceof TextView) {
                TextView tv = (TextView) inner;
                int textWidth = (int) tv.getPaint().measureText(String.valueOf(tv.getText()));
                int center = p.left + offset + inner.getWidth() / 2;
                p.contentLeft = center - textWidth / 2;
                p.contentRight = p.contentLeft + textWidth;
            } else {
                p.contentLeft = p.left;
                p.contentRight = p.right;
            }
            positions.add(p);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
        }
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (indicator != null) {
                indicator.onPageScrolled(currentIndex, 0f, 0);
            }
            scrollToTitle(currentIndex, 0f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // The row only jumps with scrollTo as the pager moves. No follow-touch or smooth-scroll
        // options exist here, while the library can smooth-scroll to the selected title when
        // follow-touch is turned off.
        scrollToTitle(position, positionOffset);

        int count = titles.size();
        float now = position + positionOffset;
        boolean towardHigher = now >= lastScrollPosition;
        lastScrollPosition = now;
        if (positionOffset <= 0f || position + 1 >= count) {
            return;
        }
        int low = position;
        int high = position + 1;
        if (towardHigher) {
            dispatchLeave(low, positionOffset, true);
            dispatchEnter(high, positionOffset, true);
        } else {
            dispatchLeave(high, 1f - positionOffset, false);
            dispatchEnter(low, 1f - positionOffset, false);
        }
    }

    private boolean reacts(int index) {
        // Without skim over, titles that the pager only passes over on a jump stay as they are.
        return skimOver || scrollState == ViewPager.SCROLL_STATE_DRAGGING
                || index == currentIndex || index == lastIndex;
    }

    private void dispatchLeave(int index, float percent, boolean leftToRight) {
        if (reacts(index)) {
            titles.get(index).onLeave(index, titles.size(), percent, leftToRight);
        }
    }

    private void dispatchEnter(int index, float percent, boolean leftToRight) {
        if (reacts(index)) {
            titles.get(index).onEnter(index, titles.size(), percent, leftToRight);
        }
    }

    @Override
    public void onPageSelected(int position) {
        lastIndex = currentIndex;
        currentIndex = position;
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        applySelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            lastIndex = currentIndex;
            applySelection();
        }
    }

    private void applySelection() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == currentIndex) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeSelected(i, count);
            }
        }
    }

    /** In scroll mode, keeps the title under the indicator centred where the row allows. */
    private void scrollToTitle(int position, float offset) {
        if (scrollView == null || positions.isEmpty()) {
            return;
        }
        int i = Math.max(0, Math.min(position, positions.size() - 1));
        int j = Math.min(i + 1, positions.size() - 1);
        float center = positions.get(i).centerX() + (positions.get(j).centerX() - positions.get(i).centerX()) * offset;
        // The pivot is fixed at half the scroll view's width. The library's setScrollPivotX can
        // move it, with 0.5 as the default.
        scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
    }
}
