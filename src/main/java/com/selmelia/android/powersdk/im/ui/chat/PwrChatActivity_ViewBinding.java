/*
 * Finds each view the chat screen needs inside a root view and stores it in the matching field of
 * a PwrChatActivity, then clears those same fields again on unbind. Lookups run in the
 * constructor, so every listed id must exist in the inflated layout when the binding is created. A
 * failed lookup stops construction partway, leaving some fields set and others not. unbind works
 * once: it drops the activity reference first, so a second call fails and cannot touch fields
 * again.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmelia.android.powersdk.im.R;

public class PwrChatActivity_ViewBinding implements Unbinder {
    private PwrChatActivity target;

    public PwrChatActivity_ViewBinding(PwrChatActivity target) {
        // The window's decor view is the root, so the activity's content must already be set
        // before this constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PwrChatActivity_ViewBinding(PwrChatActivity target, View source) {
        this.target = target;

        // The quoted field name only feeds the error message raised when the id is missing or the
        // view has a different class.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
        target.returnBtn = Utils.findRequiredViewAsType(source, R.id.returnBtn, "field 'returnBtn'", RelativeLayout.class);
        target.rightBtnArea = Utils.findRequiredViewAsType(source, R.id.rightBtnArea, "field 'rightBtnArea'", LinearLayout.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", ImageView.class);
        target.netWorkStatus = Utils.findRequiredViewAsType(source, R.id.netWorkStatus, "field 'netWorkStatus'", ProgressBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.noAlertIv = Utils.findRequiredViewAsType(source, R.id.noAlertIv, "field 'noAlertIv'", ImageView.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
        target.userStateTv = Utils.findRequiredViewAsType(source, R.id.userStateTv, "field 'userStateTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.inputBoxLayout = Utils.findRequiredViewAsType(source, R.id.inputBoxLayout, "field 'inputBoxLayout'", RelativeLayout.class);
        target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", Button.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.atBtn = Utils.findRequiredViewAsType(source, R.id.atBtn, "field 'atBtn'", TextView.class);
        target.topUnReadNumTv = Utils.findRequiredViewAsType(source, R.id.topUnReadNumTv, "field 'topUnReadNumTv'", TextView.class);
        target.belowUnReadBtn = Utils.findRequiredViewAsType(source, R.id.belowUnReadBtn, "field 'belowUnReadBtn'", Button.class);
        // shadeArea is bound as a plain View with no class check, unlike the typed fields above.
        target.shadeArea = Utils.findRequiredView(source, R.id.shadeArea, "field 'shadeArea'");
    }

    @Override
    public void unbind() {
        // Reading the field into a local and nulling it before clearing makes a repeated unbind
        // throw here instead of silently running again.
        PwrChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected after the screen goes away. Code that
        // reads these fields afterwards gets null.
        target.rootLayout = null;
        target.returnBtn = null;
        target.rightBtnArea = null;
        target.rightBtn = null;
        target.netWorkStatus = null;
        target.title = null;
        target.noAlertIv = null;
        target.tagTv = null;
        target.userStateTv = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.inputBoxLayout = null;
        target.sendBtn = null;
        target.content = null;
        target.atBtn = null;
        target.topUnReadNumTv = null;
        target.belowUnReadBtn = null;
        target.shadeArea = null;
    }
}
