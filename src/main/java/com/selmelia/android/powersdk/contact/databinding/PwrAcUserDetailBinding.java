/*
 * Abstract data-binding class for the user detail layout pwr_ac_user_detail, exposing its header,
 * list, bottom bar and two buttons as final view fields. It declares no binding variables, so it
 * serves as typed access to those views. The static inflate and bind methods go through the data
 * binding runtime, which creates the concrete subclass for the layout and passes the located views
 * to the protected constructor.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.contact.R;

public abstract class PwrAcUserDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final PwrPageHeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final Button voipBtn;

  /**
   * Stores the views supplied by the concrete subclass; _localFieldCount tells the base class how
   * many observable fields that subclass watches.
   */
  protected PwrAcUserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, PwrPageHeaderView headerView, RecyclerView recyclerView,
      Button sendBtn, Button voipBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.sendBtn = sendBtn;
    this.voipBtn = voipBtn;
  }

  /**
   * Inflates with the default binding component; root supplies layout parameters and is the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static PwrAcUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PwrAcUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrAcUserDetailBinding>inflateInternal(inflater, R.layout.pwr_ac_user_detail, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PwrAcUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrAcUserDetailBinding>inflateInternal(inflater, R.layout.pwr_ac_user_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from pwr_ac_user_detail, using the default component.
   */
  public static PwrAcUserDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcUserDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (PwrAcUserDetailBinding)bind(component, view, R.layout.pwr_ac_user_detail);
  }
}
