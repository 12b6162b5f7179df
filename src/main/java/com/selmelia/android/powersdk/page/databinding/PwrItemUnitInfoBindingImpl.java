/*
 * Fills the four rows of a unit-info item from an observable PwrUnitInfo. Either a new object
 * (through setUnitInfo) or a property change it reports (through onFieldChange) sets one bit per
 * property in mDirtyFlags, and invalidateAll sets 0x100. executeBindings takes those bits and
 * tests them against one mask per row. It reads isDept, and from it picks both the row labels and
 * which getters to call. Only rows whose inputs changed are rebound, and the email row and a plain
 * divider-like view are shown only when isDept is true.
 */
package com.selmelia.android.powersdk.page.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.component.ui.item.PWRBindingSettingItem;
import com.selmelia.android.powersdk.page.BR;

public class PwrItemUnitInfoBindingImpl extends PwrItemUnitInfoBinding {

    /**
     * Null because this layout has no includes and no id-only views, so only tagged views are
     * mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * A plain View whose visibility is kept in step with the email row.
     */
    @NonNull
    private final android.view.View mboundView4;

    /**
     * mapBindings fills 6 slots: the root RelativeLayout at 0, unit at 1, department at 2,
     * jobTitle at 3, the plain View at 4 and email at 5.
     */
    public PwrItemUnitInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PwrItemUnitInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which holds the observed UnitInfo.
        super(bindingComponent, root, 1
            , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[2]
            , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[5]
            , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[3]
            , (com.selmelia.android.powersdk.component.ui.item.PWRSettingItem) bindings[1]
            );
        this.department.setTag(null);
        this.email.setTag(null);
        this.jobTitle.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.unit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x100, which every row mask below includes, so the next pass recomputes every row.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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

