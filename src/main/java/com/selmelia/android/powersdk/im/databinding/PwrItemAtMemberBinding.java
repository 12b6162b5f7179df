/*
 * Holds the views of the pwr_item_at_member layout: an icon, its container, an inner layout, a
 * divider, a name label and a checkbox. The inflate overloads create the tree and pass its root to
 * bind, which finds the six children by ID in a fixed order. bind returns a holder only when all
 * six are present and otherwise throws, naming the first ID that was missing.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrItemAtMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout iconLl;

  /**
   * Holds the view whose ID is R.id.layout; the field name differs from that ID while the
   * constructor parameter and local variable keep the plain name.
   */
  @NonNull
  public final RelativeLayout layout_2;

  /**
   * Kept as a plain View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final CheckBox selectCb;

  /**
   * The layout parameter is stored into layout_2, so callers must use that field name to reach the
   * R.id.layout view.
   */
  private PwrItemAtMemberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconIv,
      @NonNull LinearLayout iconLl, @NonNull RelativeLayout layout, @NonNull View line,
      @NonNull TextView nameTv, @NonNull CheckBox selectCb) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.iconLl = iconLl;
    this.layout_2 = layout;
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
  public static PwrItemAtMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement and layout params to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrItemAtMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflate so that bind always receives this layout's root; a
    // parent passed here only resolves its layout params.
    View root = inflater.inflate(R.layout.pwr_item_at_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrItemAtMemberBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID whose lookup returned null, which the error path below
    // reports; lookups stop at the first failure, in the order iconIv, iconLl, layout, line,
    // nameTv, selectCb.
    missingId: {
      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.iconLl;
      LinearLayout iconLl = rootView.findViewById(id);
      if (iconLl == null) {
        break missingId;
      }

      // Looked up under the ID named layout; the result goes into layout_2 on the holder.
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

      // The root is cast to RelativeLayout, so the layout's root element must be one.
      return new PwrItemAtMemberBinding((RelativeLayout) rootView, iconIv, iconLl, layout, line,
          nameTv, selectCb);
    }
    // Resolves the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
