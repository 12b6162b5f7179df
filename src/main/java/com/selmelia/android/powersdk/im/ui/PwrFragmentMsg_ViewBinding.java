/*
 * Binds PwrFragmentMsg's views, found under source, into its package-visible fields and sends
 * clicks on rightBtn to rightClick. Utils.findRequiredView throws if any of these ids is missing
 * or of the wrong type. unbind clears every field and the click listener exactly once.
 */
package com.selmelia.android.powersdk.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.widget.PwrSessionPage;

public class PwrFragmentMsg_ViewBinding implements Unbinder {
    private PwrFragmentMsg target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View rightBtnView;

    public PwrFragmentMsg_ViewBinding(final PwrFragmentMsg target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout,"field 'rootLayout'");
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.user_icon,"field 'iconIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.user_name,"field 'nameTv'", TextView.class);
        target.sessionLayout = Utils.findRequiredViewAsType(source, R.id.sessionLayout,"field 'sessionLayout'", PwrSessionPage.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rightBtn, "method 'rightClick'");
        rightBtnView = view;
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick
        // succession, so the popup is not shown several times from one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PwrFragmentMsg target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a second unbind call hits the IllegalStateException above.
        this.target = null;

        target.rootLayout = null;
        target.iconIv = null;
        target.nameTv = null;
        target.sessionLayout = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
