/*
 * Carries the Qiniu SDK progress handler and cancellation signal for one upload. Both are set
 * through the constructor and can be replaced by the setters. Neither value is checked for null,
 * so readers of the getters must allow for it.
 */
package com.selmelia.android.powersdk.fileupload.bean;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;

/**
 * 七牛云存储服务
 */

public class PwrQiNiuParam {

    /**
     *  上传进度监听
     */
    private UpProgressHandler progressHandler;

    /**
     * 上传取消标志
     */
    private UpCancellationSignal cancellationSignal;

    public PwrQiNiuParam(UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }

    public UpProgressHandler getProgressHandler() {
        return progressHandler;
    }

    public void setProgressHandler(UpProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    public UpCancellationSignal getCancellationSignal() {
        return cancellationSignal;
    }

    public void setCancellationSignal(UpCancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }
}
