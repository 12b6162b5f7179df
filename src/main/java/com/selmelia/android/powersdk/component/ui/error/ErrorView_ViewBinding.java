/*
 * Connects an ErrorView to the children of its inflated layout: it looks up the image, title,
 * subtitle and button by id, stores them in the target's fields and attaches a click handler to
 * the button that calls the target's onOperatorBtnClicked. unbind reverses this by clearing the
 * fields and the button's listener, and it may be called only once.
 */
package com.selmelia.android.powersdk.component.ui.error;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.R;

public class ErrorView_ViewBinding implements Unbinder {
  private ErrorView target;

  /**
   * Kept so unbind can remove the click listener from the button after the target's field has been
   * cleared.
   */
  private View operatorBtnView;

  public ErrorView_ViewBinding(ErrorView target) {
    // With only a target, the ErrorView itself is the root view searched for the child ids.
    this(target, target);
  }

  public ErrorView_ViewBinding(final ErrorView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, and uses the description string
    // in the error message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.subtitleView, "field 'mSubtitleView'", TextView.class);
    // The button is found and cast in two separate steps because the same view also needs the
    // click listener attached below.
    View view = Utils.findRequiredView(source, R.id.operatorBtn, "field 'mOperatorBtn' and method 'onOperatorBtnClicked'");
    target.mOperatorBtn = Utils.castView(view, R.id.operatorBtn, "field 'mOperatorBtn'", Button.class);
    operatorBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a fast double
    // tap does not trigger two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorBtnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ErrorView target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleView = null;
    target.mSubtitleView = null;
    target.mOperatorBtn = null;

    // Removing the listener stops the button from calling into a target that has already been
    // unbound.
    operatorBtnView.setOnClickListener(null);
    operatorBtnView = null;
  }
}
