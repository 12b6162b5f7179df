/*
 * Binds eight view fields of PwrViewImageFragment by id when constructed and nulls all of them in
 * unbind, so the fragment's view references are valid only between those two calls. The pattern
 * matches the preview fragment's binding, with the extra fields videoBackgroundView,
 * videoPercentTv, btnOriImage and oriText.
 */
package com.selmelia.android.powesdk.album.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.photoview.PwrPhotoView;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;

public class PwrViewImageFragment_ViewBinding implements Unbinder {
  private PwrViewImageFragment target;

  @UiThread
  public PwrViewImageFragment_ViewBinding(PwrViewImageFragment target, View source) {
    this.target = target;

    // Every lookup here is required and throws, naming the field, if an id is absent or its view
    // has the wrong class, so the layout must contain all eight ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", PwrPhotoView.class);
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.videoRl, "field 'videoRl'", RelativeLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", PwrVideoPlayer.class);
    // This one uses findRequiredView without a class argument, so any View with that id is
    // accepted.
    target.videoBackgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'videoBackgroundView'");
    target.videoReturnBtn = Utils.findRequiredViewAsType(source, R.id.returnBtnRl, "field 'videoReturnBtn'", RelativeLayout.class);
    target.videoPercentTv = Utils.findRequiredViewAsType(source, R.id.videoPercentTv, "field 'videoPercentTv'", TextView.class);
    target.btnOriImage = Utils.findRequiredViewAsType(source, R.id.btnOriImage, "field 'btnOriImage'", LinearLayout.class);
    target.oriText = Utils.findRequiredViewAsType(source, R.id.oriText, "field 'oriText'", TextView.class);
  }

  @Override
  public void unbind() {
    PwrViewImageFragment target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here, so a new binding has to be added to
    // both lists.
    target.imageView = null;
    target.videoRl = null;
    target.videoPlayer = null;
    target.videoBackgroundView = null;
    target.videoReturnBtn = null;
    target.videoPercentTv = null;
    target.btnOriImage = null;
    target.oriText = null;
  }
}
