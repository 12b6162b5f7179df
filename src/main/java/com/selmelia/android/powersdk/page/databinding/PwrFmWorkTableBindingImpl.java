/*
 * Concrete binding for pwr_fm_work_table that maps seven views, including the nested header
 * binding, and forwards the click listener into that header. Setting the listener records dirty
 * bit 0x4 and requests a rebind. On the next pass, executeBindings snapshots and clears the flags,
 * pushes the listener to benchHeader when bit 0x4 or the invalidate-all bit 0x8 is set, then runs
 * the header's own pending bindings. Invalidation, pending checks and the lifecycle owner all
 * propagate to the header.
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
import com.selmelia.android.powersdk.page.table.PWRWorkTableVM;
import com.selmelia.android.powersdk.page.table.WorkbenchClickListener;

public class PwrFmWorkTableBindingImpl extends PwrFmWorkTableBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: the root frame at 0, the linear layout holding the include at 1, the header
    // binding at 2, and the four id-mapped views at 3 to 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The pwr_header_table include sits inside view 1 and fills slot 2 of the bindings array.
    sIncludes.setIncludes(1, 
            new String[] {"pwr_header_table"},
            new int[] {2},
            new int[] {R.layout.pwr_header_table});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshView, 3);
    sViewsWithIds.put(R.id.bannerView_container, 4);
    sViewsWithIds.put(R.id.bannerView, 5);
    sViewsWithIds.put(R.id.rv_list, 6);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  private long mDirtyFlags = -1L;
  public PwrFmWorkTableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PwrFmWorkTableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, which onFieldChange handles as the contained header binding.
    super(bindingComponent, root, 1
        , (com.youth.banner.Banner) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBinding) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Ties benchHeader to this binding as its container, so it is rebound from here.
    setContainedBinding(this.benchHeader);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the invalidate-all bit. It satisfies the 0xc mask, so the first pass pushes the
        // current listener, possibly null, into the header.
        mDirtyFlags = 0x8L;
    }
    benchHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A header with pending work makes this binding pending too, since executeBindings runs it.
    if (benchHeader.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.tableVM == variableId) {
      setTableVM((PWRWorkTableVM) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((WorkbenchClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTableVM(@Nullable PWRWorkTableVM TableVM) {
    this.mTableVM = TableVM;
  }

  public void setClickListener(@Nullable WorkbenchClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    benchHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeBenchHeader((com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBenchHeader(com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBinding BenchHeader, int fieldId) {
    // A full change in the header is recorded as bit 0x1, which no mask in executeBindings tests.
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
    // Flags are copied and reset under the lock, so changes arriving during the pass set fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selmelia.android.powersdk.page.table.WorkbenchClickListener clickListener = mClickListener;

    // 0xc = 0x4 | 0x8, meaning the listener changed or everything was invalidated. Example: after
    // only setClickListener, flags are 0x4; 0x4 & 0xc = 0x4, so the header receives the new
    // listener.
    if ((dirtyFlags & 0xcL) != 0) {
        this.benchHeader.setClickListener(clickListener);
    }
    // Runs the header's bindings after its listener is set, so the same pass applies the change.
    executeBindingsOn(benchHeader);
  }
}
