/*
 * Connects the password-check screen's views to one click-listener variable. The constructor maps
 * the inflated tree into a five-slot array, passes the typed views to the parent, clears tags and
 * marks everything dirty. setOnClickListener, reached directly or through setVariable, sets bit
 * 0x1 and asks for a rebind, and executeBindings later copies the listener onto the confirm
 * button. mDirtyFlags, guarded by synchronized(this), is the only state shared between the setters
 * and the rebind pass.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;

public class PwrAcCheckPwdBindingImpl extends PwrAcCheckPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slots 0 and 1 are not listed because they
        // hold the root layout and the confirm button, which mapBindings fills without an id
        // entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.input_pwd, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PwrAcCheckPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 must exceed the highest slot index read below, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PwrAcCheckPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView) bindings[2]
            , (com.selmelia.android.powersdk.component.ui.input.PwrInput) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The button and the root have no id entry, so after mapping their tags are reset to null.
        this.btnConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings applies the current listener, even when it is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already selects every binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // The field is written before the dirty bit so that the rebind that follows reads the new
        // listener.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // 0x3 joins the listener bit and invalidate-all: after setOnClickListener the flags are
        // 0x1 and 0x1 & 0x3 = 1, after invalidateAll 0x2 & 0x3 = 2, so either case sets the
        // listener, and with no bits the button is left alone.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnConfirm.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: onClickListener
        0x2L: invalidate all
    */
}
