/*
 * Marks nine-grid image items, each supplying a unique value through uniqueValue.
 */
package com.selmelia.android.powersdk.component.interfaces;

/**
 * 九宫格图的实体类继承此接口,并实现具有唯一性的方法uniqueValue
 */
public interface PwrINineGridImage {
    String uniqueValue();
}
