/*
 * ButterKnife view binding for PwrImGroupActivity. The constructor finds the text field and the
 * four buttons in the source view, assigns the field, and wires each button's clicks to the
 * matching activity method. It keeps the buttons so that unbind can remove the listeners and drop
 * every reference, and unbind may run only once.
 */
package com.selmelia.android.powersdk.im;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PwrImGroupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second call is detected.
   */
  private PwrImGroupActivity target;

  private View loginButton;

  private View createGroupButton;

  private View sendButton;

  private View joinGroupButton;

  public PwrImGroupActivity_ViewBinding(PwrImGroupActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PwrImGroupActivity_ViewBinding(final PwrImGroupActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks contentEt. Each findRequiredView call below fails the same way
    // for a missing button.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'login'");
    loginButton = view;
    // A debouncing listener drops repeated rapid clicks, so one tap does not connect or create a
    // room twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createGroupBtn, "method 'createGroup'");
    createGroupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createGroup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendBtn, "method 'sendRoomMsg'");
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRoomMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinGroupBtn, "method 'joinGroup'");
    joinGroupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinGroup(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PwrImGroupActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;

    // Removing the listeners stops the views, which may outlive this binding, from calling back
    // into a destroyed activity.
    loginButton.setOnClickListener(null);
    loginButton = null;
    createGroupButton.setOnClickListener(null);
    createGroupButton = null;
    sendButton.setOnClickListener(null);
    sendButton = null;
    joinGroupButton.setOnClickListener(null);
    joinGroupButton = null;
  }
}
