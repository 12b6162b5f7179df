/*
 * Callbacks a host installs through HookPickUtil to handle back, confirm and activity results for
 * the picker.
 */
package com.selmelia.android.media.pick.custom;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public interface HookPickOperated {


    void onBack(Activity context, ArrayList<String> selectIndex);

    void onConfirm(Activity context, ArrayList<String> selectArray);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

}
