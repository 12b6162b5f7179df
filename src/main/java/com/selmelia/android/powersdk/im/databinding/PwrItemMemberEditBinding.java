/*
 * Holds direct references to the views of the pwr_item_member_edit layout, so callers can reach
 * them without repeated lookups. Both inflate overloads create the view tree and end in bind, or a
 * caller can pass an already inflated view to bind directly. bind looks up each required child by
 * id in a fixed order. It either builds the holder with all five views or throws, naming the first
 * id it could not find. The root view must be a RelativeLayout, because bind casts it.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrItemMemberEditBinding implements ViewBinding {
    /**
     * Root of the item, returned by getRoot; it is the same view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton deleteBtn;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final View line;

    @NonNull
    public final TextView nameTv;

    private PwrItemMemberEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton deleteBtn,
            @NonNull ImageView iconIv, @NonNull RelativeLayout layout, @NonNull View line, @NonNull TextView nameTv) {
        this.rootView = rootView;
        this.deleteBtn = deleteBtn;
        this.iconIv = iconIv;
        this.layout = layout;
        this.line = line;
        this.nameTv = nameTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PwrItemMemberEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the XML root's layout params are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PwrItemMemberEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent still supplies
        // layout params but the inflated view itself, not the parent, is returned and handed to
        // bind.
        View root = inflater.inflate(R.layout.pwr_item_member_edit, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws
            // a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PwrItemMemberEditBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block with id still holding the id just
        // searched for, so the error below names exactly that view.
        missingId: {
            id = R.id.deleteBtn;
            ImageButton deleteBtn = (ImageButton) rootView.findViewById(id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.iconIv;
            ImageView iconIv = (ImageView) rootView.findViewById(id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.layout;
            RelativeLayout layout = (RelativeLayout) rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.line;
            // Looked up as a plain View, so any view type with this id is accepted without a cast.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = (TextView) rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            return new PwrItemMemberEditBinding((RelativeLayout) rootView, deleteBtn, iconIv, layout, line, nameTv);
        }
        // Reached only on a break; getResourceName turns the numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
