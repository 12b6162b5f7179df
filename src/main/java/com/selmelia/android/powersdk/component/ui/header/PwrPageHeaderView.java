/*
 * A page header bar that inflates a layout with a back button, a title, a text button and two
 * image buttons on the right, and a bottom line. The three-argument constructor reads XML
 * attributes into fields first and then calls initView, which shows only the parts those fields
 * ask for. Each create method makes its child visible, sets its content and attaches a click
 * listener that forwards to PageHeaderEvent. Because the listeners read pageHeaderEvent only when
 * a click happens, setPageHeaderEvent works whether it is called before or after the buttons are
 * created.
 */
package com.selmelia.android.powersdk.component.ui.header;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;

/***
 * this is a page header view, and used as a widget
 */
public class PwrPageHeaderView extends RelativeLayout {

    /**
     * PWRBindingHeaderView uses this constant as its log tag.
     */
    public static final String TAG = "PwrSettingItem";

    private TextView mTitle;

    private ImageButton mRightImgBtn;

    private ImageButton mRightImgBtnTwo;

    private ImageButton mLeftImgBtn;

    private TextView mRightTextBtn;

    private View mBottomLineView;

    /**
     * These fields hold the XML attribute values. If no attributes were read, the defaults give a
     * visible back button with the default icon, an empty title and no optional parts.
     */
    private boolean hasBottomLine = false;

    private String text;
    private Drawable backIcon;
    private Drawable rightBtn;
    private Drawable rightBtnTwo;
    private String rightText;
    private int rightTextColor;
    private boolean backVisible = true;

    public PwrPageHeaderView(Context context) {
        // This constructor reads no attributes, so initView sees only the field initializers.
        super(context);
        initView(context);

    }

