/*
 * View binding for the pwr_ac_chat screen layout. inflate builds the tree and bind looks up the
 * header, unread-count, message list, refresh and bottom views by id under the ConstraintLayout
 * root, then hands them all to the private constructor. bind stops at the first absent view and
 * throws naming it, so a returned binding has every field set. rootLayout is not looked up: it is
 * the root itself, the same object as rootView.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmelia.android.powersdk.im.R;

public final class PwrAcChatBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; the public rootLayout field refers to the same
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atBtn;

  @NonNull
  public final Button belowUnReadBtn;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final ProgressBar netWorkStatus;

  @NonNull
  public final ImageView noAlertIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout returnBtn;

  @NonNull
  public final ImageView returnBtn1;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final LinearLayout rightBtnArea;

  /**
   * Same object as rootView, because bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, so bind needs no cast and accepts any kind of view with this id.
   */
  @NonNull
  public final View shadeArea;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topUnReadNumTv;

  @NonNull
  public final TextView userStateTv;

  /**
   * Parameters are positional in the same order bind passes them; reordering one side alone would
   * silently swap same-typed views such as the TextViews.
   */
  private PwrAcChatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atBtn,
      @NonNull Button belowUnReadBtn, @NonNull LinearLayout bottomArea,
      @NonNull RelativeLayout headView, @NonNull ProgressBar netWorkStatus,
      @NonNull ImageView noAlertIv, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout returnBtn,
      @NonNull ImageView returnBtn1, @NonNull ImageView rightBtn,
      @NonNull LinearLayout rightBtnArea, @NonNull ConstraintLayout rootLayout,
      @NonNull View shadeArea, @NonNull TextView tagTv, @NonNull TextView title,
      @NonNull TextView topUnReadNumTv, @NonNull TextView userStateTv) {
    this.rootView = rootView;
    this.atBtn = atBtn;
    this.belowUnReadBtn = belowUnReadBtn;
    this.bottomArea = bottomArea;
    this.headView = headView;
    this.netWorkStatus = netWorkStatus;
    this.noAlertIv = noAlertIv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.returnBtn = returnBtn;
    this.returnBtn1 = returnBtn1;
    this.rightBtn = rightBtn;
    this.rightBtnArea = rightBtnArea;
    this.rootLayout = rootLayout;
    this.shadeArea = shadeArea;
    this.tagTv = tagTv;
    this.title = title;
    this.topUnReadNumTv = topUnReadNumTv;
    this.userStateTv = userStateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrAcChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrAcChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pwr_ac_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrAcChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from atBtn to userStateTv; a null result breaks out with id still
    // holding that view's id.
    missingId: {
      id = R.id.atBtn;
      // findViewById checks the root itself and all its descendants, so these views may sit at any
      // depth.
      TextView atBtn = (TextView) rootView.findViewById(id);
      if (atBtn == null) {
        break missingId;
      }

      id = R.id.belowUnReadBtn;
      // A view with this id but another type fails the cast with ClassCastException rather than
      // the missing-view error.
      Button belowUnReadBtn = (Button) rootView.findViewById(id);
      if (belowUnReadBtn == null) {
        break missingId;
      }

      id = R.id.bottomArea;
      LinearLayout bottomArea = (LinearLayout) rootView.findViewById(id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.headView;
      RelativeLayout headView = (RelativeLayout) rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.netWorkStatus;
      ProgressBar netWorkStatus = (ProgressBar) rootView.findViewById(id);
      if (netWorkStatus == null) {
        break missingId;
      }

      id = R.id.noAlertIv;
      ImageView noAlertIv = (ImageView) rootView.findViewById(id);
      if (noAlertIv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // SmartRefreshLayout comes from the refresh library rather than the platform, but is found
      // the same way.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.returnBtn;
      RelativeLayout returnBtn = (RelativeLayout) rootView.findViewById(id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.returnBtn1;
      ImageView returnBtn1 = (ImageView) rootView.findViewById(id);
      if (returnBtn1 == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      ImageView rightBtn = (ImageView) rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.rightBtnArea;
      LinearLayout rightBtnArea = (LinearLayout) rootView.findViewById(id);
      if (rightBtnArea == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step cannot break out.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.shadeArea;
      // The only lookup with no cast.
      View shadeArea = rootView.findViewById(id);
      if (shadeArea == null) {
        break missingId;
      }

      id = R.id.tagTv;
      TextView tagTv = (TextView) rootView.findViewById(id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topUnReadNumTv;
      TextView topUnReadNumTv = (TextView) rootView.findViewById(id);
      if (topUnReadNumTv == null) {
        break missingId;
      }

      id = R.id.userStateTv;
      TextView userStateTv = (TextView) rootView.findViewById(id);
      if (userStateTv == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root cast expects a ConstraintLayout at
      // the top of the layout.
      return new PwrAcChatBinding((ConstraintLayout) rootView, atBtn, belowUnReadBtn, bottomArea,
          headView, netWorkStatus, noAlertIv, recyclerView, refreshLayout, returnBtn, returnBtn1,
          rightBtn, rightBtnArea, rootLayout, shadeArea, tagTv, title, topUnReadNumTv, userStateTv);
    }
    // id here is the first missing view, for example shadeArea when all before it were found;
    // getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
