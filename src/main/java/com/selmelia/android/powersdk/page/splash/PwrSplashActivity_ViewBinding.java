/*
 * Binds six views of the splash screen layout onto the activity's fields, and later clears them.
 * Construction finds each view by id under the given root view and casts it to the field's type.
 * Unbind sets every field and the stored target to null, so it can run only once per binding.
 */
package com.selmelia.android.powersdk.page.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

public class PwrSplashActivity_ViewBinding implements Unbinder {
  private PwrSplashActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public PwrSplashActivity_ViewBinding(PwrSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PwrSplashActivity_ViewBinding(PwrSplashActivity target, View source) {
    this.target = target;

    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bgIv, "field 'bgIv'", ImageView.class);
    target.topLogoIv = Utils.findRequiredViewAsType(source, R.id.topLogoIv, "field 'topLogoIv'", ImageView.class);
    target.bottomLogoIv = Utils.findRequiredViewAsType(source, R.id.bottomLogoIv, "field 'bottomLogoIv'", ImageView.class);
    target.nameIv = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'nameIv'", ImageView.class);
    target.sloganTv = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'sloganTv'", TextView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PwrSplashActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.topLogoIv = null;
    target.bottomLogoIv = null;
    target.nameIv = null;
    target.sloganTv = null;
    target.bottomLl = null;
  }
}
