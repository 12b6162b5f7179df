/*
 * Attaches PWRAuthenticationActivity's views and click handlers from a root view, and detaches
 * them again in unbind. The constructor finds the phone entry, the divider and the password entry
 * by id and fills the activity's fields. It then sets listeners that call the activity's click
 * methods. The two clicked views are kept so unbind can remove their listeners. unbind may run
 * only once.
 */
package com.selmelia.android.powersdk.page.authentication;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;

public class PWRAuthenticationActivity_ViewBinding implements Unbinder {
  private PWRAuthenticationActivity target;

  private View viewPhoneVerify;

  private View viewPwdVerify;

  public PWRAuthenticationActivity_ViewBinding(PWRAuthenticationActivity target) {
    // The one-argument form looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PWRAuthenticationActivity_ViewBinding(final PWRAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using this description, when the layout has no view with the id.
    view = Utils.findRequiredView(source, R.id.tv_phone_verify, "field 'phoneVersify' and method 'clickToPhoneVerify'");
    target.phoneVersify = Utils.castView(view, R.id.tv_phone_verify, "field 'phoneVersify'", PWRSettingItem.class);
    viewPhoneVerify = view;
    // DebouncingOnClickListener ignores taps that repeat in quick succession, so one tap opens the
    // next page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToPhoneVerify();
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The password entry has no field in the activity; only its listener is bound, so the view is
    // kept here for clearing.
    view = Utils.findRequiredView(source, R.id.tv_pwd_verify, "method 'clickToPwdVerify'");
    viewPwdVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToPwdVerify();
      }
    });
  }

  @Override
  public void unbind() {
    PWRAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest, so a second unbind hits the exception above.
    this.target = null;

    target.phoneVersify = null;
    target.line = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    viewPhoneVerify.setOnClickListener(null);
    viewPhoneVerify = null;
    viewPwdVerify.setOnClickListener(null);
    viewPwdVerify = null;
  }
}
