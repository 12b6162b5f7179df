/*
 * A slide-puzzle view that draws a background image scaled to the view width and overlays a piece
 * bitmap at a horizontal offset set from a 0–1 fraction. isTrue then checks whether that offset
 * lies within a tolerance of the gap position. Set the image, the piece and the gap position with
 * setXY before the first draw, since that draw computes the scaled sizes from them. setReDraw
 * makes the next draw compute them again.
 */
package com.selmelia.android.powersdk.component.ui.slideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

/**
 * @description: 滑动模块
 */
public class PwrSlideImageView extends View {
    //验证图
    Bitmap verifyBitmap;
    /**
     * Keeps the piece from being doubled again on every recompute; setVerifyBitmap clears it so a
     * newly set piece is scaled once.
     */
    boolean verifyScaled;
    //原图
    Bitmap bitmap;
    //图片
    Bitmap drawBitmap;

    /**
     * Piece offset in view pixels, between 0 and moveMax, set only by setMove.
     */
    int moveX;
    //缺口x、y
    int x, y, trueX;

    //最大移动距离
    int moveMax;
    /**
     * While true, the next onDraw rebuilds drawBitmap, moveMax and trueX; it starts true so the
     * first draw computes them.
     */
    boolean reset = true;


    public PwrSlideImageView(Context context) {
        super(context);
    }

    public PwrSlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public PwrSlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * x and y are the gap position in source-bitmap pixels; onDraw maps them to view pixels.
     */
    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        if (reset) {
            int iw = getWidth();
            int ih = getHeight();
            // Keeps the aspect ratio at the view width, e.g. a 300x150 source in a 600-wide view
            // becomes 600x300.
            drawBitmap = Bitmap.createScaledBitmap(bitmap, iw, bitmap.getHeight() * iw / bitmap.getWidth(), false);
            if (!verifyScaled) {
                verifyBitmap = scaleBitmap(verifyBitmap, 2f);
                verifyScaled = true;
            }
            // With a 600-wide view and a 100-wide piece, moveMax is 500; a gap at x=150 in a
            // 300-wide source gives trueX = 150*600/300 = 300.
            moveMax = iw - verifyBitmap.getWidth();
            //缺口实际位置
            trueX = x * iw / bitmap.getWidth();
            reset = false;
        }
        Paint paint = new Paint();
        canvas.drawBitmap(drawBitmap, 0, 0, paint);
        paint.setColor(Color.parseColor("#ffffffff"));
        // Maps y from source to drawn height, e.g. y=40 with heights 150 and 300 gives 80.
        canvas.drawBitmap(verifyBitmap, moveX, y * drawBitmap.getHeight() / bitmap.getHeight(), paint);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setVerifyBitmap(Bitmap bitmap) {
        this.verifyBitmap = bitmap;
        this.verifyScaled = false;
    }

    /**
     * Values outside 0..1 are ignored; 0.5 with moveMax 500 gives moveX 250.
     */
    public void setMove(double precent) {
        if (precent < 0 || precent > 1) return;
        moveX = (int) (moveMax * precent);
        invalidate();
    }

    public int getMoveX() {
        return moveX;
    }

    /**
     * The tolerance is relative to trueX, with strict bounds, e.g. precent 0.1 and trueX 300
     * accept only 270 < moveX < 330.
     */
    public boolean isTrue(double precent) {
        PWRLogUtil.debug("moveX:" + moveX + "trueX:" + trueX);
        return moveX > (1 - precent) * trueX && moveX < (1 + precent) * trueX;
    }

    public void setReDraw() {
        reset = true;
        invalidate();
    }

    /**
     * Returns a copy scaled by ratio and recycles origin when a new bitmap was made, so callers
     * must not use origin afterwards; null gives null.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }
}
