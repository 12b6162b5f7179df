/*
 * Binding class for the pwr_head_user_info layout. It exposes two images, two PWRSettingItem rows
 * named name and phone, and two text views. It carries a PWRUserInfo as data and a
 * PWRUserInfoActivity as the handler object, both @Bindable fields whose setters the concrete
 * binding supplies. Factory methods inflate or bind R.layout.pwr_head_user_info, with the
 * component-free overloads passing DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.userinfo.PWRUserInfo;
import com.selmelia.android.powersdk.page.userinfo.PWRUserInfoActivity;

public abstract class PwrHeadUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;
  @NonNull
  public final ImageView ivRight;
  @NonNull
  public final PWRSettingItem name;
  @NonNull
  public final PWRSettingItem phone;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView unitInfoTipTv;
  /**
   * The model whose name and phone fill the two setting rows. The concrete setter stores it only
   * after registering for its change notifications.
   */
  @Bindable
  protected PWRUserInfo mUserinfo;

  /**
   * Handler object whose modifyPic method the concrete binding wires to clicks on the inner
   * container.
   */
  @Bindable
  protected PWRUserInfoActivity mHandles;

  /**
   * Views arrive in the order the concrete binding reads them from its bindings array. That
   * binding passes a local field count of one, used for observing the user info.
   */
  protected PwrHeadUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, ImageView ivRight, PWRSettingItem name, PWRSettingItem phone,
      TextView tvTitle, TextView unitInfoTipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivRight = ivRight;
    this.name = name;
    this.phone = phone;
    this.tvTitle = tvTitle;
    this.unitInfoTipTv = unitInfoTipTv;
  }

  public abstract void setUserinfo(@Nullable PWRUserInfo userinfo);

  @Nullable
  public PWRUserInfo getUserinfo() {
    return mUserinfo;
  }

  public abstract void setHandles(@Nullable PWRUserInfoActivity handles);

  @Nullable
  public PWRUserInfoActivity getHandles() {
    return mHandles;
  }

  @NonNull
  public static PwrHeadUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrHeadUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrHeadUserInfoBinding>inflateInternal(inflater, R.layout.pwr_head_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static PwrHeadUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrHeadUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent-derived layout params.
    return ViewDataBinding.<PwrHeadUserInfoBinding>inflateInternal(inflater, R.layout.pwr_head_user_info, null, false, component);
  }

  public static PwrHeadUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrHeadUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (PwrHeadUserInfoBinding)bind(component, view, R.layout.pwr_head_user_info);
  }
}
