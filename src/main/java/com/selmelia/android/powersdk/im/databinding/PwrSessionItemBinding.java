/*
 * Holds typed references to the views of the pwr_session_item layout so callers avoid repeated id
 * lookups. Either inflate overload inflates the layout and hands its root to bind. bind looks up
 * fifteen child views by id in a fixed order and passes them, with the root cast to
 * RelativeLayout, to the private constructor. Each view field is final and set once, so a binding
 * always reflects the tree it was built from. bind throws on the first id it cannot find, so any
 * view given to it must contain every listed id.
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

import com.selmelia.android.powersdk.component.widget.PwrBadgeView;
import com.selmelia.android.powersdk.component.widget.PwrNineGridImageView;
import com.selmelia.android.powersdk.im.R;

public final class PwrSessionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view bind received, so every other field's view sits
   * inside it or is the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView nameTv;

  /**
   * Required alongside avatarIv. bind fails if either avatar view is absent from the layout.
   */
  @NonNull
  public final PwrNineGridImageView nineAvatarIv;

  @NonNull
  public final ImageView noAlertIv;

  @NonNull
  public final TextView sendStatusTv;

  @NonNull
  public final ImageView stateIv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView topLogoIv;

  @NonNull
  public final PwrBadgeView unReadNumTv;

  @NonNull
  public final ImageView unReadStateIv;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup before
   * calling here.
   */
  private PwrSessionItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarIv,
      @NonNull RelativeLayout avatarRl, @NonNull LinearLayout contentLayout,
      @NonNull TextView contentTv, @NonNull RelativeLayout itemRl, @NonNull TextView nameTv,
      @NonNull PwrNineGridImageView nineAvatarIv, @NonNull ImageView noAlertIv,
      @NonNull TextView sendStatusTv, @NonNull ImageView stateIv, @NonNull TextView tagTv,
      @NonNull TextView timeTv, @NonNull ImageView topLogoIv, @NonNull PwrBadgeView unReadNumTv,
      @NonNull ImageView unReadStateIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarRl = avatarRl;
    this.contentLayout = contentLayout;
    this.contentTv = contentTv;
    this.itemRl = itemRl;
    this.nameTv = nameTv;
    this.nineAvatarIv = nineAvatarIv;
    this.noAlertIv = noAlertIv;
    this.sendStatusTv = sendStatusTv;
    this.stateIv = stateIv;
    this.tagTv = tagTv;
    this.timeTv = timeTv;
    this.topLogoIv = topLogoIv;
    this.unReadNumTv = unReadNumTv;
    this.unReadStateIv = unReadStateIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout_ attributes are not turned into params.
   */
  @NonNull
  public static PwrSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent is used only to build the root's layout params,
    // and the explicit addView below does the attaching. When attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pwr_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static PwrSessionItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still held in id.
    int id;
    // Every null lookup leaves through break, which skips the return and falls through to the
    // throw below. The block cannot end normally because its last statement returns.
    missingId: {
      id = R.id.avatarIv;
      // findViewById also matches rootView itself, so an id placed on the root would satisfy a
      // lookup here as well as one on a child.
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatarRl;
      RelativeLayout avatarRl = rootView.findViewById(id);
      if (avatarRl == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.itemRl;
      RelativeLayout itemRl = rootView.findViewById(id);
      if (itemRl == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.nineAvatarIv;
      PwrNineGridImageView nineAvatarIv = rootView.findViewById(id);
      if (nineAvatarIv == null) {
        break missingId;
      }

      id = R.id.noAlertIv;
      ImageView noAlertIv = rootView.findViewById(id);
      if (noAlertIv == null) {
        break missingId;
      }

      id = R.id.sendStatusTv;
      TextView sendStatusTv = rootView.findViewById(id);
      if (sendStatusTv == null) {
        break missingId;
      }

      id = R.id.stateIv;
      ImageView stateIv = rootView.findViewById(id);
      if (stateIv == null) {
        break missingId;
      }

      id = R.id.tagTv;
      TextView tagTv = rootView.findViewById(id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.topLogoIv;
      ImageView topLogoIv = rootView.findViewById(id);
      if (topLogoIv == null) {
        break missingId;
      }

      id = R.id.unReadNumTv;
      PwrBadgeView unReadNumTv = rootView.findViewById(id);
      if (unReadNumTv == null) {
        break missingId;
      }

      id = R.id.unReadStateIv;
      ImageView unReadStateIv = rootView.findViewById(id);
      if (unReadStateIv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all fifteen lookups have succeeded.
      return new PwrSessionItemBinding((RelativeLayout) rootView, avatarIv, avatarRl, contentLayout,
          contentTv, itemRl, nameTv, nineAvatarIv, noAlertIv, sendStatusTv, stateIv, tagTv, timeTv,
          topLogoIv, unReadNumTv, unReadStateIv);
    }
    // getResourceName turns the numeric id back into its full name for the message. For example, a
    // missing timeTv reports a name of the form package:id/timeTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
