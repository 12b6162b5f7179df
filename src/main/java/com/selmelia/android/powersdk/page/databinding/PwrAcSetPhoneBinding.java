/*
 * Gives typed access to the pwr_ac_set_phone layout through four view fields and one bindable
 * variable, a PWRSetPhoneVM. A caller inflates or binds the layout with the static factories and
 * then passes the view model to setSetPhone. The concrete subclass implements that setter: it
 * stores the model, marks the binding dirty and schedules a pass that sets the title text from the
 * model. getSetPhone returns the stored reference, or null before any set.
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
import com.selmelia.android.powersdk.page.setPhone.PWRSetPhoneVM;

public abstract class PwrAcSetPhoneBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final PwrInput inputPhone;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected PWRSetPhoneVM mSetPhone;

  /**
   * Views arrive already cast by the subclass in the order btnConfirm, header, inputPhone,
   * tvTitle; a change in that order has to match the casts there.
   */
  protected PwrAcSetPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, PwrPageHeaderView header, PwrInput inputPhone, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.header = header;
    this.inputPhone = inputPhone;
    this.tvTitle = tvTitle;
  }

  /**
   * Null is allowed; the binding pass then treats the type as 0.
   */
  public abstract void setSetPhone(@Nullable PWRSetPhoneVM setPhone);

  @Nullable
  public PWRSetPhoneVM getSetPhone() {
    return mSetPhone;
  }

  @NonNull
  public static PwrAcSetPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSetPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete class is resolved from R.layout.pwr_ac_set_phone, so the setter works on the
    // returned object.
    return ViewDataBinding.<PwrAcSetPhoneBinding>inflateInternal(inflater, R.layout.pwr_ac_set_phone, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcSetPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSetPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root to a container.
    return ViewDataBinding.<PwrAcSetPhoneBinding>inflateInternal(inflater, R.layout.pwr_ac_set_phone, null, false, component);
  }

  public static PwrAcSetPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcSetPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from pwr_ac_set_phone, or the cast fails.
    return (PwrAcSetPhoneBinding)bind(component, view, R.layout.pwr_ac_set_phone);
  }
}
