/*
 * Plays chat voice messages through one shared MediaPlayer and keeps the play icon, wave animation
 * and countdown text of the message being played in step with it. playVoiceByUrl downloads an http
 * voice to its local path on a background thread when no file is cached there, then hands the
 * local file to playVoiceByLocalUrl on the handler's thread. That method acts as a toggle: tapping
 * the playing message stops it, and tapping another one resets the old message's views and starts
 * the new one. Completion, errors, pause and stop all restore the tracked views through shared
 * fields, and audio focus is held only during playback.
 */
package com.selmelia.android.powersdk.im.widget.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;

import java.io.File;

public class PwrMediaPlayerModel {

    private String TAG = "MediaPlayerModel";
    // 左右标记
    private int type = -1;
    /**
     * One player is reused for every message. It is reset to idle before each new data source, and
     * replaced with a fresh instance when a state error is caught.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Animation of the wave icon of the playing message. It is taken from afterBtn's drawable when
     * playback starts and stopped whenever playback ends.
     */
    private AnimationDrawable animationDrawable;

    /**
     * True from the start of a playback until completion, error, pause, stop or a second tap.
     * playVoiceByLocalUrl reads it to decide between stopping and starting.
     */
    private boolean isPlaying;
    /**
     * Play/pause icon and wave icon of the message last started, kept so that starting another
     * message or ending playback can restore them. Completion and error set both to null; pause
     * and stop keep them.
     */
    private ImageView beforeImageBtn;
    private ImageView afterImageBtn;
    private PwrVoiceCountDownTimer countDownTimer;
    /**
     * Created during construction, so it posts to the looper of the constructing thread. The
     * download thread uses it to get back to that thread before any view is touched.
     */
    private Handler handler = new Handler();

    /**
     * Icon ids for both sides. The 'before' ids are the play and pause states of the left icon.
     * The 'after' ids are the animated wave and its still frame. initRes fills them once.
     */
    private int rightAfterBtnAnimId;
    private int leftAfterBtnAnimId;
    private int leftAfterBtnImgId;
    private int rightAfterBtnImgId;
    private int leftBeforeBtnPlayId;
    private int leftBeforeBtnPauseId;
    private int rightBeforeBtnPlayId;
    private int rightBeforeBtnPauseId;
    /**
     * Whether this model holds audio focus. It is updated by the request and abandon helpers and
     * by afChangeListener, so a repeated request or abandon becomes a no-op.
     */
    private boolean mAudioFocus;
    private AudioManager mAudioManager;

    /**
     * Takes the AudioManager from the given context for focus handling. Construct the model on the
     * thread that should run playback and view updates, because the handler binds to it.
     */
    public PwrMediaPlayerModel(Context context) {
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initRes();
    }

    private void initRes() {
        leftBeforeBtnPauseId = R.mipmap.pwr_icon_chat_left_voice_pause;
        leftBeforeBtnPlayId = R.mipmap.pwr_icon_chat_left_voice_play;
        leftAfterBtnImgId = R.mipmap.pwr_icon_chat_left_voice_three;
        leftAfterBtnAnimId = R.drawable.pwr_chat_left_voice_anim;

        rightBeforeBtnPauseId = R.mipmap.pwr_icon_chat_right_voice_pause;
        rightBeforeBtnPlayId = R.mipmap.pwr_icon_chat_right_voice_play;
        rightAfterBtnImgId = R.mipmap.pwr_icon_chat_right_voice_three;
        rightAfterBtnAnimId = R.drawable.pwr_chat_right_voice_anim;
    }

    /**
     * Starts a fresh countdown on timeTv for the voice length in ms. A length that is not a whole
     * number of seconds is first turned into whole seconds by PWRDateUtil.getTimeSecond and
     * multiplied back to ms.
     */
    private void setTimer(TextView timeTv, long initTimeLength) {
        long timeLength;
        if (initTimeLength % 1000 != 0) {
            // 不是整秒时换算成整秒
            timeLength = PWRDateUtil.getTimeSecond(initTimeLength, 90, true) * 1000;
        } else {
            timeLength = initTimeLength;
        }
        PWRLogUtil.debug(TAG, "转换后的时长：" + timeLength);
        // 计时总长多加400毫秒
        countDownTimer = new PwrVoiceCountDownTimer(timeLength + 400, 1000);
        countDownTimer.setInitTimeLength(timeLength);
        countDownTimer.setTimeTv(timeTv);
        countDownTimer.start();
    }

