/*
 * Exposes twelve views of the pwr_fm_me layout as final fields: an AppBarLayout, a Toolbar, a
 * FrameLayout, a LinearLayout, two ImageButtons, three ImageViews and three TextViews. It also
 * holds the PWRFragmentMeViewModel and User variables. PwrFmMeBindingImpl passes the views in
 * through the protected constructor and implements both setters. The getters return whatever those
 * setters last stored, and null before any call.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.User;
import com.selmelia.android.powersdk.page.me.PWRFragmentMeViewModel;

/**
 * Binding for pwr_fm_me: the "me" tab. The user's name and unit are bound from the user variable.
 */
public abstract class PwrFmMeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;
  @NonNull
  public final Toolbar fixedToolBar;
  @NonNull
  public final ImageButton flexIbScan;
  @NonNull
  public final ImageView flexIvBg;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final ImageView ivBg;
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final LinearLayout llSet;
  @NonNull
  public final ImageButton scanBtn;
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvUnit;
  @Bindable
  protected PWRFragmentMeViewModel mMeViewModel;
  /**
   * Source of the two bound texts. When bindings run, a null user leaves both text fields empty.
   */
  @Bindable
  protected User mUser;

  /**
   * Parameters are ordered alphabetically by field name, not by the layout's slot numbers. The
   * subclass maps each slot to its parameter, so changing this list means changing that call as
   * well.
   */
  protected PwrFmMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Toolbar fixedToolBar, ImageButton flexIbScan, ImageView flexIvBg,
      FrameLayout frameContainer, ImageView ivBg, ImageView ivIcon, LinearLayout llSet,
      ImageButton scanBtn, TextView titleTv, TextView tvName, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.fixedToolBar = fixedToolBar;
    this.flexIbScan = flexIbScan;
    this.flexIvBg = flexIvBg;
    this.frameContainer = frameContainer;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.llSet = llSet;
    this.scanBtn = scanBtn;
    this.titleTv = titleTv;
    this.tvName = tvName;
    this.tvUnit = tvUnit;
  }

  public abstract void setMeViewModel(@Nullable PWRFragmentMeViewModel meViewModel);

  @Nullable
  public PWRFragmentMeViewModel getMeViewModel() {
    return mMeViewModel;
  }

  /**
   * The implementation sets the user flag and requests a rebind, so the texts follow each new
   * User.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static PwrFmMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the registered default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.pwr_fm_me through DataBindingUtil, which returns the
    // layout's binding, cast here to this type.
    return ViewDataBinding.<PwrFmMeBinding>inflateInternal(inflater, R.layout.pwr_fm_me, root, attachToRoot, component);
  }

  @NonNull
  public static PwrFmMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrFmMeBinding>inflateInternal(inflater, R.layout.pwr_fm_me, null, false, component);
  }

  public static PwrFmMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrFmMeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated from pwr_fm_me by other means, reusing it instead of
    // inflating again.
    return (PwrFmMeBinding)bind(component, view, R.layout.pwr_fm_me);
  }
}
