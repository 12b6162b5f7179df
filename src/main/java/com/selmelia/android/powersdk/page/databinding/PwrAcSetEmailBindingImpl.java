/*
 * Copies a PWRSetEmailViewModel into the email page. The input shows preEmail, and the header gets
 * a right-side label chosen by hasEmail and a color chosen by headerRightEnable. setEmailViewModel
 * and invalidateAll set dirty bits and request a rebind. executeBindings then takes a snapshot of
 * the bits under a lock, clears them, reads the model once and pushes the results. Fields inside
 * the model are not observed, because onFieldChange returns false. Changes inside the same model
 * object therefore show only after setEmailViewModel is called again or invalidateAll runs.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.setEmail.PWRSetEmailViewModel;

public class PwrAcSetEmailBindingImpl extends PwrAcSetEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tv_title is looked up by id, at slot 3; slots 1 (header) and 2 (etInput) are the
        // views whose tags the constructor clears, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PwrAcSetEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root plus three views, with slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PwrAcSetEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Tags on the bound views and the root are cleared once mapping has read them, leaving
        // those tags free.
        this.etInput.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass runs even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with the model bit 0x1 it makes up the 0x3
                // mask that gates every step in executeBindings.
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
        // Only BR.emailViewModel is accepted, and a value of another type throws
        // ClassCastException at the cast; other ids return false.
        if (BR.emailViewModel == variableId) {
            setEmailViewModel((PWRSetEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmailViewModel(@Nullable PWRSetEmailViewModel EmailViewModel) {
        this.mEmailViewModel = EmailViewModel;
        synchronized(this) {
            // Uses OR so that a pending 0x2 from invalidateAll is kept, not overwritten.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told of the change first, then a pass is scheduled that reads the new
        // model.
        notifyPropertyChanged(BR.emailViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean headerRightEnable = false;
        int emailViewModelHeaderRightEnableColorMainColorMainDisable = 0;
        boolean emailViewModelHasEmail = false;
        java.lang.String emailViewModelPreEmail = null;
        java.lang.String emailViewModelHasEmailModifyNextStep = null;
        // The model is read into a local before the lock, so the whole pass works on one reference
        // even if the setter runs at the same time.
        com.selmelia.android.powersdk.page.setEmail.PWRSetEmailViewModel emailViewModel = mEmailViewModel;

        synchronized(this) {
            // Snapshot and clear happen under one lock: a setter call made during this pass sets
            // fresh bits and schedules another pass, so no update is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs when bit 0x1 (model changed) or 0x2 (invalidate) is set; on a run that needs no
        // work, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay: headerRightEnable and hasEmail stay false,
                // and preEmail stays null. The input text is then cleared, and the header gets the
                // hasEmail-false label and the pwr_main_disable color.
                if (emailViewModel != null) {
                    // read emailViewModel.headerRightEnable
                    headerRightEnable = emailViewModel.isHeaderRightEnable();
                    // read emailViewModel.hasEmail
                    emailViewModelHasEmail = emailViewModel.isHasEmail();
                    // read emailViewModel.preEmail
                    emailViewModelPreEmail = emailViewModel.getPreEmail();
                }
            // Bits 0x10 and 0x20 record which branch was taken, in the local copy only; nothing
            // later in this pass reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(headerRightEnable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Bit 0x8 marks hasEmail true and 0x4 marks it false; like the bits above, they do not
            // reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(emailViewModelHasEmail) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read emailViewModel.headerRightEnable ? R.color.pwr_main : R.color.pwr_main_disable
                emailViewModelHeaderRightEnableColorMainColorMainDisable = ((headerRightEnable) ? (getColorFromResource(header, R.color.pwr_main)) : (getColorFromResource(header, R.color.pwr_main_disable)));
                // header right text depends on whether an email is already set
                emailViewModelHasEmailModifyNextStep = (emailViewModelHasEmail) ? ("\u4fee\u6539") : ("\u4e0b\u4e00\u6b65");
        }
        // Same gate as above, so the views are written on every pass that recomputed the values.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the EditText unchanged when the new text
            // equals the current one, which keeps the cursor and selection as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, emailViewModelPreEmail);
            // The header receives the chosen label and a color already turned into an int from
            // resources against the header's context.
            com.selmelia.android.powersdk.component.ui.header.PWRBindingHeaderView.setAdapter(this.header, emailViewModelHasEmailModifyNextStep, emailViewModelHeaderRightEnableColorMainColorMainDisable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emailViewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): emailViewModel.hasEmail == false
        flag 3 (0x8L): emailViewModel.hasEmail == true
        flag 4 (0x10L): emailViewModel.headerRightEnable == false
        flag 5 (0x20L): emailViewModel.headerRightEnable == true
    flag mapping end*/
}
