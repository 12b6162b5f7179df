/*
 * Binds the views of the pwr_msg_right_item layout to typed, final fields so callers can reach
 * them without repeated lookups. Callers start with one of the inflate overloads, which inflate
 * the layout and hand the root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up every child id in a fixed order and builds the instance only when all of
 * them are found; otherwise it throws, naming the first missing id. The fields never change after
 * construction, so one binding stays tied to one view tree for its whole life.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.widget.voice.PwrVoiceLinearLayout;

import me.codeboy.android.aligntextview.AlignTextView;

/**
 * Instances exist only through bind, since the constructor is private; each one holds references
 * to views owned by the inflated tree.
 */
public final class PwrMsgRightItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageButton cancelBtn;

  /**
   * Declared as EditText, so the layout must put an EditText or a subclass under this id, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final EditText contentTv;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView fileIv;

  /**
   * Typed with AlignTextView from the aligntextview library; the view under this id must be that
   * class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final AlignTextView fileNameTv;

  @NonNull
  public final RelativeLayout fileRl;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final View linkDividerView;

  @NonNull
  public final ImageView linkIconIv;

  @NonNull
  public final ImageView linkImgIv;

  @NonNull
  public final RelativeLayout linkInfoRl;

  @NonNull
  public final TextView linkIngTv;

  @NonNull
  public final TextView linkRemarkTv;

  @NonNull
  public final RelativeLayout linkRl;

  @NonNull
  public final TextView linkTextTv;

  @NonNull
  public final TextView linkTitleTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton resendBtn;

  @NonNull
  public final RelativeLayout rr;

  @NonNull
  public final LinearLayout textLl;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView videoCoverIv;

  @NonNull
  public final TextView videoDurationTv;

  @NonNull
  public final RelativeLayout videoOptRl;

  @NonNull
  public final TextView videoPercentTv;

  @NonNull
  public final ImageView videoPlayIv;

  @NonNull
  public final RelativeLayout videoRl;

  /**
   * Typed as PwrVoiceLinearLayout, the module's own widget class, so the layout must declare that
   * widget under the voiceLayout id.
   */
  @NonNull
  public final PwrVoiceLinearLayout voiceLayout;

  /**
   * Only stores the views that bind has already resolved and does no checks of its own, so the
   * non-null annotations depend on bind rejecting nulls first.
   */
  private PwrMsgRightItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarIv,
      @NonNull ImageButton cancelBtn, @NonNull EditText contentTv, @NonNull View coverView,
      @NonNull ImageView fileIv, @NonNull AlignTextView fileNameTv, @NonNull RelativeLayout fileRl,
      @NonNull TextView fileSizeTv, @NonNull ImageView imageView, @NonNull RelativeLayout itemRl,
      @NonNull View linkDividerView, @NonNull ImageView linkIconIv, @NonNull ImageView linkImgIv,
      @NonNull RelativeLayout linkInfoRl, @NonNull TextView linkIngTv,
      @NonNull TextView linkRemarkTv, @NonNull RelativeLayout linkRl, @NonNull TextView linkTextTv,
      @NonNull TextView linkTitleTv, @NonNull TextView messageTv, @NonNull ProgressBar progressBar,
      @NonNull ImageButton resendBtn, @NonNull RelativeLayout rr, @NonNull LinearLayout textLl,
      @NonNull TextView timeTv, @NonNull ImageView videoCoverIv,
      @NonNull TextView videoDurationTv, @NonNull RelativeLayout videoOptRl,
      @NonNull TextView videoPercentTv, @NonNull ImageView videoPlayIv,
      @NonNull RelativeLayout videoRl, @NonNull PwrVoiceLinearLayout voiceLayout) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.cancelBtn = cancelBtn;
    this.contentTv = contentTv;
    this.coverView = coverView;
    this.fileIv = fileIv;
    this.fileNameTv = fileNameTv;
    this.fileRl = fileRl;
    this.fileSizeTv = fileSizeTv;
    this.imageView = imageView;
    this.itemRl = itemRl;
    this.linkDividerView = linkDividerView;
    this.linkIconIv = linkIconIv;
    this.linkImgIv = linkImgIv;
    this.linkInfoRl = linkInfoRl;
    this.linkIngTv = linkIngTv;
    this.linkRemarkTv = linkRemarkTv;
    this.linkRl = linkRl;
    this.linkTextTv = linkTextTv;
    this.linkTitleTv = linkTitleTv;
    this.messageTv = messageTv;
    this.progressBar = progressBar;
    this.resendBtn = resendBtn;
    this.rr = rr;
    this.textLl = textLl;
    this.timeTv = timeTv;
    this.videoCoverIv = videoCoverIv;
    this.videoDurationTv = videoDurationTv;
    this.videoOptRl = videoOptRl;
    this.videoPercentTv = videoPercentTv;
    this.videoPlayIv = videoPlayIv;
    this.videoRl = videoRl;
    this.voiceLayout = voiceLayout;
  }

  /**
   * Satisfies ViewBinding; the result is the top of the tree, so adding it to a parent shows every
   * bound child.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its layout_ attributes until
   * some parent supplies them; use the three-argument overload when the parent is known.
   */
  @NonNull
  public static PwrMsgRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrMsgRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view manually below means the parent is used only to build
    // LayoutParams, and the returned view is always the inflated root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.pwr_msg_right_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that contains the expected ids; the root itself must be a RelativeLayout, or
   * the cast at construction throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static PwrMsgRightItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up id, so the exception can name the missing view.
    int id;
    // Labelled block: each failed lookup breaks out to the throw below, and reaching the return
    // means every view was found.
    missingId: {
      id = R.id.avatarIv;
      // findViewById searches rootView and all of its descendants, so a view nested at any depth
      // is found.
      ImageView avatarIv = (ImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      ImageButton cancelBtn = (ImageButton) rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contentTv;
      EditText contentTv = (EditText) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.coverView;
      // No cast here, since the field is a plain View; any view type under coverView is accepted.
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.fileIv;
      ImageView fileIv = (ImageView) rootView.findViewById(id);
      if (fileIv == null) {
        break missingId;
      }

      id = R.id.fileNameTv;
      AlignTextView fileNameTv = (AlignTextView) rootView.findViewById(id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.fileRl;
      RelativeLayout fileRl = (RelativeLayout) rootView.findViewById(id);
      if (fileRl == null) {
        break missingId;
      }

      id = R.id.fileSizeTv;
      TextView fileSizeTv = (TextView) rootView.findViewById(id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemRl;
      RelativeLayout itemRl = (RelativeLayout) rootView.findViewById(id);
      if (itemRl == null) {
        break missingId;
      }

      id = R.id.linkDividerView;
      View linkDividerView = rootView.findViewById(id);
      if (linkDividerView == null) {
        break missingId;
      }

      id = R.id.linkIconIv;
      ImageView linkIconIv = (ImageView) rootView.findViewById(id);
      if (linkIconIv == null) {
        break missingId;
      }

      id = R.id.linkImgIv;
      ImageView linkImgIv = (ImageView) rootView.findViewById(id);
      if (linkImgIv == null) {
        break missingId;
      }

      id = R.id.linkInfoRl;
      RelativeLayout linkInfoRl = (RelativeLayout) rootView.findViewById(id);
      if (linkInfoRl == null) {
        break missingId;
      }

      id = R.id.linkIngTv;
      TextView linkIngTv = (TextView) rootView.findViewById(id);
      if (linkIngTv == null) {
        break missingId;
      }

      id = R.id.linkRemarkTv;
      TextView linkRemarkTv = (TextView) rootView.findViewById(id);
      if (linkRemarkTv == null) {
        break missingId;
      }

      id = R.id.linkRl;
      RelativeLayout linkRl = (RelativeLayout) rootView.findViewById(id);
      if (linkRl == null) {
        break missingId;
      }

      id = R.id.linkTextTv;
      TextView linkTextTv = (TextView) rootView.findViewById(id);
      if (linkTextTv == null) {
        break missingId;
      }

      id = R.id.linkTitleTv;
      TextView linkTitleTv = (TextView) rootView.findViewById(id);
      if (linkTitleTv == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = (TextView) rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resendBtn;
      ImageButton resendBtn = (ImageButton) rootView.findViewById(id);
      if (resendBtn == null) {
        break missingId;
      }

      id = R.id.rr;
      RelativeLayout rr = (RelativeLayout) rootView.findViewById(id);
      if (rr == null) {
        break missingId;
      }

      id = R.id.textLl;
      LinearLayout textLl = (LinearLayout) rootView.findViewById(id);
      if (textLl == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.videoCoverIv;
      ImageView videoCoverIv = (ImageView) rootView.findViewById(id);
      if (videoCoverIv == null) {
        break missingId;
      }

      id = R.id.videoDurationTv;
      TextView videoDurationTv = (TextView) rootView.findViewById(id);
      if (videoDurationTv == null) {
        break missingId;
      }

      id = R.id.videoOptRl;
      RelativeLayout videoOptRl = (RelativeLayout) rootView.findViewById(id);
      if (videoOptRl == null) {
        break missingId;
      }

      id = R.id.videoPercentTv;
      TextView videoPercentTv = (TextView) rootView.findViewById(id);
      if (videoPercentTv == null) {
        break missingId;
      }

      id = R.id.videoPlayIv;
      ImageView videoPlayIv = (ImageView) rootView.findViewById(id);
      if (videoPlayIv == null) {
        break missingId;
      }

      id = R.id.videoRl;
      RelativeLayout videoRl = (RelativeLayout) rootView.findViewById(id);
      if (videoRl == null) {
        break missingId;
      }

      id = R.id.voiceLayout;
      PwrVoiceLinearLayout voiceLayout = (PwrVoiceLinearLayout) rootView.findViewById(id);
      if (voiceLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Swapping two views of the same
      // type, such as linkTextTv and linkTitleTv, would still compile but would bind the wrong
      // widgets.
      return new PwrMsgRightItemBinding((RelativeLayout) rootView, avatarIv, cancelBtn, contentTv,
          coverView, fileIv, fileNameTv, fileRl, fileSizeTv, imageView, itemRl, linkDividerView,
          linkIconIv, linkImgIv, linkInfoRl, linkIngTv, linkRemarkTv, linkRl, linkTextTv,
          linkTitleTv, messageTv, progressBar, resendBtn, rr, textLl, timeTv, videoCoverIv,
          videoDurationTv, videoOptRl, videoPercentTv, videoPlayIv, videoRl, voiceLayout);
    }
    // Example: if the layout lacks both fileIv and timeTv, the block stops at fileIv, so id is
    // R.id.fileIv and the message names it in package:id/fileIv form; timeTv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
