/*
 * Shows a non-cancelable, centered dialog that displays the known start and end of a phone number
 * and asks for the missing middle in a code input view. Confirming checks that at least four
 * characters were entered, then passes start, input and end joined together to verifyPhone. Short
 * or blank input keeps the dialog open and shows a toast. The cancel button runs its optional
 * listener and dismisses, and the dialog is shown only while the activity is not finishing.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.input.PWRVcodeEditView;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * 手机验证框
 */
public class PwrVerifyPhoneUtil {

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param phoneStart     手机号开头
     * @param phoneEnd       手机号结尾
     * @param okListener
     * @return
     */
    public static Dialog showDialog(final Activity context, final String phoneStart, final String phoneEnd,
            final VerifyPhoneListener okListener) {

        // No cancel callback is passed, so the cancel button only dismisses.
        return showDialog(context, phoneStart, phoneEnd, okListener, null);
    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context        Activity上下文
     * @param phoneStart     手机号开头
     * @param phoneEnd       手机号结尾
     * @param okListener     确定按钮事件
     * @param cancelListener 取消按钮事件
     * @return
     */
    public static Dialog showDialog(final Activity context, final String phoneStart, final String phoneEnd,
            final VerifyPhoneListener okListener, final View.OnClickListener cancelListener) {

        final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.pwr_dia_verify_phone);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);// 设置显示位置居中
        }

        final TextView tvPhoneStart = dialog.findViewById(R.id.tv_phone_start);
        final TextView tvPhoneEnd = dialog.findViewById(R.id.tv_phone_end);
        final PWRVcodeEditView verifyCodeView = dialog.findViewById(R.id.verifyCode);

        // Blank prefix and suffix show as empty text. The phone number built below treats a null
        // value as empty.
        tvPhoneStart.setText(PwrValidateUtil.isBlank(phoneStart) ? "" : phoneStart);
        tvPhoneEnd.setText(PwrValidateUtil.isBlank(phoneEnd) ? "" : phoneEnd);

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
                // Both checks return before dismiss, so the dialog stays open; blank and too-short
                // input show the same toast.
                if (PwrValidateUtil.isBlank(verifyCode)) {
                    PWRToastUtil.showToastShort(context, "请补全当前绑定的手机号");
                    return;
                }

                // Fewer than four characters is rejected: "123" fails while "1234" passes, and
                // longer input is not limited here.
                if (verifyCode.length() < 4) {
                    PWRToastUtil.showToastShort(context, "请补全当前绑定的手机号");
                    return;
                }

                // Prefix, typed middle and suffix are joined in that order, with nulls treated as
                // empty: "12" + "3456" + "78" gives "12345678".
                String inputPhone = (phoneStart == null ? "" : phoneStart) + verifyCode
                        + (phoneEnd == null ? "" : phoneEnd);

                okListener.verifyPhone(inputPhone);
            }
            // Reached after a successful callback, or when okListener is null, in which case no
            // input is checked.
            dialog.dismiss();
        });
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public interface VerifyPhoneListener {

        void verifyPhone(String inputPhone);
    }
}