    /**
     * Accepts only the unitInfo id and returns false for any other.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.unitInfo == variableId) {
            setUnitInfo((com.selmelia.android.powersdk.page.userinfo.PwrUnitInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnitInfo(@Nullable com.selmelia.android.powersdk.page.userinfo.PwrUnitInfo UnitInfo) {
        // Moves the change registration for local field 0 to the new object, so callbacks from the
        // old one stop and the new one's arrive in onFieldChange.
        updateRegistration(0, UnitInfo);
        this.mUnitInfo = UnitInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.unitInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUnitInfo((com.selmelia.android.powersdk.page.userinfo.PwrUnitInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each reported property id to its own dirty bit and returns true, so the binding
     * schedules a rebind; an unknown id returns false and changes nothing.
     */
    private boolean onChangeUnitInfo(com.selmelia.android.powersdk.page.userinfo.PwrUnitInfo UnitInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.unitName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.dept) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.deptName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.className) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.duty) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.studentName) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x200 and above are never stored in mDirtyFlags; they are set only in the local copy,
     * and they choose which getters run later in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selmelia.android.powersdk.page.userinfo.PwrUnitInfo UnitInfo = mUnitInfo;
        boolean unitInfoIsDept = false;
        java.lang.String unitInfoDpet = null;
        java.lang.String unitInfoDeptDutyClassNameUnitLabelDeptDutyClassNamepwrDept = null;
        java.lang.String unitInfoJobTitleLabel = null;
        java.lang.String unitInfoClassName = null;
        java.lang.String unitInfoDeptName = null;
        java.lang.String unitInfoDuty = null;
        java.lang.String unitInfoEmail = null;
        java.lang.String unitInfoStudentName = null;
        java.lang.String unitInfoUnitName = null;
        java.lang.String unitInfoDeptNameUnitInfoDeptDutyClassName = null;
        java.lang.String unitInfoDeptDutyClassNameUnitLabelDeptDutyClassName = null;
        int jobTitleAndroidVisibilityUnitInfoIsDeptVISIBLEGONE = 0;

        // 0x1ff covers every stored bit. Bits that belong to one row only, like the email bit
        // 0x80, skip the isDept read because 0x17f leaves out 0x80.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x107L) != 0) {
                if (UnitInfo != null) {
                    // read UnitInfo.unitName
                    unitInfoUnitName = UnitInfo.getUnitName();
                }
            }
            // With a null UnitInfo, isDept stays false, so the non-department labels are used and
            // every value is null.
            if ((dirtyFlags & 0x17fL) != 0) {
                if (UnitInfo != null) {
                    // read UnitInfo.isDept
                    unitInfoIsDept = UnitInfo.isDept();
                }
                // Example: a change to duty alone sets 0x20. It passes 0x17f and 0x165, but not
                // 0x11d, 0x105 or 0x107. If isDept is true, 0x400 is then set, so only getDuty
                // runs and only the jobTitle row is rebound.
                if((dirtyFlags & 0x165L) != 0) {
                    if(unitInfoIsDept) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x11dL) != 0) {
                    if(unitInfoIsDept) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x105L) != 0) {
                    if(unitInfoIsDept) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x107L) != 0) {
                    if(unitInfoIsDept) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // The department row's label depends only on isDept; the literal strings are
                    // used as they stand.
                    if((dirtyFlags & 0x11dL) != 0) {
                        if(unitInfoIsDept) {
                                unitInfoDeptDutyClassNameUnitLabelDeptDutyClassNamepwrDept = "部门";
                        }
                        else {
                                unitInfoDeptDutyClassNameUnitLabelDeptDutyClassNamepwrDept = "班级";
                        }
                    }
                    if((dirtyFlags & 0x105L) != 0) {
                        // the email row is only shown for department users
                        jobTitleAndroidVisibilityUnitInfoIsDeptVISIBLEGONE = ((unitInfoIsDept) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    // Label for the unit row, chosen by isDept whenever the unit row is due for
                    // rebinding.
                    if((dirtyFlags & 0x107L) != 0) {
                        if(unitInfoIsDept) {
                            unitInfoDpet = "单位";
                        }
                        else {
                            unitInfoDpet = "学校";
                        }
                    }
                    if((dirtyFlags & 0x165L) != 0) {
                        if(unitInfoIsDept) {
                            unitInfoJobTitleLabel = "职位";
                        }
                        else {
                            unitInfoJobTitleLabel = "学生姓名";
                        }
                        // read UnitInfo.isDept() ? "职位" : "学生姓名"
                    }
            }
                // Email is read whenever its own bit, a new object or a full invalidation is
                // present, regardless of isDept.
                if ((dirtyFlags & 0x181L) != 0) {
                        if (UnitInfo != null) {
                            // read UnitInfo.email
                            unitInfoEmail = UnitInfo.getEmail();
                        }
                }
        }
        // className is read only when the non-department branch set 0x20000, and deptName only
        // when the department branch set 0x40000.
        if ((dirtyFlags & 0x20000L) != 0) {

                if (UnitInfo != null) {
                        // read UnitInfo.className
                        unitInfoClassName = UnitInfo.getClassName();
                }
        }
        if ((dirtyFlags & 0x40000L) != 0) {

                if (UnitInfo != null) {
                        // read UnitInfo.deptName
                        unitInfoDeptName = UnitInfo.getDeptName();
                }
        }
        // studentName and duty are fetched only for the branch that will display them: 0x200 for
        // non-department and 0x400 for department.
        if ((dirtyFlags & 0x200L) != 0) {

                if (UnitInfo != null) {
                        // read UnitInfo.studentName
                        unitInfoStudentName = UnitInfo.getStudentName();
                }
        }
        if ((dirtyFlags & 0x400L) != 0) {

                if (UnitInfo != null) {
                        // read UnitInfo.duty
                        unitInfoDuty = UnitInfo.getDuty();
                }
        }
        // The jobTitle row's value is duty for department users and studentName for the others;
        // the getter that did not run leaves its local null.
        if ((dirtyFlags & 0x165L) != 0) {

                    if(unitInfoIsDept) {
                        // read unitInfoDuty
                        unitInfoDeptNameUnitInfoDeptDutyClassName = unitInfoDuty;
                    }
                    else {
                        // read unitInfoStudentName
                        unitInfoDeptNameUnitInfoDeptDutyClassName = unitInfoStudentName;
                    }
        }
        // The department row's value is deptName for department users and className for the
        // others.
        if ((dirtyFlags & 0x11dL) != 0) {

                    if(unitInfoIsDept) {
                        // read unitInfoDeptName
                        unitInfoDeptDutyClassNameUnitLabelDeptDutyClassName = unitInfoDeptName;
                    }
                    else {
                        // read unitInfoClassName
                        unitInfoDeptDutyClassNameUnitLabelDeptDutyClassName = unitInfoClassName;
                    }
        }
        if ((dirtyFlags & 0x11dL) != 0) {

            // The last argument is null in every row here; the label and value come from the
            // selections above.
            PWRBindingSettingItem.setAdapter(this.department, unitInfoDeptDutyClassNameUnitLabelDeptDutyClassNamepwrDept, unitInfoDeptDutyClassNameUnitLabelDeptDutyClassName, (java.lang.String) null);
        }
        // The same visibility value is applied to the email row and to the plain View at slot 4,
        // so the two appear and disappear together.
        if ((dirtyFlags & 0x105L) != 0) {

            this.email.setVisibility(jobTitleAndroidVisibilityUnitInfoIsDeptVISIBLEGONE);
            this.mboundView4.setVisibility(jobTitleAndroidVisibilityUnitInfoIsDeptVISIBLEGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The email row gets a null label, so only its value is passed.
            PWRBindingSettingItem.setAdapter(this.email, (java.lang.String) null, unitInfoEmail, (java.lang.String) null);
        }
        if ((dirtyFlags & 0x165L) != 0) {

            PWRBindingSettingItem.setAdapter(this.jobTitle, unitInfoJobTitleLabel, unitInfoDeptNameUnitInfoDeptDutyClassName, (java.lang.String) null);
        }
        if ((dirtyFlags & 0x107L) != 0) {

            // The unit row shows unitName under a label chosen by isDept; it is rebound on a new
            // object, a unitName or dept change, or a full invalidation.
            PWRBindingSettingItem.setAdapter(this.unit, unitInfoDpet, unitInfoUnitName, (java.lang.String) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): unitInfo
        flag 1 (0x2L): unitInfo.unitName
        flag 2 (0x4L): unitInfo.dept
        flag 3 (0x8L): unitInfo.deptName
        flag 4 (0x10L): unitInfo.className
        flag 5 (0x20L): unitInfo.duty
        flag 6 (0x40L): unitInfo.studentName
        flag 7 (0x80L): unitInfo.email
        flag 8 (0x100L): null
    flag mapping end*/
}
