/*
 * Draws a pill-shaped badge with white text centered on the badge color. onMeasure takes its
 * height from the spec and derives the text size and pill width from it. onDraw then draws a
 * rounded rect with radius height/2 and places the text baseline so the glyphs are centered
 * vertically. setText triggers both a new measure and a redraw.
 */
package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

public class PwrBadgeView extends View {
    private final static String TAG = "PwrBadgeView";
    private Paint roundRectPaint;//圆角容器画笔
    private RectF roundRectF;//圆角容器
    private Paint textPaint;//文字画笔
    private String text = "";//文字

    private int roundWidth;
    private int height;

    private PaintFlagsDrawFilter paintFlagsDrawFilter;//抗锯齿

    private float textSize;//文字大小

    public PwrBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public PwrBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        roundRectPaint = new Paint();
        roundRectPaint.setStyle(Paint.Style.FILL);
        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setColor(getResources().getColor(R.color.pwr_color_badge));
        roundRectF = new RectF();

        textPaint = new Paint(Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setColor(getResources().getColor(R.color.pwr_white));
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setTextAlign(Paint.Align.CENTER);
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec's size is used whatever its mode, so an upper bound from the parent becomes the
        // badge height.
        height = MeasureSpec.getSize(heightMeasureSpec);
        // 获取最大的字号
        textSize = height - getResources().getDimensionPixelSize(R.dimen.pwr_6);
        // Text size is the height minus the pwr_6 dimension in pixels, keeping that margin around
        // the glyphs.
        textPaint.setTextSize(textSize);
        int textWidth = (int) textPaint.measureText(text);
        // 获取圆角的宽度（大于1,需要在以前的基础上增加一个字的宽度）
        if (text.length() > 1) {
            // Each character after the first widens the pill by the average character width:
            // height 40 and text "99" measuring 30 px give 40+30-15=55.
            roundWidth = height + textWidth - textWidth / text.length();
        } else {
            // With zero or one character the width equals the height, so the radius height/2 draws
            // a circle.
            roundWidth = height;
        }

        setMeasuredDimension(roundWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置抗锯齿
        canvas.setDrawFilter(paintFlagsDrawFilter);
        // The bounds match the measured size, so the ends are fully rounded.
        roundRectF.set(0, 0, roundWidth, height);
        // 绘制圆角
        canvas.drawRoundRect(roundRectF, height / 2, height / 2, roundRectPaint);

        // 获取drawText方法绘制起始位置
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

        // top is negative and bottom positive, so this centers the glyph box on centerY: top -30
        // and bottom 8 give centerY+15-4.
        int cy = (int) (roundRectF.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
        PWRLogUtil.debug(TAG, "未读数字："+text);
        canvas.drawText(text, roundRectF.centerX(), cy, textPaint);


    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        this.text = text;
        PWRLogUtil.debug(TAG, "未读数重新赋值，新值为："+text);
        // A re-measure is requested too, so roundWidth follows the new text's length.
        requestLayout();
        // Redraws with the new text; being posted, it can be called off the UI thread.
        postInvalidate();
    }
}
