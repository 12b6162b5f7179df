/*
 * Holds one department, its unit and the people in it, as plain get/set fields with no checks.
 * PwrContactHome groups departments by unitId and names a unit after the first department seen for
 * it. It lists each department by deptName, with deptId as both book id and dept id; deptCode and
 * userList are not read there.
 */
package com.selmelia.android.powersdk.contact.bean;

import java.util.List;

/**
 * 部门：所属单位、部门信息和部门下的人员
 */
public class PwrDept {

    /**
     * unitId:单位id
     * unitName:单位名称
     * deptId:部门id
     * deptName:部门名称
     * deptCode:部门编码
     * userList:部门下的人员
     */
    private String unitId;
    private String unitName;
    private String deptId;
    private String deptName;
    private String deptCode;
    /**
     * Holds the caller's list reference as given, not a copy, and is null until set.
     */
    private List<User> userList;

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

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    /**
     * 部门下的人员：职务和邮箱
     */
    public static class User {
        /**
         * Only duty and email are kept for each person; there is no name or id field.
         */
        private String duty;
        private String email;

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
