/*
 * Gives typed access to the pwr_ac_set_email layout through three view fields and one bindable
 * variable, a PWRSetEmailViewModel. A caller inflates or binds the layout through the static
 * factories and then hands the view model to setEmailViewModel. The concrete subclass implements
 * that setter: it stores the value, marks the binding dirty and schedules a pass that copies
 * values from the model into the views. getEmailViewModel returns the stored reference, or null
 * before any set.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.setEmail.PWRSetEmailViewModel;

public abstract class PwrAcSetEmailBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInput;

  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected PWRSetEmailViewModel mEmailViewModel;

  /**
   * The views arrive already cast by the subclass, in the order etInput, header, tvTitle.
   */
  protected PwrAcSetEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInput, PwrPageHeaderView header, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.header = header;
    this.tvTitle = tvTitle;
  }

  /**
   * Passing null is allowed, and the next binding pass then falls back to default values in the
   * views.
   */
  public abstract void setEmailViewModel(@Nullable PWRSetEmailViewModel emailViewModel);

  @Nullable
  public PWRSetEmailViewModel getEmailViewModel() {
    return mEmailViewModel;
  }

  @NonNull
  public static PwrAcSetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime chooses the concrete class for R.layout.pwr_ac_set_email, so the view model
    // setter is available on the result.
    return ViewDataBinding.<PwrAcSetEmailBinding>inflateInternal(inflater, R.layout.pwr_ac_set_email, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcSetEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root to
    // a container.
    return ViewDataBinding.<PwrAcSetEmailBinding>inflateInternal(inflater, R.layout.pwr_ac_set_email, null, false, component);
  }

  public static PwrAcSetEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcSetEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from pwr_ac_set_email, or the cast to this type fails.
    return (PwrAcSetEmailBinding)bind(component, view, R.layout.pwr_ac_set_email);
  }
}
