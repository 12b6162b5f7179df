/*
 * Gives typed access to the three views of the pwr_ac_unsubscribe layout, which are the
 * unsubscribe button, the page header and the content text, and to its PWRUnsubscribeViewModel
 * variable. Every inflate overload ends in inflateInternal with this layout id. Every bind
 * overload wraps a view already inflated from that layout. PwrAcUnsubscribeBindingImpl fills the
 * view fields once, through the protected constructor, and implements setUnsubscribe.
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
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.unsubscribe.PWRUnsubscribeViewModel;

public abstract class PwrAcUnsubscribeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUnsubscribe;

  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final TextView tvContent;

  /**
   * Backs the layout's unsubscribe variable. Only the subclass's setUnsubscribe writes it, and
   * getUnsubscribe returns it, which is null until a value has been set.
   */
  @Bindable
  protected PWRUnsubscribeViewModel mUnsubscribe;

  protected PwrAcUnsubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUnsubscribe, PwrPageHeaderView header, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnsubscribe = btnUnsubscribe;
    this.header = header;
    this.tvContent = tvContent;
  }

  public abstract void setUnsubscribe(@Nullable PWRUnsubscribeViewModel unsubscribe);

  @Nullable
  public PWRUnsubscribeViewModel getUnsubscribe() {
    return mUnsubscribe;
  }

  @NonNull
  public static PwrAcUnsubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument form with the default DataBindingComponent, which is null
    // unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcUnsubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrAcUnsubscribeBinding>inflateInternal(inflater, R.layout.pwr_ac_unsubscribe, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcUnsubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add binding.getRoot() to
    // a hierarchy itself or use it as content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcUnsubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrAcUnsubscribeBinding>inflateInternal(inflater, R.layout.pwr_ac_unsubscribe, null, false, component);
  }

  public static PwrAcUnsubscribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcUnsubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding found for this view belongs to pwr_ac_unsubscribe; the
    // view must already have been inflated from that layout.
    return (PwrAcUnsubscribeBinding)bind(component, view, R.layout.pwr_ac_unsubscribe);
  }
}
