/*
 * Wires five views of PwrClazzBookActivity into its fields by id and releases them again. The
 * one-argument constructor searches the Activity's decor view, so the content view must already be
 * set. unbind may run only once, and after it the fields are null.
 */
package com.selmelia.android.powersdk.contact.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.contact.R;

public class PwrClazzBookActivity_ViewBinding implements Unbinder {
	private PwrClazzBookActivity target;

	public PwrClazzBookActivity_ViewBinding(PwrClazzBookActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PwrClazzBookActivity_ViewBinding(PwrClazzBookActivity target, View source) {
		this.target = target;

		// Each lookup throws IllegalStateException naming the field when the id is missing or the
		// view has a different type.
		target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", PwrPageHeaderView.class);
		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
		target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", Button.class);
		target.selectedRl = Utils.findRequiredViewAsType(source, R.id.selectedRl, "field 'selectedRl'", RelativeLayout.class);
		target.selectedTv = Utils.findRequiredViewAsType(source, R.id.selectedTv, "field 'selectedTv'", TextView.class);
	}

	@Override
	public void unbind() {
		PwrClazzBookActivity target = this.target;
		// A second unbind throws instead of passing silently, because target was cleared on the
		// first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.header = null;
		target.list = null;
		target.okBtn = null;
		target.selectedRl = null;
		target.selectedTv = null;
	}
}
