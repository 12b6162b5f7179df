/*
 * Holds the fields plainly, with a no-argument constructor, an all-field constructor in field
 * order, and one getter and setter per field. Besides the two ids and updateTime, every field is a
 * String with no checks, so each may be null or empty.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * greenDAO entity for table "PWR_BASE_USER": a cached base-user profile, one row per baseUserId.
 */
public class PwrBaseUser {

    /**
     * Boxed, so unlike updateTime it can be null when no id has been given.
     */
    private Long id;
    /**
     * Kept apart from id: id is the numeric Long, while this is a String set through its own
     * setter.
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
     * A primitive long, so it reads 0 when never set.
     */
    private long updateTime;

    public PwrBaseUser() {
    }

    /**
     * Ten arguments in field order, eight of them Strings. Swapping two, such as unitName and
     * deptName or className and studentName, still compiles, so callers must match this order
     * exactly.
     */
    public PwrBaseUser(Long id, String baseUserId, String name, String icon, String unitName,
                       String deptName, String className, String studentName, String dutyName,
                       long updateTime) {
        // Copies each argument as given, with no trimming or null checks.
        this.id = id;
        this.baseUserId = baseUserId;
        this.name = name;
        this.icon = icon;
        this.unitName = unitName;
        this.deptName = deptName;
        this.className = className;
        this.studentName = studentName;
        this.dutyName = dutyName;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
