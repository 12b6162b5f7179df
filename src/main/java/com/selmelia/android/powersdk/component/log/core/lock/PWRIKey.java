package com.selmelia.android.powersdk.component.log.core.lock;

/**
 * 存放日志时的保存的key
 * 以key作为锁的关键字
 */
public interface PWRIKey {

    /**
     * 用于区分两个模块的日志
     */
    public boolean equals(Object obj);

    /**
     * 用于映射一个文件的输出锁
     */
    public int hashCode();


}
