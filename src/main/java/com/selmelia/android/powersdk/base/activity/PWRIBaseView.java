package com.selmelia.android.powersdk.base.activity;

/**
 * 基础界面接口
 */
public interface PWRIBaseView {
    /**
     * 初始化界面传递参数
     */
    void initParam();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化界面观察者的监听
     */
    void initViewObservable();

    /**
     * 绑定控件
     */
    void initView();
}
