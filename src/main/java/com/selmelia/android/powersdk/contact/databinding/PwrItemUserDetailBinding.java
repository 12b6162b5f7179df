/*
 * Binds one key/value row, the pwr_item_user_detail layout, by exposing its container and two text
 * views and holding the PwrKeyValueDto shown in them. The dto comes in through the abstract
 * setKeyValueDto, whose subclass observes it and schedules text updates, and getKeyValueDto
 * returns the one last set. Static inflate and bind factories create the binding from the layout
 * id or from an inflated view.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto;

public abstract class PwrItemUserDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final TextView keyTv;

  @NonNull
  public final TextView valueTv;

  /**
   * Null until set; with a null dto the subclass gives both text views null text.
   */
  @Bindable
  protected PwrKeyValueDto mKeyValueDto;

  protected PwrItemUserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLl, TextView keyTv, TextView valueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLl = itemLl;
    this.keyTv = keyTv;
    this.valueTv = valueTv;
  }

  /**
   * The subclass version stores the dto, registers it for change callbacks and requests a rebind.
   */
  public abstract void setKeyValueDto(@Nullable PwrKeyValueDto keyValueDto);

  @Nullable
  public PwrKeyValueDto getKeyValueDto() {
    return mKeyValueDto;
  }

  @NonNull
  public static PwrItemUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrItemUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrItemUserDetailBinding>inflateInternal(inflater, R.layout.pwr_item_user_detail, root, attachToRoot, component);
  }

  @NonNull
  public static PwrItemUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrItemUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrItemUserDetailBinding>inflateInternal(inflater, R.layout.pwr_item_user_detail, null, false, component);
  }

  public static PwrItemUserDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrItemUserDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of pwr_item_user_detail.
    return (PwrItemUserDetailBinding)bind(component, view, R.layout.pwr_item_user_detail);
  }
}
