/*
 * Binds the pwr_set_group_name_activity layout and exposes its two children: the PWRDelEditText
 * and the PwrPageHeaderView. inflate produces the root and passes it to bind. bind looks up
 * chat_name and then headView, throws for whichever is absent first, and otherwise builds the
 * instance with the root cast to RelativeLayout.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.input.PWRDelEditText;
import com.selmelia.android.powersdk.im.R;

public final class PwrSetGroupNameActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PWRDelEditText chatName;

  @NonNull
  public final PwrPageHeaderView headView;

  /**
   * Private, so the only way in is bind, which has already checked both views for null.
   */
  private PwrSetGroupNameActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull PWRDelEditText chatName, @NonNull PwrPageHeaderView headView) {
    this.rootView = rootView;
    this.chatName = chatName;
    this.headView = headView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrSetGroupNameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrSetGroupNameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent only provides layout params, and attachment
    // is done by addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pwr_set_group_name_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrSetGroupNameActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still held in id.
    int id;
    missingId: {
      // The resource id is chat_name, with an underscore, while the field is chatName. Renaming
      // the id in the layout requires changing this lookup too.
      id = R.id.chat_name;
      PWRDelEditText chatName = rootView.findViewById(id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.headView;
      PwrPageHeaderView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. Any other root type throws ClassCastException here,
      // after both lookups succeed.
      return new PwrSetGroupNameActivityBinding((RelativeLayout) rootView, chatName, headView);
    }
    // If both views are missing, only chat_name is reported, because it is checked first. The name
    // takes the form package:id/chat_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
