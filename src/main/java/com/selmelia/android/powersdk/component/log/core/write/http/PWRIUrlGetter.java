/*
 * Looks up the upload URL for a log tag.
 */
package com.selmelia.android.powersdk.component.log.core.write.http;

/**
 * 地址获取
 * 
 */
public interface PWRIUrlGetter {
    String get(String tag);
}
