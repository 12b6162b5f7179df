/*
 * Binds PWRNoticeActivity's layout views to its fields and routes clicks on the bar-notice row to
 * goSetting, using Butter Knife's helpers. The constructor finds each required view in the given
 * root, and unbind reverses every assignment and listener.
 */
package com.selmelia.android.powersdk.page.notice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;

public class PWRNoticeActivity_ViewBinding implements Unbinder {
  private PWRNoticeActivity target;

  private View goSettingView;

  /**
   * Uses the activity's window decor view as the root for all lookups.
   */
  public PWRNoticeActivity_ViewBinding(PWRNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PWRNoticeActivity_ViewBinding(final PWRNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.soundAndShakeLl = Utils.findRequiredViewAsType(source, R.id.soundAndShakeLl, "field 'soundAndShakeLl'", LinearLayout.class);
    target.voiceItem = Utils.findRequiredViewAsType(source, R.id.tv_notice_voice, "field 'voiceItem'", PWRSettingItem.class);
    target.shakeItem = Utils.findRequiredViewAsType(source, R.id.tv_notice_shake, "field 'shakeItem'", PWRSettingItem.class);
    // The clicked view is kept in goSettingView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_bar_notice, "method 'goSetting'");
    goSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PWRNoticeActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundAndShakeLl = null;
    target.voiceItem = null;
    target.shakeItem = null;

    goSettingView.setOnClickListener(null);
    goSettingView = null;
  }
}
