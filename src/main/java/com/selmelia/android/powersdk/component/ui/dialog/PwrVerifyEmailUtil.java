/*
 * Shows a non-cancelable, centered dialog where the user types the first part of an email whose
 * fixed ending is shown beside the input. Confirming joins the typed text with the ending and
 * passes the result to the listener's verifyEmail. A blank input keeps the dialog open and shows a
 * toast. Otherwise both buttons dismiss the dialog after running their listener, and the dialog is
 * shown only while the activity is not finishing.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * 邮箱验证框
 */
public class PwrVerifyEmailUtil {

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param emailEnd       邮箱结尾
     * @param okListener
     * @return
     */
    public static Dialog showDialog(final Activity context, final String emailEnd, final VerifyPhoneListener okListener) {

        // No cancel callback is passed, so the cancel button only dismisses.
        return showDialog(context, emailEnd, okListener, null);
    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param emailEnd       邮箱结尾
     * @param okListener
     * @param cancelListener
     * @return
     */
    public static Dialog showDialog(final Activity context, final String emailEnd, final VerifyPhoneListener okListener,
            final View.OnClickListener cancelListener) {

        final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.pwr_dia_verify_email);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);// 设置显示位置居中
        }

        final TextView tvEmailEnd = dialog.findViewById(R.id.tv_email_end);
        final EditText verifyCodeView = dialog.findViewById(R.id.verifyCode);

        // A blank ending is shown as empty text, while the joined value below replaces only a null
        // ending.
        tvEmailEnd.setText(PwrValidateUtil.isBlank(emailEnd) ? "" : emailEnd);

        final Button cancelBtn = dialog.findViewById(R.id.btn_cancel);
        final Button okBtn = dialog.findViewById(R.id.btn_ok);

        cancelBtn.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dialog.dismiss();
        });
        okBtn.setOnClickListener(v -> {
            if (okListener != null) {
                String verifyCode = verifyCodeView.getText().toString();
                // Returning before dismiss keeps the dialog open so the user can complete the
                // input.
                if (PwrValidateUtil.isBlank(verifyCode)) {
                    PWRToastUtil.showToastShort(context, "请补全当前绑定的邮箱");
                    return;
                }

                // Typed text comes first: input "ab" with ending "XY" yields "abXY".
                String inputEmail = verifyCode + (emailEnd == null ? "" : emailEnd);

                okListener.verifyEmail(inputEmail);
            }
            // With a null okListener the input is never checked and the dialog simply closes.
            dialog.dismiss();
        });
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public interface VerifyPhoneListener {

        void verifyEmail(String inputEmail);
    }
}
