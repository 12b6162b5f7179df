/*
 * onCreate asks the subclass for the picture through getBitmap. With none, the screen finishes;
 * otherwise it inflates the layout, binds the views, sets the bitmap on the canvas and calls the
 * onCreated hook. onClick routes taps on the mode, undo, cancel, done and clip buttons to abstract
 * handlers, and colour changes go to onColorChanged. Subclasses call updateModeUI after changing
 * the canvas mode and setOpDisplay to switch between the mode bar and the clip bar.
 */
package com.selmelia.android.powesdk.album.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.entity.PwrIMGColorGroup;
import com.selmelia.android.powesdk.album.entity.PwrIMGText;
import com.selmelia.android.powesdk.album.enums.PwrIMGMode;
import com.selmelia.android.powesdk.album.view.PwrIMGTextEditDialog;
import com.selmelia.android.powesdk.album.view.PwrIMGView;

/**
 * The image editor's screen: the canvas, the mode bar (doodle, text, mosaic, clip), the colours
 * and undo of the doodle and mosaic modes, and the clip bar. A subclass supplies the picture and
 * does what each button means.
 */
public abstract class PwrIMGEditBaseActivity extends Activity implements View.OnClickListener,
        PwrIMGTextEditDialog.Callback, RadioGroup.OnCheckedChangeListener {

    /**
     * OP_NORMAL and OP_CLIP are child indexes of the ViewSwitcher; OP_HIDE is negative, so
     * setOpDisplay ignores it and leaves the current bar shown.
     */
    public static final int OP_HIDE = -1;
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    protected PwrIMGView mImgView;
    private RadioGroup mModeGroup;
    private PwrIMGColorGroup mColorGroup;
    private PwrIMGTextEditDialog mTextDialog;
    private View mLayoutOpSub;
    private ViewSwitcher mOpSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this before any content is set, which is why it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called before the views exist, so getBitmap must not touch mImgView.
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            setContentView(R.layout.pwr_img_edit_activity);
            // mImgView is null until initViews has run, so this must precede setImageBitmap.
            initViews();
            mImgView.setImageBitmap(bitmap);
            onCreated();
        } else {
            finish();
        }
    }

    /**
     * Does nothing by default; it runs only when a bitmap was supplied and the views are ready.
     */
    public void onCreated() {
    }

    private void initViews() {
        mImgView = findViewById(R.id.img_canvas);
        mModeGroup = findViewById(R.id.img_modes);
        mOpSwitcher = findViewById(R.id.img_vs_op);
        mLayoutOpSub = findViewById(R.id.img_op_sub);
        mColorGroup = findViewById(R.id.img_color_group);
        mColorGroup.setOnCheckedChangeListener(this);
        // Each of these ids must be present in pwr_img_edit_activity, since findViewById(id) is
        // used without a null check.
        int[] clickable = {R.id.img_rb_doodle, R.id.img_btn_text, R.id.img_rb_mosaic, R.id.img_btn_clip,
                R.id.img_undo, R.id.img_cancel, R.id.img_done, R.id.img_clip_cancel, R.id.img_clip_done,
                R.id.img_clip_reset, R.id.img_clip_rotate};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // Makes the pen start in the colour the group shows as checked, before any colour change.
        mImgView.setPenColor(mColorGroup.getCheckColor());
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.img_rb_doodle) {
            onModeClick(PwrIMGMode.DOODLE);
        } else if (vid == R.id.img_btn_text) {
            onTextModeClick();
        } else if (vid == R.id.img_rb_mosaic) {
            onModeClick(PwrIMGMode.MOSAIC);
        } else if (vid == R.id.img_btn_clip) {
            onModeClick(PwrIMGMode.CLIP);
        } else if (vid == R.id.img_undo) {
            onUndoClick();
        } else if (vid == R.id.img_done) {
            onDoneClick();
        } else if (vid == R.id.img_cancel) {
            onCancelClick();
        } else if (vid == R.id.img_clip_cancel) {
            onCancelClipClick();
        } else if (vid == R.id.img_clip_done) {
            onDoneClipClick();
        } else if (vid == R.id.img_clip_reset) {
            onResetClipClick();
        } else if (vid == R.id.img_clip_rotate) {
            onRotateClipClick();
        }
    }

    /**
     * Shows the mode bar as the canvas's mode is: the mode's button checked, colours for doodle,
     * undo for doodle and mosaic.
     */
    public void updateModeUI() {
        PwrIMGMode mode = mImgView.getMode();
        switch (mode) {
            case DOODLE:
                mModeGroup.check(R.id.img_rb_doodle);
                setOpSubDisplay(true, true);
                break;
            case MOSAIC:
                mModeGroup.check(R.id.img_rb_mosaic);
                // Mosaic shows the undo bar with its colours INVISIBLE rather than GONE, so the
                // colour group keeps its space in the layout.
                setOpSubDisplay(true, false);
                break;
            // Any other mode, clip included, unchecks the mode buttons and hides the sub bar.
            default:
                mModeGroup.clearCheck();
                setOpSubDisplay(false, false);
                break;
        }
    }

    public void onTextModeClick() {
        // Created on first use and reused afterwards, so its state carries over between opens.
        if (mTextDialog == null) {
            mTextDialog = new PwrIMGTextEditDialog(this, this);
        }
        mTextDialog.show();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is ignored; the colour is read from the group itself.
        onColorChanged(mColorGroup.getCheckColor());
    }

    /**
     * OP_NORMAL shows the mode bar, OP_CLIP the clip bar.
     */
    public void setOpDisplay(int op) {
        // A negative op leaves the switcher as it is.
        if (op >= 0) {
            mOpSwitcher.setDisplayedChild(op);
        }
    }

    private void setOpSubDisplay(boolean show, boolean colors) {
        mLayoutOpSub.setVisibility(show ? View.VISIBLE : View.GONE);
        mColorGroup.setVisibility(colors ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy() stops a still-showing dialog from leaking its
        // window.
        if (mTextDialog != null && mTextDialog.isShowing()) {
            mTextDialog.dismiss();
        }
        super.onDestroy();
    }

    public abstract Bitmap getBitmap();

    public abstract void onModeClick(PwrIMGMode mode);

    public abstract void onUndoClick();

    public abstract void onCancelClick();

    public abstract void onDoneClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    public abstract void onColorChanged(int checkedColor);

    @Override
    public abstract void onText(PwrIMGText text);
}
