/*
 * Concrete change-password binding that maps eight view slots from the inflated tree and keeps a
 * PWRModifyPwdVM reference without applying it to any view. Slot 0 is the root ConstraintLayout
 * and slots 1 to 7 come from the id table, and the constructor passes them to the parent in the
 * parent's parameter order. Dirty state only records that a full rebind is pending, and
 * hasPendingBindings reports true until the first executeBindings pass zeroes it.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;

public class PwrAcModifyPwdBindingImpl extends PwrAcModifyPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill bindings slots 1 to 7; slot 0 is the root, which is why mapBindings is sized 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.tv_old_pwd, 2);
        sViewsWithIds.put(R.id.input_old_pwd, 3);
        sViewsWithIds.put(R.id.tv_new_pwd, 4);
        sViewsWithIds.put(R.id.input_new_pwd, 5);
        sViewsWithIds.put(R.id.input_confirm_pwd, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PwrAcModifyPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PwrAcModifyPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order, for example btnConfirm is slot 7
        // and header slot 1, so each cast follows the id table rather than position; the 0 means
        // no observable slots.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView) bindings[1]
            , (com.selmelia.android.powersdk.component.ui.input.PwrInput) bindings[6]
            , (com.selmelia.android.powersdk.component.ui.input.PwrInput) bindings[5]
            , (com.selmelia.android.powersdk.component.ui.input.PwrInput) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so hasPendingBindings stays true until executeBindings has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, the only flag this binding uses.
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
        // Any other id falls through to false, telling the caller that this binding has no such
        // variable.
        if (BR.modifyPwd == variableId) {
            setModifyPwd((com.selmelia.android.powersdk.page.modifyPwd.PWRModifyPwdVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModifyPwd(@Nullable com.selmelia.android.powersdk.page.modifyPwd.PWRModifyPwdVM ModifyPwd) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, and no view
        // reads it.
        this.mModifyPwd = ModifyPwd;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable slots passed to the parent there is no case to handle, so every
        // change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the pending state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x2L: invalidate all
    */
}
