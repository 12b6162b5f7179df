/*
 * Wires the three header controls (the change-role image, the search image and the agency text) to
 * one WorkbenchClickListener through Android data binding. setClickListener stores the listener
 * and marks dirty bit 0x1, and invalidateAll marks bit 0x2. A later executeBindings pass takes and
 * clears those bits. It then wraps the listener in three reusable View.OnClickListener adapters,
 * and each adapter forwards its click to a different listener method. mDirtyFlags is shared
 * between the setter and the binding pass, so every access to it is synchronized on the instance.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmelia.android.powersdk.page.BR;

public class PwrHeaderTableBindingImpl extends PwrHeaderTableBinding  {

    /**
     * Both tables are null because this layout has no included layouts and no views mapped by id
     * alone, so mapBindings finds the bound views only through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl mClickListenerOnUserSelectAndroidViewViewOnClickListener;
    /**
     * Cached adapters that persist across rebinds; each one holds only the most recent listener
     * passed to its setValue.
     */
    private com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl1 mClickListenerOnSearchAndroidViewViewOnClickListener;
    private com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl2 mClickListenerOnAgencySelectAndroidViewViewOnClickListener;

    /**
     * mapBindings fills a 4-slot array: the root ConstraintLayout at 0, the agency TextView at 1,
     * and the change-role and search ImageViews at 2 and 3.
     */
    public PwrHeaderTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PwrHeaderTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed; the click listener is a
        // plain variable, not an observable.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.ivChangeRole.setTag(null);
        this.ivSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAgency.setTag(null);
        setRootTag(root);
        // Forces a first binding pass so the click handlers are set, or cleared, even if
        // setClickListener is never called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the value, so only bit 0x2 stays set; it lies inside the 0x3 mask,
     * so the next pass rewires all three handlers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, which means a setter or invalidateAll has run since the
     * last executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id other than clickListener, so the caller can tell that this
     * layout does not accept that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((com.selmelia.android.powersdk.page.table.WorkbenchClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.selmelia.android.powersdk.page.table.WorkbenchClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    /**
     * No observables are registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies the dirty bits and zeroes them under the lock; a setter that runs during this pass
     * sets them again for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selmelia.android.powersdk.page.table.WorkbenchClickListener ClickListener = mClickListener;
        com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl ClickListenerOnUserSelectAndroidViewViewOnClickListener = null;
        com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl1 ClickListenerOnSearchAndroidViewViewOnClickListener = null;
        com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl2 ClickListenerOnAgencySelectAndroidViewViewOnClickListener = null;

        // If ClickListener is null, the three locals stay null. Example: setClickListener(null)
        // sets 0x1, this block is skipped, and the next block calls setOnClickListener(null) on
        // every view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ClickListener != null) {
                // the listener wrappers are created once and reused on later rebinds
                if (mClickListenerOnUserSelectAndroidViewViewOnClickListener == null) {
                    mClickListenerOnUserSelectAndroidViewViewOnClickListener = new com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl();
                }
                ClickListenerOnUserSelectAndroidViewViewOnClickListener = mClickListenerOnUserSelectAndroidViewViewOnClickListener.setValue(ClickListener);
                if (mClickListenerOnSearchAndroidViewViewOnClickListener == null) {
                    mClickListenerOnSearchAndroidViewViewOnClickListener = new com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl1();
                }
                ClickListenerOnSearchAndroidViewViewOnClickListener = mClickListenerOnSearchAndroidViewViewOnClickListener.setValue(ClickListener);
                if (mClickListenerOnAgencySelectAndroidViewViewOnClickListener == null) {
                    mClickListenerOnAgencySelectAndroidViewViewOnClickListener = new com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl.OnClickListenerImpl2();
                }
                ClickListenerOnAgencySelectAndroidViewViewOnClickListener = mClickListenerOnAgencySelectAndroidViewViewOnClickListener.setValue(ClickListener);
            }
        }
        // Each view gets its own adapter: ivChangeRole goes to onUserSelect, ivSearch to onSearch,
        // and tvAgency to onAgencySelect.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivChangeRole.setOnClickListener(ClickListenerOnUserSelectAndroidViewViewOnClickListener);
            this.ivSearch.setOnClickListener(ClickListenerOnSearchAndroidViewViewOnClickListener);
            this.tvAgency.setOnClickListener(ClickListenerOnAgencySelectAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener that clicks are forwarded to; it is replaced on each rebind that has a
         * non-null listener.
         */
        private com.selmelia.android.powersdk.page.table.WorkbenchClickListener value;
        /**
         * Returns null for a null listener and this for any other, so an adapter is installed only
         * when it has a listener to call.
         */
        public OnClickListenerImpl setValue(com.selmelia.android.powersdk.page.table.WorkbenchClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click with the clicked view; value is non-null whenever this adapter is
            // installed, because setValue returns null otherwise.
            this.value.onUserSelect(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but the click is forwarded to onSearch.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.selmelia.android.powersdk.page.table.WorkbenchClickListener value;
        public OnClickListenerImpl1 setValue(com.selmelia.android.powersdk.page.table.WorkbenchClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSearch(arg0);
        }
    }
    /**
     * Same pattern again, with the click forwarded to onAgencySelect.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.selmelia.android.powersdk.page.table.WorkbenchClickListener value;
        public OnClickListenerImpl2 setValue(com.selmelia.android.powersdk.page.table.WorkbenchClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAgencySelect(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
