/*
 * Binds R.layout.pwr_group_member_item, a RelativeLayout root, to five child views: an ImageView,
 * a nested RelativeLayout, a plain View, a TextView and a CheckBox. The inflate overloads and bind
 * follow one path: inflate the layout, resolve each id in order under the root, and construct the
 * binding only when all five are found. Otherwise bind throws a NullPointerException naming the
 * first missing id.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconIv;

  /**
   * Found by id under the root, unlike getRoot(), which returns the root without any lookup.
   */
  @NonNull
  public final RelativeLayout layout;

  /**
   * Declared as plain View, so any view class under id line satisfies the lookup; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final CheckBox selectCb;

  private PwrGroupMemberItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconIv,
      @NonNull RelativeLayout layout, @NonNull View line, @NonNull TextView nameTv,
      @NonNull CheckBox selectCb) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.layout = layout;
    this.line = line;
    this.nameTv = nameTv;
    this.selectCb = selectCb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root rather than the parent; when attachToParent is true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.pwr_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrGroupMemberItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so if both nameTv and selectCb are absent, id is left at
    // R.id.nameTv and that view is named.
    missingId: {
      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.selectCb;
      CheckBox selectCb = rootView.findViewById(id);
      if (selectCb == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new PwrGroupMemberItemBinding((RelativeLayout) rootView, iconIv, layout, line, nameTv,
          selectCb);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
