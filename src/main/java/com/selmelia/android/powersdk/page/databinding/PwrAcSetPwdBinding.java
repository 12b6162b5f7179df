/*
 * Gives typed access to the pwr_ac_set_pwd layout through seven view fields: a confirm button, a
 * header, three PwrInput fields (old password, new password, confirmation) and two text labels.
 * The static inflate methods build the hierarchy from that layout, and bind attaches to a view
 * that is already inflated. Both return the concrete binding class for the layout. The
 * non-deprecated overloads pass DataBindingUtil's default component to the deprecated ones. The
 * class declares no bindable variable, so callers work with the views directly.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.input.PwrInput;
import com.selmelia.android.powersdk.page.R;

public abstract class PwrAcSetPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final PwrInput inputConfirmPwd;

  @NonNull
  public final PwrInput inputOldPwd;

  @NonNull
  public final PwrInput inputPwd;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass must pass the views in exactly this parameter order; two neighbouring parameters
   * share the type PwrInput, and swapping them would still compile.
   */
  protected PwrAcSetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, PwrPageHeaderView header, PwrInput inputConfirmPwd, PwrInput inputOldPwd,
      PwrInput inputPwd, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.header = header;
    this.inputConfirmPwd = inputConfirmPwd;
    this.inputOldPwd = inputOldPwd;
    this.inputPwd = inputPwd;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PwrAcSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the new hierarchy is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal resolves the concrete binding registered for R.layout.pwr_ac_set_pwd.
    return ViewDataBinding.<PwrAcSetPwdBinding>inflateInternal(inflater, R.layout.pwr_ac_set_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the root therefore has no parent layout
    // params until it is added somewhere.
    return ViewDataBinding.<PwrAcSetPwdBinding>inflateInternal(inflater, R.layout.pwr_ac_set_pwd, null, false, component);
  }

  public static PwrAcSetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcSetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from pwr_ac_set_pwd, or the cast to this type fails.
    return (PwrAcSetPwdBinding)bind(component, view, R.layout.pwr_ac_set_pwd);
  }
}
