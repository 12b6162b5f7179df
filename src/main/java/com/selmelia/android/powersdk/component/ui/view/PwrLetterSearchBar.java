/*
 * A vertical index bar that draws a column of strings in equal rows, centred in the view's height.
 * On touch-down or move it reports the string under the finger. Any other action clears the
 * background and calls the dismiss listener. The strings and row heights come only from the
 * four-argument constructor. onSizeChanged then fixes the width and top offset that drawing and
 * hit-testing share.
 */
package com.selmelia.android.powersdk.component.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;

/**
 * 首字母
 */
public class PwrLetterSearchBar extends View {

    /**
     * Created once and reconfigured on each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String[] strArray;
    /**
     * Row height and total column height, both in pixels.
     */
    private int letterHIT, allLetterHIT;
    private int width;
    private float textSize;
    private double topSpace;
    private OnLetterChange onLetterChange ;
    private DismissLetterShow dismissLetterShow;

    public PwrLetterSearchBar(Context context) {
        super(context);
    }

    /**
     * letterHeight is in dp. A nonzero height smaller than the column shrinks the rows, e.g. 26
     * rows of 40px (1040) with height 780 gives rows of 30px and a text size of 18.
     */
    public PwrLetterSearchBar(Context context, int height, String[] strArray, float letterHeight) {
        super(context);
        this.strArray = strArray;
        letterHIT = (int) PwrDisplayUtils.getPxByDp(context, letterHeight);
        allLetterHIT = letterHIT * strArray.length;
        if(height!=0&&height<allLetterHIT) {
            allLetterHIT = height;
            letterHIT = height / strArray.length;
        }
        textSize = letterHIT * 0.6F;
    }

    public PwrLetterSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PwrLetterSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        // Text is never larger than the view width.
        if (w < textSize) {
            textSize = w;
        }
        // Integer division: h 900 and a column of 780 give a top offset of 60.
        topSpace = (h - allLetterHIT) / 2;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction() || MotionEvent.ACTION_MOVE == event.getAction()) {
            // With topSpace 60 and rows of 30, y=125 gives floor(65/30)=2; points above the column
            // give a negative index and are ignored.
            int point = (int) Math.floor((event.getY() - 0 - topSpace) / letterHIT);
            if (point >= 0 && point < strArray.length && event.getY() > 0) {
                if (onLetterChange != null) {
                    onLetterChange.letterChange(strArray[point]);
                }
            }
        } else {
            // Covers the up, cancel and other actions.
            setBackgroundResource(R.color.pwr_transparent);
            if (dismissLetterShow != null) {
                dismissLetterShow.dismiss();
            }
        }
        // Consumes every event so the move events that follow a down keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor("#888888"));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        // 设置文本永远在中间
        paint.setTextAlign(Paint.Align.CENTER);
        // 获取度量
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = width / 2f;
        // 每行中心点到高度中心点的距离
        float base_y = (float) (letterHIT / 2f - (fm.ascent + fm.descent) / 2);
        for (int i = 0; i < strArray.length; i++) {
            // Row i sits i row-heights below the first, shifted down by topSpace.
            canvas.drawText(strArray[i], x, base_y + i * letterHIT + 0 + (float) topSpace, paint);
        }
    }


    /**
     * 设置OnLetterChange监听
     */
    public void setOnLetterChange(OnLetterChange onLetterChange) {
        this.onLetterChange = onLetterChange;
    }

    public void setDismissLetterShow(DismissLetterShow dismissLetterShow) {
        this.dismissLetterShow = dismissLetterShow;
    }

    /**
     * 定义上下滑动时关键字变化的监听接口
     */
    public interface OnLetterChange {
        void letterChange(String letter);
    }

    public interface DismissLetterShow {
        void dismiss();
    }
}
