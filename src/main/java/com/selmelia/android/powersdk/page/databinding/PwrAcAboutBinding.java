/*
 * Abstract data binding for the pwr_ac_about layout. It exposes the layout's views as final fields
 * and holds the bindable PwrAboutInfo. Its static inflate and bind factories all resolve through
 * ViewDataBinding with R.layout.pwr_ac_about. The concrete subclass implements setAboutInfo and
 * the binding logic that copies the info into the text views.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrAboutInfo;

public abstract class PwrAcAboutBinding extends ViewDataBinding {
  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final PWRSettingItem tvNewModel;

  @NonNull
  public final PWRSettingItem tvPrivacy;

  @NonNull
  public final PWRSettingItem tvProtocol;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final PWRSettingItem tvUpdate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Written only by the subclass's setAboutInfo, and read back by getAboutInfo.
   */
  @Bindable
  protected PwrAboutInfo mAboutInfo;

  /**
   * _localFieldCount is the number of observable slots the base class tracks, and the subclass
   * passes 1.
   */
  protected PwrAcAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PwrPageHeaderView header, ImageView ivLogo, PWRSettingItem tvNewModel, PWRSettingItem tvPrivacy,
      PWRSettingItem tvProtocol, TextView tvService, PWRSettingItem tvUpdate, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.ivLogo = ivLogo;
    this.tvNewModel = tvNewModel;
    this.tvPrivacy = tvPrivacy;
    this.tvProtocol = tvProtocol;
    this.tvService = tvService;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  /**
   * Abstract so the subclass can register the object for change events and schedule a rebind.
   */
  public abstract void setAboutInfo(@Nullable PwrAboutInfo aboutInfo);

  @Nullable
  public PwrAboutInfo getAboutInfo() {
    return mAboutInfo;
  }

  @NonNull
  public static PwrAcAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in the default binding component and then delegate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.pwr_ac_about and returns the binding created for it.
    return ViewDataBinding.<PwrAcAboutBinding>inflateInternal(inflater, R.layout.pwr_ac_about, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false returns a detached view tree.
    return ViewDataBinding.<PwrAcAboutBinding>inflateInternal(inflater, R.layout.pwr_ac_about, null, false, component);
  }

  public static PwrAcAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view by this layout's id, then casts it to this
    // type.
    return (PwrAcAboutBinding)bind(component, view, R.layout.pwr_ac_about);
  }
}
