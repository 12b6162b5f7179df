/*
 * A full-screen dialog for entering a sticker's text and colour. setText must be called before the
 * dialog starts: onStart prefills the input from that text once and then forgets it, so the next
 * opening starts empty. The colour group drives the input's text colour. The done button passes
 * the text with that colour to the callback unless the text is blank.
 */
package com.selmelia.android.powesdk.album.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.entity.PwrIMGColorGroup;
import com.selmelia.android.powesdk.album.entity.PwrIMGText;

/**
 * Full-screen input of a text sticker: the text and its colour; "完成" hands it to the callback.
 */
public class PwrIMGTextEditDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public interface Callback {
        void onText(PwrIMGText text);
    }

    private final Callback mCallback;
    private EditText mEditText;
    private PwrIMGColorGroup mColorGroup;
    private PwrIMGText mDefaultText;

    public PwrIMGTextEditDialog(Context context, Callback callback) {
        // The fullscreen theme plus the MATCH_PARENT layout make the dialog cover the whole
        // screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwr_img_text_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mColorGroup = findViewById(R.id.img_text_colors);
        mColorGroup.setOnCheckedChangeListener(this);
        mEditText = findViewById(R.id.img_text_input);
        findViewById(R.id.img_text_cancel).setOnClickListener(this);
        findViewById(R.id.img_text_done).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDefaultText != null) {
            mEditText.setText(mDefaultText.getText());
            mEditText.setTextColor(mDefaultText.getColor());
            mColorGroup.setCheckColor(mDefaultText.getColor());
            // Cleared so a later show does not reuse the old text.
            mDefaultText = null;
        } else {
            mEditText.setText("");
        }
        // Runs in both branches, so the input always ends up in the group's checked colour.
        mEditText.setTextColor(mColorGroup.getCheckColor());
    }

    public void setText(PwrIMGText text) {
        mDefaultText = text;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_text_done) {
            String text = mEditText.getText().toString();
            // Whitespace-only text is dropped, and the dialog still closes.
            if (!text.trim().isEmpty() && mCallback != null) {
                // The colour is read back from the input, which onCheckedChanged keeps equal to
                // the checked colour.
                mCallback.onText(new PwrIMGText(text, mEditText.getCurrentTextColor()));
            }
        }
        // Every registered button, done or cancel, closes the dialog.
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mEditText.setTextColor(mColorGroup.getCheckColor());
    }
}
