/*
 * Binds the pwr_weixin_emoji_item layout, exposing an inner RelativeLayout plus an image and a
 * text view under a RelativeLayout root. inflate creates the root and passes it to bind. bind
 * checks the three ids in order and throws for the first one missing. The image and text ids are
 * the same ones PwrWeixinToolItemBinding looks up, but here the root and an extra itemRl differ.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.im.R;

public final class PwrWeixinEmojiItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final ImageView weixinToolImage;

  @NonNull
  public final TextView weixinToolText;

  private PwrWeixinEmojiItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemRl, @NonNull ImageView weixinToolImage,
      @NonNull TextView weixinToolText) {
    this.rootView = rootView;
    this.itemRl = itemRl;
    this.weixinToolImage = weixinToolImage;
    this.weixinToolText = weixinToolText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrWeixinEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrWeixinEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. addView attaches separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pwr_weixin_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrWeixinEmojiItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still held in id.
    int id;
    missingId: {
      // Order is itemRl, weixin_tool_image, weixin_tool_text. If all three are missing, only
      // itemRl is reported.
      id = R.id.itemRl;
      RelativeLayout itemRl = rootView.findViewById(id);
      if (itemRl == null) {
        break missingId;
      }

      id = R.id.weixin_tool_image;
      ImageView weixinToolImage = rootView.findViewById(id);
      if (weixinToolImage == null) {
        break missingId;
      }

      id = R.id.weixin_tool_text;
      TextView weixinToolText = rootView.findViewById(id);
      if (weixinToolText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. A LinearLayout root, as in the tool
      // item layout, would throw ClassCastException here.
      return new PwrWeixinEmojiItemBinding((RelativeLayout) rootView, itemRl, weixinToolImage, weixinToolText);
    }
    // The resolved name takes the form package:id/weixin_tool_text when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
