/*
 * Finds the fragment's container LinearLayout and SmartRefreshLayout in the given root view and
 * stores them in the fragment, then nulls both fields in unbind(). There is no decor-view
 * constructor, so the caller must pass the fragment's inflated view. A second unbind() throws
 * because the target is already null.
 */
package com.selmelia.android.powersdk.page.template;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmelia.android.powersdk.page.R;

/**
 * Binds the template fragment's container and refresh layout.
 */
public class PwrFragmentTemplate_ViewBinding implements Unbinder {
    private PwrFragmentTemplate target;

    public PwrFragmentTemplate_ViewBinding(PwrFragmentTemplate target, View source) {
        this.target = target;

        target.containerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'containerLl'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PwrFragmentTemplate target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.containerLl = null;
        target.refreshLayout = null;
    }
}
