/*
 * Binds the pwr_quick_menu_top layout, whose root LinearLayout is also exposed a second time as
 * quickMenuTop. inflate hands the inflated root to bind, which resolves createGroupIv,
 * createGroupLl and scanLl in that order and throws with the resource name of the first id that is
 * missing.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrQuickMenuTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView createGroupIv;

  @NonNull
  public final LinearLayout createGroupLl;

  /**
   * Holds the same object as rootView, so getRoot() and quickMenuTop are interchangeable.
   */
  @NonNull
  public final LinearLayout quickMenuTop;

  @NonNull
  public final LinearLayout scanLl;

  private PwrQuickMenuTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView createGroupIv,
      @NonNull LinearLayout createGroupLl, @NonNull LinearLayout quickMenuTop,
      @NonNull LinearLayout scanLl) {
    this.rootView = rootView;
    this.createGroupIv = createGroupIv;
    this.createGroupLl = createGroupLl;
    this.quickMenuTop = quickMenuTop;
    this.scanLl = scanLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrQuickMenuTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrQuickMenuTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attachment happens below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pwr_quick_menu_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrQuickMenuTopBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up id, so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.createGroupIv;
      ImageView createGroupIv = (ImageView) rootView.findViewById(id);
      if (createGroupIv == null) {
        break missingId;
      }

      id = R.id.createGroupLl;
      LinearLayout createGroupLl = (LinearLayout) rootView.findViewById(id);
      if (createGroupLl == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged; the next step sets id again before
      // searching for scanLl, which keeps the error message accurate.
      LinearLayout quickMenuTop = (LinearLayout) rootView;

      id = R.id.scanLl;
      LinearLayout scanLl = (LinearLayout) rootView.findViewById(id);
      if (scanLl == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout has already failed with ClassCastException at
      // the quickMenuTop cast above, before scanLl was looked up.
      return new PwrQuickMenuTopBinding((LinearLayout) rootView, createGroupIv, createGroupLl,
          quickMenuTop, scanLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
