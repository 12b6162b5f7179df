/*
 * Binds the RelativeLayout root of the pwr_room_list_item layout and nine of its child views to
 * final fields. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up itemRl, line, logoIv, nameLayout, nameTv, nineAvatarIv, numTv, roomArea and tagTv in
 * that order, stops at the first one that is absent and throws an exception naming it. A
 * successful bind yields a binding whose fields all refer to views inside that one tree.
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

import com.selmelia.android.powersdk.component.widget.PwrNineGridImageView;
import com.selmelia.android.powersdk.im.R;

public final class PwrRoomListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameTv;

  /**
   * Typed as PwrNineGridImageView from the component widget package; the layout must declare that
   * class or a subclass under this id for the cast in bind to pass.
   */
  @NonNull
  public final PwrNineGridImageView nineAvatarIv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final RelativeLayout roomArea;

  @NonNull
  public final TextView tagTv;

  private PwrRoomListItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemRl,
      @NonNull View line, @NonNull ImageView logoIv, @NonNull LinearLayout nameLayout,
      @NonNull TextView nameTv, @NonNull PwrNineGridImageView nineAvatarIv,
      @NonNull TextView numTv, @NonNull RelativeLayout roomArea, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.itemRl = itemRl;
    this.line = line;
    this.logoIv = logoIv;
    this.nameLayout = nameLayout;
    this.nameTv = nameTv;
    this.nineAvatarIv = nineAvatarIv;
    this.numTv = numTv;
    this.roomArea = roomArea;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, so when the root
    // will be placed in a known parent, the three-argument overload keeps its sizing attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root rather than the
    // parent; the optional addView below attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.pwr_room_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrRoomListItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up id, so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.itemRl;
      RelativeLayout itemRl = (RelativeLayout) rootView.findViewById(id);
      if (itemRl == null) {
        break missingId;
      }

      id = R.id.line;
      // Left as a plain View with no cast, so any widget type under the line id is accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = (ImageView) rootView.findViewById(id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = (LinearLayout) rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.nineAvatarIv;
      PwrNineGridImageView nineAvatarIv = (PwrNineGridImageView) rootView.findViewById(id);
      if (nineAvatarIv == null) {
        break missingId;
      }

      id = R.id.numTv;
      TextView numTv = (TextView) rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.roomArea;
      RelativeLayout roomArea = (RelativeLayout) rootView.findViewById(id);
      if (roomArea == null) {
        break missingId;
      }

      id = R.id.tagTv;
      TextView tagTv = (TextView) rootView.findViewById(id);
      if (tagTv == null) {
        break missingId;
      }

      return new PwrRoomListItemBinding((RelativeLayout) rootView, itemRl, line, logoIv, nameLayout,
          nameTv, nineAvatarIv, numTv, roomArea, tagTv);
    }
    // If, say, nameTv is missing while numTv and tagTv are present, id still holds R.id.nameTv
    // here, and the message reports it by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
