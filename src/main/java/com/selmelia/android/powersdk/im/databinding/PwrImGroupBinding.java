/*
 * Binds the views of the pwr_im_group layout (a text field and four buttons) to public fields
 * under a ConstraintLayout root. The inflate overloads create the tree and defer to bind. bind
 * looks up each child by ID in declaration order and throws as soon as one is absent, so a holder
 * is returned only with all five present. The fields are final and set only in the private
 * constructor, so a holder never changes after bind returns it.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrImGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final Button createGroupBtn;

  @NonNull
  public final Button joinGroupBtn;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final Button sendBtn;

  private PwrImGroupBinding(@NonNull ConstraintLayout rootView, @NonNull EditText contentEt,
      @NonNull Button createGroupBtn, @NonNull Button joinGroupBtn, @NonNull Button loginBtn,
      @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.contentEt = contentEt;
    this.createGroupBtn = createGroupBtn;
    this.joinGroupBtn = joinGroupBtn;
    this.loginBtn = loginBtn;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrImGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is detached and lacks container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrImGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the returned View is the layout
    // root; addView then attaches it, and bind searches the right subtree.
    View root = inflater.inflate(R.layout.pwr_im_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrImGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // naming the view that was missing; for example, if only joinGroupBtn is absent, id is
    // R.id.joinGroupBtn when the break happens.
    missingId: {
      id = R.id.contentEt;
      EditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.createGroupBtn;
      Button createGroupBtn = rootView.findViewById(id);
      if (createGroupBtn == null) {
        break missingId;
      }

      id = R.id.joinGroupBtn;
      Button joinGroupBtn = rootView.findViewById(id);
      if (joinGroupBtn == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new PwrImGroupBinding((ConstraintLayout) rootView, contentEt, createGroupBtn,
          joinGroupBtn, loginBtn, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing ID found in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
