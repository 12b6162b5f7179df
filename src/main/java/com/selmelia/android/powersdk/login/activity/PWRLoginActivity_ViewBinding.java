/*
 * Binds the login activity's views from a layout root into the activity's fields and wires eight
 * clickable views to its handler methods through debounced listeners. The constructor does all
 * lookups and attaches the listeners in one pass. It keeps its own reference to each clickable
 * view so that unbind can detach those listeners after nulling every field it set. Each instance
 * must be built once and unbound at most once, because a second unbind throws.
 */
package com.selmelia.android.powersdk.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.indicator.PwrIndicatorView;
import com.selmelia.android.powersdk.component.ui.input.PWRDelEditText;
import com.selmelia.android.powersdk.login.R;

public class PWRLoginActivity_ViewBinding implements Unbinder {
  private PWRLoginActivity target;

  /**
   * Each of these eight fields holds a view that got a click listener, kept only so unbind can
   * clear that listener after the activity's field for it is nulled.
   */
  private View viewPhoneLogin;

  private View viewAccountLogin;

  private View viewEmailLogin;

  private View viewIdcardLogin;

  private View viewVcodeLogin;

  private View viewForgetPassword;

  private View viewLoginBtn;

  private View viewVcodeLoginBottom;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's content.
   */
  public PWRLoginActivity_ViewBinding(PWRLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so a missing id or a view of the wrong class fails right away
   * with an exception naming the field rather than leaving a null for later.
   */
  public PWRLoginActivity_ViewBinding(final PWRLoginActivity target, View source) {
    this.target = target;

    target.returnRl = Utils.findRequiredViewAsType(source, R.id.returnRl, "field 'returnRl'", RelativeLayout.class);
    target.loginSelect = Utils.findRequiredViewAsType(source, R.id.login_select, "field 'loginSelect'", LinearLayout.class);
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    // This one local is reused for each clickable view: fetched as a plain View, cast into the
    // field, then saved into the matching binding field before the listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.phone_login, "field 'phoneLogin' and method 'phoneLogin'");
    target.phoneLogin = Utils.castView(view, R.id.phone_login, "field 'phoneLogin'", PwrIndicatorView.class);
    viewPhoneLogin = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before its reset has
    // run, so fast double taps reach the handler once; the handler gets the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login, "field 'accountLogin' and method 'accountLogin'");
    target.accountLogin = Utils.castView(view, R.id.account_login, "field 'accountLogin'", PwrIndicatorView.class);
    viewAccountLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_login, "field 'emailLogin' and method 'emailLogin'");
    target.emailLogin = Utils.castView(view, R.id.email_login, "field 'emailLogin'", PwrIndicatorView.class);
    viewEmailLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_login, "field 'idcardLogin' and method 'idcardLogin'");
    target.idcardLogin = Utils.castView(view, R.id.idcard_login, "field 'idcardLogin'", PwrIndicatorView.class);
    viewIdcardLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idcardLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vcode_login, "field 'vcodeLogin' and method 'vcodeLogin'");
    target.vcodeLogin = Utils.castView(view, R.id.vcode_login, "field 'vcodeLogin'", TextView.class);
    viewVcodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vcodeLogin(p0);
      }
    });
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The field is forgetPass but the handler called is forgetPas; both names must match the
    // activity exactly.
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPass' and method 'forgetPas'");
    target.forgetPass = Utils.castView(view, R.id.forget_password, "field 'forgetPass'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPas(p0);
      }
    });
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", PWRDelEditText.class);
    target.pwrInput = Utils.findRequiredViewAsType(source, R.id.pwrInput, "field 'pwrInput'", RelativeLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", PWRDelEditText.class);
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", CheckBox.class);
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.agreeTv, "field 'agreeTv'", TextView.class);
    // Clicks on this button go to the activity's login method; its input fields are bound just
    // above and are read there, not here.
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    target.pwdBottom = Utils.findRequiredViewAsType(source, R.id.pwd_login_bottom, "field 'pwdBottom'", LinearLayout.class);
    // The vcodeBottom view's clicks go to passLogin, not to vcodeLogin.
    view = Utils.findRequiredView(source, R.id.vcode_login_bottom, "field 'vcodeBottom' and method 'passLogin'");
    target.vcodeBottom = Utils.castView(view, R.id.vcode_login_bottom, "field 'vcodeBottom'", TextView.class);
    viewVcodeLoginBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passLogin(p0);
      }
    });
    target.regionLayout = Utils.findRequiredViewAsType(source, R.id.regionLayout, "field 'regionLayout'", LinearLayout.class);
    target.spinnerArea = Utils.findRequiredViewAsType(source, R.id.spinnerArea, "field 'spinnerArea'", Spinner.class);
    target.welcomeTx = Utils.findRequiredViewAsType(source, R.id.welcome_tx, "field 'welcomeTx'", TextView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.registerTv, "field 'registerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PWRLoginActivity target = this.target;
    // The target reference is the only marker of a live binding, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding never keeps the activity reachable once
    // unbinding has begun.
    this.target = null;

    target.returnRl = null;
    target.loginSelect = null;
    target.loginIcon = null;
    target.phoneLogin = null;
    target.accountLogin = null;
    target.emailLogin = null;
    target.idcardLogin = null;
    target.vcodeLogin = null;
    target.line = null;
    target.forgetPass = null;
    target.accountEt = null;
    target.pwrInput = null;
    target.pwdEt = null;
    target.togglePwd = null;
    target.agree = null;
    target.agreeTv = null;
    target.loginBtn = null;
    target.pwdBottom = null;
    target.vcodeBottom = null;
    target.regionLayout = null;
    target.spinnerArea = null;
    target.welcomeTx = null;
    target.registerTv = null;

    // Removing each listener drops the anonymous class that captured the activity, so a view that
    // outlives the binding does not keep the activity alive.
    viewPhoneLogin.setOnClickListener(null);
    viewPhoneLogin = null;
    viewAccountLogin.setOnClickListener(null);
    viewAccountLogin = null;
    viewEmailLogin.setOnClickListener(null);
    viewEmailLogin = null;
    viewIdcardLogin.setOnClickListener(null);
    viewIdcardLogin = null;
    viewVcodeLogin.setOnClickListener(null);
    viewVcodeLogin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewVcodeLoginBottom.setOnClickListener(null);
    viewVcodeLoginBottom = null;
  }
}
