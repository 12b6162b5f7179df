/*
 * Connects the settings activity to its views. The constructor looks up every clickable row by ID,
 * stores the About row into the activity's field, and attaches a click listener to each view that
 * calls the matching activity method. Each looked-up view is kept in its own field so that unbind
 * can detach its listener later. unbind clears the target reference, the activity field and all
 * listeners, and it may run only once per instance.
 */
package com.selmelia.android.powersdk.page.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;

public class PWRSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that receives the clicks. It becomes null once unbind has run, which is how
   * a second unbind is detected.
   */
  private PWRSettingsActivity target;

  /**
   * Held only so unbind can remove its listener. The About row is also the one view cast into the
   * activity's field.
   */
  private View viewAbout;

  private View viewSafe;

  private View viewNotice;

  private View viewCommon;

  private View viewPermission;

  private View viewInfoCollection;

  private View viewInfoShare;

  private View viewIm;

  private View viewLogin;

  /**
   * Uses the window's decor view as the root, so every ID must exist somewhere in the activity's
   * view hierarchy. The content view must therefore already be set.
   */
  public PWRSettingsActivity_ViewBinding(PWRSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PWRSettingsActivity_ViewBinding(final PWRSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is missing. The message names the field and method, so
    // the failure points to what needed the view.
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'aboutSettingItem' and method 'clickToAbout'");
    // castView checks that the view is a PWRSettingItem before assigning it and fails with the
    // field name otherwise.
    target.aboutSettingItem = Utils.castView(view, R.id.tv_about, "field 'aboutSettingItem'", PWRSettingItem.class);
    viewAbout = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to doClick, so a
    // double tap opens a page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToAbout(v);
      }
    });
    // The remaining rows only need a click handler, so they are looked up but never stored into
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_safe, "method 'clickToSafePage'");
    viewSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToSafePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'clickToNotice'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToNotice(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common, "method 'clickToCommon'");
    viewCommon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToCommon(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'clickToPermission'");
    viewPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToPermission(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_collection, "method 'clickToInfoCollection'");
    viewInfoCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToInfoCollection(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_share, "method 'clickToInfoShare'");
    viewInfoShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToInfoShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_im, "method 'imTest'");
    viewIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imTest(v);
      }
    });
    // The logout button follows the same pattern; a tap opens the confirmation in clickLoginOut.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'clickLoginOut'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginOut(v);
      }
    });
  }

  @Override
  public void unbind() {
    PWRSettingsActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops referencing the activity even though the views are
    // released afterwards.
    this.target = null;

    target.aboutSettingItem = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewSafe.setOnClickListener(null);
    viewSafe = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewCommon.setOnClickListener(null);
    viewCommon = null;
    viewPermission.setOnClickListener(null);
    viewPermission = null;
    viewInfoCollection.setOnClickListener(null);
    viewInfoCollection = null;
    viewInfoShare.setOnClickListener(null);
    viewInfoShare = null;
    viewIm.setOnClickListener(null);
    viewIm = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
