/*
 * Binds five views of the code-login activity into its fields by id. No click listeners are
 * attached, so unbind only nulls the fields and clears the target.
 */
package com.selmelia.android.powersdk.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.input.PWRVcodeEditView;
import com.selmelia.android.powersdk.login.R;

public class PWRLoginVcodeActivity_ViewBinding implements Unbinder {
  private PWRLoginVcodeActivity target;

  /**
   * Looks up views under the window's decor view. The activity's content must already be set
   * before this is called.
   */
  public PWRLoginVcodeActivity_ViewBinding(PWRLoginVcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class throws at once and names the field.
   */
  public PWRLoginVcodeActivity_ViewBinding(PWRLoginVcodeActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", PwrPageHeaderView.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", PWRVcodeEditView.class);
    target.vcodeHint = Utils.findRequiredViewAsType(source, R.id.vcode_hint, "field 'vcodeHint'", TextView.class);
    target.refreshVcode = Utils.findRequiredViewAsType(source, R.id.refreshVcode, "field 'refreshVcode'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PWRLoginVcodeActivity target = this.target;
    // A second unbind throws because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.verifyCode = null;
    target.vcodeHint = null;
    target.refreshVcode = null;
    target.loginBtn = null;
  }
}
