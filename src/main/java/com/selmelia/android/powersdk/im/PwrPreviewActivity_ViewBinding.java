/*
 * Binds PwrPreviewActivity's single TextView field from its layout and clears it on unbind(), and
 * a second unbind() throws IllegalStateException.
 */
package com.selmelia.android.powersdk.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PwrPreviewActivity_ViewBinding implements Unbinder {
  private PwrPreviewActivity target;

  public PwrPreviewActivity_ViewBinding(PwrPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PwrPreviewActivity_ViewBinding(PwrPreviewActivity target, View source) {
    this.target = target;

    // Throws if previewTv is absent or is not a TextView.
    target.previewTv = Utils.findRequiredViewAsType(source, R.id.previewTv, "field 'previewTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PwrPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewTv = null;
  }
}
