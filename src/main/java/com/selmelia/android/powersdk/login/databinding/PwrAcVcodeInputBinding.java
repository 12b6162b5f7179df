/*
 * Typed data-binding holder for the pwr_ac_vcode_input layout. It keeps final references to the
 * page header, the code entry view, its hint, the refresh text and the login button, plus a
 * bindable slot for the code view model. The static inflate and bind methods hand the layout id to
 * ViewDataBinding, which builds the concrete subclass. The variants without a component argument
 * pass DataBindingUtil's default component. Callers inflate or bind first, then set the view model
 * through the abstract setter.
 */
package com.selmelia.android.powersdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.input.PWRVcodeEditView;
import com.selmelia.android.powersdk.login.R;
import com.selmelia.android.powersdk.login.activity.PWRLoginVcodeViewModel;

public abstract class PwrAcVcodeInputBinding extends ViewDataBinding {

  /**
   * The pwr page header view
   */
  public final PwrPageHeaderView header;

  /**
   * The login btn
   */
  public final Button loginBtn;

  /**
   * The refresh vcode
   */
  public final TextView refreshVcode;

  /**
   * The vcode hint
   */
  public final TextView vcodeHint;

  /**
   * The verify code
   */
  public final PWRVcodeEditView verifyCode;

  /**
   * Read back by getVcodeViewModel and written by the subclass's setVcodeViewModel; it stays null
   * until that setter runs.
   */
  @Bindable
  protected PWRLoginVcodeViewModel mVcodeViewModel;

  /**
   * The view references arrive already resolved and cast by the subclass, and _localFieldCount is
   * how many observable fields the subclass tracks.
   */
  protected PwrAcVcodeInputBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, PwrPageHeaderView header,
      Button loginBtn, TextView refreshVcode, TextView vcodeHint,
      PWRVcodeEditView verifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.loginBtn = loginBtn;
    this.refreshVcode = refreshVcode;
    this.vcodeHint = vcodeHint;
    this.verifyCode = verifyCode;
  }

  public abstract void setVcodeViewModel(PWRLoginVcodeViewModel VcodeViewModel);

  public PWRLoginVcodeViewModel getVcodeViewModel() {
    return mVcodeViewModel;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; when it is false, root only
   * supplies layout parameters.
   */
  public static PwrAcVcodeInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcVcodeInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<PwrAcVcodeInputBinding>inflateInternal(inflater, R.layout.pwr_ac_vcode_input, root, attachToRoot, component);
  }

  public static PwrAcVcodeInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcVcodeInputBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent and false, so the returned root view is detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<PwrAcVcodeInputBinding>inflateInternal(inflater, R.layout.pwr_ac_vcode_input, null, false, component);
  }

  public static PwrAcVcodeInputBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcVcodeInputBinding bind(android.view.View view,
      Object component) {
    // The view must be the root of a pwr_ac_vcode_input layout for the cast to this type to
    // succeed.
    return (PwrAcVcodeInputBinding)bind(component, view, R.layout.pwr_ac_vcode_input);
  }
}
