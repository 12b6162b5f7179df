/*
 * A centred loading indicator with one child view, built by createIndicator: either a 40dp
 * indeterminate ProgressBar or, in gif mode, an 80dp ImageView. It starts hidden, and show and
 * hide switch its visibility. setProgress and reset only store a number that getProgress returns;
 * they do not change what is drawn.
 */
package com.selmelia.android.powersdk.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.web.R;
import com.selmelia.android.powersdk.web.interfaces.BaseIndicatorSpec;

/**
 * Loading indicator in the middle of the web view: a spinning progress circle, or with setGif(true)
 * the book loading picture. Shown while a page loads, hidden when it is done.
 */
public class WebCenterIndicatorLayout extends FrameLayout implements BaseIndicatorSpec {

    private boolean gif;
    private View indicatorView;
    /**
     * Stored only; nothing in this class draws it.
     */
    private int progress;

    public WebCenterIndicatorLayout(Context context) {
        this(context, null);
    }

    public WebCenterIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebCenterIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createIndicator();
        // Hidden until show is called.
        setVisibility(View.GONE);
    }

    public WebCenterIndicatorLayout setGif(boolean gif) {
        // The view is rebuilt only when the mode actually changes, so repeated calls with the same
        // value keep the existing child.
        if (this.gif != gif) {
            this.gif = gif;
            createIndicator();
        }
        return this;
    }

    public boolean isGif() {
        return gif;
    }

    public int getProgress() {
        return progress;
    }

    private void createIndicator() {
        // The previous child is removed so that only one indicator is ever attached.
        if (indicatorView != null) {
            removeView(indicatorView);
        }
        LayoutParams lp;
        if (gif) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.pwr_web_loading_book);
            lp = new LayoutParams(PWRUiUtil.dp2px(80), PWRUiUtil.dp2px(80));
            indicatorView = imageView;
        } else {
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            lp = new LayoutParams(PWRUiUtil.dp2px(40), PWRUiUtil.dp2px(40));
            indicatorView = progressBar;
        }
        lp.gravity = Gravity.CENTER;
        addView(indicatorView, lp);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        progress = 0;
    }

    @Override
    public void setProgress(int newProgress) {
        progress = newProgress;
    }
}
