/*
 * Provides final references to the icon, the icon container and the name text of the
 * pwr_user_detail_head layout, with no bound variables. The inflate overloads without a component
 * delegate to the deprecated ones with DataBindingUtil's default component. Those call
 * ViewDataBinding.inflateInternal with the layout id, and bind wraps an already inflated root the
 * same way.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.contact.R;

public abstract class PwrUserDetailHeadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout iconLl;

  @NonNull
  public final TextView nameTv;

  /**
   * The three views are fixed here after the superclass has recorded the root and the component.
   */
  protected PwrUserDetailHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconIv, LinearLayout iconLl, TextView nameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
    this.iconLl = iconLl;
    this.nameTv = nameTv;
  }

  @NonNull
  public static PwrUserDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrUserDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<PwrUserDetailHeadBinding>inflateInternal(inflater, R.layout.pwr_user_detail_head, root, attachToRoot, component);
  }

  @NonNull
  public static PwrUserDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrUserDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<PwrUserDetailHeadBinding>inflateInternal(inflater, R.layout.pwr_user_detail_head, null, false, component);
  }

  public static PwrUserDetailHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrUserDetailHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of pwr_user_detail_head.
    return (PwrUserDetailHeadBinding)bind(component, view, R.layout.pwr_user_detail_head);
  }
}
