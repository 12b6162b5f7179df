/*
 * Draws a banner page indicator as a row of rounded bars on a translucent rounded background, with
 * the current page's bar wider and in the selected color. onMeasure sizes the view to fit the bars
 * plus fixed padding, and onDraw lays the bars out left to right inside that same padding, so both
 * follow one width formula. With one page or none, the view measures 0 by 0 and draws nothing.
 */
package com.selmelia.android.powersdk.page.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.page.R;
import com.youth.banner.indicator.BaseIndicator;

/**
 * 自定义圆角长方形指示器
 *
 */
public class CustomRectangleIndicator extends BaseIndicator {
    /**
     * Vertical inset of the bars, 7dp converted to pixels. It is added twice to the measured
     * height.
     */
    private int paddingTop;
    private int paddingLeft;
    /**
     * Reused for every bar in onDraw, so drawing allocates no rectangles.
     */
    RectF rectF;

    public CustomRectangleIndicator(Context context) {
        this(context, null);
    }

    public CustomRectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(context.getDrawable(R.drawable.pwr_bg_trans_black_r15));
        paddingTop = PWRUiUtil.dp2px(7);
        paddingLeft = PWRUiUtil.dp2px(10);
        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) { //只有一个的时候，不显示
            setMeasuredDimension(0, 0);
            return;
        }
        // Width is every bar at normal width, plus the gaps between bars, plus the extra width of
        // the one selected bar, plus left and right padding. With 3 pages, a 10px normal bar, a
        // 20px selected bar, a 5px gap and 30px padding: 30 + 10 + 10 + 60 = 110px.
        int w = count * config.getNormalWidth() + (count - 1) * config.getIndicatorSpace() +
                config.getSelectedWidth() - config.getNormalWidth() + paddingLeft * 2;
        int h = config.getHeight() + paddingTop * 2;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemCount = config.getIndicatorSize();
        if (itemCount <= 1) {
            return;
        }
        float itemLeft = paddingLeft;
        for (int i = 0; i < itemCount; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int currentItemWidth = (config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth());
            rectF.set(itemLeft, paddingTop, itemLeft + currentItemWidth, paddingTop + config.getHeight());
            // Moves past the bar just drawn and one gap, so the wider selected bar shifts every
            // bar after it.
            itemLeft = itemLeft + currentItemWidth + config.getIndicatorSpace();
            canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), mPaint);
        }
    }
}
