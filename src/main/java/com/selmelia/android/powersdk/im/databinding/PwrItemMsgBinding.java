/*
 * Declares the data-bound holder for the pwr_item_msg layout: one TextView plus a bindable PwrMsg
 * variable. Every inflate and bind overload passes R.layout.pwr_item_msg to the ViewDataBinding
 * helpers. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 * The concrete subclass supplies setMsg and decides how the message reaches the view.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.bean.PwrMsg;

public abstract class PwrItemMsgBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    @Bindable
    protected PwrMsg mMsg;

    protected PwrItemMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    /**
     * Abstract so the concrete class can record the change and schedule a rebind of the text.
     */
    public abstract void setMsg(@Nullable PwrMsg msg);

    @Nullable
    public PwrMsg getMsg() {
        return mMsg;
    }

    @NonNull
    public static PwrItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PwrItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding for it, typed by the generic
        // argument.
        return ViewDataBinding.<PwrItemMsgBinding>inflateInternal(inflater, R.layout.pwr_item_msg, root, attachToRoot,
                component);
    }

    @NonNull
    public static PwrItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PwrItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PwrItemMsgBinding>inflateInternal(inflater, R.layout.pwr_item_msg, null, false,
                component);
    }

    @NonNull
    public static PwrItemMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PwrItemMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast assumes the view was inflated from
        // pwr_item_msg.
        return (PwrItemMsgBinding) bind(component, view, R.layout.pwr_item_msg);
    }
}
