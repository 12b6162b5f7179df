/*
 * Compound view for one voice message. It inflates a layout with a play icon, a wave icon and a
 * duration text, styles them for the left or right side, and binds a tap to a shared
 * PwrMediaPlayerModel. setType picks the side and refreshes the idle look. onClick installs the
 * tap handler, which debounces taps, runs the optional callbacks around the play call, and passes
 * the views and side to playVoiceByUrl, which then drives their icons and text.
 */
package com.selmelia.android.powersdk.im.widget.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;

import java.util.Calendar;

/**
 * 
* ClassName: PwrVoiceLinearLayout <br/>
* Function: 语音播放器 <br/>
 */
public class PwrVoiceLinearLayout extends LinearLayout {

    private static final String TAG = "PwrVoiceLinearLayout";
    /**
     * Time of the last accepted tap for this view; its starting value of 0 lets the first tap
     * through.
     */
    private long lastVoiceClickTime = 0;
    private Context context;

    // 左右标记
    public static final int LEFT_TYPE = 0;
    public static final int RIGHT_TYPE = 1;
    /**
     * Side passed to the player model as voiceType; 0 and 1 match the left and right icon sets
     * there.
     */
    private int type = LEFT_TYPE;
    private LinearLayout voiceLayout;
    private ImageView beforeIv;
    private ImageView afterIv;
    private TextView timeTv;

    private OnClickCallback clickCallback;

    /**
     * The layout is inflated without a parent, so its root's layout params are not applied.
     * addView then gives it the default params of this LinearLayout.
     */
    public PwrVoiceLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pwr_voice_layout, null);
        voiceLayout = (LinearLayout) view.findViewById(R.id.voiceLl);
        beforeIv = (ImageView) view.findViewById(R.id.beforeIv);
        afterIv = (ImageView) view.findViewById(R.id.afterIv);
        timeTv = (TextView) view.findViewById(R.id.timeTv);

        addView(view);
    }

    public PwrVoiceLinearLayout(Context context) {
        this(context, null);
    }

    public PwrVoiceLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 按当前左右类型刷新背景、文字和图标
    public void refreshView() {
        // Restores the idle look, with the same still icons the player model uses after playback.
        // A type other than LEFT_TYPE or RIGHT_TYPE gets only the background and text size.
        voiceLayout.setBackgroundColor(getResources().getColor(R.color.pwr_transparent));
        // 设置时长是公共属性，不放在类型里面
        timeTv.setTextSize(14);
        if (type == LEFT_TYPE) {
            timeTv.setTextColor(getResources().getColor(R.color.pwr_color_333));

            beforeIv.setImageResource(R.mipmap.pwr_icon_chat_left_voice_pause);
            afterIv.setImageResource(R.mipmap.pwr_icon_chat_left_voice_three);
        } else if (type == RIGHT_TYPE) {
            timeTv.setTextColor(getResources().getColor(R.color.pwr_white));

            beforeIv.setImageResource(R.mipmap.pwr_icon_chat_right_voice_pause);
            afterIv.setImageResource(R.mipmap.pwr_icon_chat_right_voice_three);
        }
    }

    /**
     * 设置显示的时长
     *
     * @param time 时长，单位是毫秒
     */
    public void setTime(long time) {
        // Uses the same formatting as the countdown's final display, so the idle text matches what
        // the text returns to after playback.
        timeTv.setText(PWRDateUtil.getStringTimeSecond(time, 90, 0, true));
    }

    /**
     * 播放语音
     *
     * @param mediaPlayerModel MediaPlayerModel对象，同一个界面传同一个
     * @param path             语音地址
     * @param initTimeLength   语音时长，单位是毫秒
     * @param saveFilePath     语音文件保存路径
     */
    public void onClick(PwrMediaPlayerModel mediaPlayerModel, final String path, final long initTimeLength,
            final String saveFilePath) {
        // Binds rather than plays: it only installs the listener on the bubble. With a null model
        // or a blank path it does nothing.
        if (mediaPlayerModel == null || PwrValidateUtil.isBlank(path)) {
            return;
        }
        voiceLayout.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Adds a 500 ms debounce on top of PwrSingleClickListener. For example, taps at
                // 1000, 1300 and 1600 ms accept the first, ignore the second (300 ms) and accept
                // the third (600 ms after the last accepted tap).
                long curTime = Calendar.getInstance().getTimeInMillis();
                if (curTime - lastVoiceClickTime < 500) {
                    PWRLogUtil.debug(TAG, "点击间隔小于500毫秒");
                    return;
                } else {
                    lastVoiceClickTime = curTime;
                }

                if (clickCallback != null) {
                    clickCallback.beforeClick();
                }

                if (PwrValidateUtil.isBlank(path)) {
                    PWRLogUtil.debug(TAG, "语音地址为空");
                    PWRToastUtil.showToastShort(context, "音频文件不存在");
                    return;
                } else {
                    // For a remote voice that still needs downloading, this returns before
                    // playback starts, so afterClick runs before the sound begins.
                    mediaPlayerModel.playVoiceByUrl(getContext(), path, initTimeLength, beforeIv, afterIv, timeTv, saveFilePath, type);
                }

                if (clickCallback != null) {
                    clickCallback.afterClick();
                }
            }
        });
    }

    /**
     * Set the side before showing the view. It also resets the icons to idle, so calling it during
     * playback overwrites the playing icons.
     */
    public void setType(int type) {
        this.type = type;
        refreshView();
    }

    public LinearLayout getVoiceLayout() {
        return voiceLayout;
    }

    public ImageView getBeforeIv() {
        return beforeIv;
    }

    public ImageView getAfterIv() {
        return afterIv;
    }

    public TextView getTimeTv() {
        return timeTv;
    }


    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Optional hooks run on each accepted tap, just before and just after the call to the player
     * model. A tap ignored by the debounce runs neither.
     */
    public interface OnClickCallback {

        /**
        * 播放之前
        */
        void beforeClick();

        /**
        * 播放之后
        */
        void afterClick();
    }
}