    public PwrPageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Style values come from defStyleAttr, and no default style resource is passed (0).
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PwrPageHeaderView, defStyleAttr, 0);

        text = a.getString(R.styleable.PwrPageHeaderView_pwr_text);
        backIcon = a.getDrawable(R.styleable.PwrPageHeaderView_pwr_back_icon);
        rightBtn = a.getDrawable(R.styleable.PwrPageHeaderView_pwr_right_icon);
        rightBtnTwo = a.getDrawable(R.styleable.PwrPageHeaderView_pwr_right_icon_two);
        rightText = a.getString(R.styleable.PwrPageHeaderView_pwr_right_text);
        // When the attribute is absent, the text colour falls back to the pwr_title colour
        // resource.
        rightTextColor = a.getColor(R.styleable.PwrPageHeaderView_pwr_right_text_color,context.getResources().getColor(R.color.pwr_title));
        hasBottomLine = a.getBoolean(R.styleable.PwrPageHeaderView_pwr_has_bottom_line, false);
        backVisible = a.getBoolean(R.styleable.PwrPageHeaderView_pwr_back_visible, true);
        // The TypedArray is recycled only after every value has been read from it.
        a.recycle();
        // initView must come after the attributes are read, because it decides from these fields
        // which parts to show.
        initView(context);
    }

    public void setPageHeaderEvent(PageHeaderEvent pageHeaderEvent) {
        this.pageHeaderEvent = pageHeaderEvent;
    }

    /**
     * The click lambdas read this field when a click happens rather than when they are created.
     */
    private PageHeaderEvent pageHeaderEvent;

    public PwrPageHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater
                .from(context)
                .inflate(R.layout.pwr_page_header, this, true);
        mLeftImgBtn = (ImageButton) this.findViewById(R.id.header_left_img_btn);
        mTitle = (TextView) this.findViewById(R.id.header_title);
        mRightTextBtn = (TextView) this.findViewById(R.id.header_right_text_btn);
        mRightImgBtn = (ImageButton) this.findViewById(R.id.header_right_img_btn);
        mRightImgBtnTwo = (ImageButton) this.findViewById(R.id.header_right_img_btn_two);
        mBottomLineView = this.findViewById(R.id.bottom_line_view);

        if (backVisible) {
            createBack();
        } else {
            mLeftImgBtn.setVisibility(GONE);
        }

        // A null or empty title attribute becomes "", but the title view is still made visible.
        createTitle(TextUtils.isEmpty(text) ? "" : text);

        if (rightBtn != null) {
            createRightImgBtn(rightBtn);
        }

        if (rightBtnTwo != null) {
            createRightImgBtnTwo(rightBtnTwo);
        }

        // The right text button appears only for non-empty text and uses the colour read above.
        if (!TextUtils.isEmpty(rightText)) {
            createRightTextBtn(rightText,rightTextColor);
        }



        if (hasBottomLine) {
            createBottomUnderline();
        }

    }

    /**
     * Without a listener, the click finishes the host screen, so the view's context must then be
     * an Activity because it is cast to Activity.
     */
    private ImageButton createBack() {
        this.mLeftImgBtn.setVisibility(View.VISIBLE);
        mLeftImgBtn.setImageDrawable(backIcon == null ? getContext().getResources().getDrawable(R.mipmap.pwr_res_nav_back) : backIcon);
        mLeftImgBtn.setOnClickListener(view -> {
            if (pageHeaderEvent != null) {
                pageHeaderEvent.onNavBackClick();
            } else {
                ((Activity) getContext()).finish();
            }

        });
        return mLeftImgBtn;
    }

    public TextView createTitle(String titleString) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleString);
        return mTitle;
    }

    /**
     * Unlike the two-argument version, this one keeps the current text colour.
     */
    public TextView createRightTextBtn(String btnName) {
        this.mRightTextBtn.setVisibility(View.VISIBLE);
        this.mRightTextBtn.setText(btnName);
        mRightTextBtn.setOnClickListener(view -> {
            if (pageHeaderEvent != null) {
                pageHeaderEvent.onRightTextClick();
            }
        });
        return this.mRightTextBtn;
    }

    /**
     * Changes only the colour; visibility, text and the click listener stay as they are.
     */
    public void updateRightTxtBtn(int textColor) {
        this.mRightTextBtn.setTextColor(textColor);

    }

    public TextView createRightTextBtn(String btnName,int textColor) {
        this.mRightTextBtn.setVisibility(View.VISIBLE);
        this.mRightTextBtn.setText(btnName);
        this.mRightTextBtn.setTextColor(textColor);
        mRightTextBtn.setOnClickListener(view -> {
            if (pageHeaderEvent != null) {
                pageHeaderEvent.onRightTextClick();
            }
        });
        return this.mRightTextBtn;
    }

    /**
     * Calling any create method again replaces the earlier click listener, so only one listener is
     * active per button.
     */
    public ImageButton createRightImgBtn(int imgRec) {
        this.mRightImgBtn.setVisibility(View.VISIBLE);
        this.mRightImgBtn.setImageResource(imgRec);
        mRightImgBtn.setOnClickListener(view -> {
            if (pageHeaderEvent != null) {
                pageHeaderEvent.onRightBtnClick();
            }
        });
        return this.mRightImgBtn;
    }

    public ImageButton createRightImgBtn(Drawable imgRec) {
        this.mRightImgBtn.setVisibility(View.VISIBLE);
        this.mRightImgBtn.setImageDrawable(imgRec);
        mRightImgBtn.setOnClickListener(view -> {
            if (pageHeaderEvent != null) {
                pageHeaderEvent.onRightBtnClick();
            }
        });
        return this.mRightImgBtn;
    }

    public ImageButton createRightImgBtnTwo(Drawable imgRec) {
        this.mRightImgBtnTwo.setVisibility(View.VISIBLE);
        this.mRightImgBtnTwo.setImageDrawable(imgRec);
        mRightImgBtnTwo.setOnClickListener(view -> {
            if (pageHeaderEvent != null) {
                pageHeaderEvent.onRightBtnTwoClick();
            }
        });
        return this.mRightImgBtnTwo;
    }

    /**
     * Swaps to pressImgId on touch down and back to imgId on touch up. The touch listener returns
     * false so the event still reaches the normal click handling and onClick fires.
     */
    public ImageButton createRightImgBtn(final int imgId, final int pressImgId) {
        this.mRightImgBtn.setVisibility(View.VISIBLE);

        mRightImgBtn.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mRightImgBtn.setImageResource(pressImgId);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mRightImgBtn.setImageResource(imgId);
            }
            return false;
        });

        // Sets the image shown before the first touch.
        this.mRightImgBtn.setImageResource(imgId);
        mRightImgBtn.setOnClickListener(view -> {
            if (pageHeaderEvent != null) {
                pageHeaderEvent.onRightBtnClick();
            }
        });
        return this.mRightImgBtn;
    }

    public View createBottomUnderline() {
        mBottomLineView.setVisibility(View.VISIBLE);
        return mBottomLineView;
    }

    /**
     * Getters expose the child views so callers can customise them beyond what the create methods
     * set.
     */
    public TextView getRightTextBtn() {
        return mRightTextBtn;
    }

    public ImageButton getRightImgBtn() {
        return mRightImgBtn;
    }

    public ImageButton getLeftImgBtn() {
        return mLeftImgBtn;
    }

    /**
     * Implementing onNavBackClick replaces the default behaviour of the back button, which
     * otherwise finishes the Activity.
     */
    public interface PageHeaderEvent {
        void onRightTextClick();

        void onRightBtnClick();

        void onRightBtnTwoClick();

        void onNavBackClick();
    }
}
