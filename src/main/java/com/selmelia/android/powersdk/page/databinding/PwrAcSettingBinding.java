/*
 * Holds typed references to the views of the pwr_ac_setting layout, which are a login button and
 * eight setting items, plus the settings view model variable. Every inflate and bind call resolves
 * through ViewDataBinding with R.layout.pwr_ac_setting. setSetting is left to the subclass, which
 * stores the model and schedules the view update.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.setting.PWRSettingsViewModel;

public abstract class PwrAcSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final PWRSettingItem tvAbout;

  @NonNull
  public final PWRSettingItem tvCommon;

  @NonNull
  public final PWRSettingItem tvIm;

  @NonNull
  public final PWRSettingItem tvInfoCollection;

  @NonNull
  public final PWRSettingItem tvInfoShare;

  @NonNull
  public final PWRSettingItem tvNotice;

  @NonNull
  public final PWRSettingItem tvPermission;

  @NonNull
  public final PWRSettingItem tvSafe;

  /**
   * Read by the subclass on each rebind. Its isDebug field decides whether an inner container is
   * shown.
   */
  @Bindable
  protected PWRSettingsViewModel mSetting;

  /**
   * The view arguments arrive already cast from the subclass's mapped view array, in the order
   * this constructor lists them.
   */
  protected PwrAcSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, PWRSettingItem tvAbout, PWRSettingItem tvCommon, PWRSettingItem tvIm,
      PWRSettingItem tvInfoCollection, PWRSettingItem tvInfoShare, PWRSettingItem tvNotice,
      PWRSettingItem tvPermission, PWRSettingItem tvSafe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.tvAbout = tvAbout;
    this.tvCommon = tvCommon;
    this.tvIm = tvIm;
    this.tvInfoCollection = tvInfoCollection;
    this.tvInfoShare = tvInfoShare;
    this.tvNotice = tvNotice;
    this.tvPermission = tvPermission;
    this.tvSafe = tvSafe;
  }

  public abstract void setSetting(@Nullable PWRSettingsViewModel setting);

  @Nullable
  public PWRSettingsViewModel getSetting() {
    return mSetting;
  }

  @NonNull
  public static PwrAcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so process-wide binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: root supplies layout params even when the view is
    // not attached.
    return ViewDataBinding.<PwrAcSettingBinding>inflateInternal(inflater, R.layout.pwr_ac_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view has no parent layout params until the caller adds it.
    return ViewDataBinding.<PwrAcSettingBinding>inflateInternal(inflater, R.layout.pwr_ac_setting, null, false, component);
  }

  @NonNull
  public static PwrAcSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from pwr_ac_setting, because the cast depends on the
    // component returning this type for that id.
    return (PwrAcSettingBinding)bind(component, view, R.layout.pwr_ac_setting);
  }
}
