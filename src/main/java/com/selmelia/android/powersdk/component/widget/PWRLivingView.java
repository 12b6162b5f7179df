/*
 * Draws three white vertical bars whose heights step in a repeating, staggered pattern. After
 * start(), a Handler message every 200 ms advances tick and recomputes each bar's phase in 1 to 3.
 * It then invalidates the view and posts the next message. onDraw turns each phase into a bar
 * height. stop() clears pending messages; detaching stops the loop and remembers whether it ran,
 * so that attaching again restarts it.
 */
package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.selmelia.android.powersdk.component.util.PWRUiUtil;

public class PWRLivingView extends View {
    private Paint paint;
    private Handler handler;
    private int tick = 0;
    private int thirdBarPhase=0;
    private int secondBarPhase=1;
    private int firstBarPhase=2;
    private int height = 10;
    private boolean resumeOnAttach = false;

    public PWRLivingView(Context context) {
        this(context,null);
    }

    public PWRLivingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PWRLivingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(7);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The no-argument Handler binds to the looper of the constructing thread, so the view must
        // be built on a thread with a Looper, normally the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                tick = tick + 1;
                // Phases cycle 1, 2, 3, and each bar is one step off the next: at tick 1 third=1,
                // second=2, first=3; at tick 3 third=3, second=1, first=2.
                thirdBarPhase = tick % 3 != 0 ? tick % 3 : 3;
                secondBarPhase = (tick + 1) % 3 != 0 ? (tick + 1) % 3 : 3;
                firstBarPhase = (tick + 2) % 3 != 0 ? (tick + 2) % 3 : 3;
                invalidate();
                // Posts itself again, so the loop runs until stop() removes the pending message.
                handler.sendEmptyMessageDelayed(111, 200);

            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path first = new Path();
        first.moveTo(PWRUiUtil.dp2px(1), 3 * height);
        // Each bar runs up from y=3*height to height*(3-phase); with height 10, phase 1 draws 10
        // px and phase 3 draws the full 30 px. The bars sit at x = 1, 5 and 9 dp.
        first.lineTo(PWRUiUtil.dp2px(1), height * (3 - firstBarPhase));
        canvas.drawPath(first,paint);


        Path second = new Path();
        second.moveTo(PWRUiUtil.dp2px(5), 3 * height);
        second.lineTo(PWRUiUtil.dp2px(5), height * (3 - secondBarPhase));
        canvas.drawPath(second,paint);

        Path third = new Path();
        third.moveTo(PWRUiUtil.dp2px(9), 3 * height);
        third.lineTo(PWRUiUtil.dp2px(9), height * (3 - thirdBarPhase));
        canvas.drawPath(third, paint);
    }

    /**
     * 启动
     */
    public void start(){
        if(handler!=null) {
            handler.sendEmptyMessageDelayed(111, 200);
        }

    }

    /**
     * 关闭
     */
    public void stop(){
        if(handler!=null) {
            // A null token removes every pending message and callback on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        resumeOnAttach = false;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether the loop was running before stop() resets resumeOnAttach, which is why
        // the assignment comes after stop().
        boolean running = handler != null && handler.hasMessages(111);
        stop();
        resumeOnAttach = running;
        super.onDetachedFromWindow();
    }



}
