/*
 * Abstract data binding for the pwr_ac_check_pwd layout. It exposes the confirm button, header,
 * password input and title as final fields, and holds the bindable click listener that the layout
 * uses. Its static inflate and bind factories all go through ViewDataBinding with
 * R.layout.pwr_ac_check_pwd. A generated subclass implements setOnClickListener.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.input.PwrInput;
import com.selmelia.android.powersdk.page.R;

public abstract class PwrAcCheckPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final PwrInput inputPwd;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set through setOnClickListener. PWRCheckPwdActivity passes itself here.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Views arrive already cast from the subclass's bindings array, and this constructor only stores
   * them.
   */
  protected PwrAcCheckPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, PwrPageHeaderView header, PwrInput inputPwd, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.header = header;
    this.inputPwd = inputPwd;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the subclass can record a dirty flag and rebind the click handlers.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static PwrAcCheckPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcCheckPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding.
    return ViewDataBinding.<PwrAcCheckPwdBinding>inflateInternal(inflater, R.layout.pwr_ac_check_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcCheckPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcCheckPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached view tree.
    return ViewDataBinding.<PwrAcCheckPwdBinding>inflateInternal(inflater, R.layout.pwr_ac_check_pwd, null, false, component);
  }

  public static PwrAcCheckPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcCheckPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an already inflated view by this layout's id, then casts it to this
    // type.
    return (PwrAcCheckPwdBinding)bind(component, view, R.layout.pwr_ac_check_pwd);
  }
}
