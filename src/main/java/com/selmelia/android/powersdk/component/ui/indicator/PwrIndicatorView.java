/*
 * Shows a text label with an optional bar beneath it, and switches between a normal look and a
 * selected look. The constructor reads the XML attributes into fields. init then inflates
 * pwr_indicator, sizes the bar from dp values and applies the normal state before attaching the
 * inflated tree. After construction, setSelect is the only public way to change the state. It
 * swaps text color, text size and bar visibility using the values read at construction.
 */
package com.selmelia.android.powersdk.component.ui.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;

/**
 * 带指示器的文字组件
 */
public class PwrIndicatorView extends RelativeLayout {

    /**
     * Label text from pwr_in_text; null when the attribute is absent.
     */
    private String  content;

    private int     normalColor;
    /**
     * Read with getFloat and passed to setTextSize, which treats the number as sp; defaults to 16,
     * the same as selectSize.
     */
    private float   normalSize;

    private int     selectColor;
    private float   selectSize;

    /**
     * Bar width, height and top margin are in dp and are converted to pixels once in init, with
     * truncation to int; the defaults are 25, 2 and 4.
     */
    private float   indicatorWidth;
    private float   indicatorHeight;
    private float   indicatorMarginTop;
    /**
     * Only consulted in the selected state; the normal state hides the bar whatever this holds.
     */
    private boolean isShowIndicator;

    private TextView text;
    private View     indicator;

    public PwrIndicatorView(Context context) {
        this(context, null);
    }

    public PwrIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwrIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be read first, because init applies them to the inflated views.
        initAttrs(context, attrs);
        init();
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PwrIndicatorView);

        content = mTypedArray.getString(R.styleable.PwrIndicatorView_pwr_in_text);

        normalColor = mTypedArray.getColor(R.styleable.PwrIndicatorView_pwr_in_textNormalColor, 0xff666666);
        normalSize = mTypedArray.getFloat(R.styleable.PwrIndicatorView_pwr_in_textNormalSize, 16);

        selectColor = mTypedArray.getColor(R.styleable.PwrIndicatorView_pwr_in_textSelectColor, 0xff197dff);
        selectSize = mTypedArray.getFloat(R.styleable.PwrIndicatorView_pwr_in_textSelectSize, 16);

        indicatorWidth = mTypedArray.getFloat(R.styleable.PwrIndicatorView_pwr_indicatorWidth, 25);
        indicatorHeight = mTypedArray.getFloat(R.styleable.PwrIndicatorView_pwr_indicatorHeight, 2);
        indicatorMarginTop = mTypedArray.getFloat(R.styleable.PwrIndicatorView_pwr_indicatorMarginTop, 4);
        isShowIndicator = mTypedArray.getBoolean(R.styleable.PwrIndicatorView_pwr_isShowIndicator, true);

        mTypedArray.recycle();
    }

    /**
     * 初始化视图
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pwr_indicator, null);

        text = (TextView) view.findViewById(R.id.text);
        indicator = view.findViewById(R.id.indicator);

        text.setText(content);
        // The bar's existing layout params are edited in place, and the cast requires them to be
        // RelativeLayout params.
        LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
        layoutParams.width = (int) PwrDisplayUtils.getPxByDp(getContext(), indicatorWidth);
        layoutParams.height = (int) PwrDisplayUtils.getPxByDp(getContext(), indicatorHeight);
        layoutParams.setMargins(0, (int) PwrDisplayUtils.getPxByDp(getContext(), indicatorMarginTop), 0, 0);

        // Applies the normal look up front, so color and size are set even if setSelect is never
        // called.
        setSelect(false);

        addView(view);
    }

    /**
     * 设置正常状态的view
     */
    private void setNormalView() {
        // INVISIBLE keeps the bar's space in layout, so the label does not shift when the
        // selection changes.
        indicator.setVisibility(View.INVISIBLE);
        text.setTextColor(normalColor);
        text.setTextSize(normalSize);
    }

    /**
     * 选中状态的view
     */
    private void setSelectView() {
        if (isShowIndicator) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            // With the bar disabled, the selected state still changes text color and size.
            indicator.setVisibility(View.INVISIBLE);
        }

        text.setTextColor(selectColor);
        text.setTextSize(selectSize);
    }

    /**
     * 设置选中还是未选中状态
     */
    public void setSelect(boolean isSelect) {
        if (isSelect) {
            setSelectView();
        } else {
            setNormalView();
        }
    }

}
