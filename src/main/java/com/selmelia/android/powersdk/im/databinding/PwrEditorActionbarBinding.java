/*
 * Binds R.layout.pwr_editor_actionbar, a LinearLayout root holding five ImageButtons and a
 * HorizontalScrollView, and exposes them as non-null final fields. inflate produces the view tree
 * and calls bind. bind resolves the six ids in a fixed order and constructs the binding only when
 * all are present; otherwise it throws a NullPointerException naming the first absent id. Code
 * that already holds the inflated root can call bind directly.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrEditorActionbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton bold;

  @NonNull
  public final ImageButton image;

  @NonNull
  public final ImageButton italic;

  @NonNull
  public final ImageButton strikeThrough;

  /**
   * bind checks only that this id exists somewhere under the root, not that the buttons sit inside
   * this view.
   */
  @NonNull
  public final HorizontalScrollView toolbarButtons;

  @NonNull
  public final ImageButton underLine;

  private PwrEditorActionbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton bold,
      @NonNull ImageButton image, @NonNull ImageButton italic, @NonNull ImageButton strikeThrough,
      @NonNull HorizontalScrollView toolbarButtons, @NonNull ImageButton underLine) {
    this.rootView = rootView;
    this.bold = bold;
    this.image = image;
    this.italic = italic;
    this.strikeThrough = strikeThrough;
    this.toolbarButtons = toolbarButtons;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrEditorActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrEditorActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pwr_editor_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrEditorActionbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked in declaration order, so if both italic and underLine are absent the
    // exception names italic, the earlier one.
    missingId: {
      id = R.id.bold;
      ImageButton bold = rootView.findViewById(id);
      if (bold == null) {
        break missingId;
      }

      id = R.id.image;
      ImageButton image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.italic;
      ImageButton italic = rootView.findViewById(id);
      if (italic == null) {
        break missingId;
      }

      id = R.id.strikeThrough;
      ImageButton strikeThrough = rootView.findViewById(id);
      if (strikeThrough == null) {
        break missingId;
      }

      id = R.id.toolbar_buttons;
      HorizontalScrollView toolbarButtons = rootView.findViewById(id);
      if (toolbarButtons == null) {
        break missingId;
      }

      id = R.id.underLine;
      ImageButton underLine = rootView.findViewById(id);
      if (underLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; it
      // runs only after all six lookups succeeded.
      return new PwrEditorActionbarBinding((LinearLayout) rootView, bold, image, italic,
          strikeThrough, toolbarButtons, underLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
