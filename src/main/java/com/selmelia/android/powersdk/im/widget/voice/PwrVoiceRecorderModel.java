/*
 * Drives a hold-to-talk voice button. A press checks the network, the storage and the microphone
 * permission, takes transient audio focus, stops any playing MediaPlayer, and starts the recorder
 * and a countdown timer. Releasing the button stops recording and then either discards the file or
 * reports it through OnRecordFinishedListener. Moving the finger so its x position passes
 * UP_SLIDE_SPACE marks the take for cancelling, and the label and delete button change to show it.
 * The touch listener, the timer and the timeout path share the flags and recordTimeLength, and the
 * constructor must run before initVoiceButton attaches the listener.
 */
package com.selmelia.android.powersdk.im.widget.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRAppUtil;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRNetworkUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;

/**
 * 语音发布模块
 *
 */
public class PwrVoiceRecorderModel {

    private String TAG = PwrVoiceRecorderModel.class.getSimpleName();

    private ViewGroup topParentLayout;
    private RelativeLayout voiceButton;
    private RelativeLayout voiceDeleteBtn;
    private ImageView voiceDeleteIcon;
    private View shadeArea;
    private TextView voiceTxt;
    private Context context;
    private LottieAnimationView leftLottie;
    private LottieAnimationView rightLottie;
    private PwrVoiceRecorder voiceRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * While a take runs, this holds the start timestamp from System.currentTimeMillis, which
     * ACTION_MOVE subtracts to get the elapsed time. When the take ends it is overwritten with the
     * recorder's reported length, clamped to maxTimeLength * 1000, and interruptRecord resets it
     * to 0.
     */
    private long recordTimeLength = 0;                //按照毫秒记录
    private AudioManager mAudioManager;

    /**
     * Only the starting value of maxTimeLength; the constructor always replaces it with its own
     * argument.
     */
    private static int RECORD_MAX_TIME_LENGTH = 60;      //秒

    private OnPermissionListener onPermissionListener;
    private OnRecordStartListener onRecordStartListener;
    private OnRecordFinishedListener onRecordFinishedListener;
    /**
     * Idle label restored on timeout and on interruption; the constructor replaces it with the
     * label's own text when that text is not blank.
     */
    private String beforeText = "按住说话";
    /**
     * Set when a press is refused or recording fails. While it is true, the move and release
     * branches only reset the visuals, so no stop or callback runs for that gesture.
     */
    private boolean isInterrupt = false;
    /**
     * True when idle. recordEnd clears it and its delayed runnable sets it back 50 ms later, so a
     * press in that window does not record and the move and release branches skip.
     */
    private boolean isRecordEnd = true;
    private boolean hasVoicePermission = false;
    private CountDownTimer recordTimer;
    /**
     * False while the finger is in the cancel zone, so timer ticks keep updating timeStr without
     * overwriting the cancel prompt.
     */
    private boolean canChangeSecond = true;
    /**
     * Latest elapsed-time text from the timer, shown again when the finger leaves the cancel zone.
     */
    private String timeStr;
    /**
     * Compared with MotionEvent.getX, which is in pixels relative to the button, so any x beyond
     * 300 means cancel both while moving and at release.
     */
    private static int UP_SLIDE_SPACE = 300;     //相对上滑，点距离屏幕左侧的距离
    private int maxTimeLength = RECORD_MAX_TIME_LENGTH;
    /**
     * Built with the no-argument constructor, so the 50 ms completion runnables run on the looper
     * of the thread that created this object.
     */
    private Handler handler = new Handler();
    /**
     * Set when the timer or the over-length check in ACTION_MOVE has already ended the take; the
     * following release then only clears it instead of ending the take again.
     */
    private boolean isVoiceForceStop;

    //开始录音 停止录音button
    private View.OnTouchListener VOICE_BUTTON_TOUCH = new View.OnTouchListener() {

        // Label text captured when a take starts and restored by recordEnd.
        private String voiceButtonText;

        // The normal paths return false, so the button's own onTouchEvent still runs and, because
        // the button is clickable, keeps receiving the gesture. Refused presses return true, which
        // also keeps the gesture here.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (onRecordStartListener != null) {
                    onRecordStartListener.onStart();    //开始录音的回调
                }

                if (shadeArea != null) {
                    shadeArea.setVisibility(View.VISIBLE);
                }

                voiceButton.setBackgroundResource(R.drawable.pwr_voice_click_bg);

