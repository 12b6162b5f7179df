/*
 * Lets the user drag its first child to dismiss it, with a matching fade. onInterceptTouchEvent
 * records the down point in raw screen coordinates and takes over the gesture once movement is
 * clearly vertical. onTouchEvent then scrolls the content with the finger, fades the parent's
 * background by vertical distance and reports alpha and offset to the listener. On release, a
 * vertical drag past MAX_EXIT_Y animates the content off screen and calls onFinishAction; any
 * shorter drag animates it back and restores full background alpha. downPoint and mTranslationX/Y
 * are shared across these steps, and isAnimate gates the animator callbacks.
 */
package com.selmelia.android.media.gallery;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmelia.android.powersdk.component.util.PWRUiUtil;

public class FingerViewGroup extends FrameLayout {


    private static final long DURATION = 150;
    private View contentLayout;

    private onAlphaChangedListener mOnAlphaChangedListener;

    private int mTouchSlop;

    /**
     * Static, so it is shared by every instance, and each initViews overwrites it with 30% of the
     * screen height (a 2000 px screen gives 600).
     */
    private static float MAX_EXIT_Y = 350F;

    private float mTranslationY;
    private float mTranslationX;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; ACTION_UP zeroes them.
     */
    PointF downPoint = new PointF();

    private boolean isAnimate = false;

    public FingerViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FingerViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public FingerViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        MAX_EXIT_Y = (float) PWRUiUtil.getScreenHeight() * 0.3F;
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked; with no children this stays null, and intercepting and
        // moving are then skipped.
        contentLayout = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action & ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getRawX();
                downPoint.y = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - downPoint.x);
                float dy = Math.abs(ev.getRawY() - downPoint.y);
                // Example with slop 16: a down at (100,500) and a move to (105,540) give dy 40 and
                // dx 5, so the gesture is taken over. Once dx reaches the slop, the move is left
                // to the children.
                if (contentLayout != null && dy > mTouchSlop && dx < mTouchSlop && dy > dx) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                downPoint.x = 0;
                downPoint.y = 0;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (contentLayout != null) {
                    onActionMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                onActionUp();
                break;

            default:
                break;
        }
        // Returning true for every action keeps later MOVE and UP events coming to this view.
        return true;
    }

    private void onActionMove(MotionEvent event) {
        // Offsets are signed relative to the down point, so a positive Y means the finger moved
        // down.
        mTranslationY = event.getRawY() - downPoint.y;
        mTranslationX = event.getRawX() - downPoint.x;
        // Example: content height 1000 and a 300 px drag give percent 0.3, alpha 0.7 and a
        // background alpha of (int) 178.5 = 178. A drag longer than the content height clamps
        // alpha to 0.
        float percent = Math.abs(mTranslationY / contentLayout.getHeight());

        float alpha = 1f - percent;
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }
        //调节背景透明度
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null && parent.getBackground() != null) {
            // mutate() keeps this alpha change from spreading to other drawables that share the
            // same constant state.
            parent.getBackground().mutate().setAlpha((int) (255 * alpha));
        }

        if (mOnAlphaChangedListener != null) {
            mOnAlphaChangedListener.onTranslationYChanged(mTranslationY);
            mOnAlphaChangedListener.onAlphaChanged(alpha);
        }
        //移动View
        setScrollY(-(int) mTranslationY);
        setScrollX(-(int) mTranslationX);
    }

    private void onActionUp() {
        final float currentY = mTranslationY;
        // Only the vertical offset decides whether to exit or return; horizontal drift is ignored.
        if (Math.abs(currentY) > MAX_EXIT_Y) {
            exitWithTranslation();
        } else {
            resetWithTranslation();
        }
    }

    private void exitWithTranslation() {
        // Animates from the current offset to a full view height in the drag direction, so the
        // content leaves the screen. Only scrollY moves here, and scrollX stays where the drag
        // left it.
        ValueAnimator mAnimator = ValueAnimator.ofFloat(mTranslationY, mTranslationY > 0 ? getHeight() : -getHeight());
        mAnimator.addUpdateListener(animation -> {
            if (isAnimate) {
                setScrollY(-(int) ((float) animation.getAnimatedValue()));
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAnimate) {
                    // mTranslationY is not updated during this animation, so reset reports the
                    // last drag offset along with alpha 1 before the listener is told to finish.
                    reset();
                    if (mOnAlphaChangedListener != null) {
                        mOnAlphaChangedListener.onFinishAction();
                    }
                    isAnimate = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();
    }

    private void resetWithTranslation() {
        // The start offset is captured so the horizontal offset can shrink in proportion to the
        // vertical one.
        final float startTranslationY = mTranslationY;
        ValueAnimator mAnimator = ValueAnimator.ofFloat(startTranslationY, 0);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(valueAnimator -> {
            if (isAnimate) {
                mTranslationY = (float) valueAnimator.getAnimatedValue();
                setScrollY(-(int) mTranslationY);
                // X follows the remaining fraction of Y, so both reach zero together: with a start
                // Y of 200 and an X of 50, a Y of 100 gives an X of 25.
                setScrollX(-(int) (mTranslationX * mTranslationY / startTranslationY));
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAnimate) {
                    // The offsets are zeroed and the background is restored to full opacity,
                    // undoing the fade that onActionMove applied.
                    mTranslationY = 0;
                    mTranslationX = 0;
                    ViewGroup parent = (ViewGroup) FingerViewGroup.this.getParent();
                    if (parent != null && parent.getBackground() != null) {
                        parent.getBackground().mutate().setAlpha(255);
                    }
                    reset();
                    isAnimate = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();

    }

    public void setOnAlphaChangeListener(onAlphaChangedListener alphaChangeListener) {
        this.mOnAlphaChangedListener = alphaChangeListener;
    }

    private void reset() {
        if (mOnAlphaChangedListener != null) {
            mOnAlphaChangedListener.onTranslationYChanged(mTranslationY);
            mOnAlphaChangedListener.onAlphaChanged(1);
        }
    }

    /**
     * Receives the drag's alpha from 0 to 1, the signed vertical offset, and a single call once
     * the exit animation ends.
     */
    public interface onAlphaChangedListener {
        void onAlphaChanged(float alpha);

        void onTranslationYChanged(float translationY);

        void onFinishAction();
    }

}
