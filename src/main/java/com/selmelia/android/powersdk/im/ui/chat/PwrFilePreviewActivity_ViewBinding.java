/*
 * Fills the activity's annotated view fields by finding each id in a source view, and clears them
 * again on unbind. The single-argument constructor uses the activity window's decor view as the
 * source, so the content layout must already be set.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.im.R;

public class PwrFilePreviewActivity_ViewBinding implements Unbinder {
    private PwrFilePreviewActivity target;

    public PwrFilePreviewActivity_ViewBinding(PwrFilePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PwrFilePreviewActivity_ViewBinding(PwrFilePreviewActivity target, View source) {
        this.target = target;

        // Throws if a view is missing from the layout or has the wrong type, naming the field in
        // the message.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", PwrPageHeaderView.class);
        target.fileTypeIv = Utils.findRequiredViewAsType(source, R.id.fileTypeIv, "field 'fileTypeIv'", ImageView.class);
        target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.fileNameTv, "field 'fileNameTv'", TextView.class);
        target.fileSizeTv = Utils.findRequiredViewAsType(source, R.id.fileSizeTv, "field 'fileSizeTv'", TextView.class);
        target.openFileBtn = Utils.findRequiredViewAsType(source, R.id.openFileBtn, "field 'openFileBtn'", Button.class);
    }

    @Override
    public void unbind() {
        PwrFilePreviewActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity drop its view references after the views are
        // released.
        target.headerView = null;
        target.fileTypeIv = null;
        target.fileNameTv = null;
        target.fileSizeTv = null;
        target.openFileBtn = null;
    }
}
