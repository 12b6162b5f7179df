/*
 * A button that disables itself and starts a countdown as soon as it is constructed. While the
 * countdown runs, it shows its original label with the remaining seconds appended. When the
 * countdown finishes, it restores the label and re-enables itself. The XML constructors read the
 * total and interval from styled attributes, defaulting to 10 and 1, before `init` starts the
 * timer. The one-argument constructor keeps those defaults. Calling `countDown` again cancels any
 * running timer first.
 */
package com.selmelia.android.powersdk.component.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.selmelia.android.powersdk.component.R;

/**
 * 创建后立即开始倒计时，默认总时长10秒、每次间隔1秒，倒计时期间按钮不可用
 *
 * @see PWRCountDownButton#countDown(int, int)
 */
public class PWRCountDownButton extends AppCompatButton {

    private int totalTime = 10;
    private int onceTime = 1;
    private String text;
    /**
     * Multiplier from the seconds given to `countDown` to the milliseconds `CountDownTimer`
     * expects.
     */
    private int unit = 1000;

    private CountDownTimer countDownTimer;

    public PWRCountDownButton(Context context) {
        super(context,null);
        init();
    }


    public PWRCountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PWRCountDownButton, defStyleAttr, 0);
        totalTime = typedArray.getInt(R.styleable.PWRCountDownButton_pwr_total_time, 10);
        onceTime = typedArray.getInt(R.styleable.PWRCountDownButton_pwr_once_time, 1);
        typedArray.recycle();
        init();
    }

    public PWRCountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    private void init() {
        // The label is captured once, here, and every tick and the finish use this snapshot, so a
        // later `setText` by the caller is overwritten.
        text = getText().toString();
        countDown(totalTime, onceTime);
    }


    /**
     * 开始执行倒计时
     *
     * @param totalTime 总时长（秒）
     * @param onceTime  每次间隔（秒）
     */
    public void countDown(int totalTime, int onceTime) {
        this.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Seconds are converted to milliseconds with int arithmetic before being widened to long.
        countDownTimer = new CountDownTimer(totalTime * unit, onceTime * unit) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 9400 ms left shows as 9, and a first tick at 9999 ms
                // shows 9 rather than 10.
                String time = String.valueOf((int) (millisUntilFinished / unit));
                PWRCountDownButton.this.setText(String.format(text + "(%ss)", time));
            }

            @Override
            public void onFinish() {
                // Restores the captured label without the seconds suffix and makes the button
                // clickable again.
                PWRCountDownButton.this.setText(text);
                PWRCountDownButton.this.setEnabled(true);
            }
        }.start();
    }
}
