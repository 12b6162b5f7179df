/*
 * Abstract binding for the pwr_item_unit_info layout. It exposes the department, email, job-title
 * and unit PWRSettingItem rows and holds the bindable PwrUnitInfo. Its static inflate and bind
 * factories all go through ViewDataBinding with that layout id. The overloads that take no
 * component use DataBindingUtil's default component.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.userinfo.PwrUnitInfo;

public abstract class PwrItemUnitInfoBinding extends ViewDataBinding {
  @NonNull
  public final PWRSettingItem department;

  @NonNull
  public final PWRSettingItem email;

  @NonNull
  public final PWRSettingItem jobTitle;

  @NonNull
  public final PWRSettingItem unit;

  /**
   * The bound data, which is null until setUnitInfo runs; the concrete setter also registers it
   * for change callbacks.
   */
  @Bindable
  protected PwrUnitInfo mUnitInfo;

  /**
   * The rows are passed in already looked up, so the fields are final and never null after
   * construction.
   */
  protected PwrItemUnitInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PWRSettingItem department, PWRSettingItem email, PWRSettingItem jobTitle,
      PWRSettingItem unit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.department = department;
    this.email = email;
    this.jobTitle = jobTitle;
    this.unit = unit;
  }

  /**
   * The implementing subclass stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setUnitInfo(@Nullable PwrUnitInfo unitInfo);

  @Nullable
  public PwrUnitInfo getUnitInfo() {
    return mUnitInfo;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root as part of inflation.
   */
  @NonNull
  public static PwrItemUnitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrItemUnitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrItemUnitInfoBinding>inflateInternal(inflater, R.layout.pwr_item_unit_info, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, which is the same as passing a null root and false to the
   * four-argument form.
   */
  @NonNull
  public static PwrItemUnitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrItemUnitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrItemUnitInfoBinding>inflateInternal(inflater, R.layout.pwr_item_unit_info, null, false, component);
  }

  /**
   * Builds the binding over a view that has already been inflated, for example one from a
   * RecyclerView item.
   */
  @NonNull
  public static PwrItemUnitInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrItemUnitInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from pwr_item_unit_info.
    return (PwrItemUnitInfoBinding)bind(component, view, R.layout.pwr_item_unit_info);
  }
}
