/*
 * Shows a download progress dialog and starts the APK download through PwrApkUpdateManager as soon
 * as the dialog is built. show() creates a Builder whose create() inflates the layout, sets the
 * tip text, optionally wires a cancel button and then calls download(). download() registers a
 * callback that moves the progress bar and, on completion, dismisses the dialog and launches the
 * install intent. The complete, fail and thrown-exception paths of download each dismiss the
 * dialog and call PwrApkUpdateManager.unBinder().
 */
package com.selmelia.android.powersdk.base.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmelia.android.powersdk.base.R;
import com.selmelia.android.powersdk.base.service.PwrApkUpdateService;
import com.selmelia.android.powersdk.base.util.PwrApkUpdateManager;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.File;

/**
 * 下载进度对话框
 */
public class PwrUpgradeProgressDialog {

    private static final String TAG = "PwrUpgradeProgressDialog";

    /**
     * canCanceled controls both back-press and outside-touch cancelling, while isForceUpdate
     * separately hides the cancel button. The download has already started inside create(), before
     * show().
     */
    public static Dialog show(Activity activity, final boolean isForceUpdate, String downloadUrl, String md5, CancelOnclickListner cancelLister, boolean canCanceled) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        Builder builder = new Builder(activity, isForceUpdate, downloadUrl, md5);
        builder.setNegativeButtonClickListener(cancelLister);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canCanceled);
        dialog.setCancelable(canCanceled);
        dialog.show();
        // The width of 293 dp, converted to pixels, is applied to the window attributes after
        // show(); the height is left unchanged.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = PWRUiUtil.dp2px(293.0F);
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * The callback captures progressBar and dialog so that progress and dismissal reach the views
     * built in create().
     */
    private static void download(final Context context, final ProgressBar progressBar, String downloadUrl, String md5, final Dialog dialog) {
        PwrApkUpdateManager.DownloadCallback downloadCallback = new PwrApkUpdateManager.DownloadCallback() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onProgress(int progress) {
                // The value is passed straight to setProgress, so its range must match the bar's
                // max from the layout.
                progressBar.setProgress(progress);
            }

            @Override
            public void onComplete(File file) {
                // Dismisses before launching the installer; a failure to start the install
                // activity is printed and does not stop the unbind.
                dialog.dismiss();
                Intent intent = PwrApkUpdateService.installIntent(context, file);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PwrApkUpdateManager.unBinder();
            }

            @Override
            public void onFail(String msg) {
                // A blank message falls back to a default download-failed text before the long
                // toast.
                if (PwrValidateUtil.isBlank(msg)) {
                    msg = "下载失败";
                }
                PWRToastUtil.showToastLong(context, msg);
                dialog.dismiss();
                PwrApkUpdateManager.unBinder();
            }
        };
        // init, registerDownload and download run in that order so the callback is in place before
        // the download begins. Any exception is logged, the dialog closed, an error toast shown
        // and the manager unbound.
        try {
            PwrApkUpdateManager.init(context);
            PwrApkUpdateManager.registerDownload(downloadCallback);
            PwrApkUpdateManager.download(downloadUrl, md5);
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG, e);
            dialog.dismiss();
            PWRToastUtil.showToastLong(context, "下载包时发生错误");
            PwrApkUpdateManager.unBinder();
        }
    }

    /**
     * Called with the layout, the dialog and BUTTON_NEGATIVE after the shared cancel flag is set.
     */
    public interface CancelOnclickListner {

        public void onClick(View dialogLayout, DialogInterface dialog, int whichButton);
    }

    public static class Builder {

        /**
         * Only the constructor that takes a tip sets this; otherwise create() shows a default
         * updating message.
         */
        private String               downloadTip;

        private String               netUrl;

        private String               md5;

        private boolean              isForceUpdate;

        private Context              context;

        private CancelOnclickListner negativeButtonClickListener;

        /**
         * Sets a tip but leaves isForceUpdate false, so create() shows the cancel row.
         */
        public Builder(Context context, String netUrl, String md5, String downloadTip) {
            this.context = context;
            this.netUrl = netUrl;
            this.md5 = md5;
            this.downloadTip = downloadTip;
        }

        /**
         * Used by show(); downloadTip stays null here, so the default text is shown.
         */
        public Builder(Context context, boolean isForceUpdate, String netUrl, String md5) {
            this.context = context;
            this.isForceUpdate = isForceUpdate;
            this.netUrl = netUrl;
            this.md5 = md5;
        }

        public void setNegativeButtonClickListener(CancelOnclickListner listener) {
            this.negativeButtonClickListener = listener;
        }

        public Dialog create() {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog);
            final View layout = inflater.inflate(R.layout.pwr_progress_bar_tip, null);
            TextView updateVersion = (TextView) layout.findViewById(R.id.updateVersion);
            ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
            LinearLayout cancelLayout = (LinearLayout) layout.findViewById(R.id.cancelLayout);
            Button cancelBtn = (Button) layout.findViewById(R.id.cancelBtn);

            if (!PwrValidateUtil.isBlank(downloadTip)) {
                updateVersion.setText(downloadTip);
            } else {
                updateVersion.setText("正在更新,请稍后...");
            }

            // Forced updates hide the cancel row and never attach a cancel click handler.
            if (isForceUpdate) {
                cancelLayout.setVisibility(View.GONE);
            } else {
                cancelLayout.setVisibility(View.VISIBLE);
                cancelBtn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Sets the shared PwrApkUpdateManager.isCancel flag before notifying the
                        // listener; the dialog is not dismissed here, so the listener must do that
                        // if needed.
                        PwrApkUpdateManager.isCancel = true;
                        negativeButtonClickListener.onClick(layout, dialog, DialogInterface.BUTTON_NEGATIVE);

                    }
                });
            }
            // The download starts inside create(), before setContentView and before the caller
            // shows the dialog, so each create() call starts a new download.
            download(context, progressBar, netUrl, md5, dialog);

            dialog.setContentView(layout);
            return dialog;
        }
    }

}
