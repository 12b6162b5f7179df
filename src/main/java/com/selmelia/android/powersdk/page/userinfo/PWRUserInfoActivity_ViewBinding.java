/*
 * Binds the user info activity's single RecyclerView, found in the given root or in the window's
 * decor view, and nulls it in unbind(). A second unbind() throws.
 */
package com.selmelia.android.powersdk.page.userinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

public class PWRUserInfoActivity_ViewBinding implements Unbinder {
  private PWRUserInfoActivity target;

  public PWRUserInfoActivity_ViewBinding(PWRUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PWRUserInfoActivity_ViewBinding(PWRUserInfoActivity target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PWRUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
