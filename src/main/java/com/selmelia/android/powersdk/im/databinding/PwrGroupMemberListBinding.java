/*
 * Holds typed references to the views of the pwr_group_member_list layout so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds the four required children by ID in a fixed order and creates the holder only
 * when every one is found. The root must itself be a RelativeLayout, because bind casts it to one.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.im.R;

public final class PwrGroupMemberListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contactLv;

  @NonNull
  public final PwrPageHeaderView header;

  @NonNull
  public final TextView letterShow;

  @NonNull
  public final RelativeLayout listViewArea;

  private PwrGroupMemberListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contactLv, @NonNull PwrPageHeaderView header,
      @NonNull TextView letterShow, @NonNull RelativeLayout listViewArea) {
    this.rootView = rootView;
    this.contactLv = contactLv;
    this.header = header;
    this.letterShow = letterShow;
    this.listViewArea = listViewArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given layout params from a container nor attached to
    // one, and the caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve against it. Attaching is
    // done by the explicit addView below, so bind receives the layout's own root rather than the
    // parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.pwr_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrGroupMemberListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that came back
    // null. Checking stops at the first missing view, in the order contactLv, header, letterShow,
    // listViewArea.
    missingId: {
      id = R.id.contactLv;
      RecyclerView contactLv = rootView.findViewById(id);
      if (contactLv == null) {
        break missingId;
      }

      id = R.id.header;
      PwrPageHeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.letterShow;
      TextView letterShow = rootView.findViewById(id);
      if (letterShow == null) {
        break missingId;
      }

      id = R.id.listViewArea;
      RelativeLayout listViewArea = rootView.findViewById(id);
      if (listViewArea == null) {
        break missingId;
      }

      return new PwrGroupMemberListBinding((RelativeLayout) rootView, contactLv, header,
          letterShow, listViewArea);
    }
    // Turns the numeric ID into its full resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
