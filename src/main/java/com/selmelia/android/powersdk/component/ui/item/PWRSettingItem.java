/*
 * Settings row with a title, an optional left icon, an optional arrow, and either a switch or a
 * content text. The 3-arg constructor copies the XML attributes into fields. initView then
 * inflates pwr_setting_item, shows or hides each part from those fields and forwards switch
 * changes to an optional listener. The public setters update both the stored m-fields and the
 * views. The text setters fall back to the stored value when given null or empty text.
 */
package com.selmelia.android.powersdk.component.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;

public class PWRSettingItem extends RelativeLayout {

    public  static final String  TAG            = "PwrSettingItem";
    /**
     * These defaults hold for the Context-only constructor, which reads no attributes.
     */
    private              boolean isShowSwitch   = false;
    private              boolean isShowArrow    = true;
    private              boolean isShowContent  = false;
    /**
     * Read at each switch change, so it can be set at any time after construction; while null,
     * changes are only logged.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // 设置内容
    private TextView       tvTitle, tvContent;
    private Switch         switchBtn;
    private ImageView      ivLeft, ivArrow;
    public  String         mHint;
    public  String         mTitle;
    public  String         mContent;
    public  Drawable       mIcon;
    public  boolean        mSwitchChecked;
    private boolean        switchEnable = true;//switch是否可用

    public PWRSettingItem(Context context) {
        super(context);
        initView(context);
    }

    public PWRSettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PWRSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取界面设置属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PWRSettingItem, defStyleAttr, 0);
        isShowSwitch = a.getBoolean(R.styleable.PWRSettingItem_pwr_switchable, false);
        isShowArrow = a.getBoolean(R.styleable.PWRSettingItem_pwr_showArrow, true);
        isShowContent = a.getBoolean(R.styleable.PWRSettingItem_pwr_showContent, false);
        switchEnable = a.getBoolean(R.styleable.PWRSettingItem_pwr_switch_enable, true);

        mTitle = a.getString(R.styleable.PWRSettingItem_pwr_title);
        mContent = a.getString(R.styleable.PWRSettingItem_pwr_content);
        mHint = a.getString(R.styleable.PWRSettingItem_pwr_hint);
        mIcon = a.getDrawable(R.styleable.PWRSettingItem_pwr_icon);
        mSwitchChecked = a.getBoolean(R.styleable.PWRSettingItem_pwr_switch_checked, false);
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pwr_setting_item, this, true);

        // UI初始化绑定
        tvTitle = findViewById(R.id.tv_title);
        ivLeft = findViewById(R.id.iv_left);
        ivArrow = findViewById(R.id.iv_arrow);
        tvContent = findViewById(R.id.tv_content);
        switchBtn = findViewById(R.id.switch_btn);

        // Resource 0 clears the image, leaving the arrow view empty rather than hidden.
        ivArrow.setImageResource(isShowArrow ? R.mipmap.pwr_res_arrow : 0);

        // 标题属性
        setTitle(null);
        // 图标属性
        if (mIcon != null) {
            ivLeft.setVisibility(VISIBLE);
            ivLeft.setImageDrawable(mIcon);
        } else {
            ivLeft.setVisibility(GONE);
        }

        // switch 和 content 互斥
        if (isShowSwitch) {
            // Content and hint are not applied in this branch, so tvContent keeps whatever state
            // the layout gives it.
            switchBtn.setVisibility(VISIBLE);
            // Set before the internal listener is attached, so the initial state fires no
            // callback.
            switchBtn.setChecked(mSwitchChecked);
        } else {
            switchBtn.setVisibility(GONE);
            tvContent.setVisibility(isShowContent ? VISIBLE : GONE);
            setContent(null);
            setHint(null);
        }
        // Attached once; it delegates to whatever checkedChangeListener holds when the change
        // happens.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "isChecked=" + isChecked);
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        // Disables the switch when pwr_switch_enable is false, in either branch; visibility is not
        // affected.
        setSwitchEnable(switchEnable);
    }

    /**
     * Null or empty text re-shows mTitle instead of clearing it. That is how initView's
     * setTitle(null) displays the XML title, and it means an empty string cannot blank a stored
     * title.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        } else {
            mTitle = title;
            tvTitle.setText(title);
        }
    }

    /**
     * Same fallback rule as setTitle, applied against mContent.
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            tvContent.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        } else {
            mContent = content;
            tvContent.setText(content);
        }
    }

    /**
     * Sets the hint of tvContent, which appears only while its text is empty; same fallback rule,
     * applied against mHint.
     */
    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            tvContent.setHint(TextUtils.isEmpty(mHint) ? "" : mHint);
        } else {
            mHint = hint;
            tvContent.setHint(hint);
        }

    }

    /**
     * Updates the stored flag and the view; when the value differs, the switch fires its
     * checked-change callback, which reaches checkedChangeListener.
     */
    public void setSwitch(boolean isChecked) {
        mSwitchChecked = isChecked;
        switchBtn.setChecked(isChecked);
    }

    public void setSwitchEnable(boolean enable) {
        this.switchEnable = enable;
        switchBtn.setEnabled(enable);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
}
