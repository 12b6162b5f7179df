/*
 * Typed holder for the views of pwr_ac_userinfo_layout: the page header and the RecyclerView. The
 * layout has no variables, so this class has no setters and serves only to inflate the layout and
 * find its views. Every inflate overload ends in inflateInternal with this layout id, and every
 * bind overload ends in ViewDataBinding.bind. PwrAcUserinfoLayoutBindingImpl sets the two final
 * fields once, through the protected constructor.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.page.R;

public abstract class PwrAcUserinfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final RecyclerView recyclerView;

  protected PwrAcUserinfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PwrPageHeaderView header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PwrAcUserinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root at once. With false, root only
    // supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcUserinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrAcUserinfoLayoutBinding>inflateInternal(inflater, R.layout.pwr_ac_userinfo_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcUserinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcUserinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflate(inflater) but with an explicit component: no parent and no attachment.
    return ViewDataBinding.<PwrAcUserinfoLayoutBinding>inflateInternal(inflater, R.layout.pwr_ac_userinfo_layout, null, false, component);
  }

  public static PwrAcUserinfoLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example through setContentView, so that no
    // new view is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcUserinfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PwrAcUserinfoLayoutBinding)bind(component, view, R.layout.pwr_ac_userinfo_layout);
  }
}
