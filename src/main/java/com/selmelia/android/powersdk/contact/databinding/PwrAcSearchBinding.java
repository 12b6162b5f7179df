/*
 * Abstract data-binding class for the search screen layout pwr_ac_search: it exposes views of that
 * layout as final fields and holds the search view model that drives them. The static inflate and
 * bind methods create an instance through the data binding runtime, which picks the concrete
 * subclass for the layout; that subclass fills the view fields through the protected constructor
 * and implements setSearchViewModel. Callers inflate or bind first, then set the view model so the
 * layout's expressions have data.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.widget.PwrTabViewPager;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.search.PwrSearchViewModel;

public abstract class PwrAcSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelImg;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final LinearLayout chatListLl;

  @NonNull
  public final TextView chatListTv;

  @NonNull
  public final LinearLayout contactLl;

  @NonNull
  public final TextView contactTv;

  @NonNull
  public final LinearLayout fileLl;

  @NonNull
  public final TextView fileTv;

  @NonNull
  public final LinearLayout groupChatLl;

  @NonNull
  public final TextView groupChatTv;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final EditText searchEdText;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final PwrTabViewPager tabViewPager;

  @NonNull
  public final LinearLayout tipLayout;

  /**
   * Current view model, read by the subclass's binding code and changed only through
   * setSearchViewModel, so it is null until one is set.
   */
  @Bindable
  protected PwrSearchViewModel mSearchViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the views arrive already
   * located in the inflated layout.
   */
  protected PwrAcSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelImg, TextView cancelText, LinearLayout chatListLl, TextView chatListTv,
      LinearLayout contactLl, TextView contactTv, LinearLayout fileLl, TextView fileTv,
      LinearLayout groupChatLl, TextView groupChatTv, RelativeLayout headLayout,
      EditText searchEdText, ImageView searchImg, RelativeLayout searchLayout,
      PwrTabViewPager tabViewPager, LinearLayout tipLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelImg = cancelImg;
    this.cancelText = cancelText;
    this.chatListLl = chatListLl;
    this.chatListTv = chatListTv;
    this.contactLl = contactLl;
    this.contactTv = contactTv;
    this.fileLl = fileLl;
    this.fileTv = fileTv;
    this.groupChatLl = groupChatLl;
    this.groupChatTv = groupChatTv;
    this.headLayout = headLayout;
    this.searchEdText = searchEdText;
    this.searchImg = searchImg;
    this.searchLayout = searchLayout;
    this.tabViewPager = tabViewPager;
    this.tipLayout = tipLayout;
  }

  /**
   * Implementations store the model and schedule a rebind; passing null makes the bound views fall
   * back to default values.
   */
  public abstract void setSearchViewModel(@Nullable PwrSearchViewModel searchViewModel);

  @Nullable
  public PwrSearchViewModel getSearchViewModel() {
    return mSearchViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static PwrAcSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PwrAcSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PwrAcSearchBinding>inflateInternal(inflater, R.layout.pwr_ac_search, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is not attached to any view group.
   */
  @NonNull
  public static PwrAcSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PwrAcSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PwrAcSearchBinding>inflateInternal(inflater, R.layout.pwr_ac_search, null, false, component);
  }

  /**
   * Binds to a view already inflated from the pwr_ac_search layout, using the default component.
   */
  public static PwrAcSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PwrAcSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (PwrAcSearchBinding)bind(component, view, R.layout.pwr_ac_search);
  }
}
