/*
 * Binds the pwr_item_at_member_search layout, whose LinearLayout root has one required child found
 * under R.id.layout. inflate builds the tree and passes it to bind. bind returns the holder if
 * that child exists and throws with its resource name if it does not.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrItemAtMemberSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the child found under R.id.layout; the field name differs from the ID and from the
   * constructor parameter.
   */
  @NonNull
  public final LinearLayout layout_2;

  private PwrItemAtMemberSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.layout_2 = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrItemAtMemberSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrItemAtMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here; attaching happens afterwards so bind searches
    // from this layout's root.
    View root = inflater.inflate(R.layout.pwr_item_at_member_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrItemAtMemberSearchBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.layout when the error path runs.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a LinearLayout.
      return new PwrItemAtMemberSearchBinding((LinearLayout) rootView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
