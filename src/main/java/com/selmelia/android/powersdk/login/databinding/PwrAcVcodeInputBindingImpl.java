/*
 * Concrete binding for the code-entry screen. A static table maps each view id to a slot,
 * mapBindings fills a six-slot array from the inflated tree, and the constructor casts those slots
 * into the parent's fields. Rebinding is tracked by a dirty bitmask guarded by synchronizing on
 * the instance. invalidateAll sets a bit and schedules a rebind, and executeBindings just clears
 * the mask because no view value is set from data here.
 */
package com.selmelia.android.powersdk.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.input.PWRVcodeEditView;
import com.selmelia.android.powersdk.login.BR;
import com.selmelia.android.powersdk.login.R;
import com.selmelia.android.powersdk.login.activity.PWRLoginVcodeViewModel;

public class PwrAcVcodeInputBindingImpl extends PwrAcVcodeInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is the root ConstraintLayout, so the five ids take slots 1 to 5, and the 6 passed to
     * mapBindings is that total.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.vcode_hint, 2);
        sViewsWithIds.put(R.id.verifyCode, 3);
        sViewsWithIds.put(R.id.loginBtn, 4);
        sViewsWithIds.put(R.id.refreshVcode, 5);
    }

    private final ConstraintLayout mboundView0;

    public PwrAcVcodeInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PwrAcVcodeInputBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // Argument order differs from slot order: slot 4 is the button and slot 2 the hint,
        // matching the table above.
        super(bindingComponent, root, 0, (PwrPageHeaderView) bindings[1], (Button) bindings[4],
                (TextView) bindings[5], (TextView) bindings[2], (PWRVcodeEditView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero mask makes hasPendingBindings report true until executeBindings clears
            // it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the vcodeViewModel id is accepted; any other id leaves state unchanged and returns
        // false so the caller can tell it was ignored.
        if (BR.vcodeViewModel == variableId) {
            setVcodeViewModel((PWRLoginVcodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVcodeViewModel(PWRLoginVcodeViewModel VcodeViewModel) {
        // Just stores the reference; no dirty bit is set, and executeBindings reads nothing from
        // it.
        this.mVcodeViewModel = VcodeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there are no observed objects, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask ends the pending state; nothing here copies data into views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
