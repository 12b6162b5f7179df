/*
 * Backs a splash layout that has no binding expressions, so every view is found by id and stored
 * once. The view model is only kept for getSplashViewModel. With nothing observed, onFieldChange
 * never requests a rebind, and executeBindings does nothing but clear the dirty mask.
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
import com.selmelia.android.powersdk.page.splash.PwrSplashViewModel;

public class PwrAcSplashBindingImpl extends PwrAcSplashBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Every non-root view is located by id. Slot 0, the RelativeLayout root, comes from its
    // binding tag.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bgIv, 1);
    sViewsWithIds.put(R.id.topLogoIv, 2);
    sViewsWithIds.put(R.id.bottomLl, 3);
    sViewsWithIds.put(R.id.bottomLogoIv, 4);
    sViewsWithIds.put(R.id.iv_name, 5);
    sViewsWithIds.put(R.id.tv_slogan, 6);
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;

  public PwrAcSplashBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: the root at 0 and the six named views at 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PwrAcSplashBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable slots, because the layout watches no object.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit used, and setting the model adds none. After the constructor's pass
        // clears it, hasPendingBindings stays false until invalidateAll is called again.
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
    if (BR.splashViewModel == variableId) {
      setSplashViewModel((com.selmelia.android.powersdk.page.splash.PwrSplashViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSplashViewModel(@Nullable PwrSplashViewModel splashViewModel) {
    // Only stores the model, and no rebind follows.
    this.mSplashViewModel = splashViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so the pass only clears the mask so that hasPendingBindings reports
      // false.
      mDirtyFlags = 0;
    }
  }
}
