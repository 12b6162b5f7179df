/*
 * Declares the typed handle for the notification settings layout: a header, a LinearLayout and
 * three PWRSettingItem rows, exposed as final fields fixed at construction. Two bindable
 * variables, a PWRNoticeViewModel and a NoticeBean, sit in protected fields with public getters
 * and abstract setters, so the concrete binding controls how each is applied. The static inflate
 * and bind overloads resolve DataBindingUtil's default component and end in inflateInternal or
 * ViewDataBinding.bind with the pwr_ac_notice layout.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.bean.NoticeBean;
import com.selmelia.android.powersdk.page.notice.PWRNoticeViewModel;

/**
 * header is annotated nullable, while the layout and the three setting items are declared
 * non-null.
 */
public abstract class PwrAcNoticeBinding extends ViewDataBinding {
    // Fields
    @Nullable
    public final com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView header;
    @NonNull
    public final android.widget.LinearLayout soundAndShakeLl;
    @NonNull
    public final com.selmelia.android.powersdk.component.ui.item.PWRSettingItem tvBarNotice;
    @NonNull
    public final com.selmelia.android.powersdk.component.ui.item.PWRSettingItem tvNoticeShake;
    @NonNull
    public final com.selmelia.android.powersdk.component.ui.item.PWRSettingItem tvNoticeVoice;
    // Variables
    @Bindable
    protected PWRNoticeViewModel mNoticeViewModel;
    /**
     * Holds the NoticeBean whose three ObservableBoolean flags the concrete binding reads into the
     * setting items.
     */
    @Bindable
    protected NoticeBean mNotice;

    protected PwrAcNoticeBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @Nullable com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView header, @NonNull android.widget.LinearLayout soundAndShakeLl
        , @NonNull com.selmelia.android.powersdk.component.ui.item.PWRSettingItem tvBarNotice, @NonNull com.selmelia.android.powersdk.component.ui.item.PWRSettingItem tvNoticeShake
        , @NonNull com.selmelia.android.powersdk.component.ui.item.PWRSettingItem tvNoticeVoice
    ) {
        // The local field count passed up sizes the parent's table of observed objects.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.soundAndShakeLl = soundAndShakeLl;
        this.tvBarNotice = tvBarNotice;
        this.tvNoticeShake = tvNoticeShake;
        this.tvNoticeVoice = tvNoticeVoice;
    }
    /**
     * Implementations assign mNoticeViewModel; whether a rebind follows is up to them.
     */
    public abstract void setNoticeViewModel(@Nullable PWRNoticeViewModel NoticeViewModel);
    /**
     * Implementations assign mNotice and may also observe it and request a rebind.
     */
    public abstract void setNotice(@Nullable NoticeBean Notice);
    @Nullable
    public PWRNoticeViewModel getNoticeViewModel() {
        // Null until a view model has been set.
        return mNoticeViewModel;
    }
    @Nullable
    public NoticeBean getNotice() {
        // Null until a notice has been set, or after null is set.
        return mNotice;
    }
    @NonNull
    public static PwrAcNoticeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PwrAcNoticeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here; the other overloads only vary the parent, attach flag and
        // component.
        return ViewDataBinding.<PwrAcNoticeBinding>inflateInternal(inflater, com.selmelia.android.powersdk.page.R.layout.pwr_ac_notice, root, attachToRoot, component);
    }
    @NonNull
    public static PwrAcNoticeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PwrAcNoticeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller attaches the returned root itself.
        return ViewDataBinding.<PwrAcNoticeBinding>inflateInternal(inflater, com.selmelia.android.powersdk.page.R.layout.pwr_ac_notice, null, false, component);
    }
    public static PwrAcNoticeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PwrAcNoticeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Casts the generic result of ViewDataBinding.bind for the pwr_ac_notice layout id to this
        // type.
        return (PwrAcNoticeBinding)bind(component, view, com.selmelia.android.powersdk.page.R.layout.pwr_ac_notice);
    }
}
