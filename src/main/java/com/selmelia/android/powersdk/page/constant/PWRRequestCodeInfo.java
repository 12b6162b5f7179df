/*
 * Distinct request codes, 1 and 2, so result handling can tell the QR-code and file-chooser
 * requests apart.
 */
package com.selmelia.android.powersdk.page.constant;

public class PWRRequestCodeInfo {

    public static final int REQUEST_QR_CODE = 0x01;
    public static final int REQUEST_SHOW_FILE_CHOOSE = 0x02;
}