    /**
     * Ends the countdown early. onFinish is called directly first so the text returns to the full
     * length, since CountDownTimer.cancel fires no onFinish.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    /**
     * 播放语音文件
     *
     * @param url        语音文件地址
     * @param beforeBtn  设置一个播放按钮
     * @param afterBtn   设置一个动画按钮
     * @param localUrl   本次语音文件保存路径
     * @param voiceType  消息类型，来自自己还是别人
     * @param timeTv     当前语音的时长控件
     */
    public void playVoiceByUrl(final Context context, final String url, final long initTimeLength,
            final ImageView beforeBtn,
            final ImageView afterBtn, final TextView timeTv, String localUrl, int voiceType) {
        // A blank url does nothing: no focus request and no view change.
        if (PwrValidateUtil.isBlank(url)) {
            return;
        }
        //网络下载用异步
        if (url.startsWith("http")) {
            // localUrl works as the cache: if a file already exists there, it is played without
            // downloading again.
            final String curPath = localUrl;
            File file = new File(curPath);
            if (!file.exists()) {
                // 网络请求数据，需要在子线程中进行
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The handler post runs after the download returns, whatever its outcome.
                        // If no file appeared, playVoiceByLocalUrl returns quietly on its
                        // existence check.
                        PWRFileUtil.loadVoiceUrl(url, curPath);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                playVoiceByLocalUrl(context, curPath, initTimeLength, beforeBtn, afterBtn, timeTv, voiceType);
                            }
                        });
                    }
                });
                th.setName("mediaDownload");
                th.start();
            } else {
                playVoiceByLocalUrl(context, curPath, initTimeLength, beforeBtn, afterBtn, timeTv, voiceType);
            }
        } else {
            playVoiceByLocalUrl(context, url, initTimeLength, beforeBtn, afterBtn, timeTv, voiceType);
        }
    }

    /**
     * Toggles playback for one message. It does nothing unless url is non-blank and all three
     * views are given, and it only logs when the file is missing.
     */
    private void playVoiceByLocalUrl(Context context, final String url, final long initTimeLength, final ImageView beforeBtn,
            final ImageView afterBtn, final TextView timeTv, int voiceType) {
        if (!PwrValidateUtil.isBlank(url) && beforeBtn != null && afterBtn != null && timeTv != null) {
            File file = new File(url);
            if (!file.exists()) {
                PWRLogUtil.debug(TAG, "语音文件不存在");
                return;
            } else {
                //播放前，先请求焦点
                requestAudioFocus();

                // Brings a playing player back to idle so setDataSource can be called later. On a
                // state error the player is replaced instead.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                }

                //停止正在播放的语音
                if (afterImageBtn != null && afterBtn != afterImageBtn) {
                    isPlaying = false;

                    if (type == 0) {
                        beforeImageBtn.setImageResource(leftBeforeBtnPauseId);
                    } else if (type == 1) {
                        beforeImageBtn.setImageResource(rightBeforeBtnPauseId);
                    }

                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    afterImageBtn.clearAnimation();

                    if (type == 0) {
                        afterImageBtn.setImageResource(leftAfterBtnImgId);
                    } else if (type == 1) {
                        afterImageBtn.setImageResource(rightAfterBtnImgId);
                    }

                    stopTimer();
                }

                // Still true only when the same message was tapped while playing. The player was
                // already stopped above, so this branch just restores its views and gives up
                // focus.
                if (isPlaying) {
                    isPlaying = false;

                    if (type == 0) {
                        beforeImageBtn.setImageResource(leftBeforeBtnPauseId);
                    } else if (type == 1) {
                        beforeImageBtn.setImageResource(rightBeforeBtnPauseId);
                    }

                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    if (afterImageBtn != null) {
                        afterImageBtn.clearAnimation();

                        if (type == 0) {
                            afterImageBtn.setImageResource(leftAfterBtnImgId);
                        } else if (type == 1) {
                            afterImageBtn.setImageResource(rightAfterBtnImgId);
                        }
                    }

                    stopTimer();

                    abandonAudioFocus();
                } else {
                    //新语音，重新请求焦点
                    requestAudioFocus();

                    // Remembers the side for later resets. 0 uses the left icon set, 1 the right,
                    // and any other value changes no icon.
                    type = voiceType;

                    if (voiceType == 0) {
                        beforeBtn.setImageResource(leftBeforeBtnPlayId);
                        afterBtn.setImageResource(leftAfterBtnAnimId);
                    } else if (voiceType == 1) {
                        beforeBtn.setImageResource(rightBeforeBtnPlayId);
                        afterBtn.setImageResource(rightAfterBtnAnimId);
                    }
                    // Relies on the wave resource set just above being an AnimationDrawable; it is
                    // started before the sound does.
                    animationDrawable = (AnimationDrawable) afterBtn.getDrawable();
                    animationDrawable.start();

                    // Views and the countdown switch to playing before the player is prepared, so
                    // the catch block below has to undo them.
                    setTimer(timeTv, initTimeLength);

                    isPlaying = true;
                    this.beforeImageBtn = beforeBtn;
                    this.afterImageBtn = afterBtn;

                    try {
                        // prepare runs synchronously on this thread before start. The completion
                        // listener is set after start and replaces any listener from an earlier
                        // message.
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Returns the player to idle at the natural end so the next play
                                // can set a new data source.
                                mp.reset();
                                isPlaying = false;

                                if (type == 0) {
                                    beforeImageBtn.setImageResource(leftBeforeBtnPauseId);
                                } else if (type == 1) {
                                    beforeImageBtn.setImageResource(rightBeforeBtnPauseId);
                                }
                                beforeImageBtn = null;
                                if (animationDrawable != null) {
                                    animationDrawable.stop();
                                }
                                afterImageBtn.clearAnimation();
                                if (type == 0) {
                                    afterImageBtn.setImageResource(leftAfterBtnImgId);
                                } else if (type == 1) {
                                    afterImageBtn.setImageResource(rightAfterBtnImgId);
                                }
                                afterImageBtn = null;

                                stopTimer();

                                // The beforeBtn and afterBtn captured for this message are reset
                                // as well, because the tracked fields were nulled just above.
                                if (type == 0) {
                                    beforeBtn.setImageResource(leftBeforeBtnPauseId);
                                    afterBtn.setImageResource(leftAfterBtnImgId);
                                } else if (type == 1) {
                                    beforeBtn.setImageResource(rightBeforeBtnPauseId);
                                    afterBtn.setImageResource(rightAfterBtnImgId);
                                }

                                abandonAudioFocus();
                            }
                        });
                    } catch (Exception e) {
                        PWRLogUtil.error(TAG, e.getMessage());
                        mediaPlayer.reset();
                        PWRToastUtil.showToastShort(context, "播放似乎有点问题，请稍后再试！");

                        isPlaying = false;

                        if (type == 0) {
                            beforeImageBtn.setImageResource(leftBeforeBtnPauseId);
                        } else if (type == 1) {
                            beforeImageBtn.setImageResource(rightBeforeBtnPauseId);
                        }
                        beforeImageBtn = null;
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                        afterImageBtn.clearAnimation();
                        if (type == 0) {
                            afterImageBtn.setImageResource(leftAfterBtnImgId);
                        } else if (type == 1) {
                            afterImageBtn.setImageResource(rightAfterBtnImgId);
                        }
                        afterImageBtn = null;

                        stopTimer();

                        if (type == 0) {
                            beforeBtn.setImageResource(leftBeforeBtnPauseId);
                            afterBtn.setImageResource(leftAfterBtnImgId);
                        } else if (type == 1) {
                            beforeBtn.setImageResource(rightBeforeBtnPauseId);
                            afterBtn.setImageResource(rightAfterBtnImgId);
                        }

                        abandonAudioFocus();
                    }
                }
            }
        }
    }

    /**
     * Stops and frees the player and gives up focus. The field is not recreated here, so call this
     * only when the screen is done with this model.
     */
    public void release() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mediaPlayer = null;
        }
        abandonAudioFocus();
    }

    /**
     * Exposes the shared player itself; state changes made through it bypass the icon, timer and
     * focus bookkeeping here.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Stops a playing message and restores its icons and timer. When nothing plays the views are
     * left alone, yet focus is still abandoned. The next tap starts from the beginning, since the
     * player is stopped and reset.
     */
    public void pause() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();

                isPlaying = false;
                if (type == 0) {
                    beforeImageBtn.setImageResource(leftBeforeBtnPauseId);
                } else if (type == 1) {
                    beforeImageBtn.setImageResource(rightBeforeBtnPauseId);
                }
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                afterImageBtn.clearAnimation();
                if (type == 0) {
                    afterImageBtn.setImageResource(leftAfterBtnImgId);
                } else if (type == 1) {
                    afterImageBtn.setImageResource(rightAfterBtnImgId);
                }

                stopTimer();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isPlaying = false;
            if (type == 0) {
                beforeImageBtn.setImageResource(leftBeforeBtnPauseId);
            } else if (type == 1) {
                beforeImageBtn.setImageResource(rightBeforeBtnPauseId);
            }
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            afterImageBtn.clearAnimation();
            if (type == 0) {
                afterImageBtn.setImageResource(leftAfterBtnImgId);
            } else if (type == 1) {
                afterImageBtn.setImageResource(rightAfterBtnImgId);
            }

            stopTimer();

            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }

        abandonAudioFocus();
    }

    /**
     * Runs whenever a message has been started and not yet completed or failed, whether or not the
     * player is still playing. The tracked buttons are kept, so a later tap on another message
     * resets them once more.
     */
    public void stop() {
        if (afterImageBtn != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            isPlaying = false;
            if (type == 0) {
                beforeImageBtn.setImageResource(leftBeforeBtnPauseId);
            } else if (type == 1) {
                beforeImageBtn.setImageResource(rightBeforeBtnPauseId);
            }
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            afterImageBtn.clearAnimation();
            if (type == 0) {
                afterImageBtn.setImageResource(leftAfterBtnImgId);
            } else if (type == 1) {
                afterImageBtn.setImageResource(rightAfterBtnImgId);
            }

            stopTimer();

            abandonAudioFocus();
        }
    }

    /**
     * 音频焦点变化的回调
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        // Only records whether focus is held, for the request and abandon helpers. A loss does not
        // pause or stop playback.
        @Override
        public void onAudioFocusChange(int focus) {
            switch (focus) {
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
                    PWRLogUtil.debug(TAG, "AudioFocusChange focus = " + focus);
                    break;
            }
        }

    };

    /**
     * 请求获取焦点
     */
    private void requestAudioFocus() {
        // Requests transient focus on the music stream only when none is held. A refusal is only
        // logged, and playback still goes ahead.
        PWRLogUtil.debug(TAG, "requestAudioFocus mAudioFocus = " + mAudioFocus);

        if (!mAudioFocus) {
            int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = true;
            } else {
                PWRLogUtil.error(TAG, "AudioManager request Audio Focus result = " + result);
            }
        }
    }

    /**
     * 释放焦点
     */
    private void abandonAudioFocus() {
        // Abandons focus only when it is held, so the several end paths can each call this without
        // a double abandon.
        PWRLogUtil.debug(TAG, "abandonAudioFocus mAudioFocus = " + mAudioFocus);

        if (mAudioFocus) {
            mAudioManager.abandonAudioFocus(afChangeListener);
            mAudioFocus = false;
        }
    }
}
