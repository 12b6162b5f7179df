/*
 * EditText that shows a left icon and a right clear icon depending on focus and on whether text is
 * present, and clears the text when a tap lands near the right edge. The last non-null left and
 * right drawables passed through setCompoundDrawables are cached in dLeft and dRight. Later calls
 * can therefore hide them by passing nulls and show them again afterwards. A text watcher and the
 * focus callback both recompute which icons appear. onTouchEvent reads the clear icon's bounds,
 * which setCompoundDrawables fixes at 24 dp, to size the tap zone.
 */
package com.selmelia.android.powersdk.component.ui.input;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;

/**
 * 带有清空内容的点击事件EditText，重写了setCompoundDrawables方法
 */
public class PWRDelEditText extends AppCompatEditText {
    /**
     * No initializer, so a value stored by setCompoundDrawables while the superclass constructor
     * runs is not reset afterwards.
     */
    private Drawable dLeft;
    private Drawable dRight;
    private Rect     rBounds;
    /**
     * 设置右边的偏移量
     */
    private float    rightOffSet = 0;
    /**
     * 是否额外的增加右边的大小,增加右边大小 点击边框外的叉也会触发效果
     */
    private boolean  needRightBound = false;

    public PWRDelEditText(Context context) {
        super(context);
        initEditText();
    }

    public PWRDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public PWRDelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    /**
     * 初始化控件
     */
    private void initEditText() {
        setEditTextDrawable();

        //当输入清空内容时候
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEditTextDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Empty and focused shows the left icon only, empty and unfocused shows none, and non-empty
     * shows both regardless of focus.
     */
    private void setEditTextDrawable() {
        //内容为空时候显示左边的图片，否则显示左右的图片
        if (this.getText().toString().length() == 0) {
            //当有焦点的时候显示左边的
            if (PWRDelEditText.this.hasFocus()) {
                this.setCompoundDrawables(dLeft, null, null, null);
            } else {
                this.setCompoundDrawables(null, null, null, null);
            }
        }
        if (this.getText().toString().length() > 0) {
            this.setCompoundDrawables(dLeft, null, dRight, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        dLeft = null;
        dRight = null;
        rBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up action is checked, and only once a right drawable has been cached.
        if (dRight != null && event.getAction() == MotionEvent.ACTION_UP) {
            rBounds = dRight.getBounds();
            int x = (int) event.getX();
            //x就是点击的得位置,这里的判断位置换成动态偏移量 动态的偏移量需要加上大小的2倍.
            if (needRightBound) {
                // Example: getWidth() 600, offset 0, icon 48px. A tap clears the text when 504 < x
                // <= 600; without needRightBound there is no upper limit.
                if (x > this.getWidth() - PwrDisplayUtils.getPxByDp(getContext(), rightOffSet) - rBounds.width() * 2 && x <= this.getWidth() - PwrDisplayUtils.getPxByDp(getContext(), rightOffSet)) {
                    //点击位置没有超过输入框就清空输入框
                    this.setText("");
                    // Changing the up event into a cancel before handing it to the superclass
                    // makes it treat the gesture as cancelled rather than as a normal release.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            } else {
                // With the same numbers as the example above, any x above 504 clears the text,
                // while x of 504 or less falls through to normal editing.
                if (x > this.getWidth() - PwrDisplayUtils.getPxByDp(getContext(), rightOffSet) - rBounds.width() * 2) {
                    //点击位置没有超过输入框就清空输入框
                    this.setText("");
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null arguments never overwrite the cache, so the icon-update code can pass nulls to hide
        // icons without losing them.
        if (left != null) {
            dLeft = left;
        }
        if (right != null) {
            dRight = right;
            //重新设置宽高,固定为24大小.
            right.setBounds(0, 0, (int) PwrDisplayUtils.getPxByDp(getContext(), 24f), (int) PwrDisplayUtils.getPxByDp(getContext(), 24f));
        }
        // The superclass receives the arguments unchanged, so nulls still remove the icons from
        // display.
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Uses hasFocus() rather than the focused argument, and updates the icons before the
        // superclass handles the change; the rules match setEditTextDrawable.
        if (hasFocus()) {
            if (this.getText().toString().length() == 0) {
                this.setCompoundDrawables(dLeft, null, null, null);
            } else {
                this.setCompoundDrawables(dLeft, null, dRight, null);
            }
        } else {
            if (this.getText().toString().length() == 0) {
                this.setCompoundDrawables(null, null, null, null);
            } else {
                this.setCompoundDrawables(dLeft, null, dRight, null);
            }
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Takes dp and affects only later taps.
     */
    public void updateOffSet(float rightOffSet) {
        this.rightOffSet = rightOffSet;
    }

    /**
     * When true, taps to the right of width minus offset no longer clear the text.
     */
    public void setNeedRightBound(boolean needRightBound) {
        this.needRightBound = needRightBound;
    }
}
