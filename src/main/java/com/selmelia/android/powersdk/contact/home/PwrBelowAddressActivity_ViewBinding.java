/*
 * Binds PwrBelowAddressActivity's view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType throws if a view is missing or has a different type, so the layout must
 * contain all seven ids.
 */
package com.selmelia.android.powersdk.contact.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.crumb.PwrCrumbView;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.contact.R;

public class PwrBelowAddressActivity_ViewBinding implements Unbinder {
	private PwrBelowAddressActivity target;

	public PwrBelowAddressActivity_ViewBinding(PwrBelowAddressActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PwrBelowAddressActivity_ViewBinding(PwrBelowAddressActivity target, View source) {
		this.target = target;

		target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", PwrPageHeaderView.class);
		target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
		target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", LinearLayout.class);
		target.crumbView = Utils.findRequiredViewAsType(source, R.id.crumb_view, "field 'crumbView'", PwrCrumbView.class);
		target.selectedRl = Utils.findRequiredViewAsType(source, R.id.selectedRl, "field 'selectedRl'", RelativeLayout.class);
		target.selectedTv = Utils.findRequiredViewAsType(source, R.id.selectedTv, "field 'selectedTv'", TextView.class);
		target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", Button.class);
	}

	@Override
	public void unbind() {
		PwrBelowAddressActivity target = this.target;
		// A second unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is nulled before the fields are cleared, so the null check above is what catches
		// a repeated unbind.
		this.target = null;

		target.header = null;
		target.addressLayout = null;
		target.fragContainer = null;
		target.crumbView = null;
		target.selectedRl = null;
		target.selectedTv = null;
		target.okBtn = null;
	}
}
