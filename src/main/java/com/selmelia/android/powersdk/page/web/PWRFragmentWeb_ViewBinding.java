/*
 * Binds the web tab's container view into the fragment's field on construction and clears it on
 * unbind. Construction fails if the layout lacks that view. unbind may run only once; a second
 * call throws.
 */
package com.selmelia.android.powersdk.page.web;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

/** * @description 视图绑定
 */
public class PWRFragmentWeb_ViewBinding implements Unbinder {
    private PWRFragmentWeb target;

    public PWRFragmentWeb_ViewBinding(PWRFragmentWeb target, View source) {
        this.target = target;

        target.webViewContainer = Utils.findRequiredViewAsType(source,
                R.id.webViewContainer, "field 'webViewContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PWRFragmentWeb target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind hit the check above.
        this.target = null;

        target.webViewContainer = null;
    }
}
