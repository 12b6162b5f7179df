package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrAboutInfo;

public class PwrAcAboutBindingImpl extends PwrAcAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each id-only view to its index in the bindings array. Indices 0–2 are the root,
        // tvVersion and tvService, the tagged views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.iv_logo, 4);
        sViewsWithIds.put(R.id.tv_update, 5);
        sViewsWithIds.put(R.id.tv_protocol, 6);
        sViewsWithIds.put(R.id.tv_privacy, 7);
        sViewsWithIds.put(R.id.tv_new_model, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PwrAcAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 covers indices 0 through 8, one entry per view listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PwrAcAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 is the one observable slot, used by aboutInfo.
        super(bindingComponent, root, 1
                , (com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[8]
                , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[7]
                , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[5]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that were used for mapping leaves the views with no binding tags.
        this.mboundView0.setTag(null);
        this.tvService.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the texts are set even before any info is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because bit 0x2 alone makes executeBindings
            // rewrite both texts.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id, so callers can tell it was not accepted.
        if (BR.aboutInfo == variableId) {
            setAboutInfo((com.selmelia.android.powersdk.page.bean.PwrAboutInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAboutInfo(@Nullable com.selmelia.android.powersdk.page.bean.PwrAboutInfo AboutInfo) {
        // Moves the slot-0 observer to the new object, so changes to the old info no longer mark
        // this binding dirty.
        updateRegistration(0, AboutInfo);
        this.mAboutInfo = AboutInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.aboutInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeAboutInfo((PwrAboutInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAboutInfo(PwrAboutInfo AboutInfo, int fieldId) {
        // Only BR._all marks the binding dirty. A notice for a single property returns false and
        // does not update the texts.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String aboutInfoVersion = null;
        com.selmelia.android.powersdk.page.bean.PwrAboutInfo aboutInfo = mAboutInfo;
        java.lang.String aboutInfoCopyRight = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (aboutInfo != null) {
                // read aboutInfo.version
                aboutInfoVersion = aboutInfo.getVersion();
                // read aboutInfo.copyRight
                aboutInfoCopyRight = aboutInfo.getCopyRight();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvService, aboutInfoCopyRight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, aboutInfoVersion);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aboutInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
