/*
 * Wires the video playback screen's views into the fields of PwrVideoPlayActivity, and later
 * detaches them. The constructor binds five views by id once the layout exists; unbind clears them
 * and the target, and it throws if called again.
 */
package com.selmelia.android.powesdk.album.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;

public class PwrVideoPlayActivity_ViewBinding implements Unbinder {
    private PwrVideoPlayActivity target;

    public PwrVideoPlayActivity_ViewBinding(PwrVideoPlayActivity target) {
        // Uses the decor view so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public PwrVideoPlayActivity_ViewBinding(PwrVideoPlayActivity target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.returnBtnRl = Utils.findRequiredViewAsType(source, R.id.returnBtnRl, "field 'returnBtnRl'", RelativeLayout.class);
        // Bound as PwrVideoPlayer, so the layout must hold that class under this id or the lookup
        // throws.
        target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gsyVideoPlayer, "field 'gsyVideoPlayer'", PwrVideoPlayer.class);
        // Plain View with no type check.
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.videoPercentTv = Utils.findRequiredViewAsType(source, R.id.videoPercentTv, "field 'videoPercentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PwrVideoPlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw above.
        this.target = null;

        target.rootLayout = null;
        target.returnBtnRl = null;
        target.gsyVideoPlayer = null;
        target.backgroundView = null;
        target.videoPercentTv = null;
    }
}
