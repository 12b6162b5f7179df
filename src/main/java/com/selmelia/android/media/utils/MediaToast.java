/*
 * Two static UI helpers: a short toast that is dropped when the message is empty, and a loading
 * dialog with a spinner and an optional tip. showLoading returns the dialog already shown, so the
 * caller must dismiss it.
 */
package com.selmelia.android.media.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelia.android.media.R;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

public class MediaToast {

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static Dialog showLoading(Context context, String tips) {
        final Dialog dialog = new Dialog(context, R.style.kh_media_dialog_no_mask);
        // Back press cancels the dialog; a touch outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.pwr_media_dg_toast);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        TextView txtTips = (TextView) dialog.findViewById(R.id.tv_tip);
        // With a blank tip, the text view keeps the visibility set in the layout.
        if (!PwrValidateUtil.isBlank(tips)) {
            txtTips.setVisibility(View.VISIBLE);
            txtTips.setText(tips);
        }
        final ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb_loading);
        pb.setVisibility(View.VISIBLE);

        // The spinner is always visible here, so the tip view's visibility decides the margins.
        // With a tip, the spinner gets 13 dp sides and 10 dp on top, and the text gets 10 dp above
        // and below. Without one, the spinner gets 25 dp on every side.
        if (txtTips.getVisibility() == View.VISIBLE && pb.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams pbParams = (LinearLayout.LayoutParams) pb.getLayoutParams();
            pbParams.setMargins(PWRUiUtil.dp2px(13.0F), PWRUiUtil.dp2px(10.0F), PWRUiUtil.dp2px(13.0F), 0);

            LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) txtTips.getLayoutParams();
            txtParams.setMargins(PWRUiUtil.dp2px(13.0F), PWRUiUtil.dp2px(10.0F), PWRUiUtil.dp2px(13.0F), PWRUiUtil.dp2px(10.0F));
        } else if (txtTips.getVisibility() != View.VISIBLE && pb.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams pbParams = (LinearLayout.LayoutParams) pb.getLayoutParams();
            pbParams.setMargins(PWRUiUtil.dp2px(25.0F), PWRUiUtil.dp2px(25.0F), PWRUiUtil.dp2px(25.0F), PWRUiUtil.dp2px(25.0F));
        }

        // The params are changed in place before show, so the first layout uses them.
        dialog.show();

        return dialog;
    }


}
