/*
 * Binding class for the pwr_fm_web layout. It exposes the RelativeLayout webViewContainer. Its
 * static inflate and bind factories all end in ViewDataBinding.inflateInternal or bind, keyed on
 * R.layout.pwr_fm_web. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the component-taking overloads, which are marked
 * deprecated.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.R;

public abstract class PwrFmWebBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout webViewContainer;

  /**
   * _localFieldCount tells the base class how many observable slots the concrete binding
   * registers. The container view comes from the concrete binding's mapped bindings array.
   */
  protected PwrFmWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public static PwrFmWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root view. With
    // attachToRoot false, a non-null root only supplies layout params and the view is not
    // attached.
    return ViewDataBinding.<PwrFmWebBinding>inflateInternal(inflater, R.layout.pwr_fm_web, root, attachToRoot, component);
  }

  @NonNull
  public static PwrFmWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrFmWebBinding>inflateInternal(inflater, R.layout.pwr_fm_web, null, false, component);
  }

  public static PwrFmWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrFmWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pwr_fm_web, because the lookup is keyed on that
    // layout id.
    return (PwrFmWebBinding)bind(component, view, R.layout.pwr_fm_web);
  }
}
