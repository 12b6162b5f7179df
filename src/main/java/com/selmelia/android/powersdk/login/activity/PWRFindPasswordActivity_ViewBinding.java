/*
 * Connects the recovery activity's ButterKnife fields and click handlers to views in its layout,
 * and removes them again on unbind. The constructor looks up each required view by resource id and
 * casts it to the field's type. For the two indicators and the send button it installs a
 * debouncing listener that forwards to the activity's phoneForget, emailForget and login methods.
 */
package com.selmelia.android.powersdk.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.component.ui.indicator.PwrIndicatorView;
import com.selmelia.android.powersdk.component.ui.input.PWRDelEditText;
import com.selmelia.android.powersdk.login.R;

public class PWRFindPasswordActivity_ViewBinding implements Unbinder {
    private PWRFindPasswordActivity target;

    /**
     * These references are kept so that unbind can detach the listeners installed here.
     */
    private View phoneForgetView;
    private View emailForgetView;
    private View getVcodeView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    public PWRFindPasswordActivity_ViewBinding(PWRFindPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PWRFindPasswordActivity_ViewBinding(final PWRFindPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is not in the layout, so a
        // layout that lacks one of these views fails at bind time.
        target.forgetSelect = Utils.findRequiredViewAsType(source, R.id.forget_select, "field 'forgetSelect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.phone_forget, "field 'phoneForget' and method 'phoneForget'");
        target.phoneForget = Utils.castView(view, R.id.phone_forget, "field 'phoneForget'", PwrIndicatorView.class);
        phoneForgetView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phoneForget(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.email_forget, "field 'emailForget' and method 'emailForget'");
        target.emailForget = Utils.castView(view, R.id.email_forget, "field 'emailForget'", PwrIndicatorView.class);
        emailForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emailForget(p0);
            }
        });
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneEt'", PWRDelEditText.class);
        view = Utils.findRequiredView(source, R.id.get_vcode, "field 'getVcode' and method 'login'");
        target.getVcode = Utils.castView(view, R.id.get_vcode, "field 'getVcode'", Button.class);
        getVcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
    }

    /**
     * Can run only once: a second call finds target null and throws. Clearing the fields and
     * listeners drops the references between the views and the activity.
     */
    @Override
    public void unbind() {
        PWRFindPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgetSelect = null;
        target.phoneForget = null;
        target.emailForget = null;
        target.phoneEt = null;
        target.getVcode = null;

        phoneForgetView.setOnClickListener(null);
        phoneForgetView = null;
        emailForgetView.setOnClickListener(null);
        emailForgetView = null;
        getVcodeView.setOnClickListener(null);
        getVcodeView = null;
    }
}
