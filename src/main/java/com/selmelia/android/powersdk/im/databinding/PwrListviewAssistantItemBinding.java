/*
 * Holds direct references to the fifteen child views of the pwr_listview_assistant_item layout,
 * including a FlowTagLayout, for use as a list row. Both inflate overloads create the view tree
 * and pass it to bind. bind looks up every child by id in a fixed order and builds the holder only
 * when all are present. If any lookup returns null, bind throws a NullPointerException naming the
 * missing id, so a layout that lacks one of these views fails at bind time rather than later when
 * a field is used. The root must be a RelativeLayout.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.widget.flowtaglayout.FlowTagLayout;

public final class PwrListviewAssistantItemBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to RelativeLayout; getRoot returns it so a list adapter can
     * use it as the row view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrowImg;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout contentRl;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout newMsgTipLl;

    @NonNull
    public final RelativeLayout optRl;

    @NonNull
    public final TextView optTv;

    @NonNull
    public final ImageView picIv;

    /**
     * bind casts the found view to FlowTagLayout, so a view of another class under this id fails
     * with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final FlowTagLayout secondTagLl;

    @NonNull
    public final ImageView tagIv;

    @NonNull
    public final TextView tagNameTv;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Private, so instances are built only by bind after every lookup has succeeded, which means
     * no field here is ever null.
     */
    private PwrListviewAssistantItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImg,
            @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout contentRl, @NonNull TextView contentTv,
            @NonNull RelativeLayout itemLayout, @NonNull View line, @NonNull LinearLayout newMsgTipLl,
            @NonNull RelativeLayout optRl, @NonNull TextView optTv, @NonNull ImageView picIv,
            @NonNull FlowTagLayout secondTagLl, @NonNull ImageView tagIv, @NonNull TextView tagNameTv,
            @NonNull TextView timeTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.arrowImg = arrowImg;
        this.contentLayout = contentLayout;
        this.contentRl = contentRl;
        this.contentTv = contentTv;
        this.itemLayout = itemLayout;
        this.line = line;
        this.newMsgTipLl = newMsgTipLl;
        this.optRl = optRl;
        this.optTv = optTv;
        this.picIv = picIv;
        this.secondTagLl = secondTagLl;
        this.tagIv = tagIv;
        this.tagNameTv = tagNameTv;
        this.timeTv = timeTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PwrListviewAssistantItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached row; the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PwrListviewAssistantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed so the row gets layout params from it, but attachment is done
        // separately so the inflated root, not parent, reaches bind.
        View root = inflater.inflate(R.layout.pwr_listview_assistant_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PwrListviewAssistantItemBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup the block is left with id naming that view; only the first missing view
        // is reported, and the lookups after it are not run.
        missingId: {
            id = R.id.arrowImg;
            ImageView arrowImg = (ImageView) rootView.findViewById(id);
            if (arrowImg == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.contentRl;
            RelativeLayout contentRl = (RelativeLayout) rootView.findViewById(id);
            if (contentRl == null) {
                break missingId;
            }

            id = R.id.contentTv;
            TextView contentTv = (TextView) rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.itemLayout;
            RelativeLayout itemLayout = (RelativeLayout) rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.line;
            // Kept as a plain View, so no cast can fail for this lookup.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.newMsgTipLl;
            LinearLayout newMsgTipLl = (LinearLayout) rootView.findViewById(id);
            if (newMsgTipLl == null) {
                break missingId;
            }

            id = R.id.optRl;
            RelativeLayout optRl = (RelativeLayout) rootView.findViewById(id);
            if (optRl == null) {
                break missingId;
            }

            id = R.id.optTv;
            TextView optTv = (TextView) rootView.findViewById(id);
            if (optTv == null) {
                break missingId;
            }

            id = R.id.picIv;
            ImageView picIv = (ImageView) rootView.findViewById(id);
            if (picIv == null) {
                break missingId;
            }

            id = R.id.secondTagLl;
            FlowTagLayout secondTagLl = (FlowTagLayout) rootView.findViewById(id);
            if (secondTagLl == null) {
                break missingId;
            }

            id = R.id.tagIv;
            ImageView tagIv = (ImageView) rootView.findViewById(id);
            if (tagIv == null) {
                break missingId;
            }

            id = R.id.tagNameTv;
            TextView tagNameTv = (TextView) rootView.findViewById(id);
            if (tagNameTv == null) {
                break missingId;
            }

            id = R.id.timeTv;
            TextView timeTv = (TextView) rootView.findViewById(id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = (TextView) rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the root cast fails with
            // ClassCastException if rootView is not a RelativeLayout.
            return new PwrListviewAssistantItemBinding((RelativeLayout) rootView, arrowImg, contentLayout, contentRl,
                    contentTv, itemLayout, line, newMsgTipLl, optRl, optTv, picIv, secondTagLl, tagIv, tagNameTv,
                    timeTv, titleTv);
        }
        // getResourceName expands the numeric id of the first missing view into its resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
