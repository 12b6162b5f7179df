/*
 * View binding for the dialog_insert_link layout: it wraps the LinearLayout root with the
 * link_content and link_display_text EditText fields, found by bind after either inflate overload.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class DialogInsertLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText linkContent;

  @NonNull
  public final EditText linkDisplayText;

  private DialogInsertLinkBinding(@NonNull LinearLayout rootView, @NonNull EditText linkContent,
      @NonNull EditText linkDisplayText) {
    this.rootView = rootView;
    this.linkContent = linkContent;
    this.linkDisplayText = linkDisplayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is never attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a true flag with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.dialog_insert_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out with id naming it; link_content is checked first, so if both
    // are absent the error names link_content.
    missingId: {
      id = R.id.link_content;
      EditText linkContent = (EditText) rootView.findViewById(id);
      if (linkContent == null) {
        break missingId;
      }

      id = R.id.link_display_text;
      EditText linkDisplayText = (EditText) rootView.findViewById(id);
      if (linkDisplayText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new DialogInsertLinkBinding((LinearLayout) rootView, linkContent, linkDisplayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
