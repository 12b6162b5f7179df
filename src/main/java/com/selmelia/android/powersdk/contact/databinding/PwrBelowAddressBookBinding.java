/*
 * Holds typed references to the views of the pwr_below_address_book layout and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. The
 * inflate overloads without a component pass DataBindingUtil's default component to the overloads
 * that take one. Those call ViewDataBinding.inflateInternal with the layout id, and the bind pair
 * does the same through ViewDataBinding.bind. Each factory returns the concrete subclass, whose
 * constructor fills the seven view fields once.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.crumb.PwrCrumbView;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.contact.R;

public abstract class PwrBelowAddressBookBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final TextView addresstv;

  @NonNull
  public final RelativeLayout crumb;

  @NonNull
  public final ImageView crumbIcon;

  @NonNull
  public final PwrCrumbView crumbView;

  @NonNull
  public final LinearLayout fragContainer;

  @NonNull
  public final PwrPageHeaderView header;

  /**
   * Stores each passed view in its final field after the superclass has recorded the root, the
   * component and the number of observed local fields; the fields never change afterwards.
   */
  protected PwrBelowAddressBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout addressLayout, TextView addresstv, RelativeLayout crumb, ImageView crumbIcon,
      PwrCrumbView crumbView, LinearLayout fragContainer, PwrPageHeaderView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLayout = addressLayout;
    this.addresstv = addresstv;
    this.crumb = crumb;
    this.crumbIcon = crumbIcon;
    this.crumbView = crumbView;
    this.fragContainer = fragContainer;
    this.header = header;
  }

  @NonNull
  public static PwrBelowAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrBelowAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view comes back
    // unattached; with a null root no parent layout parameters are applied.
    return ViewDataBinding.<PwrBelowAddressBookBinding>inflateInternal(inflater, R.layout.pwr_below_address_book, root, attachToRoot, component);
  }

  @NonNull
  public static PwrBelowAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrBelowAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the returned root is detached and the
    // caller must add it to a container.
    return ViewDataBinding.<PwrBelowAddressBookBinding>inflateInternal(inflater, R.layout.pwr_below_address_book, null, false, component);
  }

  public static PwrBelowAddressBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrBelowAddressBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view is expected to be the root of the
    // pwr_below_address_book layout.
    return (PwrBelowAddressBookBinding)bind(component, view, R.layout.pwr_below_address_book);
  }
}
