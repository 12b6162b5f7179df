/*
 * Callback pair for a link-preview request: onSuccess delivers the preview, onFailed the
 * exception.
 */
package com.selmelia.android.powersdk.im.interfaces;

import com.selmelia.android.powersdk.im.bean.PwrLinkPreview;

public interface PwrGetLinkPreviewListener {
    void onSuccess(PwrLinkPreview object);

    void onFailed(Exception e);
}
