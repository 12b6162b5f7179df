package com.selmelia.android.powersdk.component.interfaces;

/**
 * edittext内容变化事件回调
 */
public interface PWRInputChangeEvent {
    /**
     * 监听到内容变化，回调此方法，自行处理内容逻辑
     */
    void inputChanged();
}
