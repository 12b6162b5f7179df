/*
 * Wraps the pwr_blank layout, for which the binding keeps only the root, typed as plain View, with
 * no child fields. inflate builds the tree and passes it to bind, which wraps it without any id
 * lookups.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrBlankBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private PwrBlankBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PwrBlankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PwrBlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The parent only provides layout params. Attaching happens in the addView below, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.pwr_blank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PwrBlankBinding bind(@NonNull View rootView) {
        // This null test is the only check bind makes. A null root throws with the message
        // rootView instead of yielding a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PwrBlankBinding(rootView);
    }
}
