/*
 * Binds the notification settings screen to a NoticeBean so that its three ObservableBoolean flags
 * drive three setting items: one shows a text label, the other two a switch state. setNotice
 * observes the notice in slot 3; each executeBindings reads the flags, observes each in slots 0 to
 * 2, and writes only the items whose dirty bits are set. Flag changes come back through
 * onFieldChange, which sets one bit per field and returns true so the parent schedules a rebind.
 * mDirtyFlags, guarded by synchronized(this), is shared by the setters, the change callbacks and
 * executeBindings.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.item.PWRBindingSettingItem;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;

public class PwrAcNoticeBindingImpl extends PwrAcNoticeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only header and soundAndShakeLl are found by id, in slots 4 and 5; slots 1 to 3 are the
        // three bound setting items, which mapBindings locates without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.soundAndShakeLl, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PwrAcNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 bar item, 2 voice item, 3 shake item, 4 header, 5 linear layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PwrAcNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, 0 to 2 for the flags and 3 for the notice, so every
        // updateRegistration index must stay below it.
        super(bindingComponent, root, 4
            , (com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[1]
            , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[3]
            , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The bound items' tags are cleared once mapping is done.
        this.tvBarNotice.setTag(null);
        this.tvNoticeShake.setTag(null);
        this.tvNoticeVoice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so a full invalidate rewrites all
                // three items.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for the two known ids and false for any other.
        if (BR.noticeViewModel == variableId) {
            setNoticeViewModel((com.selmelia.android.powersdk.page.notice.PWRNoticeViewModel) variable);
        }
        else if (BR.notice == variableId) {
            setNotice((com.selmelia.android.powersdk.page.bean.NoticeBean) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setNoticeViewModel(@Nullable com.selmelia.android.powersdk.page.notice.PWRNoticeViewModel NoticeViewModel) {
        // Stores the reference only: no bit is set, no rebind is requested, and executeBindings
        // never reads this field.
        this.mNoticeViewModel = NoticeViewModel;
    }

    @Override
    public void setNotice(@Nullable com.selmelia.android.powersdk.page.bean.NoticeBean Notice) {
        // Registering before assigning moves slot 3 from the previous notice to this one, so
        // changes to a replaced notice no longer mark this binding dirty.
        updateRegistration(3, Notice);
        this.mNotice = Notice;
        synchronized(this) {
            // 0x8 is in all three item masks (0x29, 0x2a, 0x2c), so a new notice rewrites every
            // item.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.notice);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the updateRegistration indices; a true result tells the parent the
        // binding is dirty and needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNoticeIsBarNotice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNoticeIsShakeNotice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeNoticeIsVoiceNotice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeNotice((com.selmelia.android.powersdk.page.bean.NoticeBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoticeIsBarNotice(androidx.databinding.ObservableBoolean NoticeIsBarNotice, int fieldId) {
        // An ObservableBoolean reports its own set() with BR._all, so a change to the bar flag
        // lands here and marks only 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoticeIsShakeNotice(androidx.databinding.ObservableBoolean NoticeIsShakeNotice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoticeIsVoiceNotice(androidx.databinding.ObservableBoolean NoticeIsVoiceNotice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotice(com.selmelia.android.powersdk.page.bean.NoticeBean Notice, int fieldId) {
        // Only whole-object changes of the notice count; a notification naming a single property
        // returns false and leaves the items as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a change arriving during this pass
        // sets fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one notice even if setNotice runs
        // meanwhile.
        com.selmelia.android.powersdk.page.bean.NoticeBean notice = mNotice;
        boolean noticeIsVoiceNoticeGet = false;
        boolean noticeIsShakeNoticeGet = false;
        boolean noticeIsBarNoticeGet = false;
        java.lang.String noticeIsBarNoticeText = null;
        androidx.databinding.ObservableBoolean noticeIsBarNotice = null;
        androidx.databinding.ObservableBoolean noticeIsShakeNotice = null;
        androidx.databinding.ObservableBoolean noticeIsVoiceNotice = null;

        // 0x2f is the union of the three item masks; when none of them is set, no flag is read.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 = 0x20 invalidate-all | 0x8 notice | 0x1 bar flag; for example, after
            // isBarNotice.set(true) the flags are 0x1, so only this read and the bar write below
            // run.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (notice != null) {
                        // read notice.isBarNotice
                        noticeIsBarNotice = notice.isBarNotice;
                    }
                    // Registers slot 0 on the flag object the current notice holds, so a notice
                    // with a different flag object is observed from now on; with a null notice,
                    // null is registered.
                    updateRegistration(0, noticeIsBarNotice);


                    // A null notice or null flag leaves the value false.
                    if (noticeIsBarNotice != null) {
                        // read notice.isBarNotice.get()
                        noticeIsBarNoticeGet = noticeIsBarNotice.get();
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(noticeIsBarNoticeGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                        // read notice.isBarNotice.get() ? on : off
                        noticeIsBarNoticeText = ((noticeIsBarNoticeGet) ? ("\u5f00\u542f") : ("\u5173\u95ed"));
            }
            // 0x2a = 0x20 | 0x8 | 0x2, so the shake flag is re-read only when it, the notice or
            // everything changed.
            if ((dirtyFlags & 0x2aL) != 0) {


                    if (notice != null) {
                        // read notice.isShakeNotice
                        noticeIsShakeNotice = notice.isShakeNotice;
                    }
                    // Keeps slot 1 pointed at the current notice's shake flag, in the same way as
                    // slot 0.
                    updateRegistration(1, noticeIsShakeNotice);


                    if (noticeIsShakeNotice != null) {
                        // read notice.isShakeNotice.get()
                        noticeIsShakeNoticeGet = noticeIsShakeNotice.get();
                    }
            }
            // 0x2c = 0x20 | 0x8 | 0x4, the matching mask for the voice flag in slot 2.
            if ((dirtyFlags & 0x2cL) != 0) {


                    if (notice != null) {
                        // read notice.isVoiceNotice
                        noticeIsVoiceNotice = notice.isVoiceNotice;
                    }
                    updateRegistration(2, noticeIsVoiceNotice);


                    if (noticeIsVoiceNotice != null) {
                        // read notice.isVoiceNotice.get()
                        noticeIsVoiceNoticeGet = noticeIsVoiceNotice.get();
                    }
            }
        }
        // Each write uses the same mask as its read, so a view is set only after its value was
        // computed in this pass.
        if ((dirtyFlags & 0x29L) != 0) {

            // Only the middle argument is supplied, the label picked from the bar flag, with the
            // false branch also used when the notice is null; the other two arguments are null.
            PWRBindingSettingItem.setAdapter(this.tvBarNotice, (java.lang.String) null, noticeIsBarNoticeText, (java.lang.String) null);
        }
        // Trace: isShakeNotice.set(true) sets 0x2; 0x2 & 0x29 = 0 skips the bar item, 0x2 & 0x2a =
        // 2 checks this switch, 0x2 & 0x2c = 0 leaves the voice item.
        if ((dirtyFlags & 0x2aL) != 0) {

            PWRBindingSettingItem.setSwitchChecked(this.tvNoticeShake, noticeIsShakeNoticeGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Shows unchecked whenever the notice or its voice flag is null.
            PWRBindingSettingItem.setSwitchChecked(this.tvNoticeVoice, noticeIsVoiceNoticeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: notice.isBarNotice
        0x2L: notice.isShakeNotice
        0x4L: notice.isVoiceNotice
        0x8L: notice
        0x20L: invalidate all
        0x40L / 0x80L: notice.isBarNotice.get() false / true
    */
}
