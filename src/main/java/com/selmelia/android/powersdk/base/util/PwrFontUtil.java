/*
 * Finds a text size whose font-metric line height plus 2 pixels matches a given view height,
 * refining the guess up to 20 times.
 */
package com.selmelia.android.powersdk.base.util;

import android.graphics.Color;
import android.graphics.Paint;

public class PwrFontUtil {
    //获取文本内容的字体大小
    public static int getFontSize(int viewHeight) {
        int fontSize = viewHeight, bFontMax = 20;
        Paint fontPaint = new Paint();
        fontPaint.setColor(Color.WHITE);
        fontPaint.setTextSize(viewHeight);
        fontPaint.setAntiAlias(true);
        for (int i = 0; i < bFontMax; i++) {
            fontPaint.setTextSize(fontSize);
            Paint.FontMetrics paintFM = fontPaint.getFontMetrics();
            // Example: viewHeight 40, and the height at size 40 comes out as 49, so off is 9 and
            // the size drops by 4 to 36. An off of 0 or -1 is accepted, and an off of 1 returns
            // one size smaller.
            double textHeight = Math.ceil(paintFM.descent - paintFM.ascent) + 2;
            int off = (int) textHeight - viewHeight;
            if ((off == 0) || (off == -1)) {
                return fontSize;
            } else if (off == 1) {
                return fontSize - 1;
            } else if (off < 0) {
                int add = (-off / 2);
                fontSize += add;
            } else {
                int minus = off / 2;
                fontSize -= minus;
            }
        }
        // If 20 steps never land within the accepted range, the view height itself is used as the
        // size.
        return viewHeight;
    }
}
