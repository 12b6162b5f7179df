/*
 * Binds R.layout.pwr_gridview_member_icon, a RelativeLayout root containing a RelativeLayout and
 * an ImageView. The inflate overloads create the tree and pass its root to bind. bind exposes both
 * children as non-null fields only after it has found both of them; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrGridviewMemberIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout memberItemLayout;

  @NonNull
  public final ImageView memberItemPhoto;

  /**
   * Private, and reached only from bind once both lookups succeeded.
   */
  private PwrGridviewMemberIconBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout memberItemLayout, @NonNull ImageView memberItemPhoto) {
    this.rootView = rootView;
    this.memberItemLayout = memberItemLayout;
    this.memberItemPhoto = memberItemPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrGridviewMemberIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrGridviewMemberIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the result; the parent, if given, only supplies
    // LayoutParams unless attachToParent asks for addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pwr_gridview_member_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrGridviewMemberIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Resolved through R.id.member_item_Layout, whose mixed case must match the id declared in
      // the layout.
      id = R.id.member_item_Layout;
      RelativeLayout memberItemLayout = rootView.findViewById(id);
      if (memberItemLayout == null) {
        break missingId;
      }

      id = R.id.member_item_photo;
      ImageView memberItemPhoto = rootView.findViewById(id);
      if (memberItemPhoto == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout.
      return new PwrGridviewMemberIconBinding((RelativeLayout) rootView, memberItemLayout,
          memberItemPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
