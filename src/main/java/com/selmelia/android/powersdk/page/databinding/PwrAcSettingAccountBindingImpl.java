/*
 * Fills the account settings screen by copying the user name, email and phone from the bound
 * account into three setting items. A bitmask records what is stale: bit 0x1 is set by setAccount
 * or by a whole-object change reported by the account, and bit 0x4 is set by invalidateAll.
 * executeBindings reads and clears the mask under the object's lock, then pushes the values
 * through PWRBindingSettingItem.setAdapter.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.account.PWRAccountViewModel;
import com.selmelia.android.powersdk.page.bean.PwrUcUserInfo;

public class PwrAcSettingAccountBindingImpl extends PwrAcSettingAccountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 4);
    sViewsWithIds.put(R.id.tv_password, 5);
    sViewsWithIds.put(R.id.tv_unsubscribe, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set so that a binding counts as pending until the constructor's
   * invalidateAll narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1L;

  public PwrAcSettingAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the length of the bindings array, covering slots 0 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PwrAcSettingAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves observable slot 0 for the account. Array slots map as header 4, account 1,
    // email 3, password 5, phone 2, unsubscribe 6.
    super(bindingComponent, root, 1
        , (com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView) bindings[4]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[1]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[3]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[5]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[2]
        , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAccount.setTag(null);
    this.tvEmail.setTag(null);
    this.tvPhone.setTag(null);
    setRootTag(root);
    // Schedules the first pass, which sets all three items to null values until an account is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (BR.accountViewModel == variableId) {
      setAccountViewModel((com.selmelia.android.powersdk.page.account.PWRAccountViewModel) variable);
    }
    else if (BR.account == variableId) {
      setAccount((com.selmelia.android.powersdk.page.bean.PwrUcUserInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAccountViewModel(@Nullable PWRAccountViewModel AccountViewModel) {
    // Only stores the model. No dirty bit is set and no rebind is requested, so calling this alone
    // refreshes no view.
    this.mAccountViewModel = AccountViewModel;
  }

  @Override
  public void setAccount(@Nullable PwrUcUserInfo Account) {
    // Moves the change listener from the previous account to the new one, so its later
    // notifications reach onFieldChange.
    updateRegistration(0, Account);
    this.mAccount = Account;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.account);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAccount((com.selmelia.android.powersdk.page.bean.PwrUcUserInfo) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAccount(com.selmelia.android.powersdk.page.bean.PwrUcUserInfo Account, int fieldId) {
    // Only BR._all marks the account dirty. A change to any single property id returns false and
    // triggers no refresh.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the mask in one locked step, so a flag raised after this point survives
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String accountEmail = null;
    java.lang.String accountUserName = null;
    com.selmelia.android.powersdk.page.bean.PwrUcUserInfo account = mAccount;
    java.lang.String accountPhone = null;

    // 0x5 is 0x1 plus 0x4. After only setAccount, the mask is 0x1 and 0x1 & 0x5 = 1, so the
    // account fields are read.
    if ((dirtyFlags & 0x5L) != 0) {



        if (account != null) {
          // read account.email
          accountEmail = account.getEmail();
          // read account.userName
          accountUserName = account.getUserName();
          // read account.phone
          accountPhone = account.getPhone();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // Only the middle value argument is bound, and the other two strings are always null.
      com.selmelia.android.powersdk.component.ui.item.PWRBindingSettingItem.setAdapter(this.tvAccount, (java.lang.String) null, accountUserName, (java.lang.String) null);
      com.selmelia.android.powersdk.component.ui.item.PWRBindingSettingItem.setAdapter(this.tvEmail, (java.lang.String) null, accountEmail, (java.lang.String) null);
      com.selmelia.android.powersdk.component.ui.item.PWRBindingSettingItem.setAdapter(this.tvPhone, (java.lang.String) null, accountPhone, (java.lang.String) null);
    }
  }
}
