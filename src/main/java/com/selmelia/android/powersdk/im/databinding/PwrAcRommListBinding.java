/*
 * Binds the pwr_ac_romm_list layout, a RelativeLayout root holding a PwrPageHeaderView and a
 * RecyclerView, into one object with typed fields. inflate builds the tree and calls bind. bind
 * locates both children by id and returns an instance only when both exist, throwing otherwise.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.im.R;

public final class PwrAcRommListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PwrPageHeaderView headView;

    @NonNull
    public final RecyclerView recyclerView;

    private PwrAcRommListBinding(@NonNull RelativeLayout rootView,
                                 @NonNull PwrPageHeaderView headView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headView = headView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PwrAcRommListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PwrAcRommListBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; the tree is attached by the addView below,
        // so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.pwr_ac_romm_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PwrAcRommListBinding bind(@NonNull View rootView) {
        int id;
        // The header is checked first, so a tree missing both views reports headView in the
        // exception.
        missingId: {
            id = R.id.headView;
            PwrPageHeaderView headView = rootView.findViewById(id);
            if (headView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; another root class throws
            // ClassCastException here.
            return new PwrAcRommListBinding((RelativeLayout) rootView, headView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
