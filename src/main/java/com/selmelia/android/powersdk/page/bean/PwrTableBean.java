/*
 * One row of a multi-type list. getItemType gives one of the ITEM_* constants, and the row carries
 * the payload for that type: a my-app bean, a group bean, a favourite app list or a generic option
 * bean of type T. The type is chosen through the constructor or setItemType. Rows made with the
 * no-arg constructor have type 0, which equals ITEM_MY_APP.
 */
package com.selmelia.android.powersdk.page.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The ITEM_* values 0 to 9 must stay distinct, because the MultiItemEntity type is how a
 * multi-type adapter tells rows apart.
 */
public class PwrTableBean<T> implements MultiItemEntity {
    //我的应用//分组应用
    public static final int ITEM_MY_APP = 0;
    //通知
    public static final int ITEM_NOTICE = 1;
    //信息发布
    public static final int ITEM_INFO = 2;
    //老师数据面板
    public static final int ITEM_TEA_DATA = 3;
    //入口
    public static final int ITEM_ENTER = 4;
    //班级圈
    public static final int ITEM_CLASS = 5;
    //校园数据
    public static final int ITEM_SCHOOL = 6;
    //校园日程
    public static final int ITEM_TIME_TABLE = 7;
    //常用应用
    public static final int ITEM_APP_COMMON_USE = 8;
    //数据服务
    public static final int ITEM_DATA_SERVICE = 9;


    private int itemType;
    private PwrMyAppBean myAppBean;
    private PwrAppGroupBean groupBean;
    private List<PwrAppBean> wbFavoriteAppList;
    private T optionBean;

    public PwrTableBean() {
    }

    public PwrTableBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public PwrMyAppBean getMyAppBean() {
        return myAppBean;
    }

    public void setMyAppBean(PwrMyAppBean myAppBean) {
        this.myAppBean = myAppBean;
    }

    public PwrAppGroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(PwrAppGroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public List<PwrAppBean> getWbFavoriteAppList() {
        return wbFavoriteAppList;
    }

    public void setWbFavoriteAppList(List<PwrAppBean> wbFavoriteAppList) {
        this.wbFavoriteAppList = wbFavoriteAppList;
    }

    public T getOptionBean() {
        return optionBean;
    }

    public void setOptionBean(T optionBean) {
        this.optionBean = optionBean;
    }
}
