/*
 * Holds typed references to the views of the pwr_ac_setting_account layout, together with the two
 * bindable variables the layout reads: an account view model and a user-info object. Every static
 * inflate and bind method goes through ViewDataBinding with R.layout.pwr_ac_setting_account, so
 * callers receive whichever concrete binding the binding component maps to that layout. The
 * setters are abstract. The subclass stores each value and schedules view updates, and the getters
 * here only return the stored fields.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.account.PWRAccountViewModel;
import com.selmelia.android.powersdk.page.bean.PwrUcUserInfo;

public abstract class PwrAcSettingAccountBinding extends ViewDataBinding {
  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final PWRSettingItem tvAccount;

  @NonNull
  public final PWRSettingItem tvEmail;

  @NonNull
  public final PWRSettingItem tvPassword;

  @NonNull
  public final PWRSettingItem tvPhone;

  @NonNull
  public final PWRSettingItem tvUnsubscribe;

  /**
   * Written only through the subclass's setAccountViewModel and returned by getAccountViewModel.
   */
  @Bindable
  protected PWRAccountViewModel mAccountViewModel;

  /**
   * Supplies the user name, email and phone texts. When it is null, those three items are given
   * null values.
   */
  @Bindable
  protected PwrUcUserInfo mAccount;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass may watch. The
   * view arguments arrive already cast from the subclass's mapped view array.
   */
  protected PwrAcSettingAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PwrPageHeaderView header, PWRSettingItem tvAccount, PWRSettingItem tvEmail,
      PWRSettingItem tvPassword, PWRSettingItem tvPhone, PWRSettingItem tvUnsubscribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.tvAccount = tvAccount;
    this.tvEmail = tvEmail;
    this.tvPassword = tvPassword;
    this.tvPhone = tvPhone;
    this.tvUnsubscribe = tvUnsubscribe;
  }

  public abstract void setAccountViewModel(@Nullable PWRAccountViewModel accountViewModel);

  @Nullable
  public PWRAccountViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  public abstract void setAccount(@Nullable PwrUcUserInfo account);

  @Nullable
  public PwrUcUserInfo getAccount() {
    return mAccount;
  }

  @NonNull
  public static PwrAcSettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so any binding adapters installed through
    // DataBindingUtil apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: root still supplies layout params when the view
    // is not attached.
    return ViewDataBinding.<PwrAcSettingAccountBinding>inflateInternal(inflater, R.layout.pwr_ac_setting_account, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcSettingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view has no parent layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.<PwrAcSettingAccountBinding>inflateInternal(inflater, R.layout.pwr_ac_setting_account, null, false, component);
  }

  @NonNull
  public static PwrAcSettingAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcSettingAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a pwr_ac_setting_account layout, because the cast relies on the
    // component returning this type for that layout id.
    return (PwrAcSettingAccountBinding)bind(component, view, R.layout.pwr_ac_setting_account);
  }
}
