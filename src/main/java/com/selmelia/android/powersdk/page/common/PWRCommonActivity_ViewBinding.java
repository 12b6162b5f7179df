/*
 * Butter Knife binder for PWRCommonActivity. It finds the tv_space and tv_clear_conversation views
 * under a root, casts the first to PWRSettingItem and stores it in spaceItem. It then gives each
 * view a debouncing listener that calls clearCache or clickToClearConversations. unbind clears the
 * field and the listeners, and it may be called only once.
 */
package com.selmelia.android.powersdk.page.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;

public class PWRCommonActivity_ViewBinding implements Unbinder {
    private PWRCommonActivity target;

    private View spaceView;
    private View clearConversationView;

    @UiThread
    public PWRCommonActivity_ViewBinding(PWRCommonActivity target) {
        // Uses the window's decor view as the root, so any view in the activity can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PWRCommonActivity_ViewBinding(final PWRCommonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent, and the description string is used in its
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_space, "field 'spaceItem' and method 'clearCache'");
        target.spaceItem = Utils.castView(view, R.id.tv_space, "field 'spaceItem'", PWRSettingItem.class);
        // The view is kept so unbind can remove its listener.
        spaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache(p0);
            }
        });

        clearConversationView = Utils.findRequiredView(source, R.id.tv_clear_conversation, "method 'clickToClearConversations'");
        clearConversationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickToClearConversations(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PWRCommonActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's field is cleared as well, so it no longer points at the view.
        target.spaceItem = null;
        spaceView.setOnClickListener(null);
        spaceView = null;
        clearConversationView.setOnClickListener(null);
        clearConversationView = null;
    }
}
