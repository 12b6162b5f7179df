/*
 * Connects the activity's recyclerView, bottomLayout and sendBtn fields to views found under a
 * root view. Debounced clicks on the send button are routed to sendMsg. unbind reverses this by
 * clearing the fields and the click listener, and it may be called only once.
 */
package com.selmelia.android.powersdk.contact.userInfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.contact.R;

public class PwrUserDetailActivity_ViewBinding implements Unbinder {

    private PwrUserDetailActivity target;

    private View viewSendBtn;

    @UiThread
    public PwrUserDetailActivity_ViewBinding(PwrUserDetailActivity target) {
        // The window's decor view is used as the root, so the lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PwrUserDetailActivity_ViewBinding(final PwrUserDetailActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        // Each required-view lookup throws when its id is not found, and the message names the
        // field and method involved.
        view = Utils.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'sendMsg'");
        target.sendBtn = Utils.castView(view, R.id.sendBtn, "field 'sendBtn'", Button.class);
        viewSendBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMsg(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PwrUserDetailActivity target = this.target;
        // A second unbind call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.bottomLayout = null;
        target.sendBtn = null;

        viewSendBtn.setOnClickListener(null);
        viewSendBtn = null;
    }

}
