/*
 * Connects PWRAboutActivity's annotated fields and click handlers to its views. The constructor
 * finds each view by id, assigns the fields, and sets click listeners that call checkUpdate,
 * jumpProtocol or jumpPrivacy. unbind clears the fields and listeners again. The three clickable
 * views are held in private fields so that unbind can detach their listeners.
 */
package com.selmelia.android.powersdk.page.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;

public class PWRAboutActivity_ViewBinding implements Unbinder {
    private PWRAboutActivity target;

    public PWRAboutActivity_ViewBinding(PWRAboutActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PWRAboutActivity_ViewBinding(final PWRAboutActivity target, View source) {
        this.target = target;

        View view;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header,
                "field 'headerView'", PwrPageHeaderView.class);
        target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo,
                "field 'logoIv'", ImageView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version,
                "field 'versionTv'", TextView.class);
        target.copyRightTv = Utils.findRequiredViewAsType(source, R.id.tv_service,
                "field 'copyRightTv'", TextView.class);
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in the message.
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'updateSettingItem' and method 'checkUpdate'");
        target.updateSettingItem = Utils.castView(view, R.id.tv_update,
                "field 'updateSettingItem'", PWRSettingItem.class);
        updateView = view;
        // The debouncing listener ignores further clicks until its posted reset has run, so a
        // quick double tap calls checkUpdate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkUpdate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'jumpProtocol'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpProtocol(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'jumpPrivacy'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpPrivacy(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PWRAboutActivity target = this.target;
        // A second unbind finds target null and throws rather than clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerView = null;
        target.logoIv = null;
        target.versionTv = null;
        target.copyRightTv = null;
        target.updateSettingItem = null;

        // Removing the listeners drops their captured reference to the activity.
        updateView.setOnClickListener(null);
        updateView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }

    private View updateView;
    private View protocolView;
    private View privacyView;
}
