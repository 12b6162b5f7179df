/*
 * Builds and shows an upgrade prompt. show() copies the version, notes and listeners into a
 * Builder, and its create() inflates the layout, fills the version text and a list of note lines,
 * and wires the two buttons to the caller's listeners. The note list is backed by contentList,
 * which create() fills by splitting content on newlines before attaching the adapter. A compulsory
 * update hides the cancel button. show() also makes the dialog impossible to cancel by back press
 * or outside touch, so closing it is left to the listeners or other code holding the returned
 * dialog.
 */
package com.selmelia.android.powersdk.base.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.base.R;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * 升级对话框
 */
public class PwrUpgradeDialog {

    public static Dialog show(Activity activity, String versionName, String content, boolean isUpdateCompulsory, OkOnclickListner okLister, CancelOnclickListner cancelLister) {
        // Returns null without building anything when there is no activity or it is finishing, so
        // callers must handle a null result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Builder builder = new Builder(activity);
        builder.setVersionName(versionName);
        builder.setContent(content);
        builder.setUpdateCompulsory(isUpdateCompulsory);
        builder.setPositiveButtonClickListener(okLister);
        builder.setNegativeButtonClickListener(cancelLister);
        Dialog dialog = builder.create();
        dialog.show();
        // The cancel flags are set after show() and apply whatever isUpdateCompulsory is; that
        // flag only affects the cancel button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Receives the inflated layout, the dialog and DialogInterface.BUTTON_POSITIVE when the
     * confirm view is tapped; create() never dismisses, so dismissing is up to the implementer.
     */
    public interface OkOnclickListner {
        void onClick(View dialogLayout, DialogInterface dialog, int whichButton);
    }

    /**
     * Same shape as OkOnclickListner, but called with BUTTON_NEGATIVE from the cancel button.
     */
    public interface CancelOnclickListner {
        void onClick(View dialogLayout, DialogInterface dialog, int whichButton);
    }

    /**
     * Setters only store values, so every setting must be made before create() reads them.
     */
    public static class Builder {

        private String                    versionName;

        private String                    content;

        /**
         * Holds the content lines split on newlines by create(); it stays null when content is
         * blank, so the adapter reports zero rows.
         */
        private String[]                  contentList;

        private boolean                   isUpdateCompulsory;

        /**
         * Used for the inflater service, the dialog theme and inflating list rows.
         */
        private Context                   context;

        private OkOnclickListner          positiveButtonClickListener;

        private CancelOnclickListner      negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setUpdateCompulsory(boolean flag) {
            this.isUpdateCompulsory = flag;
        }

        public void setPositiveButtonClickListener(OkOnclickListner listener) {
            this.positiveButtonClickListener = listener;
        }

        public void setNegativeButtonClickListener(CancelOnclickListner listener) {
            this.negativeButtonClickListener = listener;
        }

        public Dialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog);
            final View layout = inflater.inflate(R.layout.pwr_upgrade_tip, null);
            RelativeLayout ltDialogLayout = (RelativeLayout) layout.findViewById(R.id.dialogLayout);
            TextView updateVersion = (TextView) layout.findViewById(R.id.updateVersion);
            TextView updateContent = (TextView) layout.findViewById(R.id.updateTip);
            ListView contentListView = (ListView) layout.findViewById(R.id.contentArea);

            TextView modifyBtn = (TextView) layout.findViewById(R.id.modifyBtn);
            Button cancleBtn = (Button) layout.findViewById(R.id.cancleBtn);
            // A blank version name shows empty text; otherwise the name is shown unchanged.
            if (PwrValidateUtil.isBlank(versionName)) {
                updateVersion.setText("");
            } else {
                updateVersion.setText("" + versionName);
            }

            // Margins and the card size are given in dp, converted to pixels and override the
            // layout file; the casts need both views to have RelativeLayout parents.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) updateVersion.getLayoutParams();
            lp.setMargins(PWRUiUtil.dp2px(20.0F), PWRUiUtil.dp2px(63.0F), 0, 0);
            updateVersion.setLayoutParams(lp);
            RelativeLayout.LayoutParams relaparam = (RelativeLayout.LayoutParams) ltDialogLayout.getLayoutParams();
            relaparam.width = PWRUiUtil.dp2px(275.0F);
            relaparam.height = PWRUiUtil.dp2px(330.0F);
            ltDialogLayout.setLayoutParams(relaparam);
            if (PwrValidateUtil.isBlank(content)) {
                contentListView.setVisibility(View.GONE);
                updateContent.setVisibility(View.GONE);
            } else {
                updateContent.setVisibility(View.VISIBLE);
                contentListView.setVisibility(View.VISIBLE);
                // For example, "Fix crash\nFaster sync" gives two rows. The array is assigned
                // before the adapter is set, so getCount sees it.
                contentList = content.split("\n");
                contentListView.setAdapter(baseAdapter);
            }

            // Only the cancel button is hidden, so a compulsory update leaves the confirm view as
            // the single action.
            if (isUpdateCompulsory) {
                cancleBtn.setVisibility(View.GONE);
            }

            modifyBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Passes the whole layout so listeners can reach other views in it.
                    positiveButtonClickListener.onClick(layout, dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            cancleBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    negativeButtonClickListener.onClick(layout, dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Created along with the Builder; its methods read contentList each time they are called,
         * so they see the array assigned later in create().
         */
        BaseAdapter baseAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return contentList == null ? 0 : contentList.length;
            }

            @Override
            public Object getItem(int position) {
                return contentList == null ? null : contentList[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                // Rows are recycled: a new row is inflated and its TextView cached in the tag only
                // when there is no view to reuse.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.pwr_update_content_item, null);
                    viewHolder.updateContent = (TextView) convertView.findViewById(R.id.updateContent);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                viewHolder.updateContent.setText(contentList[position]);
                return convertView;
            }
        };

        /**
         * Caches the row's text view so recycled rows skip findViewById.
         */
        static class ViewHolder {
            TextView updateContent;
        }
    }
}
