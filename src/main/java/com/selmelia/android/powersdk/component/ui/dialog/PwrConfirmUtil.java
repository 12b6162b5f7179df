package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.widget.PwrMaxHeightView;

/**
 * alert或者confirm弹窗工具类
 */
public class PwrConfirmUtil {

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param title
     * @param content
     * @param btnName
     * @param okListener
     * @param autohide
     * @return
     */
    public static Dialog showAlert(Context context, String title, String content, String btnName, View.OnClickListener okListener,
            boolean autohide) {
        // This overload passes autohide through; the four-argument overload below always closes
        // the dialog after a click.
        return showDialog(context, false, title, content, btnName, okListener, null, null, autohide);
    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param title
     * @param content
     * @param btnName
     * @param okListener
     * @return
     */
    public static Dialog showAlert(Context context, String title, String content, String btnName, View.OnClickListener okListener) {
        // Uses the overload that closes the dialog after either button is clicked.
        return showDialog(context, false, title, content, btnName, okListener, null, null);
    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param title
     * @param content
     * @param okListener
     * @return
     */
    public static Dialog showAlert(Context context, String title, String content, View.OnClickListener okListener) {
        // A null button name makes showMaxHeightDialog fall back to "确定".
        return PwrConfirmUtil.showAlert(context, title, content, null, okListener);
    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param title
     * @param content
     * @return
     */
    public static Dialog showAlert(Context context, String title, String content) {
        return PwrConfirmUtil.showAlert(context, title, content, null, null);
    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param title
     * @param content
     * @param okBtnName
     * @param okListener
     * @param cancelBtnName
     * @param cancelListener
     * @param autohide
     * @return
     */
    public static Dialog showConfirm(Context context, String title, String content, String okBtnName, View.OnClickListener okListener,
            String cancelBtnName, final View.OnClickListener cancelListener, boolean autohide) {
        // If autohide is false, the click listeners must dismiss the dialog themselves.
        return showDialog(context, true, title, content, okBtnName, okListener, cancelBtnName, cancelListener, autohide);

    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     *
     * @param context
     * @param title
     * @param content
     * @param okBtnName
     * @param okListener
     * @param cancelBtnName
     * @param cancelListener
     * @return
     */
    public static Dialog showConfirm(Context context, String title, String content, String okBtnName, View.OnClickListener okListener,
            String cancelBtnName, final View.OnClickListener cancelListener) {
        return showDialog(context, true, title, content, okBtnName, okListener, cancelBtnName, cancelListener);

    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     * <p/>
     * 默认 "确定"/"取消"
     *
     * @param context
     * @param title
     * @param content
     * @param okListener
     * @param cancelListener
     * @return
     */
    public static Dialog showConfirm(Context context, String title, String content, View.OnClickListener okListener, View.OnClickListener cancelListener) {

        return PwrConfirmUtil.showConfirm(context, title, content, null, okListener, null, cancelListener);
    }

    /**
     * 返回Dialog，AlertDialog不是同步显示
     * <p/>
     * 默认 "确定"/"取消"
     *
     * @param context
     * @param title
     * @param content
     * @param okListener
     * @return
     */
    public static Dialog showConfirm(Context context, String title, String content, View.OnClickListener okListener) {
        return PwrConfirmUtil.showConfirm(context, title, content, okListener, null);
    }

    /**
     * 带确定取消的alert
     *
     * @param context
     * @param title
     * @param content
     * @param okBtnName
     * @param okListener
     * @param cancelBtnName
     * @param cancelListener
     * @return
     */
    public static Dialog showDialog(Context context, boolean isConfirm, String title, String content, String okBtnName,
            final View.OnClickListener okListener, String cancelBtnName, final View.OnClickListener cancelListener) {

        // The context must be an Activity, otherwise this cast throws ClassCastException. A
        // maxHeightDp of 0 leaves the content height uncapped.
        return showMaxHeightDialog((Activity) context, title, content, isConfirm, okBtnName, okListener, cancelBtnName, cancelListener, true, 0);
    }

    /**
     * 带确定取消的alert
     *
     * @param context
     * @param title
     * @param content
     * @param okBtnName
     * @param okListener
     * @param cancelBtnName
     * @param cancelListener
     * @param autoDismiss    点击后默认关闭
     * @return
     */
    public static Dialog showDialog(Context context, boolean isConfirm, String title, String content, String okBtnName,
            final View.OnClickListener okListener, String cancelBtnName, final View.OnClickListener cancelListener, boolean autoDismiss) {

        // Same Activity requirement as above. autoDismiss only controls closing after a button
        // click, because back and outside taps are always disabled.
        return showMaxHeightDialog((Activity) context, title, content, isConfirm, okBtnName, okListener, cancelBtnName, cancelListener,
                autoDismiss, 0);
    }

    /**
     * 带确定取消的alert
     *
     * @param context
     * @param title
     * @param content
     * @param okBtnName
     * @param okListener
     * @param cancelBtnName
     * @param cancelListener
     * @param autoDismiss
     * @return
     */
    public static Dialog showMaxHeightDialog(Activity context, String title, String content, boolean isConfirm, String okBtnName,
            final View.OnClickListener okListener, String cancelBtnName, final View.OnClickListener cancelListener, boolean autoDismiss,
            float maxHeightDp) {

        // Every shown entry point ends here, so all of them share the non-cancelable setup below.
        final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog);
        // Back and outside taps cannot close the dialog, so it only closes through a button or the
        // caller.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.pwr_dia_confirm);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);// 设置显示位置居中
        }

        // Only positive values cap the height, and the value is in dp. For example, 300 limits the
        // view to dp2px(300) pixels.
        if (maxHeightDp > 0) {
            PwrMaxHeightView pwrMaxHeightView = dialog.findViewById(R.id.maxview);
            pwrMaxHeightView.setMaxHeight(PWRUiUtil.dp2px(maxHeightDp));
        }

        final TextView titleView = (TextView) dialog.findViewById(R.id.title);
        final TextView contentView = (TextView) dialog.findViewById(R.id.content);
        final View seqm = dialog.findViewById(R.id.v_seqm);
        final Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);

        contentView.setText(content);
        // A null or empty title hides the title row and gives the content the title colour
        // instead.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            contentView.setTextColor(context.getResources().getColor(R.color.pwr_title));

            // Line count is known only after layout, so the check waits for a layout pass. The
            // listener is never removed, so it runs on every pass.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                // Single-line content is set to a fixed 46dp height. Longer content keeps its
                // layout height.
                if (contentView.getLineCount() == 1) {
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    layoutParams.height = PWRUiUtil.dp2px(46);
                    contentView.setLayoutParams(layoutParams);
                }
            });
        } else {
            titleView.setText(title);
        }
        // Null or empty names fall back to the default labels.
        cancelBtn.setText(TextUtils.isEmpty(cancelBtnName) ? "取消" : cancelBtnName);
        okBtn.setText(TextUtils.isEmpty(okBtnName) ? "确定" : okBtnName);

        // The separator is shown or hidden together with the cancel button, so an alert has one
        // full-width button.
        if (isConfirm) {
            cancelBtn.setVisibility(View.VISIBLE);
            seqm.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
            seqm.setVisibility(View.GONE);
        }

        // The caller's listener runs before dismiss, so it can still read the dialog's views.
        cancelBtn.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            if (autoDismiss) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(v);
            }
            if (autoDismiss) {
                dialog.dismiss();
            }
        });
        // A finishing Activity cannot show a window, so the dialog is skipped but still returned.
        // Callers may receive a dialog that never appears.
        if (!context.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

}
