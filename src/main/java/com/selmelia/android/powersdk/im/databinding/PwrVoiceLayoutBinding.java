/*
 * Binds the pwr_voice_layout layout, exposing two ImageViews, a TextView and an inner LinearLayout
 * under a LinearLayout root. inflate creates the root and hands it to bind. bind looks the four
 * views up in a fixed order, throws naming the first one missing, and otherwise builds the
 * immutable binding.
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

public final class PwrVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView afterIv;

  @NonNull
  public final ImageView beforeIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final LinearLayout voiceLl;

  private PwrVoiceLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView afterIv,
      @NonNull ImageView beforeIv, @NonNull TextView timeTv, @NonNull LinearLayout voiceLl) {
    this.rootView = rootView;
    this.afterIv = afterIv;
    this.beforeIv = beforeIv;
    this.timeTv = timeTv;
    this.voiceLl = voiceLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params. addView attaches
    // the root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pwr_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrVoiceLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still held in id.
    int id;
    missingId: {
      // Lookup order is afterIv, beforeIv, timeTv, voiceLl. If beforeIv and voiceLl are both
      // missing, the message names beforeIv, since the block exits at the first null.
      id = R.id.afterIv;
      ImageView afterIv = rootView.findViewById(id);
      if (afterIv == null) {
        break missingId;
      }

      id = R.id.beforeIv;
      ImageView beforeIv = rootView.findViewById(id);
      if (beforeIv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.voiceLl;
      LinearLayout voiceLl = rootView.findViewById(id);
      if (voiceLl == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another type throws ClassCastException only after
      // all four lookups have succeeded.
      return new PwrVoiceLayoutBinding((LinearLayout) rootView, afterIv, beforeIv, timeTv,
          voiceLl);
    }
    // Resolves the held id into a name such as package:id/timeTv for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
