// Small stand-in for the MagicIndicator library (net.lucode.hackware), which no registry here serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A (rounded) line along the bottom edge under the selected title. While the pager scrolls, the
 * line's left end moves by the start interpolator and its right end by the end interpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the set width, centred on the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors = new ArrayList<>();
    private List<PositionData> positions = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        this.startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        this.endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        int i = Math.max(0, Math.min(position, positions.size() - 1));
        // At the last title j equals i, so the line and its colour hold still. The library instead
        // extrapolates an imagined title past the end, and takes its next colour at position + 1
        // rather than at a clamped index.
        int j = Math.min(i + 1, positions.size() - 1);
        PositionData cur = positions.get(i);
        PositionData next = positions.get(j);

        if (!colors.isEmpty()) {
            int c1 = colors.get(i % colors.size());
            int c2 = colors.get(j % colors.size());
            paint.setColor((Integer) argb.evaluate(positionOffset, c1, c2));
        }

        float curLeft = leftOf(cur);
        float curRight = rightOf(cur);
        float nextLeft = leftOf(next);
        float nextRight = rightOf(next);
        // No x offset is applied here. In the edge and text modes, the library's setXOffset pulls
        // both ends inward, and it is 0 by default.
        lineRect.left = curLeft + (nextLeft - curLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = curRight + (nextRight - curRight) * endInterpolator.getInterpolation(positionOffset);
        lineRect.bottom = getHeight();
        // The line sits flush on the bottom edge. The library's setYOffset can raise it, and it is
        // 0 by default.
        lineRect.top = getHeight() - lineHeight;
        invalidate();
    }

    private float leftOf(PositionData p) {
        if (mode == MODE_WRAP_CONTENT) {
            return p.contentLeft;
        }
        if (mode == MODE_EXACTLY) {
            return p.centerX() - lineWidth / 2f;
        }
        return p.left;
    }

    private float rightOf(PositionData p) {
        if (mode == MODE_WRAP_CONTENT) {
            return p.contentRight;
        }
        if (mode == MODE_EXACTLY) {
            return p.centerX() + lineWidth / 2f;
        }
        return p.right;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
