/*
 * Attaches a debounced click listener to the btn_confirm view that calls clickConfirm on the
 * activity, and unbind detaches it again. The one-argument constructor searches the activity's
 * whole window decor view for the button.
 */
package com.selmelia.android.powersdk.page.setPwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

public class PWRSetPwdActivity_ViewBinding implements Unbinder {
  private PWRSetPwdActivity target;

  private View viewa11;

  public PWRSetPwdActivity_ViewBinding(PWRSetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PWRSetPwdActivity_ViewBinding(final PWRSetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickConfirm'");
    viewa11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    PWRSetPwdActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewa11.setOnClickListener(null);
    viewa11 = null;
  }
}
