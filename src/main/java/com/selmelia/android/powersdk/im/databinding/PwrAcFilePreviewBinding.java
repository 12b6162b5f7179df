/*
 * Holds typed references to the views of the pwr_ac_file_preview layout: a LinearLayout root with
 * two TextViews, an ImageView, a PwrPageHeaderView and a Button. Callers can inflate the layout,
 * which then calls bind, or they can call bind directly on a view tree they already hold. bind
 * looks up each view by id and builds the object only when all five are found, so a returned
 * instance has no null fields.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.im.R;

public final class PwrAcFilePreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fileNameTv;

    @NonNull
    public final TextView fileSizeTv;

    @NonNull
    public final ImageView fileTypeIv;

    @NonNull
    public final PwrPageHeaderView headerView;

    @NonNull
    public final Button openFileBtn;

    private PwrAcFilePreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView fileNameTv,
                                    @NonNull TextView fileSizeTv, @NonNull ImageView fileTypeIv,
                                    @NonNull PwrPageHeaderView headerView, @NonNull Button openFileBtn) {
        this.rootView = rootView;
        this.fileNameTv = fileNameTv;
        this.fileSizeTv = fileSizeTv;
        this.fileTypeIv = fileTypeIv;
        this.headerView = headerView;
        this.openFileBtn = openFileBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PwrAcFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PwrAcFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by hand below, so passing attachToParent as true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.pwr_ac_file_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PwrAcFilePreviewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the check, so a break leaves id naming the first view
        // that is missing. Checks run in field order: if both fileSizeTv and openFileBtn are
        // absent, the message names fileSizeTv.
        missingId: {
            id = R.id.fileNameTv;
            TextView fileNameTv = rootView.findViewById(id);
            if (fileNameTv == null) {
                break missingId;
            }

            id = R.id.fileSizeTv;
            TextView fileSizeTv = rootView.findViewById(id);
            if (fileSizeTv == null) {
                break missingId;
            }

            id = R.id.fileTypeIv;
            ImageView fileTypeIv = rootView.findViewById(id);
            if (fileTypeIv == null) {
                break missingId;
            }

            id = R.id.headerView;
            PwrPageHeaderView headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.openFileBtn;
            Button openFileBtn = rootView.findViewById(id);
            if (openFileBtn == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout; any other root type throws
            // ClassCastException here rather than the NullPointerException below.
            return new PwrAcFilePreviewBinding((LinearLayout) rootView, fileNameTv, fileSizeTv,
                    fileTypeIv, headerView, openFileBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
