/*
 * Wires the four account rows to the activity's click handlers and undoes that wiring on unbind.
 * Each view is looked up as required in the source view and given a debouncing listener that
 * forwards to the matching clickTo method. Each view is also kept so that unbind can detach its
 * listener, and unbind may run only once.
 */
package com.selmelia.android.powersdk.page.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.page.R;

public class PWRAccountActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private PWRAccountActivity target;
    private View passwordView;
    private View phoneView;
    private View emailView;
    private View unsubscribeView;

    public PWRAccountActivity_ViewBinding(PWRAccountActivity target) {
        // Uses the window's decor view as the search root, so the ids must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public PWRAccountActivity_ViewBinding(final PWRAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the handler in its message.
        view = Utils.findRequiredView(source, R.id.tv_password, "method 'clickToPassword'");
        passwordView = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap
        // opens one page or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickToPassword(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "method 'clickToPhone'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickToPhone(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_email, "method 'clickToEmail'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickToEmail(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unsubscribe, "method 'clickToUnsubscribe'");
        unsubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickToUnsubscribe(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails at once instead of calling into views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the reference it holds to the activity.
        passwordView.setOnClickListener(null);
        passwordView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        unsubscribeView.setOnClickListener(null);
        unsubscribeView = null;
    }
}
