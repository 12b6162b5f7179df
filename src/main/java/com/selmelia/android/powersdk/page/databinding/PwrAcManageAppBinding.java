/*
 * Declares the typed handle for the app-management layout, a page header and a RecyclerView, plus
 * static factories that inflate the layout or bind a view that already exists. Each convenience
 * overload fetches DataBindingUtil's default component and forwards to a deprecated overload,
 * which alone names the pwr_ac_manage_app resource. Every path therefore ends in inflateInternal
 * or ViewDataBinding.bind.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views are public final fields set once by the constructor; header is annotated nullable and
 * needs a null check before use, while rvList is declared non-null.
 */
public abstract class PwrAcManageAppBinding extends ViewDataBinding {
    // Fields
    @Nullable
    public final com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView header;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    protected PwrAcManageAppBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @Nullable com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView header, @NonNull androidx.recyclerview.widget.RecyclerView rvList
    ) {
        // The local field count tells the parent how many observable slots the concrete binding
        // will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.rvList = rvList;
    }

    @NonNull
    public static PwrAcManageAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PwrAcManageAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PwrAcManageAppBinding>inflateInternal(inflater, com.selmelia.android.powersdk.page.R.layout.pwr_ac_manage_app, root, attachToRoot, component);
    }
    @NonNull
    public static PwrAcManageAppBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PwrAcManageAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view is not attached and its root gets no parent-derived
        // layout params; the caller adds it.
        return ViewDataBinding.<PwrAcManageAppBinding>inflateInternal(inflater, com.selmelia.android.powersdk.page.R.layout.pwr_ac_manage_app, null, false, component);
    }
    public static PwrAcManageAppBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PwrAcManageAppBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Casts the generic result of ViewDataBinding.bind for the given layout id to this type.
        return (PwrAcManageAppBinding)bind(component, view, com.selmelia.android.powersdk.page.R.layout.pwr_ac_manage_app);
    }
}
