/*
 * Binds the pwr_session_header layout: a LinearLayout root whose seven child views are looked up
 * by id, namely three LinearLayouts, three TextViews and one ImageView. inflate hands the root to
 * bind, which looks up all seven ids in declaration order, netHeaderLl first and pcLogoTv last,
 * and builds the binding only if every one of them is present. A missing id ends the lookups at
 * once and raises an exception carrying that id's resource name.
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

public final class PwrSessionHeaderBinding implements ViewBinding {
  /**
   * The root is stored apart from the seven looked-up views and is what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout netHeaderLl;

  @NonNull
  public final ImageView netIv;

  @NonNull
  public final TextView netTipTv;

  @NonNull
  public final LinearLayout notificationHeaderLl;

  @NonNull
  public final TextView notificationTv;

  @NonNull
  public final LinearLayout pcLoginHeaderLl;

  @NonNull
  public final TextView pcLogoTv;

  private PwrSessionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout netHeaderLl, @NonNull ImageView netIv, @NonNull TextView netTipTv,
      @NonNull LinearLayout notificationHeaderLl, @NonNull TextView notificationTv,
      @NonNull LinearLayout pcLoginHeaderLl, @NonNull TextView pcLogoTv) {
    this.rootView = rootView;
    this.netHeaderLl = netHeaderLl;
    this.netIv = netIv;
    this.netTipTv = netTipTv;
    this.notificationHeaderLl = notificationHeaderLl;
    this.notificationTv = notificationTv;
    this.pcLoginHeaderLl = pcLoginHeaderLl;
    this.pcLogoTv = pcLogoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrSessionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes yield no LayoutParams until a
    // parent assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrSessionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build LayoutParams here. The view is attached afterwards, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pwr_session_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrSessionHeaderBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up id, so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.netHeaderLl;
      LinearLayout netHeaderLl = (LinearLayout) rootView.findViewById(id);
      if (netHeaderLl == null) {
        break missingId;
      }

      id = R.id.netIv;
      ImageView netIv = (ImageView) rootView.findViewById(id);
      if (netIv == null) {
        break missingId;
      }

      id = R.id.netTipTv;
      TextView netTipTv = (TextView) rootView.findViewById(id);
      if (netTipTv == null) {
        break missingId;
      }

      id = R.id.notificationHeaderLl;
      LinearLayout notificationHeaderLl = (LinearLayout) rootView.findViewById(id);
      if (notificationHeaderLl == null) {
        break missingId;
      }

      id = R.id.notificationTv;
      TextView notificationTv = (TextView) rootView.findViewById(id);
      if (notificationTv == null) {
        break missingId;
      }

      id = R.id.pcLoginHeaderLl;
      LinearLayout pcLoginHeaderLl = (LinearLayout) rootView.findViewById(id);
      if (pcLoginHeaderLl == null) {
        break missingId;
      }

      // pcLogoTv is looked up last, so its absence is reported only when all six earlier views
      // were found.
      id = R.id.pcLogoTv;
      TextView pcLogoTv = (TextView) rootView.findViewById(id);
      if (pcLogoTv == null) {
        break missingId;
      }

      return new PwrSessionHeaderBinding((LinearLayout) rootView, netHeaderLl, netIv, netTipTv,
          notificationHeaderLl, notificationTv, pcLoginHeaderLl, pcLogoTv);
    }
    // Example: a layout missing netIv arrives here with id equal to R.id.netIv, because
    // netHeaderLl was found and the sequence of checks stopped at the second lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
