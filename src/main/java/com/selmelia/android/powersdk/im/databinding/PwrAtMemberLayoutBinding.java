/*
 * Gathers the thirteen views of the pwr_at_member_layout layout under a RelativeLayout root: two
 * LinearLayouts, two RecyclerViews, three nested RelativeLayouts, four TextViews, one Button and
 * one plain View. inflate turns the resource into a tree and passes it to bind. bind checks each
 * id in a fixed order and hands the views to the private constructor only when none is missing.
 * The object holds only references; it attaches no listeners or adapters, so the caller sets up
 * both RecyclerViews and the Button after binding.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrAtMemberLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout cancelLl;

    /**
     * One of two RecyclerView fields. They share a type and differ only by id, so bind tells them
     * apart solely through R.id.editRecyclerView and R.id.showRecyclerView.
     */
    @NonNull
    public final RecyclerView editRecyclerView;

    @NonNull
    public final RelativeLayout headRl;

    @NonNull
    public final TextView letterShow;

    /**
     * Typed as plain View, so any view class with this id passes bind; only its presence is
     * checked.
     */
    @NonNull
    public final View line;

    @NonNull
    public final Button okBtn;

    @NonNull
    public final RelativeLayout recyclerViewRl;

    @NonNull
    public final LinearLayout rightOptLl;

    @NonNull
    public final TextView rightTv;

    @NonNull
    public final RelativeLayout selectedRl;

    @NonNull
    public final TextView selectedTv;

    @NonNull
    public final RecyclerView showRecyclerView;

    @NonNull
    public final TextView titleTv;

    /**
     * Private, so every instance comes from bind after all thirteen lookups have succeeded.
     */
    private PwrAtMemberLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cancelLl,
                                     @NonNull RecyclerView editRecyclerView, @NonNull RelativeLayout headRl,
                                     @NonNull TextView letterShow, @NonNull View line, @NonNull Button okBtn,
                                     @NonNull RelativeLayout recyclerViewRl, @NonNull LinearLayout rightOptLl,
                                     @NonNull TextView rightTv, @NonNull RelativeLayout selectedRl,
                                     @NonNull TextView selectedTv, @NonNull RecyclerView showRecyclerView,
                                     @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.cancelLl = cancelLl;
        this.editRecyclerView = editRecyclerView;
        this.headRl = headRl;
        this.letterShow = letterShow;
        this.line = line;
        this.okBtn = okBtn;
        this.recyclerViewRl = recyclerViewRl;
        this.rightOptLl = rightOptLl;
        this.rightTv = rightTv;
        this.selectedRl = selectedRl;
        this.selectedTv = selectedTv;
        this.showRecyclerView = showRecyclerView;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PwrAtMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PwrAtMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it generate layout params for the root without attaching.
        // Attachment happens only through the addView below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.pwr_at_member_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PwrAtMemberLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a break exits the block, id still names the
        // view that failed. For example, if letterShow is absent, the three checks before it pass,
        // the walk stops at letterShow, and the views after it are never looked up.
        missingId: {
            id = R.id.cancelLl;
            LinearLayout cancelLl = rootView.findViewById(id);
            if (cancelLl == null) {
                break missingId;
            }

            id = R.id.editRecyclerView;
            RecyclerView editRecyclerView = rootView.findViewById(id);
            if (editRecyclerView == null) {
                break missingId;
            }

            id = R.id.headRl;
            // This nested RelativeLayout is found by id like any child. findViewById also tests
            // the root itself, so a root carrying this id would be returned here.
            RelativeLayout headRl = rootView.findViewById(id);
            if (headRl == null) {
                break missingId;
            }

            id = R.id.letterShow;
            TextView letterShow = rootView.findViewById(id);
            if (letterShow == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.okBtn;
            Button okBtn = rootView.findViewById(id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.recyclerViewRl;
            RelativeLayout recyclerViewRl = rootView.findViewById(id);
            if (recyclerViewRl == null) {
                break missingId;
            }

            id = R.id.rightOptLl;
            LinearLayout rightOptLl = rootView.findViewById(id);
            if (rightOptLl == null) {
                break missingId;
            }

            id = R.id.rightTv;
            TextView rightTv = rootView.findViewById(id);
            if (rightTv == null) {
                break missingId;
            }

            id = R.id.selectedRl;
            RelativeLayout selectedRl = rootView.findViewById(id);
            if (selectedRl == null) {
                break missingId;
            }

            id = R.id.selectedTv;
            TextView selectedTv = rootView.findViewById(id);
            if (selectedTv == null) {
                break missingId;
            }

            id = R.id.showRecyclerView;
            RecyclerView showRecyclerView = rootView.findViewById(id);
            if (showRecyclerView == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. Several neighbours share a type
            // (TextViews, RelativeLayouts, RecyclerViews), so a swap would compile yet bind the
            // wrong view to a field.
            return new PwrAtMemberLayoutBinding((RelativeLayout) rootView, cancelLl, editRecyclerView,
                    headRl, letterShow, line, okBtn, recyclerViewRl, rightOptLl, rightTv, selectedRl,
                    selectedTv, showRecyclerView, titleTv);
        }
        // Reached only after a break; the message carries the resource name of the first missing
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
