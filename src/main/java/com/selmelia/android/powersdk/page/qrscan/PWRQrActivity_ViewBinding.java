/*
 * Binds PWRQrActivity's scan screen views to the activity's fields via Butter Knife: the
 * viewfinder, back button, flash-light and album labels, and the preview texture. The flash-light
 * and album views also get debounced click listeners that call openLight and openAlbum. unbind
 * nulls every field and detaches both listeners, and may run only once.
 */
package com.selmelia.android.powersdk.page.qrscan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.qrscan.view.PWRAutoFitTextureView;
import com.selmelia.android.powersdk.page.qrscan.view.PWRViewfinderView;

public class PWRQrActivity_ViewBinding implements Unbinder {
  private PWRQrActivity target;

  private View flashLightView;

  private View albumView;

  public PWRQrActivity_ViewBinding(PWRQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout missing any of these ids fails here rather than later.
   */
  public PWRQrActivity_ViewBinding(final PWRQrActivity target, View source) {
    this.target = target;

    View view;
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", PWRViewfinderView.class);
    target.mButtonBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mButtonBack'", ImageButton.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.flashLightTv, "field 'flashLightTv' and method 'openLight'");
    target.flashLightTv = Utils.castView(view, R.id.flashLightTv, "field 'flashLightTv'", TextView.class);
    flashLightView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on another, so a double tap
    // does not run openLight twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.albumTv, "field 'albumTv' and method 'openAlbum'");
    target.albumTv = Utils.castView(view, R.id.albumTv, "field 'albumTv'", TextView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAlbum(p0);
      }
    });
    target.textureView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'textureView'", PWRAutoFitTextureView.class);
  }

  @Override
  public void unbind() {
    PWRQrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewfinderView = null;
    target.mButtonBack = null;
    target.flashLightTv = null;
    target.albumTv = null;
    target.textureView = null;

    // The saved views are needed here because the target's fields were already nulled above.
    flashLightView.setOnClickListener(null);
    flashLightView = null;
    albumView.setOnClickListener(null);
    albumView = null;
  }
}
