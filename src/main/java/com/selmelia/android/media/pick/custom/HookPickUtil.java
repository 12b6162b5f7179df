/*
 * Holds one optional HookPickOperated in a static field and forwards back, confirm and
 * activity-result events to it. When no hook is installed, each forward does nothing. initHook
 * replaces any earlier hook, release clears it, and isHookOperated reports whether one is set.
 * Because the field is static for the whole process, a hook stays installed until release is
 * called.
 */
package com.selmelia.android.media.pick.custom;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class HookPickUtil {

    public static final int HOOK_PICK_OPERATED_BACK_CODE = 0x6F;

    private static HookPickOperated mHookPickOperatedImpl = null;

    public static boolean isHookOperated() {

        return mHookPickOperatedImpl != null;
    }

    public static void release() {
        mHookPickOperatedImpl = null;
    }

    /**
     * A second call silently replaces the first hook, with no chaining.
     */
    public static void initHook(HookPickOperated hookPickOperated) {

        mHookPickOperatedImpl = hookPickOperated;

    }

    public static void onHookBack(Activity context, ArrayList<String> selectArray) {
        if (mHookPickOperatedImpl != null) {
            mHookPickOperatedImpl.onBack(context, selectArray);
        }
    }

    public static void onHookConfirm(Activity context, ArrayList<String> selectArray) {

        if (mHookPickOperatedImpl != null) {
            mHookPickOperatedImpl.onConfirm(context, selectArray);
        }
    }

    public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (mHookPickOperatedImpl != null) {
            mHookPickOperatedImpl.onActivityResult(context, requestCode, resultCode, data);
        }
    }


}
