/*
 * Wires the image preview screen's views into the fields of PwrPreviewImageActivity, and later
 * detaches them. The constructor must run after the activity's layout is inflated, since every
 * view is looked up by id under the given root and written into the activity. unbind nulls the
 * same fields and the stored target, so it can succeed once per binding.
 */
package com.selmelia.android.powesdk.album.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powesdk.album.R;

public class PwrPreviewImageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private PwrPreviewImageActivity target;

    public PwrPreviewImageActivity_ViewBinding(PwrPreviewImageActivity target) {
        // Searches from the decor view, so views anywhere in the window can be bound.
        this(target, target.getWindow().getDecorView());
    }

    public PwrPreviewImageActivity_ViewBinding(PwrPreviewImageActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws at once, naming the field in the message.
        target.frameHead = Utils.findRequiredViewAsType(source, R.id.frameHead, "field 'frameHead'", RelativeLayout.class);
        target.returnBtn = Utils.findRequiredViewAsType(source, R.id.returnBtn, "field 'returnBtn'", ImageButton.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
        // Looked up by rightBtn here, while the album screen binds its right button from
        // header_right_text_btn.
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", TextView.class);
        // The pager is a ViewPager2, which a FragmentStateAdapter such as PwrViewImageAdapter can
        // drive.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager2.class);
        target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", RelativeLayout.class);
        target.previewListView = Utils.findRequiredViewAsType(source, R.id.previewListView, "field 'previewListView'", RecyclerView.class);
        target.oriImage = Utils.findRequiredViewAsType(source, R.id.oriImage, "field 'oriImage'", RelativeLayout.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.selectPic = Utils.findRequiredViewAsType(source, R.id.select_pic, "field 'selectPic'", RelativeLayout.class);
        target.selectBtn = Utils.findRequiredViewAsType(source, R.id.selectBtn, "field 'selectBtn'", Button.class);
        target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
        target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'", Button.class);
    }

    @Override
    public void unbind() {
        PwrPreviewImageActivity target = this.target;
        // Reached when unbind is called a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the guard above trips on any later call.
        this.target = null;

        target.frameHead = null;
        target.returnBtn = null;
        target.indicator = null;
        target.rightBtn = null;
        target.viewPager = null;
        target.selectLayout = null;
        target.previewListView = null;
        target.oriImage = null;
        target.checkbox = null;
        target.selectPic = null;
        target.selectBtn = null;
        target.selectText = null;
        target.editBtn = null;
    }
}
