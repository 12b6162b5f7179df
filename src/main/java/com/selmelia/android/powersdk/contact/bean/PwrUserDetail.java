/*
 * Holds the details shown for one user as plain strings: ids, name, avatar, and the unit,
 * department, class, student and duty names. copy overwrites this object's fields in place from
 * another detail object, so a holder kept by reference can be refreshed without being replaced.
 */
package com.selmelia.android.powersdk.contact.bean;

/**
 * 用户详情
 */
public class PwrUserDetail {

    /**
     * baseUserId:用户基础id
     * name:姓名
     * icon:头像
     * unitName:单位名称
     * deptName:部门名称
     * className:班级名称
     * studentName:学生姓名
     * dutyName:职务
     */
    private String baseUserId;
    private String name;
    private String icon;
    private String unitName;
    private String deptName;
    private String className;
    private String studentName;
    private String dutyName;

    /**
     * 复制另一个对象的所有字段
     */
    public void copy(PwrUserDetail other) {
        // A null source is ignored, and every field keeps its old value rather than being cleared.
        if (other == null) {
            return;
        }
        // All eight fields are overwritten, nulls included: copying from an object whose icon is
        // null clears this icon too. The strings are shared, which is harmless because they are
        // immutable.
        this.baseUserId = other.baseUserId;
        this.name = other.name;
        this.icon = other.icon;
        this.unitName = other.unitName;
        this.deptName = other.deptName;
        this.className = other.className;
        this.studentName = other.studentName;
        this.dutyName = other.dutyName;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }
}
