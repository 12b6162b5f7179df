/*
 * Binds R.layout.pwr_fm_msg, whose root is a ConstraintLayout, and exposes nine final fields:
 * eight views found by id, one of them the module's own PwrSessionPage, plus rootLayout, which is
 * the root itself. inflate creates the tree and hands its root to bind. bind looks up each id in
 * turn and throws a NullPointerException naming the first one that is missing. A returned binding
 * therefore has every field set and non-null.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.widget.PwrSessionPage;

public final class PwrFmMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout frameHead;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final LinearLayout rightBtnArea;

  @NonNull
  public final ImageView rightBtnTwo;

  /**
   * Not found by id but taken from the root, so rootLayout and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as PwrSessionPage, so the layout must declare that class or a subclass under
   * sessionLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PwrSessionPage sessionLayout;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView workState;

  private PwrFmMsgBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout frameHead,
      @NonNull ImageView rightBtn, @NonNull LinearLayout rightBtnArea,
      @NonNull ImageView rightBtnTwo, @NonNull ConstraintLayout rootLayout,
      @NonNull PwrSessionPage sessionLayout, @NonNull ImageView userIcon,
      @NonNull TextView userName, @NonNull TextView workState) {
    this.rootView = rootView;
    this.frameHead = frameHead;
    this.rightBtn = rightBtn;
    this.rightBtnArea = rightBtnArea;
    this.rightBtnTwo = rightBtnTwo;
    this.rootLayout = rootLayout;
    this.sessionLayout = sessionLayout;
    this.userIcon = userIcon;
    this.userName = userName;
    this.workState = workState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrFmMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies LayoutParams to the root even when it is not attached; attachToParent true
   * requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static PwrFmMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pwr_fm_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrFmMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. If frameHead and rightBtn resolve but
    // rightBtnArea does not, the break leaves id as R.id.rightBtnArea and the message names that
    // view.
    missingId: {
      id = R.id.frameHead;
      RelativeLayout frameHead = rootView.findViewById(id);
      if (frameHead == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      ImageView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.rightBtnArea;
      LinearLayout rightBtnArea = rootView.findViewById(id);
      if (rightBtnArea == null) {
        break missingId;
      }

      id = R.id.rightBtnTwo;
      ImageView rightBtnTwo = rootView.findViewById(id);
      if (rightBtnTwo == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of the wrong type throws ClassCastException
      // here, before sessionLayout, user_icon, user_name and work_state are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sessionLayout;
      PwrSessionPage sessionLayout = rootView.findViewById(id);
      if (sessionLayout == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.work_state;
      TextView workState = rootView.findViewById(id);
      if (workState == null) {
        break missingId;
      }

      return new PwrFmMsgBinding((ConstraintLayout) rootView, frameHead, rightBtn, rightBtnArea,
          rightBtnTwo, rootLayout, sessionLayout, userIcon, userName, workState);
    }
    // Reached only through a break; the id is turned into its resource name so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
