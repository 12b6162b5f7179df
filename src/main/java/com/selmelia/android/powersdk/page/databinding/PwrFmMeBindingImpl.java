/*
 * Keeps the views of the me tab in step with the User variable. setUser stores the user, sets
 * dirty bit 0x2 and asks for a rebind. executeBindings later copies the name and the unit into the
 * two TextViews. Each method that touches the 64-bit dirty word does so under synchronized(this).
 * executeBindings reads the word and zeroes it in one locked step, so a setter that runs meanwhile
 * only adds bits for the next pass.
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
 * Binds user.name to tv_name (binding_1) and user.unit to tv_unit (binding_2). meViewModel is held
 * but no expression reads it.
 */
public class PwrFmMeBindingImpl extends PwrFmMeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 12 are the views found by id. Slots 1 and 2 are tv_name and tv_unit, found by
        // their binding tags, and slot 0 is the root. Together they give the 13 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.frame_container, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.flexIvBg, 6);
        sViewsWithIds.put(R.id.flex_ib_scan, 7);
        sViewsWithIds.put(R.id.iv_icon, 8);
        sViewsWithIds.put(R.id.ll_set, 9);
        sViewsWithIds.put(R.id.fixedToolBar, 10);
        sViewsWithIds.put(R.id.titleTv, 11);
        sViewsWithIds.put(R.id.scanBtn, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PwrFmMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PwrFmMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the constructor order: appBarLayout comes from slot 5,
        // tvName from slot 1 and tvUnit from slot 2. Each cast must match the view at its slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the whole-layout flag. It falls inside the 0x6 mask that
                // executeBindings tests, so the first pass sets both texts.
                mDirtyFlags = 0x4L;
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
        if (BR.meViewModel == variableId) {
            setMeViewModel((com.selmelia.android.powersdk.page.me.PWRFragmentMeViewModel) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.selmelia.android.powersdk.page.bean.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMeViewModel(@Nullable com.selmelia.android.powersdk.page.me.PWRFragmentMeViewModel MeViewModel) {
        // Only stores the reference. Unlike setUser, it sets no flag, requests no rebind and sends
        // no property notification.
        this.mMeViewModel = MeViewModel;
    }

    @Override
    public void setUser(@Nullable com.selmelia.android.powersdk.page.bean.User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x2 marks user as changed. OR-ing keeps any bits that are already pending.
            mDirtyFlags |= 0x2L;
        }
        // Notifies the callbacks registered on this binding, as an Observable, that the user
        // property changed.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        java.lang.String userUnit = null;
        // mUser is copied outside the lock. A setUser that comes after this point sets new bits
        // and gets its own pass.
        com.selmelia.android.powersdk.page.bean.User user = mUser;

        // Mask 0x6 is user (0x2) plus whole-layout (0x4). A setUser gives 0x2 & 0x6 = 0x2, and an
        // invalidateAll gives 0x4, so either one reads the user. Bit 0x1 alone would give 0 and
        // skip the read.
        if ((dirtyFlags & 0x6L) != 0) {
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.unit
                    userUnit = user.getUnit();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userName);
            // With a null user, both strings stay null and the TextViews get null text, which
            // shows as empty. The adapter skips setText when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, userUnit);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): meViewModel
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
