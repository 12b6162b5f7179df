/*
 * Copies the text of a PwrMsg into the row's TextView. Pending work is tracked as bits in
 * mDirtyFlags: 0x1 means the msg variable or the observed msg changed, and 0x2 means a full
 * refresh. setMsg, invalidateAll and onChangeMsg only set bits and request a rebind.
 * executeBindings later reads and clears the flags under the lock and pushes msg.getText() to the
 * view.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selmelia.android.powersdk.im.BR;
import com.selmelia.android.powersdk.im.bean.PwrMsg;

public class PwrItemMsgBindingImpl extends PwrItemMsgBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public PwrItemMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views: index 0 is the root RelativeLayout and index 1 is the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PwrItemMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (TextView) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.msg == variableId) {
            setMsg((PwrMsg) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMsg(@Nullable PwrMsg Msg) {
        // Slot 0 is the only observed field; registering a new msg here replaces whatever was
        // observed in that slot before.
        updateRegistration(0, Msg);
        this.mMsg = Msg;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.msg);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMsg((PwrMsg) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMsg(PwrMsg Msg, int fieldId) {
        // Only a whole-object change (BR._all) marks the row dirty; a single-property change
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PwrMsg msg = mMsg;
        java.lang.String msgText = null;

        // Mask 0x3 covers both bits, so either a new msg or a full invalidation refreshes the
        // text. For example, after setMsg the flags are 0x1, 0x1 & 0x3 = 1, and the text is
        // rewritten. A null msg leaves msgText null, and that null is passed to the view.
        if ((dirtyFlags & 0x3L) != 0) {

            if (msg != null) {
                msgText = msg.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, msgText);
        }
    }

}
