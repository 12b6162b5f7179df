/*
 * Shows a short-lived, toast-like dialog with a tip and a status image, using the loading layout
 * and its image view. showSuccess, showFail and showWarn differ only in the image resource they
 * pass to showCommonDialog. The dialog is displayed only for an Activity context that is not
 * finishing. A delayed task dismisses it after two or three seconds, depending on the tip length.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;

/**
 * 类似toast的提示框
 *
 */
public class PwrWarnUtil {

    public static void showSuccess(Context context, String tip) {
        showCommonDialog(context, tip, R.mipmap.pwr_img_success);
    }

    public static void showFail(Context context, String tip) {
        showCommonDialog(context, tip, R.mipmap.pwr_img_fail);
    }

    public static void showWarn(Context context, String tip) {
        showCommonDialog(context, tip, R.mipmap.pwr_img_warn);
    }

    /**
     * 展示警告框
     *
     * @param tip             提示文字
     * @param imgSource       展示图片，如果不大于0则不显示图片
     */
    private static void showCommonDialog(final Context context, String tip, int imgSource) {

        // A null context or an empty tip shows nothing, so every dialog that reaches the code
        // below has text.
        if (context == null || TextUtils.isEmpty(tip)) {
            return;
        }

        // Activity已销毁时不显示
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        // 窗口
        final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog_no_mask);

        // 外部不可关闭
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // layout view
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.pwr_dia_loading, null);

        // 显示内容
        dialog.setContentView(viewLayout);

        // 得到加载view
        final TextView tipTextView = viewLayout.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(tip)) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tip);
        }
        ImageView iv_img = viewLayout.findViewById(R.id.iv_img);
        // A non-positive resource id leaves the image view with the layout's visibility.
        if (imgSource > 0) {
            iv_img.setVisibility(View.VISIBLE);
            iv_img.setImageResource(imgSource);
        }

        // With both tip and image visible, the image gets 13 dp sides and a 10 dp top, and the tip
        // gets 13/10/13/10 dp. An image without text would get 25 dp on every side.
        if (tipTextView.getVisibility() == View.VISIBLE && iv_img.getVisibility() == View.VISIBLE) {
            ((LinearLayout.LayoutParams) iv_img.getLayoutParams()).setMargins(PWRUiUtil.dp2px(13), PWRUiUtil.dp2px(10), PWRUiUtil.dp2px(13),
                    0);
            ((LinearLayout.LayoutParams) tipTextView.getLayoutParams()).setMargins(PWRUiUtil.dp2px(13), PWRUiUtil.dp2px(10),
                    PWRUiUtil.dp2px(13), PWRUiUtil.dp2px(10));
        } else if (tipTextView.getVisibility() != View.VISIBLE && iv_img.getVisibility() == View.VISIBLE) {
            ((LinearLayout.LayoutParams) iv_img.getLayoutParams()).setMargins(PWRUiUtil.dp2px(25), PWRUiUtil.dp2px(25), PWRUiUtil.dp2px(25),
                    PWRUiUtil.dp2px(25));
        }

        // 设置显示位置居中
        dialog.getWindow().setGravity(Gravity.CENTER);

        // 只在未销毁的Activity中显示
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // A context that is not an Activity builds the dialog but never shows it.
            dialog.show();
        }

        int showTime = 2000;
        // Longer tips stay up longer: a 16-character tip lasts 3000 ms, and a 15-character one
        // lasts 2000 ms.
        if (!TextUtils.isEmpty(tip) && tip.length() > 15) {
            showTime = 3000;
        }
        PWRUiUtil.postDelayed(() -> {
            // Dismissal is skipped once the Activity is finishing, and for non-Activity contexts,
            // where the dialog was never shown.
            if (context != null && dialog != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
        }, showTime);
    }
}
