/*
 * A clickable white layer that stays hidden until one of the show methods is called, then displays
 * an image, a title, an optional subtitle and an optional reload button. Every public show method
 * passes its choice of texts, image and flags to the single private showError method, which sets
 * all children and returns this so calls can be chained. A tap on the reload button goes to the
 * listener, if one is set, and dismiss hides the whole layer again.
 */
package com.selmelia.android.powersdk.component.ui.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.R2;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

public class ErrorView extends RelativeLayout {

    @BindView(R2.id.imageView)
    ImageView mImageView;

    @BindView(R2.id.titleView)
    TextView mTitleView;

    @BindView(R2.id.subtitleView)
    TextView mSubtitleView;

    @BindView(R2.id.operatorBtn)
    Button mOperatorBtn;

    /**
     * Stays null until setListener is called; while null, button taps are silently ignored.
     */
    private ErrorViewListener mListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so initView runs exactly once per instance
        // whatever constructor is used.
        initView(context);
    }

    private void initView(Context context) {
        // A clickable view consumes touch events, so while this layer is visible taps do not fall
        // through to the views underneath it.
        setClickable(true);
        setBackgroundColor(context.getResources().getColor(R.color.pwr_white));
        // Inflating with attachToRoot true makes the layout's views children of this one, and this
        // must happen before ButterKnife.bind, which looks those views up by id.
        LayoutInflater.from(context).inflate(R.layout.pwr_common_error_view, this, true);
        ButterKnife.bind(this);
        // Starts hidden; only showError makes the layer visible.
        setVisibility(View.GONE);
    }

    public ErrorView showCommonError() {
        // Blank title and subtitle fall back to the default texts, an image of 0 falls back to the
        // default image, and the reload button is shown.
        return showError("", true, true, "", 0, true);
    }

    public ErrorView showEmpty(String title, int imageRes) {
        // Shows the title, hides the subtitle and omits the button, so an empty-state screen
        // offers no reload action.
        return showError(title, true, false, "", imageRes, false);
    }

    public ErrorView showEmpty(String title, boolean isShowSubTile, String subTitle, int imageRes) {
        return showError(title, true, isShowSubTile, subTitle, imageRes, false);
    }

    public ErrorView showEmpty(boolean isShowTile, String subTitle, int imageRes) {
        // For example showEmpty(false, "", 0) hides the title, shows the default subtitle text and
        // uses the default image, with no button.
        return showError("", isShowTile, true, subTitle, imageRes, false);
    }

    public ErrorView showNoNet() {
        return showError("你的手机网络不流畅哦", true, true, "请检查手机是否联网", 0, true);
    }

    /**
     * Each call first resets every child to visible, so nothing hidden by an earlier call carries
     * over, and then hides the subtitle and button according to the flags.
     */
    private ErrorView showError(String title, boolean isShowTitle, boolean isShowSubTitle, String subTitle, int imgRes, boolean showOperateBtn) {
        this.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);
        mTitleView.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        mSubtitleView.setVisibility(View.VISIBLE);
        mOperatorBtn.setVisibility(View.VISIBLE);
        // Any imgRes of 0 or below, such as the 0 passed by showCommonError and showNoNet, selects
        // the default mipmap image.
        mImageView.setImageResource(imgRes > 0 ? imgRes : R.mipmap.pwr_img_empty);
        // A blank title is replaced with the default text even when isShowTitle is false and the
        // title view is hidden.
        mTitleView.setText(PwrValidateUtil.isBlank(title) ? "哎呀！您访问的页面出错啦..." : title);
        if(isShowSubTitle) {
            mSubtitleView.setText(PwrValidateUtil.isBlank(subTitle) ? "亲，请稍后再试哈~" : subTitle);
        } else {
            mSubtitleView.setVisibility(View.GONE);
        }

        if(showOperateBtn) {
            mOperatorBtn.setVisibility(View.VISIBLE);
            // The button label is always the same fixed text; callers cannot change it.
            mOperatorBtn.setText("重新加载");
        } else {
            mOperatorBtn.setVisibility(View.GONE);
        }
        return this;
    }

    @OnClick(R2.id.operatorBtn)
    public void onOperatorBtnClicked(View view) {
        if(mListener != null) {
            mListener.onOperatorBtnClicked();
        }
    }

    public ErrorView dismiss() {
        setVisibility(View.GONE);
        return this;
    }

    /**
     * Only VISIBLE counts as showing, so a layer set to INVISIBLE reports false.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setListener(ErrorViewListener listener) {
        this.mListener = listener;
    }

    public interface ErrorViewListener {

        void onOperatorBtnClicked();
    }
}
