/*
 * Concrete binding for pwr_head_user_info that shows the user's name and phone in two setting rows
 * and routes clicks on the inner RelativeLayout to the handler's modifyPic. Setters and
 * field-change callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later
 * snapshots the bits and updates just the views whose inputs changed. The bits are: 0x1 user info
 * replaced or fully changed, 0x2 handler replaced, 0x4 name changed, 0x8 phone changed, 0x10
 * everything invalidated. The user info object is observed as local field 0.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;

public class PwrHeadUserInfoBindingImpl extends PwrHeadUserInfoBinding   {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Id-mapped views take slots 4 to 7. Slots 0 to 3 hold the root, the inner RelativeLayout and
    // the two setting rows, found through binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.iv_arrow, 5);
    sViewsWithIds.put(R.id.iv_right, 6);
    sViewsWithIds.put(R.id.unitInfoTipTv, 7);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;
  // listeners
  private OnClickListenerImpl mHandlesModifyPicAndroidViewViewOnClickListener;

  private long mDirtyFlags = -1L;
  public PwrHeadUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private PwrHeadUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[2]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.name.setTag(null);
    this.phone.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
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
    boolean variableSet = true;
    if (BR.handles == variableId) {
      setHandles((com.selmelia.android.powersdk.page.userinfo.PWRUserInfoActivity) variable);
    }
    else if (BR.userinfo == variableId) {
      setUserinfo((com.selmelia.android.powersdk.page.userinfo.PWRUserInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandles(@Nullable com.selmelia.android.powersdk.page.userinfo.PWRUserInfoActivity Handles) {
    this.mHandles = Handles;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.handles);
    super.requestRebind();
  }

  public void setUserinfo(@Nullable com.selmelia.android.powersdk.page.userinfo.PWRUserInfo Userinfo) {
    // Moves the observation in local field 0 from the old object to the new one; passing null
    // drops it.
    updateRegistration(0, Userinfo);
    this.mUserinfo = Userinfo;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.userinfo);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUserinfo((com.selmelia.android.powersdk.page.userinfo.PWRUserInfo) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUserinfo(com.selmelia.android.powersdk.page.userinfo.PWRUserInfo Userinfo, int fieldId) {
    // Each property maps to its own bit, so a name change refreshes only the name row. BR._all
    // marks the whole object as changed with 0x1.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
      return true;
    }
    else if (fieldId == BR.name) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
      return true;
    }
    else if (fieldId == BR.phone) {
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selmelia.android.powersdk.page.userinfo.PWRUserInfoActivity handles = mHandles;
    java.lang.String mUserinfoGetPhone = null;
    android.view.View.OnClickListener handlesModifyPicAndroidViewViewOnClickListener = null;
    com.selmelia.android.powersdk.page.userinfo.PWRUserInfo userinfo = mUserinfo;
    java.lang.String mUserinfoGetName = null;

    // 0x12 means the handler was replaced or everything was invalidated. With a null handler the
    // listener variable stays null, and the row's click listener is cleared below.
    if ((dirtyFlags & 0x12L) != 0) {
        // The shared listener is created lazily on first use. setValue returns it pointed at the
        // current handler.
        if (handles != null) {
            // read handles::modifyPic
            handlesModifyPicAndroidViewViewOnClickListener = (((mHandlesModifyPicAndroidViewViewOnClickListener == null) ? (mHandlesModifyPicAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlesModifyPicAndroidViewViewOnClickListener).setValue(handles));
        }
    }
    // 0x1d covers every bit that can change either row, so both text reads are skipped when only
    // the handler changed.
    if ((dirtyFlags & 0x1dL) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {

                    if (userinfo != null) {
                        // read userinfo.name
                        mUserinfoGetName = userinfo.getName();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (userinfo != null) {
                        // read userinfo.phone
                        mUserinfoGetPhone = userinfo.getPhone();
                    }
            }
    }
    if ((dirtyFlags & 0x12L) != 0) {
        this.mboundView1.setOnClickListener(handlesModifyPicAndroidViewViewOnClickListener);
    }
    // 0x15 = 0x1 | 0x4 | 0x10. Example: a phone change alone sets 0x8; 0x8 & 0x15 is 0, so the
    // name row is left alone, while 0x8 & 0x19 = 0x8 refreshes the phone row.
    if ((dirtyFlags & 0x15L) != 0) {
        // When the user info is null, the row receives null text.
        com.selmelia.android.powersdk.component.ui.item.PWRBindingSettingItem.setAdapter(this.name, null, mUserinfoGetName, null);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        com.selmelia.android.powersdk.component.ui.item.PWRBindingSettingItem.setAdapter(this.phone, null, mUserinfoGetPhone, null);
    }
  }
  /**
   * Being a static nested class, the listener holds no reference to the binding and forwards each
   * click to the current handler.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.selmelia.android.powersdk.page.userinfo.PWRUserInfoActivity value;
    public OnClickListenerImpl setValue(com.selmelia.android.powersdk.page.userinfo.PWRUserInfoActivity value) {
      this.value = value;
      // Returning null for a null value lets the caller clear the view's click listener with the
      // same expression.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.modifyPic(arg0); 
    }
  }
}
