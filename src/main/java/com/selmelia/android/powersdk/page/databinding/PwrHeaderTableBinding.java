/*
 * Binding class for the pwr_header_table layout, which pwr_fm_work_table includes as its header.
 * It exposes the change-role and search icons and the agency text view. Its only bindable variable
 * is a WorkbenchClickListener, set through the abstract setter, which the work table binding calls
 * from its own executeBindings. The component-free inflate and bind overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads keyed on
 * R.layout.pwr_header_table.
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

import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.table.WorkbenchClickListener;

public abstract class PwrHeaderTableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChangeRole;
  @NonNull
  public final ImageView ivSearch;
  @NonNull
  public final TextView tvAgency;
  /**
   * Protected so the concrete binding's setter can assign it; getClickListener only reads it back.
   */
  @Bindable
  protected WorkbenchClickListener mClickListener;

  protected PwrHeaderTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChangeRole, ImageView ivSearch, TextView tvAgency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChangeRole = ivChangeRole;
    this.ivSearch = ivSearch;
    this.tvAgency = tvAgency;
  }

  public abstract void setClickListener(@Nullable WorkbenchClickListener clickListener);

  @Nullable
  public WorkbenchClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static PwrHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrHeaderTableBinding>inflateInternal(inflater, R.layout.pwr_header_table, root, attachToRoot, component);
  }

  @NonNull
  public static PwrHeaderTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrHeaderTableBinding>inflateInternal(inflater, R.layout.pwr_header_table, null, false, component);
  }

  /**
   * Binds an already inflated view, which must come from pwr_header_table for the cast to hold.
   */
  public static PwrHeaderTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrHeaderTableBinding bind(@NonNull View view, @Nullable Object component) {
    return (PwrHeaderTableBinding)bind(component, view, R.layout.pwr_header_table);
  }
}
