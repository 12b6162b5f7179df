/*
 * Finds the room list screen's header view and RecyclerView by id under a root view, writes them
 * into the screen's fields, and later nulls those fields together with its own target reference.
 */
package com.selmelia.android.powersdk.im.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.im.R;

/**
 * Binds the room list's header and list. unbind() clears them and throws if called a second time.
 */
public class PwrRoomListActivity_ViewBinding implements Unbinder {
  private PwrRoomListActivity target;

  public PwrRoomListActivity_ViewBinding(PwrRoomListActivity target) {
    // With no root view given, the search runs over the Activity window's decor view, so this must
    // run after the content view is set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PwrRoomListActivity_ViewBinding(PwrRoomListActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headerView'", PwrPageHeaderView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PwrRoomListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields are cleared makes any later unbind stop at the check
    // above.
    this.target = null;

    target.headerView = null;
    target.recyclerView = null;
  }
}
