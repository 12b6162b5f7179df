/*
 * Wraps the pwr_input layout into a phone or password field with a clear button, plus a show/hide
 * toggle for passwords. The 3-arg constructor reads the hint and type from XML, defaulting to
 * phone. initView then inflates the layout, sets the input type and wires three listeners. The
 * text watcher shows the clear button only while text is present and notifies the optional
 * PWRInputChangeEvent on each change. getInput reads the current text.
 */
package com.selmelia.android.powersdk.component.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.interfaces.PWRInputChangeEvent;

/**
 * 密码登录、验证码登录框 xml中默认输入类型为手机号码，输入为密码时，inputType置为 PwrInput.TYPE_PASSWORD
 */
public class PwrInput extends FrameLayout {

    /**
     * Compared against pwr_input_type; any other value keeps the layout's own input type and hides
     * the toggle.
     */
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_PHONE    = 2;

    private ImageView ivClear, ivShowHide;

    private EditText etInput;
    private String   hint;

    /**
     * Optional; while null, text changes are not reported.
     */
    private PWRInputChangeEvent inputChangedEvent;

    private int inputType;

    public void setInputChangedEvent(PWRInputChangeEvent inputChangedEvent) {
        this.inputChangedEvent = inputChangedEvent;
    }

    public PwrInput(Context context) {
        // This constructor reads no attributes, so inputType stays 0 and hint stays null: initView
        // takes its last branch, hides the toggle, keeps the layout's input type and sets an empty
        // hint.
        super(context, null);
        initView(context);
    }

    public PwrInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwrInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PwrInput, defStyleAttr, 0);
        hint = a.getString(R.styleable.PwrInput_pwr_input_hint);
        inputType = a.getInt(R.styleable.PwrInput_pwr_input_type, TYPE_PHONE);
        a.recycle();

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pwr_input, this, true);
        etInput = findViewById(R.id.et_input);
        ivShowHide = findViewById(R.id.iv_hide);
        ivClear = findViewById(R.id.iv_clear);

        if (inputType == TYPE_PASSWORD) {
            ivShowHide.setVisibility(VISIBLE);
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (inputType == TYPE_PHONE) {
            ivShowHide.setVisibility(GONE);
            etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            ivShowHide.setVisibility(GONE);
        }
        // The clear button starts hidden; the text watcher reveals it on the first non-empty
        // change.
        ivClear.setVisibility(GONE);

        etInput.setHint(TextUtils.isEmpty(hint) ? "" : hint);

        //清除内容
        ivClear.setOnClickListener(v -> {
            // setText fires the watcher, which hides the button again and notifies
            // inputChangedEvent.
            etInput.setText("");
        });

        //显示/隐藏密码
        ivShowHide.setOnClickListener(v -> {
            // hidePwd starts true, matching the masked PASSWORD variation set above; each click
            // flips it and swaps the icon and the variation together.
            if (hidePwd) {
                ivShowHide.setImageResource(R.mipmap.pwr_icon_show);
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                hidePwd = false;
            } else {
                ivShowHide.setImageResource(R.mipmap.pwr_icon_hide);
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                hidePwd = true;
            }

            // Moves the cursor to the end of the text after the variation change.
            etInput.setSelection(etInput.getText().length());
        });

        //输入变化事件
        etInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);

                if (inputChangedEvent != null) {
                    inputChangedEvent.inputChanged();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取输入内容
     */
    public String getInput() {
        return etInput.getText().toString();
    }

    /**
     * Declared last, but initialized before any constructor body runs, so it is already true when
     * initView wires the toggle.
     */
    private boolean hidePwd = true;
}
