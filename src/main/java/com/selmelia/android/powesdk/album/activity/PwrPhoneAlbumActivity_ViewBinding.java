/*
 * Wires the phone album screen's views into the fields of PwrPhoneAlbumActivity, and later
 * detaches them. The constructor looks up each view by layout id under a root view and assigns it
 * straight into the activity, so the content view must already be set. unbind clears the same
 * fields, and a cleared target marks the binding as released.
 */
package com.selmelia.android.powesdk.album.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powesdk.album.R;

public class PwrPhoneAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are gone.
     */
    private PwrPhoneAlbumActivity target;

    public PwrPhoneAlbumActivity_ViewBinding(PwrPhoneAlbumActivity target) {
        // The window's decor view is the search root, so ids are found anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public PwrPhoneAlbumActivity_ViewBinding(PwrPhoneAlbumActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, quoting the field
        // name, so a layout mismatch fails here rather than as a later null.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", PwrPageHeaderView.class);
        target.albumGridView = Utils.findRequiredViewAsType(source, R.id.albumGridView, "field 'albumGridView'", GridView.class);
        target.bottomArea = Utils.findRequiredViewAsType(source, R.id.bottomArea, "field 'bottomArea'", RelativeLayout.class);
        target.oriImage = Utils.findRequiredViewAsType(source, R.id.oriImage, "field 'oriImage'", RelativeLayout.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.dirSelectLayout = Utils.findRequiredViewAsType(source, R.id.dir_select_layout, "field 'dirSelectLayout'", LinearLayout.class);
        target.dirSelect = Utils.findRequiredViewAsType(source, R.id.dir_select, "field 'dirSelect'", TextView.class);
        target.dirList = Utils.findRequiredViewAsType(source, R.id.dir_list, "field 'dirList'", ListView.class);
        target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TextView.class);
        // Kept as a plain View, so no type check applies.
        target.foreground = Utils.findRequiredView(source, R.id.foreground, "field 'foreground'");
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.header_right_text_btn, "field 'rightBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        PwrPhoneAlbumActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a second unbind hits the exception instead of running
        // twice.
        this.target = null;

        target.headerView = null;
        target.albumGridView = null;
        target.bottomArea = null;
        target.oriImage = null;
        target.checkbox = null;
        target.dirSelectLayout = null;
        target.dirSelect = null;
        target.dirList = null;
        target.preview = null;
        target.foreground = null;
        target.rightBtn = null;
    }
}
