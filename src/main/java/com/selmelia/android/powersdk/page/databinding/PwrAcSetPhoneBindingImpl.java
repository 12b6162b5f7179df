/*
 * Binds a PWRSetPhoneVM onto the phone page, and the only view it writes is the title. The binding
 * pass reads setPhone.type and picks one of two title strings, depending on whether the type
 * equals 1. Dirty-bit handling is the same as in the other page bindings: the setter and
 * invalidateAll set bits, executeBindings takes them under a lock, and no model field is observed.
 * A changed type therefore shows only after setSetPhone or invalidateAll.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.setPhone.PWRSetPhoneVM;

public class PwrAcSetPhoneBindingImpl extends PwrAcSetPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Header, input and button are found by id at slots 2 to 4; tvTitle sits at slot 1 and has
        // its tag cleared in the constructor, and slot 0 is the root.
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.input_phone, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PwrAcSetPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root plus four views, with slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PwrAcSetPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the model's own fields are not observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView) bindings[2]
            , (com.selmelia.android.powersdk.component.ui.input.PwrInput) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and tvTitle are cleared of tags; tvTitle is the only view this class
        // writes.
        this.tvTitle.setTag(null);
        setRootTag(root);
        // The initial 0x2 bit makes the first pass set the title even if no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it passes the same 0x3 mask as the model bit 0x1.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.setPhone is handled; other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (BR.setPhone == variableId) {
            setSetPhone((PWRSetPhoneVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSetPhone(@Nullable PWRSetPhoneVM SetPhone) {
        this.mSetPhone = SetPhone;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.setPhone);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String setPhoneTypeVerifyTypeMobileVerification = null;
        boolean setPhoneTypeVerifyType = false;
        com.selmelia.android.powersdk.page.setPhone.PWRSetPhoneVM setPhone = mSetPhone;
        int setPhoneType = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are read and cleared under one lock, so a setter call during the pass schedules
            // another pass and is not lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves setPhoneType at 0, so the check below is false and the
                // second title string is used.
                if (setPhone != null) {
                    // read setPhone.type
                    setPhoneType = setPhone.getType();
                }


                // read setPhone.type == 1
                setPhoneTypeVerifyType = (setPhoneType == 1);
            // Bits 0x8 and 0x4 record the branch in the local copy only and are not read again.
            if((dirtyFlags & 0x3L) != 0) {
                if(setPhoneTypeVerifyType) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // title text depends on setPhone.type == 1
                setPhoneTypeVerifyTypeMobileVerification = ((setPhoneTypeVerifyType) ? ("\u624b\u673a\u53f7\u6821\u9a8c") : ("\u9a8c\u8bc1\u624b\u673a\u53f7"));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText skips the write when the title already shows the same text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, setPhoneTypeVerifyTypeMobileVerification);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): setPhone
        flag 1 (0x2L): null
        flag 2 (0x4L): setPhone.type == 1 is false
        flag 3 (0x8L): setPhone.type == 1 is true
    flag mapping end*/
}
