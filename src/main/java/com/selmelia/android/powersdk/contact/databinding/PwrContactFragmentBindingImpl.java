/*
 * Concrete binding for pwr_contact_fragment that maps its four views once and accepts a view model
 * variable without binding it to any view. setVariable routes the contactFragmentViewModel id to
 * the setter, which only stores the reference. invalidateAll sets the dirty flags and
 * executeBindings clears them without reading any field, so hasPendingBindings reports true from
 * invalidateAll until the next executeBindings.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.contact.BR;
import com.selmelia.android.powersdk.contact.R;

public class PwrContactFragmentBindingImpl extends PwrContactFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and the ids map to slots 1 to 3 to match the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selectAllRl, 1);
        sViewsWithIds.put(R.id.selectCb, 2);
        sViewsWithIds.put(R.id.addressListView, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PwrContactFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PwrContactFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable object is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2L, the catch-all flag in the mapping below, and not the view-model
                // bit 0x1L.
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
        // Any other id is refused by returning false, which tells the caller that this binding has
        // no such variable.
        if (BR.contactFragmentViewModel == variableId) {
            setContactFragmentViewModel((com.selmelia.android.powersdk.contact.home.PwrContactFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactFragmentViewModel(@Nullable com.selmelia.android.powersdk.contact.home.PwrContactFragmentViewModel ContactFragmentViewModel) {
        // Only the reference is stored: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mContactFragmentViewModel = ContactFragmentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactFragmentViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
