/*
 * Image span that centres its drawable on the vertical middle of the surrounding text. getSize
 * shifts the line's font metrics so the line has room for the drawable around that middle, and it
 * returns the drawable's right bound as the span width. draw translates the canvas by the same
 * offset before drawing the drawable. A span whose text is only the ellipsis character is drawn as
 * that text, so a truncated line keeps its ellipsis.
 */
package com.selmelia.android.powersdk.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public class PwrCenteredImageSpan extends ImageSpan {
    /**
     * draw writes this text as plain text instead of the image, so an ellipsized span still shows
     * the ellipsis.
     */
    private static final String ELLIPSIZE = "…";

    public PwrCenteredImageSpan(Context context, final int resourceId) {
        super(context, resourceId);
    }

    public PwrCenteredImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public PwrCenteredImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    @SuppressWarnings("PMD")
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt){

        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        float bHeight = rect.height();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHalfHeight = (fontMetrics.descent - fontMetrics.ascent )/2;
        float bHalfHeight = bHeight/2;

        //传入的fontMetricsInt可能为空
        if (fontMetricsInt != null){
            // Centres the drawable on the midpoint of ascent and descent. For example, ascent -20,
            // descent 5 and a 30-pixel drawable give a midpoint of -7.5, so ascent and top become
            // (int)(-22.5) = -22, and descent and bottom become -22 + 30 = 8.
            fontMetricsInt.ascent = fontMetricsInt.top =
                    (int) ((fontMetrics.descent + fontMetrics.ascent) / 2 - bHeight / 2);
            fontMetricsInt.descent = fontMetricsInt.bottom =
                    (int) (fontMetricsInt.ascent+ bHeight);        }
        // The width is the right edge of the drawable's bounds, which equals its width when the
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        //如果文本为空，不处理
        if (TextUtils.isEmpty(text)){
            return;
        }

        //先去除非法字符
        String input = text.toString().replace(Character.toString('\ufeff'),"").replace(Character.toString('\ufffe'),"");
        // Indices are checked against the stripped string: a start at or past its end draws
        // nothing, and an end past it is clamped.
        if(start >= input.length()){
            return;
        }

        if(end > input.length()){
            end = input.length();
        }
        String textSub = input.subSequence(start, end).toString();

        if (ELLIPSIZE.equals(textSub)){
            // 如果是"…"文字原样输出
            canvas.drawText(input, start, end, x, y, paint);
        }else {
            Drawable b = getDrawable();

            canvas.save();

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float bHeight = b.getBounds().height();
            float textHalfHeight = (fontMetrics.descent + fontMetrics.ascent )/2;

            // Uses the same centring as getSize: baseline y 100, ascent -20, descent 5 and a
            // 30-pixel drawable put the drawable's top at 100 - 7.5 - 15 = 77.5. save and restore
            // keep the translation from affecting later drawing.
            canvas.translate(x, y + textHalfHeight - bHeight / 2);

            b.draw(canvas);
            canvas.restore();
        }
    }
}
