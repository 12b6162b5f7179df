/*
 * Shows a modal dialog with a progress bar while a file is downloaded from a URL to a local path.
 * The static show methods check the activity, configure a Builder with title and callback, and
 * size and show the dialog. Builder.create inflates the layout and wires the cancel button. It
 * then starts a PwrDownLoadDocTask with the URL and save path, so the download begins before the
 * dialog is shown. The task's success or failure callback dismisses the dialog and then notifies
 * the caller's DownloadCallback. The cancel button cancels the task, deletes the file at the save
 * path and dismisses the dialog.
 */
package com.selmelia.android.powersdk.component.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.asynctask.PwrDownLoadDocTask;
import com.selmelia.android.powersdk.component.bean.PwrParams;
import com.selmelia.android.powersdk.component.bean.PwrResults;
import com.selmelia.android.powersdk.component.interfaces.PwrAsyncTaskFailCallback;
import com.selmelia.android.powersdk.component.interfaces.PwrAsyncTaskSuccessCallback;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.lang.ref.WeakReference;

public class PwrProgressBarDialog {

    public static void show(Activity context, String netUrl, String savePath, DownloadCallback downloadCallback) {
        // Passes an empty title, so create() leaves the layout's own title text in place if
        // PwrValidateUtil.isBlank treats it as blank.
        show(context, "", netUrl, savePath, downloadCallback);
    }

    public static void show(Activity context, String title, String netUrl, String savePath, DownloadCallback downloadCallback) {
        // On a null or destroyed activity nothing is built or started, and neither
        // DownloadCallback method is ever called.
        if (context == null) {
            return;
        }
        if (context.isDestroyed()) {
            return;
        }

        Builder customBuilder = new Builder(context, netUrl, savePath);
        customBuilder.setDownloadCallback(downloadCallback);
        customBuilder.setTitle(title);
        // create() already launches the download task, so the transfer is running by the time
        // dialog.show() is reached.
        Dialog dialog = customBuilder.create();
        // The back key and outside touches cannot close the dialog; only the cancel button or a
        // task callback dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Only the width is overridden, to the pixel value PWRUiUtil.getRealPx returns for
            // 600; the height stays as the layout and style give it.
            layoutParams.width = (int) PWRUiUtil.getRealPx(600);
            dialogWindow.setAttributes(layoutParams);
        }
        dialog.show();
    }

    /**
     * Called after the dialog is dismissed, from the task's success or failure callback; a null
     * callback is allowed and simply skipped.
     */
    public interface DownloadCallback {
        void onComplete();

        void onFailed();
    }

    public static class Builder {

        private String netUrl;
        private Context context;
        private String savePath;
        /**
         * Set inside create() through downLoadDoc. The cancel listener reads it, so it is the task
         * that the button cancels.
         */
        private PwrDownLoadDocTask task;
        private String title;

        public Builder(Context context, String netUrl, String savePath) {
            this.context = context;
            this.netUrl = netUrl;
            this.savePath = savePath;
        }

        private DownloadCallback downloadCallback;

        public void setDownloadCallback(DownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The steps run in order: inflate, set the title, wire cancel, set the content, start the
         * download. Calling create() twice starts a second task and replaces the stored one.
         */
        public Dialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            final Dialog dialog = new Dialog(context, R.style.pwr_dialog);
            View layout = inflater.inflate(R.layout.pwr_progress_bar_tip, null);

            ProgressBar progressBarTemp = (ProgressBar) layout.findViewById(R.id.progressBar);
            Button cancelBtn = (Button) layout.findViewById(R.id.cancelBtn);

            TextView updateVersion = (TextView) layout.findViewById(R.id.updateVersion);

            if (!PwrValidateUtil.isBlank(title)) {
                updateVersion.setText(title);
            }

            cancelBtn.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (task != null) {
                        // cancel(false) asks the task to stop without interrupting a running
                        // thread. The partial file at savePath is then deleted, so an aborted
                        // download leaves no file behind.
                        task.cancel(false);
                    }
                    PWRFileUtil.deleteFile(savePath);
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);

            downLoadDoc(context, progressBarTemp, savePath, netUrl, dialog);

            return dialog;
        }

        private void downLoadDoc(final Context context, ProgressBar progressBar, final String savePathTemp, String netUrl,
                final Dialog dialog) {

            // The context and progress bar are held through weak references, so the task's
            // references alone do not keep them from being collected.
            task = new PwrDownLoadDocTask(new WeakReference<Context>(context), false, new WeakReference<ProgressBar>(
                    progressBar));

            task.setAsyncTaskSuccessCallback(new PwrAsyncTaskSuccessCallback() {

                @Override
                public void successCallback(PwrResults results) {
                    // The dialog is dismissed before the caller is notified, so the callback runs
                    // with the dialog already closed.
                    dialog.dismiss();
                    if (null != downloadCallback) {
                        downloadCallback.onComplete();
                    }

                }
            });

            task.setAsyncTaskFailCallback(new PwrAsyncTaskFailCallback() {

                @Override
                public void failCallback(PwrResults results) {
                    dialog.dismiss();
                    if (null != downloadCallback) {
                        downloadCallback.onFailed();
                    }
                }
            });

            // The URL and the destination path are each wrapped in a PwrParams and passed to
            // execute in that order, URL first.
            PwrParams urlParams = new PwrParams(netUrl);
            PwrParams pathParams = new PwrParams(savePathTemp);
            task.execute(urlParams, pathParams);

        }

    }

}
