/*
 * Builds the binding of the template fragment. mapBindings gathers the root LinearLayout, the
 * refresh layout and the container into a three-slot array, and the private constructor hands them
 * up, then calls invalidateAll for a first pass. The dirty-flag word, guarded by
 * synchronized(this), ties invalidateAll, hasPendingBindings and executeBindings together.
 * setVariable accepts only BR.PwrTemplateVM, and setPwrTemplateVM only stores the reference.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;

/**
 * The layout declares the PwrTemplateVM variable but no expression reads it, so binding only
 * clears the pending flag.
 */
public class PwrFmTemplateBindingImpl extends PwrFmTemplateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // refreshLayout takes slot 1 and container_ll takes slot 2. Slot 0 is the root.
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.container_ll, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PwrFmTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PwrFmTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is passed first because the parent constructor takes containerLl before
        // refreshLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-layout flag. It replaces the all-ones starting value,
                // so hasPendingBindings stays true until executeBindings runs.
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
        // Any other id returns false, which tells the callers of setVariable that this layout has
        // no such variable.
        if (BR.PwrTemplateVM == variableId) {
            setPwrTemplateVM((com.selmelia.android.powersdk.page.template.PwrTemplateVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPwrTemplateVM(@Nullable com.selmelia.android.powersdk.page.template.PwrTemplateVM PwrTemplateVM) {
        this.mPwrTemplateVM = PwrTemplateVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observed field calls in here. Returning false requests no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this step the word is 0, and hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): PwrTemplateVM
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
