/*
 * Counts down the remaining playback time of a voice message into a TextView once per interval,
 * and writes the full length back when it finishes or is ended early.
 */
package com.selmelia.android.powersdk.im.widget.voice;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;

public class PwrVoiceCountDownTimer extends CountDownTimer {

    private TextView timeTv;
    private long initTimeLength;

    public PwrVoiceCountDownTimer(long timeLength, long countDownTimer) {
        super(timeLength, countDownTimer);
    }

    // millisUntilFinished 还有多少毫秒结束，即当前剩余时间。
    @Override
    public void onTick(long millisUntilFinished) {
        if (timeTv != null) {
            // Shows the remaining ms with the last PWRDateUtil flag set to false, while onFinish
            // uses true for the full length.
            String result = PWRDateUtil.getStringTimeSecond(millisUntilFinished, 90, 0, false);
            timeTv.setText(result);
            PWRLogUtil.debug("zf", "onTick：" + millisUntilFinished / 1000);
        }
    }

    // 计时结束后恢复显示总时长
    @Override
    public void onFinish() {
        if (timeTv != null) {
            String result = PWRDateUtil.getStringTimeSecond(initTimeLength, 90, 0, true);
            timeTv.setText(result);
        }
    }

    public void setTimeTv(TextView timeTv) {
        this.timeTv = timeTv;
    }

    public void setInitTimeLength(long initTimeLength) {
        this.initTimeLength = initTimeLength;
    }
}
