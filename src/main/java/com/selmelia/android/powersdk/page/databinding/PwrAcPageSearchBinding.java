/*
 * Gives typed access to the pwr_ac_page_search layout by holding four of its views in public final
 * fields: an input, a content container, a list and a cancel label. The static inflate methods
 * build the hierarchy from that layout, and bind attaches to a view that is already inflated. Both
 * return the concrete binding that the data binding library picks for the layout. The
 * non-deprecated overloads pass DataBindingUtil's default component to the deprecated overloads,
 * which take an explicit component. The class declares no bindable variable, so callers only read
 * the view fields.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.ui.input.PWRDelEditText;
import com.selmelia.android.powersdk.page.R;

public abstract class PwrAcPageSearchBinding extends ViewDataBinding {
  @NonNull
  public final PWRDelEditText accountEt;

  @NonNull
  public final RelativeLayout rlSearchContent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCancel;

  /**
   * The subclass passes in the views it has already looked up; _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected PwrAcPageSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PWRDelEditText accountEt, RelativeLayout rlSearchContent, RecyclerView rvList,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEt = accountEt;
    this.rlSearchContent = rlSearchContent;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static PwrAcPageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated hierarchy is added to root; with
    // false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcPageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding class registered for R.layout.pwr_ac_page_search, so the
    // result is the concrete subclass, not this abstract type.
    return ViewDataBinding.<PwrAcPageSearchBinding>inflateInternal(inflater, R.layout.pwr_ac_page_search, root, attachToRoot, component);
  }

  @NonNull
  public static PwrAcPageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrAcPageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view has no parent and gets no
    // layout params from one.
    return ViewDataBinding.<PwrAcPageSearchBinding>inflateInternal(inflater, R.layout.pwr_ac_page_search, null, false, component);
  }

  public static PwrAcPageSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcPageSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from pwr_ac_page_search; the binding is
    // found by that layout id.
    return (PwrAcPageSearchBinding)bind(component, view, R.layout.pwr_ac_page_search);
  }
}
