/*
 * Copies the five views that PwrViewImageActivity needs from its layout into the activity's
 * fields. It fails when a required view is missing or has another type. unbind clears those fields
 * again and may run only once per binding.
 */
package com.selmelia.android.powesdk.album.viewimage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powesdk.album.R;

public class PwrViewImageActivity_ViewBinding implements Unbinder {
    private PwrViewImageActivity target;

    public PwrViewImageActivity_ViewBinding(PwrViewImageActivity target) {
        // Looks the views up in the activity's whole window, so the activity's content must
        // already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public PwrViewImageActivity_ViewBinding(PwrViewImageActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'viewPager'", ViewPager2.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
        target.optLl = Utils.findRequiredViewAsType(source, R.id.opt_ll, "field 'optLl'", LinearLayout.class);
        target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", ImageButton.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        PwrViewImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind finds null and throws rather
        // than touching a released activity.
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.optLl = null;
        target.editBtn = null;
        target.saveBtn = null;
    }
}
