/*
 * View binding for the dialog_insert_image layout, holding its LinearLayout root and two EditText
 * fields, image_display_text and image_uri. Both inflate overloads end in bind, which looks the
 * fields up under the root.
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

public final class DialogInsertImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText imageDisplayText;

  @NonNull
  public final EditText imageUri;

  private DialogInsertImageBinding(@NonNull LinearLayout rootView,
      @NonNull EditText imageDisplayText, @NonNull EditText imageUri) {
    this.rootView = rootView;
    this.imageDisplayText = imageDisplayText;
    this.imageUri = imageUri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only reads layout params from parent; the view is
    // added to parent afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_insert_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.image_display_text;
      EditText imageDisplayText = (EditText) rootView.findViewById(id);
      if (imageDisplayText == null) {
        break missingId;
      }

      // Reached only once image_display_text was found.
      id = R.id.image_uri;
      EditText imageUri = (EditText) rootView.findViewById(id);
      if (imageUri == null) {
        break missingId;
      }

      return new DialogInsertImageBinding((LinearLayout) rootView, imageDisplayText, imageUri);
    }
    // Only reached from a break; the message gives the full resource name of the missing view,
    // such as one ending in id/image_uri.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
