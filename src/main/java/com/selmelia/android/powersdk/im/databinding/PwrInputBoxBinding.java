/*
 * Collects the 32 views of the pwr_input_box layout into one holder with a RelativeLayout root.
 * They cover a text field, emoji and tool lists, voice controls, a markdown editor and its option
 * bar. inflate builds the tree and hands its root to bind. bind resolves every child by ID in
 * declaration order, stops at the first that is missing, and reports that ID. Two entries are not
 * plain child lookups. inputBoxLayout is the root view itself. markdownOptBar is a nested
 * PwrEditorActionbarBinding built from the view found under that ID, so its own children are
 * checked at that point in the sequence.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.widget.PwrEmojiEditText;

import io.github.mthli.knife.KnifeText;

public final class PwrInputBoxBinding implements ViewBinding {
  /**
   * Refers to the same object as inputBoxLayout, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final ImageButton closeMarkdownIb;

  @NonNull
  public final PwrEmojiEditText content;

  @NonNull
  public final ImageView deleteEmj;

  @NonNull
  public final Button emotionBtn;

  @NonNull
  public final RelativeLayout faceLayout;

  @NonNull
  public final RecyclerView faceRecyclerView;

  /**
   * Not found by a lookup: bind assigns the root view here, so this and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout inputBoxLayout;

  @NonNull
  public final LottieAnimationView leftLottie;

  @NonNull
  public final LinearLayout leftOptLl;

  @NonNull
  public final KnifeText markdownEt;

  /**
   * A nested binding rather than a View; the views beneath the markdownOptBar ID are reached
   * through this object's own fields.
   */
  @NonNull
  public final PwrEditorActionbarBinding markdownOptBar;

  @NonNull
  public final RelativeLayout markdownRl;

  @NonNull
  public final ImageButton markdownSendBtn;

  @NonNull
  public final ImageButton openMarkdownIb;

  @NonNull
  public final RelativeLayout pressSpeakBtn;

  @NonNull
  public final RelativeLayout r3;

  @NonNull
  public final LinearLayout rightLl;

  @NonNull
  public final LottieAnimationView rightLottie;

  @NonNull
  public final LinearLayout rightOptLl;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final Button toTextBtn;

  @NonNull
  public final Button toVoiceBtn;

  @NonNull
  public final RecyclerView toolRecyclerView;

  @NonNull
  public final RelativeLayout voiceDeleteBtn;

  @NonNull
  public final ImageView voiceDeleteIcon;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final RelativeLayout voiceTool;

  @NonNull
  public final TextView voiceTxt;

  @NonNull
  public final LinearLayout voiceTxtArea;

  @NonNull
  public final LinearLayout weixinTool;

  /**
   * Only bind calls this. Every argument except inputBoxLayout has passed a null check there, and
   * inputBoxLayout is the root itself.
   */
  private PwrInputBoxBinding(@NonNull RelativeLayout rootView, @NonNull Button addBtn,
      @NonNull ImageButton closeMarkdownIb, @NonNull PwrEmojiEditText content,
      @NonNull ImageView deleteEmj, @NonNull Button emotionBtn,
      @NonNull RelativeLayout faceLayout, @NonNull RecyclerView faceRecyclerView,
      @NonNull RelativeLayout inputBoxLayout, @NonNull LottieAnimationView leftLottie,
      @NonNull LinearLayout leftOptLl, @NonNull KnifeText markdownEt,
      @NonNull PwrEditorActionbarBinding markdownOptBar, @NonNull RelativeLayout markdownRl,
      @NonNull ImageButton markdownSendBtn, @NonNull ImageButton openMarkdownIb,
      @NonNull RelativeLayout pressSpeakBtn, @NonNull RelativeLayout r3,
      @NonNull LinearLayout rightLl, @NonNull LottieAnimationView rightLottie,
      @NonNull LinearLayout rightOptLl, @NonNull Button sendBtn, @NonNull Button toTextBtn,
      @NonNull Button toVoiceBtn, @NonNull RecyclerView toolRecyclerView,
      @NonNull RelativeLayout voiceDeleteBtn, @NonNull ImageView voiceDeleteIcon,
      @NonNull ImageView voiceIcon, @NonNull RelativeLayout voiceTool, @NonNull TextView voiceTxt,
      @NonNull LinearLayout voiceTxtArea, @NonNull LinearLayout weixinTool) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.closeMarkdownIb = closeMarkdownIb;
    this.content = content;
    this.deleteEmj = deleteEmj;
    this.emotionBtn = emotionBtn;
    this.faceLayout = faceLayout;
    this.faceRecyclerView = faceRecyclerView;
    this.inputBoxLayout = inputBoxLayout;
    this.leftLottie = leftLottie;
    this.leftOptLl = leftOptLl;
    this.markdownEt = markdownEt;
    this.markdownOptBar = markdownOptBar;
    this.markdownRl = markdownRl;
    this.markdownSendBtn = markdownSendBtn;
    this.openMarkdownIb = openMarkdownIb;
    this.pressSpeakBtn = pressSpeakBtn;
    this.r3 = r3;
    this.rightLl = rightLl;
    this.rightLottie = rightLottie;
    this.rightOptLl = rightOptLl;
    this.sendBtn = sendBtn;
    this.toTextBtn = toTextBtn;
    this.toVoiceBtn = toVoiceBtn;
    this.toolRecyclerView = toolRecyclerView;
    this.voiceDeleteBtn = voiceDeleteBtn;
    this.voiceDeleteIcon = voiceDeleteIcon;
    this.voiceIcon = voiceIcon;
    this.voiceTool = voiceTool;
    this.voiceTxt = voiceTxt;
    this.voiceTxtArea = voiceTxtArea;
    this.weixinTool = weixinTool;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller decides where to add getRoot() and which layout
    // params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to addView below so bind receives
    // the layout root instead of the parent.
    View root = inflater.inflate(R.layout.pwr_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrInputBoxBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it holding the ID that was not found. For
    // example, if voiceIcon is absent, the lookups before it succeed, id is R.id.voiceIcon, and
    // none of the later views are searched.
    missingId: {
      id = R.id.addBtn;
      Button addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.closeMarkdownIb;
      ImageButton closeMarkdownIb = rootView.findViewById(id);
      if (closeMarkdownIb == null) {
        break missingId;
      }

      id = R.id.content;
      PwrEmojiEditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deleteEmj;
      ImageView deleteEmj = rootView.findViewById(id);
      if (deleteEmj == null) {
        break missingId;
      }

      id = R.id.emotionBtn;
      Button emotionBtn = rootView.findViewById(id);
      if (emotionBtn == null) {
        break missingId;
      }

      id = R.id.faceLayout;
      RelativeLayout faceLayout = rootView.findViewById(id);
      if (faceLayout == null) {
        break missingId;
      }

      id = R.id.faceRecyclerView;
      RecyclerView faceRecyclerView = rootView.findViewById(id);
      if (faceRecyclerView == null) {
        break missingId;
      }

      // The root is taken as inputBoxLayout without a findViewById call or null check. The cast
      // requires the layout's root to be a RelativeLayout and throws ClassCastException otherwise.
      RelativeLayout inputBoxLayout = (RelativeLayout) rootView;

      id = R.id.leftLottie;
      LottieAnimationView leftLottie = rootView.findViewById(id);
      if (leftLottie == null) {
        break missingId;
      }

      id = R.id.leftOptLl;
      LinearLayout leftOptLl = rootView.findViewById(id);
      if (leftOptLl == null) {
        break missingId;
      }

      id = R.id.markdownEt;
      KnifeText markdownEt = rootView.findViewById(id);
      if (markdownEt == null) {
        break missingId;
      }

      id = R.id.markdownOptBar;
      // Found as a plain View because it only serves as the root handed to
      // PwrEditorActionbarBinding.bind, which resolves the views beneath it.
      View markdownOptBar = rootView.findViewById(id);
      if (markdownOptBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown by this nested bind propagates
      // from here and the checks for markdownRl onward never run.
      PwrEditorActionbarBinding binding_markdownOptBar = PwrEditorActionbarBinding.bind(markdownOptBar);

      id = R.id.markdownRl;
      RelativeLayout markdownRl = rootView.findViewById(id);
      if (markdownRl == null) {
        break missingId;
      }

      id = R.id.markdownSendBtn;
      ImageButton markdownSendBtn = rootView.findViewById(id);
      if (markdownSendBtn == null) {
        break missingId;
      }

      id = R.id.openMarkdownIb;
      ImageButton openMarkdownIb = rootView.findViewById(id);
      if (openMarkdownIb == null) {
        break missingId;
      }

      id = R.id.pressSpeakBtn;
      RelativeLayout pressSpeakBtn = rootView.findViewById(id);
      if (pressSpeakBtn == null) {
        break missingId;
      }

      id = R.id.r3;
      RelativeLayout r3 = rootView.findViewById(id);
      if (r3 == null) {
        break missingId;
      }

      id = R.id.rightLl;
      LinearLayout rightLl = rootView.findViewById(id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.rightLottie;
      LottieAnimationView rightLottie = rootView.findViewById(id);
      if (rightLottie == null) {
        break missingId;
      }

      id = R.id.rightOptLl;
      LinearLayout rightOptLl = rootView.findViewById(id);
      if (rightOptLl == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.toTextBtn;
      Button toTextBtn = rootView.findViewById(id);
      if (toTextBtn == null) {
        break missingId;
      }

      id = R.id.toVoiceBtn;
      Button toVoiceBtn = rootView.findViewById(id);
      if (toVoiceBtn == null) {
        break missingId;
      }

      id = R.id.toolRecyclerView;
      RecyclerView toolRecyclerView = rootView.findViewById(id);
      if (toolRecyclerView == null) {
        break missingId;
      }

      id = R.id.voiceDeleteBtn;
      RelativeLayout voiceDeleteBtn = rootView.findViewById(id);
      if (voiceDeleteBtn == null) {
        break missingId;
      }

      id = R.id.voiceDeleteIcon;
      ImageView voiceDeleteIcon = rootView.findViewById(id);
      if (voiceDeleteIcon == null) {
        break missingId;
      }

      id = R.id.voiceIcon;
      ImageView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.voiceTool;
      RelativeLayout voiceTool = rootView.findViewById(id);
      if (voiceTool == null) {
        break missingId;
      }

      id = R.id.voiceTxt;
      TextView voiceTxt = rootView.findViewById(id);
      if (voiceTxt == null) {
        break missingId;
      }

      id = R.id.voiceTxtArea;
      LinearLayout voiceTxtArea = rootView.findViewById(id);
      if (voiceTxtArea == null) {
        break missingId;
      }

      id = R.id.weixinTool;
      LinearLayout weixinTool = rootView.findViewById(id);
      if (weixinTool == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; many neighbours share a type
      // (RelativeLayout, Button, ImageButton, LinearLayout), so a swap would still compile and
      // silently attach the wrong view to a field.
      return new PwrInputBoxBinding((RelativeLayout) rootView, addBtn, closeMarkdownIb, content,
          deleteEmj, emotionBtn, faceLayout, faceRecyclerView, inputBoxLayout, leftLottie,
          leftOptLl, markdownEt, binding_markdownOptBar, markdownRl, markdownSendBtn, openMarkdownIb,
          pressSpeakBtn, r3, rightLl, rightLottie, rightOptLl, sendBtn, toTextBtn, toVoiceBtn,
          toolRecyclerView, voiceDeleteBtn, voiceDeleteIcon, voiceIcon, voiceTool, voiceTxt,
          voiceTxtArea, weixinTool);
    }
    // Builds the message from the resource name of the first missing ID in lookup order; a nested
    // failure from markdownOptBar never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
