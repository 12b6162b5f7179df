/*
 * Static helpers that build a bottom-anchored, full-width dialog with an optional title,
 * link-capable content, an OK button and an optional cancel button. Each `showAlert` and
 * `showConfirm` overload funnels into `showDialog` and then into `showMaxHeightDialog`. That
 * method inflates the layout, configures the window, fills the texts and listeners, shows the
 * dialog unless the activity is finishing, and returns it. Alerts hide the cancel button and its
 * divider; confirms show both.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.widget.PwrMaxHeightView;

public class PwrBottomDialogUtil {

    public static Dialog showAlert(Context context, String title, SpannableString content, String okBtnName, View.OnClickListener okListener, boolean autoHide) {
        // Alert variant where the caller chooses whether a button tap dismisses the dialog.
        return showDialog(context, false, title, content, okBtnName, okListener, null, null, autoHide);
    }

    public static Dialog showAlert(Context context, String title, SpannableString content, String btnName, View.OnClickListener onClickListener) {
        return showDialog(context, false, title, content, btnName, onClickListener, null, null);
    }

    public static Dialog showAlert(Context context, String title, SpannableString content,  View.OnClickListener onClickListener) {
        // A null button name falls back to the default "确定" label in `showMaxHeightDialog`.
        return showAlert(context,title,content,null,onClickListener);
    }

    public static Dialog showAlert(Context context, String title, SpannableString content) {
        return showAlert(context,title,content,null);
    }

    public static Dialog showConfirm(Context context, String title, SpannableString content, String okBtnName, View.OnClickListener okListener, String cancelBtnName, View.OnClickListener cancelListener, boolean autohide) {
        return showDialog(context, true, title, content, okBtnName, okListener, cancelBtnName, cancelListener, autohide);
    }

    public static Dialog showConfirm(Context context, String title, SpannableString content, String okBtnName, View.OnClickListener okListener, String cancelBtnName, View.OnClickListener cancelListener) {
        return showDialog(context, true, title, content, okBtnName, okListener, cancelBtnName, cancelListener);
    }

    public static Dialog showConfirm(Context context, String title, SpannableString content,View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Null button names make both buttons use the default labels "确定" and "取消".
        return showConfirm(context,title,content,null,okListener,null,cancelListener);
    }

    public static Dialog showConfirm(Context context, String title, SpannableString content,View.OnClickListener okListener) {
        // A confirm without a cancel listener; the cancel button still dismisses because
        // auto-dismiss defaults to true.
        return showConfirm(context, title, content,okListener,null);
    }

    
      public static Dialog showDialog(Context context, boolean isConfirm, String title, SpannableString content, String okBtnName, final View.OnClickListener okListener, String cancelBtnName, final View.OnClickListener cancelListener) {
        // Defaults auto-dismiss to true.
        return showDialog(context, isConfirm, title, content, okBtnName, okListener, cancelBtnName, cancelListener,true);
    }

    public static Dialog showDialog(Context context, boolean isConfirm, String title, SpannableString content, String okBtnName, final View.OnClickListener okListener, String cancelBtnName, final View.OnClickListener cancelListener, boolean autoDismiss) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException. A
        // max height of 0 leaves the content height uncapped.
        return showMaxHeightDialog((Activity) context,title,content,isConfirm,okBtnName,okListener,cancelBtnName,cancelListener,autoDismiss,0);
    }

    public static Dialog showMaxHeightDialog(Activity context, String title, SpannableString content, boolean isConfirm, String okBtnName, final View.OnClickListener okListener, String cancelBtnName, final View.OnClickListener cancelListener, boolean autoDismiss, float maxHeight) {
        // Back presses and outside taps close the dialog without calling either listener.
        final Dialog dialog = new Dialog(context, R.style.pwr_bottom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.pwr_bottom_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the match-parent width and wrap-content height to the window so the sheet spans
        // the screen width.
        dialog.onWindowAttributesChanged(lp);

        if (window != null) {
            window.setGravity(Gravity.BOTTOM); //dialog显示在底部
        }

        // `maxHeight` is in dp and is converted to pixels; zero or negative values skip the cap.
        if (maxHeight > 0){
            PwrMaxHeightView maxHeightView = dialog.findViewById(R.id.maxview);
            maxHeightView.setMaxHeight(PWRUiUtil.dp2px(maxHeight));
        }

        TextView titleTv = dialog.findViewById(R.id.title);
        TextView contentTv = dialog.findViewById(R.id.content);
        View v_seqm = dialog.findViewById(R.id.v_seqm);
        Button cancelBtn = dialog.findViewById(R.id.btn_cancel);
        Button okBtn = dialog.findViewById(R.id.btn_ok);
        contentTv.setText(content);
        // Needed so ClickableSpans inside the SpannableString content respond to taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        //去掉点击文字变色的效果
        contentTv.setHighlightColor(context.getResources().getColor(R.color.pwr_transparent));

        if (TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.GONE);
            // With no title, the content takes the title colour so it reads as the heading.
            contentTv.setTextColor(context.getResources().getColor(R.color.pwr_title));

            //单行文字时固定高度，使文字垂直居中
            contentTv.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                if (contentTv.getLineCount() == 1){
                    ViewGroup.LayoutParams layoutParams = contentTv.getLayoutParams();
                    layoutParams.height = PWRUiUtil.dp2px(46);
                    contentTv.setLayoutParams(layoutParams);
                }
            });
        }else{
            titleTv.setText(title);
        }

        // Empty or null names fall back to the Chinese cancel and confirm labels.
        cancelBtn.setText(TextUtils.isEmpty(cancelBtnName) ? "取消" : cancelBtnName);
        okBtn.setText(TextUtils.isEmpty(okBtnName) ? "确定" : okBtnName);

        if (isConfirm) {
            cancelBtn.setVisibility(View.VISIBLE);
            v_seqm.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
            v_seqm.setVisibility(View.GONE);
        }

        // The caller's listener runs before the dismiss. With auto-dismiss off, the listener must
        // close the dialog itself.
        cancelBtn.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            if(autoDismiss){
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(v);
            }
            if(autoDismiss){
                dialog.dismiss();
            }
        });
        // The dialog is still returned when the activity is finishing, but it is never shown.
        if(!context.isFinishing()){
            dialog.show();
        }
        return dialog;
    }


}
