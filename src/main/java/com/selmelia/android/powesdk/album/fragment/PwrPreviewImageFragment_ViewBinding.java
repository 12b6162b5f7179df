/*
 * Connects the four view fields of PwrPreviewImageFragment to views in its inflated layout by id
 * in the constructor and nulls them in unbind; ButterKnife.bind in the fragment looks up this
 * class by name.
 */
package com.selmelia.android.powesdk.album.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.photoview.PwrPhotoView;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;

public class PwrPreviewImageFragment_ViewBinding implements Unbinder {
  private PwrPreviewImageFragment target;

  @UiThread
  public PwrPreviewImageFragment_ViewBinding(PwrPreviewImageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class; the
    // quoted text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", PwrPhotoView.class);
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.videoRl, "field 'videoRl'", RelativeLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", PwrVideoPlayer.class);
    target.videoReturnBtn = Utils.findRequiredViewAsType(source, R.id.returnBtnRl, "field 'videoReturnBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PwrPreviewImageFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding views from a layout that has been
    // torn down.
    target.imageView = null;
    target.videoRl = null;
    target.videoPlayer = null;
    target.videoReturnBtn = null;
  }
}
