/*
 * Holds the members of one class as two contact lists, parents and teachers, set either through
 * the two-argument constructor or the setters and handed back by the getters as the same list
 * objects.
 */
package com.selmelia.android.powersdk.contact.bean;

import com.selmelia.android.powersdk.base.bean.PwrContact;

import java.util.List;

/**
 *  班级家长和老师列表
 */
public class PwrClazzMembers {

    /**
     * parentList:家长列表
     * teacherList:老师列表
     */
    private List<PwrContact> parentList;
    private List<PwrContact> teacherList;

    public PwrClazzMembers() {
    }

    /**
     * Stores the given lists as they are; either may be null.
     */
    public PwrClazzMembers(List<PwrContact> parentList, List<PwrContact> teacherList) {
        this.parentList = parentList;
        this.teacherList = teacherList;
    }

    public List<PwrContact> getParentList() {
        return parentList;
    }

    public void setParentList(List<PwrContact> parentList) {
        this.parentList = parentList;
    }

    public List<PwrContact> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<PwrContact> teacherList) {
        this.teacherList = teacherList;
    }
}
