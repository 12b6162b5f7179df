/*
 * Binds the pwr_ac_im_preview layout, whose ConstraintLayout root holds a PwrPageHeaderView and a
 * TextView, into one object with typed fields. inflate builds the tree and hands it to bind. bind
 * finds both views by id and throws if either is absent, so a returned instance never carries a
 * null field.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.im.R;

public final class PwrAcImPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PwrPageHeaderView headView;

    @NonNull
    public final TextView previewTv;

    private PwrAcImPreviewBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull PwrPageHeaderView headView, @NonNull TextView previewTv) {
        this.rootView = rootView;
        this.headView = headView;
        this.previewTv = previewTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PwrAcImPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PwrAcImPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params. The separate addView attaches it only when asked, and that step requires parent
        // to be non-null.
        View root = inflater.inflate(R.layout.pwr_ac_im_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PwrAcImPreviewBinding bind(@NonNull View rootView) {
        int id;
        // headView is checked before previewTv, so if both ids are absent the exception names
        // headView.
        missingId: {
            id = R.id.headView;
            PwrPageHeaderView headView = rootView.findViewById(id);
            if (headView == null) {
                break missingId;
            }

            id = R.id.previewTv;
            TextView previewTv = rootView.findViewById(id);
            if (previewTv == null) {
                break missingId;
            }

            return new PwrAcImPreviewBinding((ConstraintLayout) rootView, headView, previewTv);
        }
        // Reached only through a break. getResourceName turns the numeric id held in id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
