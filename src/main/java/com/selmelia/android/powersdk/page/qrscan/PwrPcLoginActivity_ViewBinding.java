/*
 * Looks up the six views of the PC login screen in a root view and stores them in the activity's
 * fields, then clears those fields in unbind(). The one-argument constructor uses the window's
 * decor view as the root. unbind() can run only once, because it drops the target and a second
 * call throws.
 */
package com.selmelia.android.powersdk.page.qrscan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

public class PwrPcLoginActivity_ViewBinding implements Unbinder {
  private PwrPcLoginActivity target;

  public PwrPcLoginActivity_ViewBinding(PwrPcLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PwrPcLoginActivity_ViewBinding(PwrPcLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, so the
    // layout must contain every one of these ids.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.errorLl = Utils.findRequiredViewAsType(source, R.id.errorLl, "field 'errorLl'", LinearLayout.class);
    target.errorMsgTv = Utils.findRequiredViewAsType(source, R.id.errorMsgTv, "field 'errorMsgTv'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
    target.syncMsgTv = Utils.findRequiredViewAsType(source, R.id.syncMsgTv, "field 'syncMsgTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PwrPcLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLayout = null;
    target.errorLl = null;
    target.errorMsgTv = null;
    target.cancelBtn = null;
    target.loginBtn = null;
    target.syncMsgTv = null;
  }
}
