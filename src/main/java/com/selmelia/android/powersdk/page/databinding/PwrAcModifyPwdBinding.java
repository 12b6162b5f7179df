/*
 * Declares the typed handle for the change-password layout: a header, three password inputs, two
 * labels and a confirm button, exposed as final fields fixed at construction, plus one bindable
 * PWRModifyPwdVM variable. The setter is abstract so the concrete binding decides how a new view
 * model is applied, while getModifyPwd returns the stored field directly. Static inflate and bind
 * overloads resolve DataBindingUtil's default component and all end in inflateInternal or
 * ViewDataBinding.bind with the pwr_ac_modify_pwd layout.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.modifyPwd.PWRModifyPwdVM;

/**
 * Every view field is annotated nullable, so callers check each one before use.
 */
public abstract class PwrAcModifyPwdBinding extends ViewDataBinding {
    // Fields
    @Nullable
    public final android.widget.Button btnConfirm;
    @Nullable
    public final com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView header;
    @Nullable
    public final com.selmelia.android.powersdk.component.ui.input.PwrInput inputConfirmPwd;
    @Nullable
    public final com.selmelia.android.powersdk.component.ui.input.PwrInput inputNewPwd;
    @Nullable
    public final com.selmelia.android.powersdk.component.ui.input.PwrInput inputOldPwd;
    @Nullable
    public final android.widget.TextView tvNewPwd;
    @Nullable
    public final android.widget.TextView tvOldPwd;
    // Variables
    @Bindable
    protected PWRModifyPwdVM mModifyPwd;

    protected PwrAcModifyPwdBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @Nullable android.widget.Button btnConfirm, @Nullable com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView header
        , @Nullable com.selmelia.android.powersdk.component.ui.input.PwrInput inputConfirmPwd, @Nullable com.selmelia.android.powersdk.component.ui.input.PwrInput inputNewPwd
        , @Nullable com.selmelia.android.powersdk.component.ui.input.PwrInput inputOldPwd, @Nullable android.widget.TextView tvNewPwd
        , @Nullable android.widget.TextView tvOldPwd
    ) {
        // The parent receives the local field count; the views are then stored in the order the
        // parameters list them.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.header = header;
        this.inputConfirmPwd = inputConfirmPwd;
        this.inputNewPwd = inputNewPwd;
        this.inputOldPwd = inputOldPwd;
        this.tvNewPwd = tvNewPwd;
        this.tvOldPwd = tvOldPwd;
    }
    /**
     * Implementations store the argument into mModifyPwd, which the getter below returns.
     */
    public abstract void setModifyPwd(@Nullable PWRModifyPwdVM ModifyPwd);
    @Nullable
    public PWRModifyPwdVM getModifyPwd() {
        // Returns null until a view model is set, or after null is passed to the setter.
        return mModifyPwd;
    }
    @NonNull
    public static PwrAcModifyPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PwrAcModifyPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here; the other overloads differ only in parent, attach flag and
        // component.
        return ViewDataBinding.<PwrAcModifyPwdBinding>inflateInternal(inflater, com.selmelia.android.powersdk.page.R.layout.pwr_ac_modify_pwd, root, attachToRoot, component);
    }
    @NonNull
    public static PwrAcModifyPwdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PwrAcModifyPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return ViewDataBinding.<PwrAcModifyPwdBinding>inflateInternal(inflater, com.selmelia.android.powersdk.page.R.layout.pwr_ac_modify_pwd, null, false, component);
    }
    public static PwrAcModifyPwdBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PwrAcModifyPwdBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Casts the generic result of ViewDataBinding.bind for the pwr_ac_modify_pwd layout id to
        // this type.
        return (PwrAcModifyPwdBinding)bind(component, view, com.selmelia.android.powersdk.page.R.layout.pwr_ac_modify_pwd);
    }
}
