/*
 * Connects the confirm button in the activity's view tree to clickConfirm through a debouncing
 * listener, and removes that link on unbind.
 */
package com.selmelia.android.powersdk.page.setPhone;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

public class PWRSetPhoneActivity_ViewBinding implements Unbinder {
    private PWRSetPhoneActivity target;

    private View viewConfirm;

    public PWRSetPhoneActivity_ViewBinding(PWRSetPhoneActivity target) {
        // Searches for the button under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PWRSetPhoneActivity_ViewBinding(final PWRSetPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Throws if btn_confirm is missing from the layout; the description string names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickConfirm'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        // Only one unbind is allowed. target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener stops later clicks from reaching the released activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
