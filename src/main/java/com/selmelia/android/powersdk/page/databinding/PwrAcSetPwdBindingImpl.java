/*
 * Binds the set-password layout. It finds the root LinearLayout and seven views by id: a header, a
 * title and a subtitle, three PwrInput fields for the old, new and confirmed password, and a
 * confirm button. It passes them to the PwrAcSetPwdBinding base constructor in that constructor's
 * argument order, after which invalidateAll, hasPendingBindings and executeBindings only set, test
 * and clear the dirty bit.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.R;

/**
 * The layout has no variables or expressions; every view is found by its id. Its only state is
 * the dirty bit 0x1, which invalidateAll sets.
 */
public class PwrAcSetPwdBindingImpl extends PwrAcSetPwdBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to the slot the constructor later casts: header 1, title 2, subtitle 3, old
    // password 4, new password 5, confirmed password 6 and button 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_sub_title, 3);
    sViewsWithIds.put(R.id.input_old_pwd, 4);
    sViewsWithIds.put(R.id.input_pwd, 5);
    sViewsWithIds.put(R.id.input_confirm_pwd, 6);
    sViewsWithIds.put(R.id.btn_confirm, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's closing invalidateAll narrows it to 0x1, so a
   * fresh binding reports pending work until executeBindings clears it.
   */
  private long mDirtyFlags = -1L;
  public PwrAcSetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: index 0 is the root LinearLayout, 1 to 7 the views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private PwrAcSetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not slot order: button from 7,
    // header 1, confirm input 6, old 4, new 5, subtitle 3, title 2. A slot change must be mirrored
    // both here and in the id map.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView) bindings[1]
        , (com.selmelia.android.powersdk.component.ui.input.PwrInput) bindings[6]
        , (com.selmelia.android.powersdk.component.ui.input.PwrInput) bindings[4]
        , (com.selmelia.android.powersdk.component.ui.input.PwrInput) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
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
}
