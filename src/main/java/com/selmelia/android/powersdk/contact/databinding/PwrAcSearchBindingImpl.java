/*
 * Concrete binding for the search screen that keeps its views in step with the search view model.
 * Changes come in through setSearchViewModel, through the three observable visibility fields
 * registered in executeBindings, or through invalidateAll; each sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock, works
 * out only the values whose inputs are dirty, and pushes them to the views. In the other
 * direction, text typed into the search box is written back to the view model's key word by a
 * listener installed on the first full binding.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selmelia.android.powersdk.base.binding.PWRBindingCommand;
import com.selmelia.android.powersdk.base.binding.PWRBindingEditText;
import com.selmelia.android.powersdk.component.widget.PwrTabViewPager;
import com.selmelia.android.powersdk.contact.BR;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.search.PwrSearchViewModel;

public class PwrAcSearchBindingImpl extends PwrAcSearchBinding  {

  /**
   * No included layouts; sViewsWithIds gives binding-array slots 9 to 16 to views found by id
   * rather than by tag.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headLayout, 9);
    sViewsWithIds.put(R.id.search_layout, 10);
    sViewsWithIds.put(R.id.searchImg, 11);
    sViewsWithIds.put(R.id.cancelText, 12);
    sViewsWithIds.put(R.id.contactTv, 13);
    sViewsWithIds.put(R.id.groupChatTv, 14);
    sViewsWithIds.put(R.id.chatListTv, 15);
    sViewsWithIds.put(R.id.fileTv, 16);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Two-way path for the search text: on each edit it reads the box's text and stores it as the
   * view model's key word; with no view model set, the edit is not stored.
   */
  private InverseBindingListener searchEdTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // writes the edited text back to searchViewModel.keyWord
      String searchEdTextTextString = TextViewBindingAdapter.getTextString(searchEdText);
      PwrSearchViewModel searchViewModel = mSearchViewModel;
      if (searchViewModel != null) {
        searchViewModel.setKeyWord(searchEdTextTextString);
      }
    }
  };

  public PwrAcSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 17-slot array, slots 0 to 8 from tagged views and 9 to 16 from the id
    // table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private PwrAcSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observable fields watched, matching registration slots 0, 1 and 2 below.
    super(bindingComponent, root, 3
        , (ImageView) bindings[2]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[15]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[16]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[14]
        , (RelativeLayout) bindings[9]
        , (EditText) bindings[1]
        , (ImageView) bindings[11]
        , (RelativeLayout) bindings[10]
        , (PwrTabViewPager) bindings[3]
        , (LinearLayout) bindings[4]
        );
    // Clears the tags on the views taken from slots 0 to 8, the ones located by tag.
    this.cancelImg.setTag(null);
    this.chatListLl.setTag(null);
    this.contactLl.setTag(null);
    this.fileLl.setTag(null);
    this.groupChatLl.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.searchEdText.setTag(null);
    this.tabViewPager.setTag(null);
    this.tipLayout.setTag(null);
    setRootTag(root);
    // Forces a first full binding, which also installs the text listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs 0x10, since every mask in executeBindings includes 0x10 and so a
      // full rebind covers all other bits.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock writers use, so a bit set on another thread is seen.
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
    // Accepts only the searchViewModel variable id; any other id returns false and changes
    // nothing.
    if (BR.searchViewModel == variableId) {
      setSearchViewModel((PwrSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSearchViewModel(@Nullable PwrSearchViewModel SearchViewModel) {
    // Marks bit 0x8 so executeBindings re-reads every value from the new model, then notifies
    // observers of this binding's own property.
    this.mSearchViewModel = SearchViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.searchViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 tab pager, 1 delete icon, 2 tip.
    switch (localFieldId) {
      case 0 :
        return onChangeSearchViewModelTabViewPagerVisible((ObservableField<Boolean>) object, fieldId);
      case 1 :
        return onChangeSearchViewModelDeleteIconVisible((ObservableField<Boolean>) object, fieldId);
      case 2 :
        return onChangeSearchViewModelTipVisible((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSearchViewModelTabViewPagerVisible(ObservableField<Boolean> SearchViewModelTabViewPagerVisible, int fieldId) {
    // Only a whole-object change id marks the field dirty, which is what ObservableField reports
    // when its value is set; other ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchViewModelDeleteIconVisible(ObservableField<Boolean> SearchViewModelDeleteIconVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchViewModelTipVisible(ObservableField<Boolean> SearchViewModelTipVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step, so a change arriving during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PwrSearchViewModel searchViewModel = mSearchViewModel;
    String searchViewModelKeyWord = null;
    PWRBindingCommand<CharSequence> searchViewModelAfterTextChanged = null;
    int searchViewModelTabViewPagerVisibleViewVISIBLEViewGONE = 0;
    int searchViewModelDeleteIconVisibleViewVISIBLEViewGONE = 0;
    int searchViewModelCanSearchContactViewVISIBLEViewGONE = 0;
    int searchViewModelCanSearchChatRecordViewVISIBLEViewGONE = 0;
    int searchViewModelCanSearchFileViewVISIBLEViewGONE = 0;
    int searchViewModelCanSearchGroupViewVISIBLEViewGONE = 0;
    int tipLayoutViewVISIBLEViewGONE = 0;

    // Bit map: 0x1 tab pager visibility, 0x2 delete icon visibility, 0x4 tip visibility, 0x8 new
    // view model, 0x10 full invalidate; each mask below adds 0x8 and 0x10 to its own field bit,
    // e.g. 0x19 = 0x10 | 0x8 | 0x1, so a new view model or full rebind recomputes every value.
    if ((dirtyFlags & 0x1fL) != 0) {

      if ((dirtyFlags & 0x19L) != 0) {
        ObservableField<Boolean> searchViewModelTabViewPagerVisible = null;
        if (searchViewModel != null) {
          searchViewModelTabViewPagerVisible = searchViewModel.tabViewPagerVisible;
        }
        // Re-points slot 0 at the current model's field, dropping the listener on a previous
        // model's field; with no model it registers null.
        updateRegistration(0, searchViewModelTabViewPagerVisible);

        Boolean searchViewModelTabViewPagerVisibleGet = null;
        if (searchViewModelTabViewPagerVisible != null) {
          searchViewModelTabViewPagerVisibleGet = searchViewModelTabViewPagerVisible.get();
        }
        // safeUnbox turns a missing value into false, so with no model or an unset field the pager
        // is GONE.
        boolean searchViewModelTabViewPagerVisibleBoolean = ViewDataBinding.safeUnbox(searchViewModelTabViewPagerVisibleGet);
        if((dirtyFlags & 0x19L) != 0) {
          if(searchViewModelTabViewPagerVisibleBoolean) {
                dirtyFlags |= 0x100L;
          }
          else {
                dirtyFlags |= 0x80L;
          }
        }
        searchViewModelTabViewPagerVisibleViewVISIBLEViewGONE = ((searchViewModelTabViewPagerVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x1aL) != 0) {
        ObservableField<Boolean> searchViewModelDeleteIconVisible = null;
        if (searchViewModel != null) {
          searchViewModelDeleteIconVisible = searchViewModel.deleteIconVisible;
        }
        updateRegistration(1, searchViewModelDeleteIconVisible);

        Boolean searchViewModelDeleteIconVisibleGet = null;
        if (searchViewModelDeleteIconVisible != null) {
          searchViewModelDeleteIconVisibleGet = searchViewModelDeleteIconVisible.get();
        }
        boolean searchViewModelDeleteIconVisibleBoolean = ViewDataBinding.safeUnbox(searchViewModelDeleteIconVisibleGet);
        if((dirtyFlags & 0x1aL) != 0) {
          if(searchViewModelDeleteIconVisibleBoolean) {
                dirtyFlags |= 0x40000L;
          }
          else {
                dirtyFlags |= 0x20000L;
          }
        }
        searchViewModelDeleteIconVisibleViewVISIBLEViewGONE = ((searchViewModelDeleteIconVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
      }
      // The four capability flags, key word and text command are plain getters, not observable, so
      // they refresh only when the model is replaced or everything is invalidated.
      if ((dirtyFlags & 0x18L) != 0) {
        boolean searchViewModelCanSearchContact = false;
        boolean searchViewModelCanSearchChatRecord = false;
        boolean searchViewModelCanSearchFile = false;
        boolean searchViewModelCanSearchGroup = false;
        if (searchViewModel != null) {
          searchViewModelCanSearchContact = searchViewModel.getCanSearchContact();
          searchViewModelKeyWord = searchViewModel.getKeyWord();
          searchViewModelAfterTextChanged = searchViewModel.getAfterTextChanged();
          searchViewModelCanSearchChatRecord = searchViewModel.getCanSearchChatRecord();
          searchViewModelCanSearchFile = searchViewModel.getCanSearchFile();
          searchViewModelCanSearchGroup = searchViewModel.getCanSearchGroup();
        }
        if((dirtyFlags & 0x18L) != 0) {
          if(searchViewModelCanSearchContact) {
                dirtyFlags |= 0x40L;
          }
          else {
                dirtyFlags |= 0x20L;
          }
        }
        if((dirtyFlags & 0x18L) != 0) {
          if(searchViewModelCanSearchChatRecord) {
                dirtyFlags |= 0x400L;
          }
          else {
                dirtyFlags |= 0x200L;
          }
        }
        if((dirtyFlags & 0x18L) != 0) {
          if(searchViewModelCanSearchFile) {
                dirtyFlags |= 0x1000L;
          }
          else {
                dirtyFlags |= 0x800L;
          }
        }
        if((dirtyFlags & 0x18L) != 0) {
          if(searchViewModelCanSearchGroup) {
                dirtyFlags |= 0x10000L;
          }
          else {
                dirtyFlags |= 0x8000L;
          }
        }
        searchViewModelCanSearchContactViewVISIBLEViewGONE = ((searchViewModelCanSearchContact) ? (View.VISIBLE) : (View.GONE));
        searchViewModelCanSearchChatRecordViewVISIBLEViewGONE = ((searchViewModelCanSearchChatRecord) ? (View.VISIBLE) : (View.GONE));
        searchViewModelCanSearchFileViewVISIBLEViewGONE = ((searchViewModelCanSearchFile) ? (View.VISIBLE) : (View.GONE));
        searchViewModelCanSearchGroupViewVISIBLEViewGONE = ((searchViewModelCanSearchGroup) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        ObservableField<Boolean> searchViewModelTipVisible = null;
        if (searchViewModel != null) {
          searchViewModelTipVisible = searchViewModel.tipVisible;
        }
        updateRegistration(2, searchViewModelTipVisible);

        Boolean searchViewModelTipVisibleGet = null;
        if (searchViewModelTipVisible != null) {
          searchViewModelTipVisibleGet = searchViewModelTipVisible.get();
        }
        boolean searchViewModelTipVisibleBoolean = ViewDataBinding.safeUnbox(searchViewModelTipVisibleGet);
        if((dirtyFlags & 0x1cL) != 0) {
          if(searchViewModelTipVisibleBoolean) {
                dirtyFlags |= 0x4000L;
          }
          else {
                dirtyFlags |= 0x2000L;
          }
        }
        tipLayoutViewVISIBLEViewGONE = ((searchViewModelTipVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
      }
    }
    // Views are written only when their input bits are dirty; e.g. a change to deleteIconVisible
    // alone sets 0x2, which passes the 0x1a test here but fails the 0x19, 0x18 and 0x1c tests.
    if ((dirtyFlags & 0x1aL) != 0) {
      this.cancelImg.setVisibility(searchViewModelDeleteIconVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      this.chatListLl.setVisibility(searchViewModelCanSearchChatRecordViewVISIBLEViewGONE);
      this.contactLl.setVisibility(searchViewModelCanSearchContactViewVISIBLEViewGONE);
      this.fileLl.setVisibility(searchViewModelCanSearchFileViewVISIBLEViewGONE);
      this.groupChatLl.setVisibility(searchViewModelCanSearchGroupViewVISIBLEViewGONE);
      // Writes the key word into the box; the model's after-text-changed command goes to the
      // custom adapter as its last command, the other two being null.
      TextViewBindingAdapter.setText(this.searchEdText, searchViewModelKeyWord);
      PWRBindingEditText.setAdapter(this.searchEdText, (PWRBindingCommand) null, (PWRBindingCommand) null, searchViewModelAfterTextChanged);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // Installs the write-back listener only on a full rebind, bit 0x10, since the listener reads
      // mSearchViewModel at each edit and need not be replaced when the model changes.
      TextViewBindingAdapter.setTextWatcher(this.searchEdText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, searchEdTextandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.tabViewPager.setVisibility(searchViewModelTabViewPagerVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      this.tipLayout.setVisibility(tipLayoutViewVISIBLEViewGONE);
    }
  }
  /**
   * Starts with every bit set, but the constructor body runs after this initializer and its
   * invalidateAll replaces the value with 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
