/*
 * Builds a single-button tip dialog from the `pwr_common_tip_dialog` layout. The Builder holds the
 * tip text, the button text and an optional listener. `create` inflates the layout, fills in any
 * non-blank texts and wires the button through a single-click guard. `getDialog` returns an
 * unshown dialog whose width is already set. `show` checks the activity first, creates and shows
 * the dialog, then widens its window.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * 通用提示框dialog
 */
public class PwrCommonTipDialogUtil {

    /**
     * The button keeps the layout's own label here, and the dialog is not shown; the caller must
     * call `show()`.
     */
    public static Dialog getDialog(Activity activity, String tipTxt, final OkOnclickListener okOnClickListener ) {
        PwrCommonTipDialogUtil.Builder builder = new PwrCommonTipDialogUtil.Builder(activity);
        builder.setPositiveButtonClickListener(okOnClickListener);
        builder.setTitle(tipTxt);
        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The width is 600 units converted by `PWRUiUtil.getRealPx`, truncated to int.
            layoutParams.width = (int) PWRUiUtil.getRealPx(600);
            dialog.getWindow().setAttributes(layoutParams);
        }
        return dialog;
    }

    public static void show(Activity activity, String tipTxt, String btnTxt,final OkOnclickListener okOnClickListener) {
        // Nothing is created for a null or finishing activity, so the call silently does nothing.
        if (activity != null && !activity.isFinishing()) {
            PwrCommonTipDialogUtil.Builder builder = new PwrCommonTipDialogUtil.Builder(activity);
            builder.setPositiveButtonClickListener(okOnClickListener);
            builder.setTitle(tipTxt);
            builder.setBtnText(btnTxt);
            Dialog dialog = builder.create();
            dialog.show();
            // The width is applied after `show()`; `setAttributes` on a showing window updates its
            // layout.
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = (int) PWRUiUtil.getRealPx(600);
                dialog.getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * The title and button text are read when `create` runs. The listener field is read only when
     * the button is clicked, so changing it later affects dialogs already created.
     */
    public static class Builder {

        private Context context;

        private String title;

        private String btnText;

        private OkOnclickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public OkOnclickListener getPositiveButtonClickListener() {
            return positiveButtonClickListener;
        }

        public void setPositiveButtonClickListener(OkOnclickListener positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
        }

        public Dialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Dialog dialog = new Dialog(context, R.style.pwr_dialog);
            View layout = inflater.inflate(R.layout.pwr_common_tip_dialog, null);
            TextView tipTv = layout.findViewById(R.id.tipTv);
            TextView verifyBtn = layout.findViewById(R.id.verifyBtn);

            // Blank values keep the text defined in the layout.
            if(!PwrValidateUtil.isBlank(title)) {
                tipTv.setText(title);
            }
            if(!PwrValidateUtil.isBlank(btnText)) {
                verifyBtn.setText(btnText);
            }

            verifyBtn.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // When a listener is set, the dialog is not dismissed automatically; the
                    // listener receives the dialog and must close it.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(layout,dialog,DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }

    public interface OkOnclickListener{
        /**
         * `v` is the inflated root layout of the dialog, not the tapped button. `which` is always
         * BUTTON_POSITIVE.
         */
        void onClick(View v, DialogInterface dialog, int which);
    }
}
