/*
 * Exposes the list, the select-all row and the checkbox of the pwr_contact_fragment layout as
 * final fields, and holds a PwrContactFragmentViewModel that the concrete subclass stores through
 * setContactFragmentViewModel. Static inflate and bind factories create this binding either by
 * inflating the layout id or by wrapping an inflated root. The overloads without a component pass
 * DataBindingUtil's default component on.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.home.PwrContactFragmentViewModel;

public abstract class PwrContactFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addressListView;

  @NonNull
  public final RelativeLayout selectAllRl;

  @NonNull
  public final CheckBox selectCb;

  @Bindable
  protected PwrContactFragmentViewModel mContactFragmentViewModel;

  protected PwrContactFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView addressListView, RelativeLayout selectAllRl, CheckBox selectCb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressListView = addressListView;
    this.selectAllRl = selectAllRl;
    this.selectCb = selectCb;
  }

  /**
   * Abstract so that the subclass decides whether setting the model marks dirty flags or triggers
   * a rebind.
   */
  public abstract void setContactFragmentViewModel(
      @Nullable PwrContactFragmentViewModel contactFragmentViewModel);

  @Nullable
  public PwrContactFragmentViewModel getContactFragmentViewModel() {
    return mContactFragmentViewModel;
  }

  @NonNull
  public static PwrContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<PwrContactFragmentBinding>inflateInternal(inflater, R.layout.pwr_contact_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PwrContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the returned root is detached and has no
    // parent layout parameters applied.
    return ViewDataBinding.<PwrContactFragmentBinding>inflateInternal(inflater, R.layout.pwr_contact_fragment, null, false, component);
  }

  public static PwrContactFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrContactFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of pwr_contact_fragment.
    return (PwrContactFragmentBinding)bind(component, view, R.layout.pwr_contact_fragment);
  }
}
