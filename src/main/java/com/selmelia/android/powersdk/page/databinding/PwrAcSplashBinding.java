/*
 * Holds typed references to the splash layout's views, which are a background image, top and
 * bottom logos, a bottom container, a name image and a slogan text, plus a splash view model
 * variable. Every static inflate and bind method resolves through ViewDataBinding with
 * R.layout.pwr_ac_splash. setSplashViewModel is left to the subclass.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.splash.PwrSplashViewModel;

public abstract class PwrAcSplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final ImageView bottomLogoIv;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ImageView topLogoIv;

  @NonNull
  public final TextView tvSlogan;

  /**
   * Stored by the subclass's setter and returned by getSplashViewModel.
   */
  @Bindable
  protected PwrSplashViewModel mSplashViewModel;

  /**
   * The view arguments arrive already cast from the subclass's mapped view array.
   */
  protected PwrAcSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgIv, LinearLayout bottomLl, ImageView bottomLogoIv, ImageView ivName,
      ImageView topLogoIv, TextView tvSlogan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgIv = bgIv;
    this.bottomLl = bottomLl;
    this.bottomLogoIv = bottomLogoIv;
    this.ivName = ivName;
    this.topLogoIv = topLogoIv;
    this.tvSlogan = tvSlogan;
  }

  public abstract void setSplashViewModel(@Nullable PwrSplashViewModel splashViewModel);

  @Nullable
  public PwrSplashViewModel getSplashViewModel() {
    return mSplashViewModel;
  }

  @NonNull
  public static PwrAcSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so process-wide binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrAcSplashBinding>inflateInternal(inflater, R.layout.pwr_ac_splash, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view has no parent layout params until the caller adds it.
    return ViewDataBinding.<PwrAcSplashBinding>inflateInternal(inflater, R.layout.pwr_ac_splash, null, false, component);
  }

  @NonNull
  public static PwrAcSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pwr_ac_splash.
    return (PwrAcSplashBinding)bind(component, view, R.layout.pwr_ac_splash);
  }
}
