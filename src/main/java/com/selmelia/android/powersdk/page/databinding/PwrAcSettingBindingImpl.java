/*
 * Shows or hides one inner LinearLayout according to the settings view model's isDebug
 * ObservableField. Dirty bits record the cause of a refresh: setSetting sets 0x2, a change
 * reported by the isDebug field sets 0x1, and invalidateAll sets 0x4. On every pass,
 * executeBindings re-reads setting.isDebug and registers it as observable slot 0, so the listener
 * follows whichever field the current model holds. The mask is read and cleared under the object's
 * lock.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.setting.PWRSettingsViewModel;

public class PwrAcSettingBindingImpl extends PwrAcSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_safe, 2);
    sViewsWithIds.put(R.id.tv_notice, 3);
    sViewsWithIds.put(R.id.tv_common, 4);
    sViewsWithIds.put(R.id.tv_permission, 5);
    sViewsWithIds.put(R.id.tv_info_collection, 6);
    sViewsWithIds.put(R.id.tv_info_share, 7);
    sViewsWithIds.put(R.id.tv_im, 8);
    sViewsWithIds.put(R.id.tv_about, 9);
    sViewsWithIds.put(R.id.btn_login, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  private long mDirtyFlags = -1L;

  public PwrAcSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the length of the bindings array, covering slots 0 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private PwrAcSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable slot is reserved, for the isDebug field. Slots map as button 10, about 9,
    // common 4, im 8, info collection 6, info share 7, notice 3, permission 5, safe 2.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[10]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[9]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[4]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[8]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[6]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[7]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[3]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[5]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // The first pass runs with no model, so the debug container starts out GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside the 0x7 mask, so a full invalidation re-evaluates the flag.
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
    if (BR.setting == variableId) {
      setSetting((com.selmelia.android.powersdk.page.setting.PWRSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSetting(@Nullable PWRSettingsViewModel Setting) {
    // Registers no listener itself. The new model's field is registered in the next
    // executeBindings.
    this.mSetting = Setting;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.setting);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is only ever given setting.isDebug in executeBindings, which is why this cast
        // holds.
        return onChangeSettingIsDebug((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSettingIsDebug(androidx.databinding.ObservableField<java.lang.Boolean> SettingIsDebug, int fieldId) {
    // Only BR._all marks the field dirty. Other ids return false and cause no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<java.lang.Boolean> settingIsDebug = null;
    com.selmelia.android.powersdk.page.setting.PWRSettingsViewModel setting = mSetting;
    java.lang.Boolean settingIsDebugGet = null;
    boolean settingIsDebugGetJavaLangObjectNull = false;
    boolean settingIsDebugGetBoolean = false;

    // 0x7 covers all three bits, so any pending cause re-reads the flag.
    if ((dirtyFlags & 0x7L) != 0) {



        if (setting != null) {
          // read setting.isDebug
          settingIsDebug = setting.isDebug;
        }
        // Runs even when the field is null, and a null drops the listener left on the previous
        // model's field.
        updateRegistration(0, settingIsDebug);


        if (settingIsDebug != null) {
          // read setting.isDebug.get()
          settingIsDebugGet = settingIsDebug.get();
        }


        // A null model, a null field or a null value each leave settingIsDebugGetBoolean false.
        // safeUnbox runs only on a non-null Boolean.
        settingIsDebugGetJavaLangObjectNull = (settingIsDebugGet) != (null);
        if (settingIsDebugGetJavaLangObjectNull) {


          settingIsDebugGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(settingIsDebugGet);
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // If isDebug holds true, the container becomes VISIBLE. If it holds false or null, the
      // container becomes GONE and takes no layout space.
      this.mboundView1.setVisibility((settingIsDebugGetBoolean) ? android.view.View.VISIBLE : android.view.View.GONE);
    }
  }
}
