/*
 * View binding for the dialog_insert_code layout: inflating and then binding the root wraps the
 * LinearLayout root and its lang_name EditText in one object.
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

public final class DialogInsertCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText langName;

  private DialogInsertCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText langName) {
    this.rootView = rootView;
    this.langName = langName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params and adds the view here, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_insert_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertCodeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves id on the missing view and jumps past the return to the throw.
    missingId: {
      id = R.id.lang_name;
      EditText langName = (EditText) rootView.findViewById(id);
      if (langName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast fails.
      return new DialogInsertCodeBinding((LinearLayout) rootView, langName);
    }
    // Turns the id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
