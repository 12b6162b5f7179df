/*
 * Exposes the SmartRefreshLayout and the LinearLayout container of pwr_fm_template and holds the
 * PwrTemplateVM variable. The subclass supplies both views through the protected constructor and
 * implements setPwrTemplateVM. getPwrTemplateVM returns whatever was last stored, or null. The
 * inflate overloads differ only in parent, attachment and component, and all of them reach
 * inflateInternal with this layout id.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.template.PwrTemplateVM;

/**
 * Binding for pwr_fm_template: the pull-to-refresh layout and the container the template modules
 * are added to.
 */
public abstract class PwrFmTemplateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLl;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @Bindable
  protected PwrTemplateVM mPwrTemplateVM;

  /**
   * The order here is containerLl, then refreshLayout, while their slots in the subclass are 2 and
   * 1. The subclass reverses them when it calls this constructor.
   */
  protected PwrFmTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLl, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLl = containerLl;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setPwrTemplateVM(@Nullable PwrTemplateVM PwrTemplateVM);

  @Nullable
  public PwrTemplateVM getPwrTemplateVM() {
    return mPwrTemplateVM;
  }

  @NonNull
  public static PwrFmTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false gives the root correct layout parameters without
    // adding it, which is what a fragment's onCreateView needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrFmTemplateBinding>inflateInternal(inflater, R.layout.pwr_fm_template, root, attachToRoot, component);
  }

  @NonNull
  public static PwrFmTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrFmTemplateBinding>inflateInternal(inflater, R.layout.pwr_fm_template, null, false, component);
  }

  public static PwrFmTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrFmTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from pwr_fm_template. The cast assumes that the binding found for that
    // view is of this class.
    return (PwrFmTemplateBinding)bind(component, view, R.layout.pwr_fm_template);
  }
}
