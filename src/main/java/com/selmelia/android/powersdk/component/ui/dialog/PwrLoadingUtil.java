/*
 * Builds centered progress dialogs from one layout. The public showLoading and showDoing entry
 * points turn a null context into a null result; otherwise they reach the private five-argument
 * showLoading, which picks the window style, the spinner drawable and the margins. Every public
 * path passes hasMask false, so the no-mask style is used. showLoading selects the pwr_loading
 * drawable and showDoing the pwr_doing one. The dialog is returned so the caller can dismiss it,
 * and, when show is false, display it.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;

/**
 * 通用加载进度框工具类
 */
public class PwrLoadingUtil {

    /**
     * 私有方法，获取进度框
     *
     * @param context
     * @param tip     提示文本
     * @param hasMask 是否显示背景蒙层
     * @param isBig   动画(true: 正在加载 false: 正在处理中)
     * @return
     */
    private static Dialog showLoading(Context context, String tip, boolean hasMask, boolean isBig) {
        // Delegates with show true, so the dialog is already displayed when it is returned.
        return showLoading(context, tip, hasMask, isBig, true);
    }

    /**
     * 私有方法，获取进度框
     *
     * @param context
     * @param tip     提示文本
     * @param hasMask 是否显示背景蒙层
     * @param isBig   动画(true: 正在加载 false: 正在处理中)
     * @param show    是否直接显示
     * @return
     */
    private static Dialog showLoading(Context context, String tip, boolean hasMask, boolean isBig, boolean show) {
        Dialog dialog;
        if (hasMask) {
            dialog = new Dialog(context, R.style.pwr_resource_base_dialog);
        } else {
            dialog = new Dialog(context, R.style.pwr_resource_base_dialog_no_mask);
        }
        // Back press can close the dialog but touches outside it cannot, so the dialog may end
        // without the caller's own dismiss.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);// 屏幕外点击无效
        dialog.setContentView(R.layout.pwr_dia_loading);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);// 设置显示位置居中
        }
        final TextView tipTextView = (TextView) dialog.findViewById(R.id.tv_tip);
        // The tip view is made visible only for non-empty text; for null or empty text it keeps
        // whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(tip)) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tip);
        }
        final ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb_loading);
        pb.setIndeterminateDrawable(context.getDrawable(isBig ? R.drawable.pwr_loading : R.drawable.pwr_doing));
        // The spinner is always visible, so the margin choice below depends only on the tip. With
        // a tip, the spinner gets 13 dp sides and a 10 dp top, and the tip gets 13/10/13/10 dp.
        // Without one, the spinner gets 25 dp on every side.
        pb.setVisibility(View.VISIBLE);

        if (tipTextView.getVisibility() == View.VISIBLE && pb.getVisibility() == View.VISIBLE) {
            ((LinearLayout.LayoutParams) pb.getLayoutParams()).setMargins(PWRUiUtil.dp2px(13), PWRUiUtil.dp2px(10), PWRUiUtil.dp2px(13),
                    0);
            ((LinearLayout.LayoutParams) tipTextView.getLayoutParams()).setMargins(PWRUiUtil.dp2px(13), PWRUiUtil.dp2px(10),
                    PWRUiUtil.dp2px(13), PWRUiUtil.dp2px(10));
        } else if (tipTextView.getVisibility() != View.VISIBLE && pb.getVisibility() == View.VISIBLE) {
            ((LinearLayout.LayoutParams) pb.getLayoutParams()).setMargins(PWRUiUtil.dp2px(25), PWRUiUtil.dp2px(25), PWRUiUtil.dp2px(25),
                    PWRUiUtil.dp2px(25));
        }
        // With show false the dialog is built but not displayed; the caller must call show itself.
        if (show) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 公用方法，调用的地方直接showDialog
     * <p/>
     * 正在加载的动画加载框
     *
     * @param context
     * @param tip 可以为null，如果null则不显示文本
     * @return
     */
    public static Dialog showLoading(Context context, String tip) {
        // A null context yields null instead of a dialog, so callers must check before showing or
        // dismissing.
        if (context == null) {
            return null;
        }
        return PwrLoadingUtil.showLoading(context, tip, false, true);
    }

    /**
     * 公用方法
     * <p/>
     * 正在加载的动画加载框
     *
     * @param context
     * @param tip 可以为null，如果null则不显示文本
     * @param show 是否直接显示
     * @return
     */
    public static Dialog showLoading(Context context, String tip, boolean show) {
        if (context == null) {
            return null;
        }
        return PwrLoadingUtil.showLoading(context, tip, false, true, show);
    }

    /**
     * 公用方法，调用的地方直接showDialog
     * <p/>
     * 正在处理中的动画加载框
     *
     * @param context
     * @param tip 可以为null，如果null则不显示文本
     * @return
     */
    public static Dialog showDoing(Context context, String tip) {
        if (context == null) {
            return null;
        }
        return PwrLoadingUtil.showLoading(context, tip, false, false);
    }
}
