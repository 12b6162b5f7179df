/*
 * Data-binding bean for one row of the unit list, in one of two shapes. The five-argument
 * constructor builds a department row (unit, department, duty, phone, email) and sets isDept true.
 * The three-argument constructor builds a school row (unit, class, student) and sets isDept false.
 * Fields that the chosen constructor does not set stay null.
 */
package com.selmelia.android.powersdk.page.userinfo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class PwrUnitInfo extends BaseObservable
{
    private String unitName;
    private String deptName;
    private String className;
    private String studentName;
    private String duty;
    private String phone;
    private String email;
    /**
     * Tells which group of fields is filled in. Each constructor sets it, and setDept can change
     * it without touching the other fields.
     */
    private boolean isDept;

    /**
     * Leaves every string null and isDept false.
     */
    public PwrUnitInfo()
    {
    }

    public PwrUnitInfo(String unitName, String deptName, String duty, String phone, String email)
    {
        this.unitName = unitName;
        this.deptName = deptName;
        this.duty = duty;
        this.phone = phone;
        this.email = email;
        this.isDept = true;
    }

    public PwrUnitInfo(String unitName, String className, String studentName)
    {
        this.unitName = unitName;
        this.className = className;
        this.studentName = studentName;
        this.isDept = false;
    }

    @Bindable
    public String getUnitName()
    {
        return unitName;
    }

    /**
     * None of the setters calls notifyPropertyChanged. A value changed after binding reaches the
     * view only when the row is bound again.
     */
    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }

    @Bindable
    public String getDeptName()
    {
        return deptName;
    }

    public void setDeptName(String deptName)
    {
        this.deptName = deptName;
    }

    @Bindable
    public String getDuty()
    {
        return duty;
    }

    public void setDuty(String duty)
    {
        this.duty = duty;
    }

    @Bindable
    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    @Bindable
    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    @Bindable
    public boolean isDept()
    {
        return isDept;
    }

    public void setDept(boolean dept)
    {
        isDept = dept;
    }

    @Bindable
    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    @Bindable
    public String getStudentName()
    {
        return studentName;
    }

    public void setStudentName(String studentName)
    {
        this.studentName = studentName;
    }
}
