/*
 * Builds a modal two-button dialog with a title, link-enabled content text and caller-supplied
 * button labels and callbacks. show rejects a missing or finishing activity, fills a Builder,
 * creates the dialog, blocks back-key and outside-touch dismissal, and fixes the window width. It
 * returns the dialog without showing it, so the caller must call show(). The buttons never close
 * the dialog themselves; each callback gets the DialogInterface and decides whether to dismiss it.
 */
package com.selmelia.android.powersdk.page.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;

/**
 * 协议弹窗 不可取消 点击确定或取消时回调给调用方
 */
public class PwrProtocolDialog {

    /**
     * The view passed in is the inflated root layout, not the clicked button, and which is
     * Dialog.BUTTON_POSITIVE.
     */
    public interface OkOnclickListner{
        void onClick(View view, DialogInterface dialog, int which);
    }

    /**
     * Called with the same root layout and dialog as the confirm callback, with which set to
     * Dialog.BUTTON_NEGATIVE.
     */
    public interface CancelOnclickListner{
        void onClick(View view, DialogInterface dialog, int which);
    }

    public static Dialog show(Activity activity, String title, CharSequence content,
                              String okBtnStr, final OkOnclickListner okLister, String cancelBtnStr, final CancelOnclickListner cancelLister) {
        // Returns null, so callers must null-check before calling show().
        if (activity == null || activity.isFinishing()) return null;
        Builder builder = new Builder(activity);
        builder.setTitle(title);
        builder.setContent(content);
        builder.setOkBtnStr(okBtnStr);
        builder.setCancelBtnStr(cancelBtnStr);
        builder.setPositiveButtonClickListener(okLister);
        builder.setNegativeButtonClickListener(cancelLister);
        Dialog dialog = builder.create();
        // With both flags off, neither the back key nor a touch outside closes the dialog, so only
        // the button callbacks can end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 293dp converted to pixels, for example 879px at density 3. Height keeps
            // whatever the dialog style gives.
            layoutParams.width = PWRUiUtil.dp2px(293);
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    public static class Builder {

        private Context context;

        private String title;

        private CharSequence content;

        private String okBtnStr;
        private String cancelBtnStr;

        private OkOnclickListner positiveButtonClickListener;
        private CancelOnclickListner negativeButtonClickListener;
        private int blueColor;


        public Builder(Context context){
            this.context = context;
            blueColor = context.getResources().getColor(R.color.pwr_main);
        }
        public void setTitle(String title){
            this.title = title;
        }
        public void setContent(CharSequence seq){
            this.content = seq;
        }

        public void setPositiveButtonClickListener(OkOnclickListner positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
        }

        public void setNegativeButtonClickListener(CancelOnclickListner negativeButtonClickListener) {
            this.negativeButtonClickListener = negativeButtonClickListener;
        }
        public void setCancelBtnStr(String cancelBtnStr) {
            this.cancelBtnStr = cancelBtnStr;
        }
        public void setOkBtnStr(String okBtnStr) {
            this.okBtnStr = okBtnStr;
        }

        @SuppressLint("InflateParams")
        public Dialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog);
            @SuppressLint("InflateParams")
            final View layout = inflater.inflate(R.layout.pwr_protocol_dialog, null);

            TextView titleView = (TextView) layout.findViewById(R.id.tv_title);
            // A null or blank title leaves the text defined in the layout.
            if(!PwrValidateUtil.isBlank(title))
                titleView.setText(title);

            TextView contentView = (TextView) layout.findViewById(R.id.tv_content);
            contentView.setText(content);
            // LinkMovementMethod lets clickable spans in the content receive taps. The transparent
            // highlight hides the tap background.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setHighlightColor(context.getResources().getColor(R.color.pwr_transparent));

            LinearLayout twoButtons = (LinearLayout)layout.findViewById(R.id.two_buttons);
            Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
            Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);

            // Makes the button row visible regardless of its visibility in the layout.
            twoButtons.setVisibility(View.VISIBLE);
            okBtn.setText(okBtnStr);
            cancelBtn.setText(cancelBtnStr);

            // If no listener was set, a tap does nothing and the dialog stays open.
            okBtn.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if(positiveButtonClickListener != null)
                        positiveButtonClickListener.onClick(layout,dialog,Dialog.BUTTON_POSITIVE);
                }
            });
            cancelBtn.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if(negativeButtonClickListener != null)
                        negativeButtonClickListener.onClick(layout,dialog, Dialog.BUTTON_NEGATIVE);
                }
            });

            // The views are wired before being attached, so the returned dialog is complete.
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
