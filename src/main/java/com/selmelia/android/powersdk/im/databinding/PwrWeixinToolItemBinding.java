/*
 * Binds the pwr_weixin_tool_item layout, a LinearLayout root holding an image view and a text
 * view. inflate creates the root and passes it to bind. bind looks up weixin_tool_image and then
 * weixin_tool_text, and throws naming the first one absent. The ids match those in
 * PwrWeixinEmojiItemBinding, but this root is a LinearLayout and there is no itemRl.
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

public final class PwrWeixinToolItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView weixinToolImage;

  @NonNull
  public final TextView weixinToolText;

  private PwrWeixinToolItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView weixinToolImage, @NonNull TextView weixinToolText) {
    this.rootView = rootView;
    this.weixinToolImage = weixinToolImage;
    this.weixinToolText = weixinToolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwrWeixinToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwrWeixinToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to addView, so parent only provides layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pwr_weixin_tool_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwrWeixinToolItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still held in id.
    int id;
    missingId: {
      // The image is checked before the text, so a layout missing both reports weixin_tool_image.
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

      // The cast requires a LinearLayout root. A RelativeLayout root, as in the emoji item layout,
      // would throw ClassCastException here.
      return new PwrWeixinToolItemBinding((LinearLayout) rootView, weixinToolImage,
          weixinToolText);
    }
    // Builds the message from the resolved resource name, such as package:id/weixin_tool_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
