/*
 * Gives typed access to the page header and the RecyclerView of the pwr_fm_contact_home layout,
 * and has no variables of its own. Callers obtain it through the static inflate overloads, which
 * inflate that layout id via ViewDataBinding.inflateInternal, or through bind, which wraps an
 * existing root. The short forms supply DataBindingUtil's default component.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.contact.R;

public abstract class PwrFmContactHomeBinding extends ViewDataBinding {
  @NonNull
  public final PwrPageHeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both fields are set once here, after the superclass stores the root and the component.
   */
  protected PwrFmContactHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PwrPageHeaderView headerView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PwrFmContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when root is non-null and attachToRoot is true; otherwise
    // the inflated root is returned on its own.
    return ViewDataBinding.<PwrFmContactHomeBinding>inflateInternal(inflater, R.layout.pwr_fm_contact_home, root, attachToRoot, component);
  }

  @NonNull
  public static PwrFmContactHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the caller must attach the returned
    // root.
    return ViewDataBinding.<PwrFmContactHomeBinding>inflateInternal(inflater, R.layout.pwr_fm_contact_home, null, false, component);
  }

  public static PwrFmContactHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrFmContactHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for this layout id and view; the cast assumes view is that
    // layout's root.
    return (PwrFmContactHomeBinding)bind(component, view, R.layout.pwr_fm_contact_home);
  }
}
