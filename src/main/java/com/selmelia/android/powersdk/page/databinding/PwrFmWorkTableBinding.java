/*
 * Binding class for the pwr_fm_work_table layout. It exposes the banner, banner container, refresh
 * layout and list, plus the included header as a nested PwrHeaderTableBinding. It holds two
 * bindable variables, a PWRWorkTableVM and a WorkbenchClickListener; their setters are abstract
 * and left to the concrete binding, while the getters only read the stored fields. The forms
 * without a component supply DataBindingUtil.getDefaultComponent() and route to the deprecated
 * component-taking forms keyed on R.layout.pwr_fm_work_table.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.table.PWRWorkTableVM;
import com.selmelia.android.powersdk.page.table.WorkbenchClickListener;
import com.youth.banner.Banner;

public abstract class PwrFmWorkTableBinding extends ViewDataBinding {
  @NonNull
  public final Banner bannerView;
  @NonNull
  public final ConstraintLayout bannerViewContainer;
  /**
   * The included header is held as its own binding, so its views and click listener are reached
   * through it rather than as direct fields.
   */
  @NonNull
  public final PwrHeaderTableBinding benchHeader;
  @NonNull
  public final SmartRefreshLayout refreshView;
  @NonNull
  public final RecyclerView rvList;
  @Bindable
  protected PWRWorkTableVM mTableVM;

  @Bindable
  protected WorkbenchClickListener mClickListener;

  protected PwrFmWorkTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerView, ConstraintLayout bannerViewContainer, PwrHeaderTableBinding benchHeader,
      SmartRefreshLayout refreshView, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.bannerViewContainer = bannerViewContainer;
    this.benchHeader = benchHeader;
    this.refreshView = refreshView;
    this.rvList = rvList;
  }

  /**
   * Implemented by the concrete binding, where setVariable routes BR.tableVM to this setter.
   */
  public abstract void setTableVM(@Nullable PWRWorkTableVM tableVM);

  @Nullable
  public PWRWorkTableVM getTableVM() {
    return mTableVM;
  }

  /**
   * Implemented by the concrete binding, which also hands the listener on to the nested header
   * binding.
   */
  public abstract void setClickListener(@Nullable WorkbenchClickListener clickListener);

  @Nullable
  public WorkbenchClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static PwrFmWorkTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmWorkTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the layout is inflated with the root's layout
    // params but left unattached.
    return ViewDataBinding.<PwrFmWorkTableBinding>inflateInternal(inflater, R.layout.pwr_fm_work_table, root, attachToRoot, component);
  }

  @NonNull
  public static PwrFmWorkTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PwrFmWorkTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrFmWorkTableBinding>inflateInternal(inflater, R.layout.pwr_fm_work_table, null, false, component);
  }

  public static PwrFmWorkTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrFmWorkTableBinding bind(@NonNull View view, @Nullable Object component) {
    return (PwrFmWorkTableBinding)bind(component, view, R.layout.pwr_fm_work_table);
  }
}
