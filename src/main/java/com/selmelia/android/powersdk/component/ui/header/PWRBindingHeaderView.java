package com.selmelia.android.powersdk.component.ui.header;

import android.util.Log;

/**
 * Description : sets the right text button of a header view
 */
public class PWRBindingHeaderView {

    /**
     * Logs every call at error level, then shows the right text button in the given colour.
     */
    public static void setAdapter(PwrPageHeaderView headerView, String rightTxt,int rightTxtColor) {
        Log.e(PwrPageHeaderView.TAG, "setAdapter=" + rightTxt);
        headerView.createRightTextBtn(rightTxt,rightTxtColor);
    }

}