                if (voiceDeleteBtn.getVisibility() == View.GONE) {
                    voiceDeleteBtn.setBackgroundResource(R.drawable.pwr_voice_delete_com_bg);
                    voiceDeleteIcon.setImageResource(R.mipmap.pwr_voice_delete);   //重新设置一次颜色防止用户取消发送后二次设置颜色变灰
                    voiceDeleteBtn.setVisibility(View.VISIBLE);   //删除按钮显示
                }

                // Cleared before the checks so that a refusal from an earlier gesture, or a value
                // from setInterrupt, does not carry into this press.
                isInterrupt = false;

                if (!PWRNetworkUtil.isConnected(context)) {
                    PWRToastUtil.showToastShort(context, "请先连接Wifi或蜂窝网络");
                    isInterrupt = true;
                    return true;
                }

                if (!PWRAppUtil.hasSdCard()) {
                    PWRToastUtil.showToastShort(context, "没有安装SD卡时不能使用图片、语音等功能，请安装SD卡");
                    isInterrupt = true;
                    return true;
                }

                if (isInterrupt) {
                    return true;
                }

                // Permission is read again on every press because it can be granted after
                // construction. While it is still missing, the press is refused and
                // onPermissionListener is asked to handle it.
                checkVoicePermission();

                if (!hasVoicePermission) {
                    isInterrupt = true;
                    if (onPermissionListener != null) {
                        onPermissionListener.checkPermission();
                    }
                    return true;
                }

                if (!isInterrupt && isRecordEnd) {
                    //先申请一下音频焦点
                    requestAudioFocus();
                    isVoiceForceStop = false;
                    voiceButtonText = voiceTxt.getText().toString();
                    PWRLogUtil.debug(TAG, "准备录音");
                    // Playback on the player handed in through initVoiceButton is stopped and
                    // reset before the recorder starts.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    startRecord();
                }

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // Runs only during a live take that was not refused, not already force-stopped,
                // and not inside the 50 ms completion window.
                if (!isInterrupt && !isVoiceForceStop && isRecordEnd) {

                    int locationx = (int) event.getX();
                    // Example: with UP_SLIDE_SPACE at 300, x 320 shows the cancel prompt and x 150
                    // shows the running time again.
                    if (locationx > UP_SLIDE_SPACE) { //取消录音
                        canChangeSecond = false;
                        voiceTxt.setTextColor(context.getResources().getColor(R.color.pwr_sub_title));
                        voiceTxt.setText("松开取消发送");
                        voiceDeleteBtn.setBackgroundResource(R.drawable.pwr_voice_delete_click_bg);
                        voiceDeleteIcon.setImageResource(R.mipmap.pwr_voice_delete_click);  //修改按钮字体颜色
                        PWRLogUtil.debug(TAG, "取消录音");
                    } else {
                        canChangeSecond = true;
                        voiceTxt.setText(timeStr);
                        voiceTxt.setTextColor(context.getResources().getColor(R.color.pwr_main));
                        voiceDeleteBtn.setBackgroundResource(R.drawable.pwr_voice_delete_com_bg);
                        voiceDeleteIcon.setImageResource(R.mipmap.pwr_voice_delete);   //修改按钮字体颜色
                        PWRLogUtil.debug(TAG, "正常录音");
                    }

                    // The elapsed milliseconds are divided by 1000 as integers. With maxTimeLength
                    // 60, 60999 ms gives 60 and recording goes on, while 61000 ms gives 61 and
                    // ends the take. The timer's onFinish at 60000 ms sets isVoiceForceStop, which
                    // also blocks this branch.
                    long recordTime = System.currentTimeMillis();
                    PWRLogUtil.debug(TAG, "当前录音时间:" + (recordTime - recordTimeLength));
                    //若时间超过最大时长则停止录音
                    if ((((recordTime - recordTimeLength) / 1000) > maxTimeLength) && !isVoiceForceStop) {
                        isVoiceForceStop = true;
                        recordEnd(event);
                        PWRToastUtil.showToastShort(context, "亲，录音时长最多" + maxTimeLength + "秒哦");
                    }
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {  //手指抬起

                if (shadeArea != null) {
                    shadeArea.setVisibility(View.GONE);
                }

                voiceButton.setBackgroundResource(R.drawable.pwr_voice_bg);  //原来的按钮颜色
                if (voiceDeleteBtn.getVisibility() == View.VISIBLE) {
                    voiceDeleteBtn.setVisibility(View.GONE);           //删除按钮隐藏
                }

                // If the timer or the move check already ended the take, the release only clears
                // isVoiceForceStop. Otherwise recordEnd uses this event's x to choose between
                // cancel, too short and success.
                if (!isInterrupt && isRecordEnd) {
                    PWRLogUtil.debug(TAG, "MotionEvent.ACTION_UP;isVoiceForceStop:" + isVoiceForceStop);
                    if (isVoiceForceStop) {
                        isVoiceForceStop = false;
                    } else {
                        recordEnd(event);
                    }
                }

            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                //手势被取消时的处理和MotionEvent.ACTION_UP一样

                if (shadeArea != null) {
                    shadeArea.setVisibility(View.GONE);
                }

                voiceButton.setBackgroundResource(R.drawable.pwr_voice_bg);  //原来的按钮颜色
                if (voiceDeleteBtn.getVisibility() == View.VISIBLE) {
                    voiceDeleteBtn.setVisibility(View.GONE);           //删除按钮隐藏
                }

                // The x of a cancelled gesture is used the same way, so where the gesture stopped
                // decides whether the take is kept.
                if (!isInterrupt && isRecordEnd) {
                    PWRLogUtil.debug(TAG, "MotionEvent.ACTION_CANCEL;isVoiceForceStop:" + isVoiceForceStop);
                    if (isVoiceForceStop) {
                        isVoiceForceStop = false;
                    } else {
                        recordEnd(event);
                    }
                }
            }

            return false;
        }

