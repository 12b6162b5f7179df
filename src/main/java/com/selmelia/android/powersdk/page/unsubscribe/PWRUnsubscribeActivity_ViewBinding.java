/*
 * Connects the unsubscribe button to PWRUnsubscribeActivity.clickUnsubscribe through a debouncing
 * click listener and releases that link on unbind. The one-argument constructor searches the
 * activity's whole decor view.
 */
package com.selmelia.android.powersdk.page.unsubscribe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

public class PWRUnsubscribeActivity_ViewBinding implements Unbinder {
    private PWRUnsubscribeActivity target;

    private View viewa16;

    public PWRUnsubscribeActivity_ViewBinding(PWRUnsubscribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PWRUnsubscribeActivity_ViewBinding(final PWRUnsubscribeActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the method if the layout has no btn_unsubscribe view.
        view = Utils.findRequiredView(source, R.id.btn_unsubscribe, "method 'clickUnsubscribe'");
        viewa16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUnsubscribe();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewa16.setOnClickListener(null);
        viewa16 = null;
    }
}
