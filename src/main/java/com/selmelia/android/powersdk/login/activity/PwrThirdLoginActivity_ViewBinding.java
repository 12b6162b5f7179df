/*
 * Assigns the activity's seven view fields by looking each one up by id, and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view; the other searches
 * any given root. Each lookup is required: a missing view or one of the wrong class fails at bind
 * time, with the quoted field name in the message.
 */
package com.selmelia.android.powersdk.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.input.PWRDelEditText;
import com.selmelia.android.powersdk.login.R;

public class PwrThirdLoginActivity_ViewBinding implements Unbinder {
  private PwrThirdLoginActivity target;

  public PwrThirdLoginActivity_ViewBinding(PwrThirdLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so that unbind can clear the same activity's fields later.
   */
  public PwrThirdLoginActivity_ViewBinding(PwrThirdLoginActivity target, View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.welcome_tx, "field 'nameTv'", TextView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", PWRDelEditText.class);
    target.pwrInput = Utils.findRequiredViewAsType(source, R.id.pwrInput, "field 'pwrInput'", RelativeLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", PWRDelEditText.class);
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PwrThirdLoginActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields leaves the binder holding nothing of the
    // activity once unbind returns.
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.accountEt = null;
    target.pwrInput = null;
    target.pwdEt = null;
    target.togglePwd = null;
    target.loginBtn = null;
  }
}
