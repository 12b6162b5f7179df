/*
 * ButterKnife binder that finds the search activity's five views by resource ID and stores them in
 * its fields, then clears them again on unbind. The single-argument constructor searches the
 * window's decor view, so it must run after the content view is set. Each lookup is required: a
 * missing view or wrong type throws instead of leaving a field null. unbind may be called only
 * once per binder.
 */
package com.selmelia.android.powersdk.contact.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.widget.PwrTabViewPager;
import com.selmelia.android.powersdk.contact.R;

public class PwrSearchActivity_ViewBinding implements Unbinder {

    private PwrSearchActivity target;

    public PwrSearchActivity_ViewBinding(PwrSearchActivity target) {
        // Using the decor view as the root lets the lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public PwrSearchActivity_ViewBinding(PwrSearchActivity target, View source) {
        this.target = target;
        // The quoted field description is used in the exception text when the view is missing or
        // has the wrong type.
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelText, "field 'cancelBtn'", TextView.class);
        target.searchEdText = Utils.findRequiredViewAsType(source, R.id.searchEdText, "field 'searchEdText'", EditText.class);
        target.cancelImg = Utils.findRequiredViewAsType(source, R.id.cancelImg, "field 'cancelImg'", ImageView.class);
        target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tabViewPager, "field 'tabViewPager'", PwrTabViewPager.class);
        target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PwrSearchActivity target = this.target;
        // A second unbind finds target already null and throws, which exposes double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binder no longer holds the activity even before
        // the fields are cleared.
        this.target = null;

        target.cancelBtn = null;
        target.searchEdText = null;
        target.cancelImg = null;
        target.tabViewPager = null;
        target.tipLayout = null;
    }
}
