/*
 * Binds the pwr_session_empty_item layout: a LinearLayout root with noDataImage, noDataLayout and
 * noDataText under it. inflate passes the inflated root to bind, which finds these three ids in
 * order and either builds the binding or throws, naming the first one that is missing.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrSessionEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noDataImage;

  /**
   * Found by id, so this is a descendant of the root, or the root itself if the root carries this
   * id; the code does not assume it is the root.
   */
  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataText;

  private PwrSessionEmptyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noDataImage, @NonNull LinearLayout noDataLayout,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.noDataImage = noDataImage;
    this.noDataLayout = noDataLayout;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrSessionEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrSessionEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; calling with attachToParent true and a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.pwr_session_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrSessionEmptyItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up id, so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.noDataImage;
      ImageView noDataImage = (ImageView) rootView.findViewById(id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = (LinearLayout) rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.noDataText;
      TextView noDataText = (TextView) rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null; the root must also be a
      // LinearLayout for this cast to succeed.
      return new PwrSessionEmptyItemBinding((LinearLayout) rootView, noDataImage, noDataLayout,
          noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
