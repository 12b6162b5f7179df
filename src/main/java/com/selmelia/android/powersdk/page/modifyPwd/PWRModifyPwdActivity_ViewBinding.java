/*
 * Connects the confirm button to PWRModifyPwdActivity.clickToModify through a debouncing click
 * listener, and removes that link on unbind.
 */
package com.selmelia.android.powersdk.page.modifyPwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

public class PWRModifyPwdActivity_ViewBinding implements Unbinder {
  private PWRModifyPwdActivity target;

  private View btnConfirm;

  public PWRModifyPwdActivity_ViewBinding(PWRModifyPwdActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PWRModifyPwdActivity_ViewBinding(final PWRModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks btn_confirm; the description string names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickToModify'");
    btnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToModify();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
