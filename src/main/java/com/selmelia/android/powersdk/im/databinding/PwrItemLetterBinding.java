/*
 * Holds the pwr_item_letter layout: a RelativeLayout root with an inner layout and a name label.
 * inflate creates the tree and passes its root to bind, which looks up both children by ID. bind
 * returns a holder only if both are found and otherwise throws, naming the missing ID.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrItemLetterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view whose ID is R.id.layout, under a field name that differs from that ID.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final TextView nameTv;

  private PwrItemLetterBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.layout_2 = layout;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrItemLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrItemLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind; addView above
    // attaches it when requested.
    View root = inflater.inflate(R.layout.pwr_item_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrItemLetterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as layout then nameTv; if both are missing, only the ID of layout is reported,
    // because the first break ends the search.
    missingId: {
      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // Casting the root requires the layout's root element to be a RelativeLayout.
      return new PwrItemLetterBinding((RelativeLayout) rootView, layout, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
