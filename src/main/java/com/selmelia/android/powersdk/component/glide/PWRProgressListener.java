/*
 * Declares a callback that receives load progress as an int percentage.
 */
package com.selmelia.android.powersdk.component.glide;

/** 
 * 进度回调接口.
 */
public interface PWRProgressListener {
    void onProgress(int percentage);
}
