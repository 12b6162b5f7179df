/*
 * Plays video through a per-key custom manager, keeps a big and a small play button in step with
 * playback state, pauses and notifies a callback on long press, and turns off swipe gestures in
 * full screen. getKey builds the manager key from play position and tag, so getGSYVideoManager and
 * releaseVideos address the same key only while those values stay unchanged. init wires the small
 * button to the start button so both run the same start logic.
 */
package com.selmelia.android.powesdk.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.video.PwrCustomVideoManager;

public class PwrVideoPlayer extends StandardGSYVideoPlayer {
    private static final String TAG = "PwrVideoPlayer";

    private ImageButton smallPlayBtn;

    /**
     * Notified after a long press has paused the video; when null, the long press only pauses.
     */
    private PwrVideoPlayer.LongClickCallback mLongClickCallback;

    public interface LongClickCallback {
        void onLongClick();
    }

    public PwrVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public PwrVideoPlayer(Context context) {
        super(context);
    }

    public PwrVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongClickCallback(PwrVideoPlayer.LongClickCallback longClickCallback) {
        mLongClickCallback = longClickCallback;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The layout from getLayoutId must hold an ImageButton with this id, since the result is
        // cast and used at once.
        smallPlayBtn = (ImageButton) this.findViewById(R.id.smallPlayBtn);
        smallPlayBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Forwards to the start button so the small button follows the same play and pause
                // path as the big one.
                mStartButton.performClick();
            }
        });
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Gives the manager the application context on every call before returning it, looking it
        // up twice by the same key.
        PwrCustomVideoManager.getCustomManager(getKey()).initContext(getContext().getApplicationContext());
        return PwrCustomVideoManager.getCustomManager(getKey());
    }

    @Override
    protected void releaseVideos() {
        PwrCustomVideoManager.releaseAllVideos(getKey());
    }

    public String getKey() {
        // A missing position or tag is only logged; a key is still returned.
        if (mPlayPosition == -22) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }
        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }
        // For example, position 3 and tag "list" give "PwrVideoPlayer3list"; a null tag is
        // concatenated as "null".
        return TAG + mPlayPosition + mPlayTag;
    }

    public View getSmallPlayBtn() {
        return smallPlayBtn;
    }

    public View getBigPlayBtn() {
        return getStartButton();
    }

    public void clickStartButton() {
        clickStartIcon();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pwr_video_player;
    }

    @Override
    protected void updateStartImage() {
        // Called by the base player when the state changes; the cast needs the layout's start
        // button to be an ImageButton.
        setBigPlayBtn((ImageButton)mStartButton);
        setSmallPlayBtn(smallPlayBtn);
    }

    private void setBigPlayBtn(ImageButton imageButton) {
        if (imageButton == null) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            // Resource 0 clears the image, so the big button shows nothing while playing.
            imageButton.setImageResource(0);
        } else {
            imageButton.setImageResource(R.mipmap.pwr_icon_video_play_big);
        }
    }

    private void setSmallPlayBtn(ImageButton imageButton) {
        if (imageButton == null) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            // The small button shows the stop icon while playing and the play icon in every other
            // state.
            imageButton.setImageResource(R.mipmap.pwr_icon_bottom_video_stop);
        } else {
            imageButton.setImageResource(R.mipmap.pwr_icon_bottom_video_play);
        }
    }


    @Override
    protected void touchLongPress(MotionEvent e) {
        PWRLogUtil.info(TAG, "touchLongPress");
        super.touchLongPress(e);
        // Pauses after the base long-press handling, so the callback always runs on a paused
        // player.
        onVideoPause();

        if (mLongClickCallback != null) {
            mLongClickCallback.onLongClick();
        }
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        PWRLogUtil.info(TAG, "onClickUiToggle");
        super.onClickUiToggle(e);
    }

    @Override
    protected void changeUiToPauseClear() {
        Debuger.printfLog("changeUiToPauseClear");
        changeUiToClear();
        // Unlike a full clear, the progress bar and start button stay visible, and cancelling the
        // timer keeps them from being hidden.
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        updatePauseCover();
        cancelDismissControlViewTimer();
    }

    // Disables seek, volume and brightness gestures in full screen
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        PWRLogUtil.info(TAG, "touchSurfaceMoveFullLogic");
        // With all three flags false, the base move handling has no gesture chosen, so swipes do
        // nothing.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        PWRLogUtil.info(TAG, "touchDoubleUp");
        super.touchDoubleUp(e);
        // After the base double-tap toggle, waits 100 ms and, if the player is now paused,
        // reapplies the pause UI so its controls appear.
        mInnerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState == CURRENT_STATE_PAUSE) {
                    resolveUIState(CURRENT_STATE_PAUSE);
                }
            }
        }, 100);
    }
}
