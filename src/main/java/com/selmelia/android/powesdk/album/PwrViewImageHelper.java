package com.selmelia.android.powesdk.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selmelia.android.powesdk.album.constant.PwrRequestCodeInfo;
import com.selmelia.android.powesdk.album.entity.PwrPhotoImg;
import com.selmelia.android.powesdk.album.viewimage.PwrViewImageActivity;

import java.util.ArrayList;

/**
 * Opens the picture and video viewer.
 */
public class PwrViewImageHelper {

    /**
     * Shows the list starting at index. businessType is the viewer's business (0 common, 1 chat,
     * 2 chat history, 3 merged chat records); the chat ones may forward. With a requestCode above
     * 0 and an Activity, the viewer is started for a result.
     */
    public static void gotoViewImageActivity(Context context, int index, String chatName, ArrayList<PwrPhotoImg> imageList, int businessType, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PwrViewImageActivity.class);
        intent.putExtra(PwrRequestCodeInfo.IMAGE_INDEX, index);
        intent.putExtra(PwrRequestCodeInfo.IMAGE_LIST, imageList);
        intent.putExtra(PwrRequestCodeInfo.BUSINESS_TYPE, businessType);
        intent.putExtra(PwrRequestCodeInfo.CHAT_NAME, chatName);
        intent.putExtra(PwrRequestCodeInfo.SHOW_OPT_BTN, true);
        intent.putExtra(PwrRequestCodeInfo.CAN_EDIT, true);
        intent.putExtra(PwrRequestCodeInfo.CAN_TRANSFER, businessType != 0);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
