/*
 * Wires the header, list, selection bar and OK button of PwrLaunchGroupChatActivity into its
 * fields and releases them in unbind. With the one-argument constructor the views are searched in
 * the decor view, so the content view has to be set before binding.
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

public class PwrLaunchGroupChatActivity_ViewBinding implements Unbinder {
	private PwrLaunchGroupChatActivity target;

	public PwrLaunchGroupChatActivity_ViewBinding(PwrLaunchGroupChatActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PwrLaunchGroupChatActivity_ViewBinding(PwrLaunchGroupChatActivity target, View source) {
		this.target = target;

		target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", PwrPageHeaderView.class);
		target.addressListView = Utils.findRequiredViewAsType(source, R.id.addressListView, "field 'addressListView'", RecyclerView.class);
		target.selectedRl = Utils.findRequiredViewAsType(source, R.id.selectedRl, "field 'selectedRl'", RelativeLayout.class);
		target.selectedTv = Utils.findRequiredViewAsType(source, R.id.selectedTv, "field 'selectedTv'", TextView.class);
		// The okBtn field is found under the id ok_btn, not okBtn as in PwrClazzBookActivity's
		// binding.
		target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
	}

	@Override
	public void unbind() {
		PwrLaunchGroupChatActivity target = this.target;
		// Unbinding twice throws. Setting the fields to null means the Activity no longer holds
		// these views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.header = null;
		target.addressListView = null;
		target.selectedRl = null;
		target.selectedTv = null;
		target.okBtn = null;
	}
}