        // Ends a take after a release, a cancel or the over-length check. Example with
        // maxTimeLength 60: x 350 deletes the file; x 100 with a reported 700 ms deletes it as too
        // short; 65000 ms is clamped to 60000 and reported. The result is posted 50 ms later, and
        // isRecordEnd stays false until then.
        private void recordEnd(MotionEvent event) {
            boolean recorded = false;
            isRecordEnd = false;

            abandonAudioFocus();

            if (recordTimer != null) {
                recordTimer.cancel();
            }

            //恢复按钮文字
            voiceTxt.setText(voiceButtonText);
            //判断手指上移坐标与指定距离
            int downx = (int) event.getX();
            if (downx > UP_SLIDE_SPACE) { //取消录音
                stopRecord();
                deleteVoiceFile();
                PWRLogUtil.debug(TAG, "录音被取消");
                recorded = false;
            } else {
                //停止录音
                stopRecord();
                // The duration comes from the recorder's file rather than the touch timestamps,
                // and it replaces the start time held here.
                recordTimeLength = getVoiceFileLength();

                //录音时长不超过设置的最大时长
                if (recordTimeLength > maxTimeLength * 1000) {
                    recordTimeLength = maxTimeLength * 1000;
                }
                PWRLogUtil.debug(TAG, "录音时间：" + recordTimeLength);

                // 这里对录音时间做一个限制判断 即若小于1秒 则不能发送
                if (recordTimeLength < 1000) {
                    // 如果录音时间太短，则录音不成功
                    deleteVoiceFile();
                    PWRLogUtil.debug(TAG, "显示录音时间太短");
                    PWRToastUtil.showToastShort(context, "说话时间太短");
                    recorded = false;
                } else {
                    PWRLogUtil.debug(TAG, "录音成功,保存中...");
                    recorded = true;
                }
            }

            // recorded is reassigned above, so the anonymous Runnable needs this final copy.
            boolean finalRecorded = recorded;
            // The listener gets the file name, the clamped duration in milliseconds and an empty
            // text. Both branches set isRecordEnd back to true so the next press can record.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PWRLogUtil.debug(TAG, "隐藏录音区");
                    if (finalRecorded) {

                        String fileName = getVoiceFileName();

                        PWRLogUtil.debug(TAG, "语音完成回调");
                        if (onRecordFinishedListener != null) {
                            onRecordFinishedListener.onSuccess(fileName, recordTimeLength, "");
                        }
                        isRecordEnd = true;
                    } else {
                        isRecordEnd = true;
                    }
                }
            }, 50);
        }

    };

    /**
     * context must be an Activity, because checkVoicePermission casts it. maxTimeLength is in
     * seconds and sizes the countdown timer, so it is stored before initTimer runs.
     */
    public PwrVoiceRecorderModel(final Context context, ViewGroup topParentLayout, RelativeLayout voiceButton,
                                 RelativeLayout voiceDeleteBtn, ImageView voiceDeleteIcon, TextView voiceTxt, final View shadeArea,
                                 LottieAnimationView leftLottie, LottieAnimationView rightLottie, int maxTimeLength) {
        this.context = context;
        this.topParentLayout = topParentLayout;
        this.voiceButton = voiceButton;
        this.voiceDeleteBtn = voiceDeleteBtn;
        this.voiceDeleteIcon = voiceDeleteIcon;
        this.voiceTxt = voiceTxt;
        this.shadeArea = shadeArea;
        this.leftLottie = leftLottie;
        this.rightLottie = rightLottie;
        this.maxTimeLength = maxTimeLength;

        // If the label's current text is not blank after trimming, it becomes the idle text;
        // otherwise the default stays.
        if (voiceButton != null && !PwrValidateUtil.isBlank(voiceTxt.getText().toString().trim())) {
            beforeText = voiceTxt.getText().toString().trim();
        }

        if (voiceButton != null) {
            voiceButton.setBackgroundResource(R.drawable.pwr_voice_bg);
        }

        checkVoicePermission();

        initTimer();

        voiceRecorder = new PwrVoiceRecorder();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    private void checkVoicePermission() {
        hasVoicePermission = PWRPermissionUtil.hasPermission((Activity) context, Manifest.permission.RECORD_AUDIO);
        PWRLogUtil.debug(TAG, "是否有录音权限：" + hasVoicePermission);
    }

    /**
     * One timer serves the object's whole life. startRecord cancels and restarts it for each take,
     * and recordEnd and interruptRecord cancel it.
     */
    private void initTimer() {
        recordTimer = new CountDownTimer(maxTimeLength * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is the total minus the time remaining: with maxTimeLength 60 and
                // 57000 ms remaining, 3000 ms is formatted.
                timeStr = PWRDateUtil.videoDurationFormat(maxTimeLength * 1000 - millisUntilFinished);
                if (canChangeSecond) {
                    voiceTxt.setText(timeStr);
                }
            }

            @Override
            public void onFinish() {
                // Setting the force-stop flag first makes the following release skip recordEnd,
                // because recordTimeOut itself stops and reports the take.
                isVoiceForceStop = true;
                recordTimeOut();
                PWRToastUtil.showToastShort(context, "亲，录音时长最多" + maxTimeLength + "秒哦");
            }
        };
    }

    /**
     * The button does not react until this is called. The button is made clickable so that its own
     * touch handling consumes the press while onTouch returns false.
     */
    public void initVoiceButton(MediaPlayer mediaPlayer, OnPermissionListener onPermissionListener, OnRecordFinishedListener onRecordFinishedListener) {
        this.mediaPlayer = mediaPlayer;
        this.onPermissionListener = onPermissionListener;
        this.onRecordFinishedListener = onRecordFinishedListener;
        voiceButton.setClickable(true);
        voiceButton.setOnTouchListener(VOICE_BUTTON_TOUCH);
    }

    public void setOnRecordStartListener(OnRecordStartListener onRecordStartListener) {
        this.onRecordStartListener = onRecordStartListener;
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Any exception from the recorder or the views is caught. The take is then marked
        // interrupted so move and release do nothing, and interruptRecord stops it and deletes the
        // file.
        try {
            if (!hasVoicePermission) {
                PWRToastUtil.showToastShort(context, "没有麦克风权限，无法正常使用录音");
                interruptRecord();
                return;
            }
            voiceRecorder.start();
            recordTimeLength = System.currentTimeMillis();
            PWRLogUtil.debug(TAG, "开始录音时间:" + recordTimeLength);
            voiceTxt.setTextColor(context.getResources().getColor(R.color.pwr_main));

            leftLottie.setVisibility(View.VISIBLE);
            rightLottie.setVisibility(View.VISIBLE);
            leftLottie.playAnimation();
            rightLottie.playAnimation();
            // If the interrupt flag is set, the take that just started is torn down before the
            // timer starts.
            if (isInterrupt) {
                interruptRecord();
                return;
            }

            // Cancelling before starting resets the countdown to the full maxTimeLength for each
            // take. canChangeSecond is reset so the first ticks are shown.
            if (recordTimer != null) {
                canChangeSecond = true;
                recordTimer.cancel();
                recordTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInterrupt = true;
            PWRToastUtil.showToastShort(context, "录音错误，请确保录音权限已被授予");
            interruptRecord();
        }
    }

    /**
     * 监听
     **/
    public interface OnRecordStartListener {

        /**
         * Called at the start of every ACTION_DOWN, before the network, storage and permission
         * checks, so it also fires for presses that are then refused.
         */
        void onStart();
    }

    public interface OnRecordFinishedListener {

        /**
         * fileName comes from the recorder, duration is in milliseconds clamped to maxTimeLength *
         * 1000, and this class always passes an empty voiceText.
         */
        void onSuccess(String fileName, long duration, String voiceText);
    }

    public interface OnPermissionListener {

        /**
         * Called when a press finds RECORD_AUDIO missing; that press is refused either way.
         */
        void checkPermission();
    }


    /**
     * 停止录音
     */
    private void stopRecord() {
        // Used by every way a take ends, including interruptRecord after a failed start.
        voiceTxt.setTextColor(context.getResources().getColor(R.color.pwr_third_title));
        leftLottie.setVisibility(View.GONE);
        rightLottie.setVisibility(View.GONE);
        leftLottie.cancelAnimation();
        rightLottie.cancelAnimation();

        voiceRecorder.stop();
        PWRLogUtil.debug(TAG, "录音结束");
    }

    /**
     * 删除语音文件
     */
    private void deleteVoiceFile() {
        voiceRecorder.deleteVoiceFile();
    }

    /**
     * Both callers treat this value as milliseconds, comparing it with 1000 and maxTimeLength *
     * 1000.
     */
    private long getVoiceFileLength() {
        return voiceRecorder.getVoiceFileLength();
    }

    private String getVoiceFileName() {
        return voiceRecorder.getVoiceFileName();
    }

    /**
     * 录音超时
     */
    private void recordTimeOut() {
        // Unlike recordEnd, the timeout path checks neither the cancel zone nor the one-second
        // minimum, always reports the file after 50 ms, and leaves isRecordEnd unchanged.
        PWRLogUtil.debug(TAG, "录音超时，强制结束");
        abandonAudioFocus();
        voiceTxt.setText(beforeText);
        stopRecord();
        recordTimeLength = getVoiceFileLength();

        //录音时长不超过设置的最大时长
        PWRLogUtil.debug(TAG, "录音时间：" + recordTimeLength);
        // With maxTimeLength 60, a reported 60400 ms becomes 60000.
        if (recordTimeLength > maxTimeLength * 1000) {
            recordTimeLength = maxTimeLength * 1000;
        }

        PWRLogUtil.debug(TAG, "录音成功,保存中...");


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PWRLogUtil.debug(TAG, "隐藏录音区");
                String fileName = getVoiceFileName();
                PWRLogUtil.debug(TAG, "语音完成回调");
                if (onRecordFinishedListener != null) {
                    onRecordFinishedListener.onSuccess(fileName, recordTimeLength, "");
                }
            }
        }, 50);
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        // Asks for transient gain on the music stream, and skips the request when focus is already
        // held. A refused request is only logged, so recording still goes ahead without focus.
        PWRLogUtil.debug(TAG, "requestAudioFocus mAudioFocus = "+ mAudioFocus);
        if (!mAudioFocus) {
            int focus = mAudioManager.requestAudioFocus(afChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = true;
            } else {
                PWRLogUtil.error(TAG, "AudioManager request Audio Focus result = " + focus);
            }
        }
    }

    /**
     * 放弃音频焦点
     */
    private void abandonAudioFocus() {
        PWRLogUtil.debug(TAG, "abandonAudioFocus mAudioFocus = "+ mAudioFocus);
        // afChangeListener clears the flag when the system takes focus away, so focus that was
        // already lost is not abandoned again.
        if (mAudioFocus) {
            mAudioManager.abandonAudioFocus(afChangeListener);
            mAudioFocus = false;
        }
    }

    /**
     * Written by the request path, the abandon path and the focus-change listener.
     */
    private boolean mAudioFocus;

    /**
     * Gain events set the flag and loss events, including a loss that allows ducking, clear it;
     * any other code is only logged.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    PWRLogUtil.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN");
                    mAudioFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    PWRLogUtil.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT");
                    mAudioFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    PWRLogUtil.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS");
                    mAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    PWRLogUtil.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT");
                    mAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    PWRLogUtil.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    mAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    PWRLogUtil.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                    mAudioFocus = true;
                    break;
                default:
                    PWRLogUtil.debug(TAG, "AudioFocusChange focus = " + focusChange);
                    break;
            }
        }
    };


    /**
     * 录音被打断
     */
    public void interruptRecord() {

        // Public teardown, also used when startRecord fails. It restores the idle label, stops the
        // recorder, deletes the file, zeroes the time and cancels the timer, without notifying
        // onRecordFinishedListener or changing isRecordEnd.
        PWRLogUtil.debug(TAG, "录音被阻断");

        abandonAudioFocus();

        voiceTxt.setText(beforeText);   //初始化默认
        stopRecord();                       //停止录音
        deleteVoiceFile();                  //删除录音文件
        recordTimeLength = 0;               //初始化录音时间
        if (recordTimer != null) {
            recordTimer.cancel();
        }
    }

    /**
     * While set, the move and release branches skip; the next ACTION_DOWN clears it again.
     */
    public void setInterrupt(boolean interrupt) {
        this.isInterrupt = interrupt;
    }

}
