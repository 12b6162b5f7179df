/*
 * Wraps an inflated message row layout and exposes each of its thirty-one named child views as a
 * typed, final, non-null reference, along with the root RelativeLayout. Callers either use one of
 * the two inflate methods, both of which end in bind, or call bind directly on a view they
 * inflated themselves. bind looks up every child by id in a fixed order and builds the instance
 * only if all of them are found, so a constructed binding never holds a missing view. Instances
 * share no state, and each holds references into one view tree only.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.widget.voice.PwrVoiceLinearLayout;

import me.codeboy.android.aligntextview.AlignTextView;

/**
 * Implements ViewBinding so generic code can reach the row's root through getRoot without knowing
 * this concrete type.
 */
public final class PwrMsgLeftItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose covariant RelativeLayout return type
   * matches the cast done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * Typed as EditText, so bind throws ClassCastException rather than the missing-view exception if
   * the layout declares a plain TextView under this id.
   */
  @NonNull
  public final EditText contentTv;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView fileIv;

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
  public final RelativeLayout leftArea;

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
  public final ImageView newMsgView;

  @NonNull
  public final RelativeLayout rr;

  @NonNull
  public final TextView sendNameTv;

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

  @NonNull
  public final PwrVoiceLinearLayout voiceLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor stores the references without further checks.
   */
  private PwrMsgLeftItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarIv,
      @NonNull EditText contentTv, @NonNull View coverView, @NonNull ImageView fileIv,
      @NonNull AlignTextView fileNameTv, @NonNull RelativeLayout fileRl,
      @NonNull TextView fileSizeTv, @NonNull ImageView imageView, @NonNull RelativeLayout itemRl,
      @NonNull RelativeLayout leftArea, @NonNull View linkDividerView, @NonNull ImageView linkIconIv,
      @NonNull ImageView linkImgIv, @NonNull RelativeLayout linkInfoRl,
      @NonNull TextView linkIngTv, @NonNull TextView linkRemarkTv, @NonNull RelativeLayout linkRl,
      @NonNull TextView linkTextTv, @NonNull TextView linkTitleTv, @NonNull ImageView newMsgView,
      @NonNull RelativeLayout rr, @NonNull TextView sendNameTv, @NonNull LinearLayout textLl,
      @NonNull TextView timeTv, @NonNull ImageView videoCoverIv,
      @NonNull TextView videoDurationTv, @NonNull RelativeLayout videoOptRl,
      @NonNull TextView videoPercentTv, @NonNull ImageView videoPlayIv,
      @NonNull RelativeLayout videoRl, @NonNull PwrVoiceLinearLayout voiceLayout) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.coverView = coverView;
    this.fileIv = fileIv;
    this.fileNameTv = fileNameTv;
    this.fileRl = fileRl;
    this.fileSizeTv = fileSizeTv;
    this.imageView = imageView;
    this.itemRl = itemRl;
    this.leftArea = leftArea;
    this.linkDividerView = linkDividerView;
    this.linkIconIv = linkIconIv;
    this.linkImgIv = linkImgIv;
    this.linkInfoRl = linkInfoRl;
    this.linkIngTv = linkIngTv;
    this.linkRemarkTv = linkRemarkTv;
    this.linkRl = linkRl;
    this.linkTextTv = linkTextTv;
    this.linkTitleTv = linkTitleTv;
    this.newMsgView = newMsgView;
    this.rr = rr;
    this.sendNameTv = sendNameTv;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static PwrMsgLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when it
   * is false, parent only supplies layout params for the root.
   */
  @NonNull
  public static PwrMsgLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root rather
    // than parent, which bind needs because it casts that view to RelativeLayout and searches
    // beneath it.
    View root = inflater.inflate(R.layout.pwr_msg_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing or wrongly typed child surfaces here as an exception, after the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate; findViewById searches rootView and all of
   * its descendants.
   */
  @NonNull
  public static PwrMsgLeftItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labeled block: each failed lookup breaks out of it with id still holding the id that was not
    // found, and only a complete pass reaches the return inside it.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = (ImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      EditText contentTv = (EditText) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.coverView;
      // A plain View lookup needs no cast, so any view type under this id is accepted.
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
      // Cast to the third-party AlignTextView, so the layout must declare this class or a subclass
      // of it under this id.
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

      id = R.id.leftArea;
      RelativeLayout leftArea = (RelativeLayout) rootView.findViewById(id);
      if (leftArea == null) {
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

      id = R.id.newMsgView;
      ImageView newMsgView = (ImageView) rootView.findViewById(id);
      if (newMsgView == null) {
        break missingId;
      }

      id = R.id.rr;
      RelativeLayout rr = (RelativeLayout) rootView.findViewById(id);
      if (rr == null) {
        break missingId;
      }

      id = R.id.sendNameTv;
      TextView sendNameTv = (TextView) rootView.findViewById(id);
      if (sendNameTv == null) {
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
      // Last lookup; ids are checked in alphabetical order of field name, so when several are
      // absent the first one in that order is reported.
      PwrVoiceLinearLayout voiceLayout = (PwrVoiceLinearLayout) rootView.findViewById(id);
      if (voiceLayout == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new PwrMsgLeftItemBinding((RelativeLayout) rootView, avatarIv, contentTv, coverView,
          fileIv, fileNameTv, fileRl, fileSizeTv, imageView, itemRl, leftArea, linkDividerView,
          linkIconIv, linkImgIv, linkInfoRl, linkIngTv, linkRemarkTv, linkRl, linkTextTv,
          linkTitleTv, newMsgView, rr, sendNameTv, textLl, timeTv, videoCoverIv, videoDurationTv,
          videoOptRl, videoPercentTv, videoPlayIv, videoRl, voiceLayout);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name. Example: if avatarIv is found but contentTv is not, id still equals R.id.contentTv
    // here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked, so neither inflate nor bind declares it; the layout file and this
    // class must keep the same ids and view types.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
