/*
 * Fills PwrContactFragment's three bound view fields with the views found by id under the given
 * root, and clears them again on unbind. Each lookup uses Butter Knife's required-view helper,
 * which names the field in its error message if the view is missing or has the wrong type. After
 * one unbind the target is null, so a second call throws IllegalStateException.
 */
package com.selmelia.android.powersdk.contact.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.contact.R;

/**
 * @Description: 通讯录布局
 */

public class PwrContactFragment_ViewBinding implements Unbinder {
    private PwrContactFragment target;

    public PwrContactFragment_ViewBinding(PwrContactFragment target, View source) {
        this.target = target;

        target.addressListView = Utils.findRequiredViewAsType(source, R.id.addressListView, "field 'addressListView'", RecyclerView.class);
        target.selectAllRl = Utils.findRequiredViewAsType(source, R.id.selectAllRl, "field 'selectAllRl'", RelativeLayout.class);
        target.selectCb = Utils.findRequiredViewAsType(source, R.id.selectCb, "field 'selectCb'", CheckBox.class);

    }

    @Override
    public void unbind() {
        PwrContactFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before its fields, so any later unbind call fails
        // straight away.
        this.target = null;

        target.addressListView = null;
        target.selectAllRl = null;
        target.selectCb = null;

    }
}
