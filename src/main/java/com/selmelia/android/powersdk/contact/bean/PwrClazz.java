/*
 * Holds one class the current user belongs to, with its unit and the user's role in it, as plain
 * get/set fields with no checks. PwrContactHome groups these by unitId, takes unitName for the
 * unit row, and shows className with classId as the row's book id.
 */
package com.selmelia.android.powersdk.contact.bean;

/**
 * 班级：所属单位、班级信息，以及当前用户在班级中的身份
 */
public class PwrClazz {

    /**
     * unitId:单位id
     * unitName:单位名称
     * classId:班级id
     * className:班级名称
     * ownerType:身份（见 PwrOwnerType）
     * studentName:学生姓名
     */
    private String unitId;
    private String unitName;
    private String classId;
    private String className;
    /**
     * Role code as an int; it is zero until set, and nothing here checks it against PwrOwnerType.
     */
    private int ownerType;
    private String studentName;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
