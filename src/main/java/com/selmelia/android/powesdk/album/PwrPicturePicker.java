package com.selmelia.android.powesdk.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRProviderUtil;
import com.selmelia.android.powesdk.album.activity.PwrPhoneAlbumActivity;
import com.selmelia.android.powesdk.album.constant.PwrAlbumConstant;
import com.selmelia.android.powesdk.album.constant.PwrRequestCodeInfo;

import java.io.File;

/**
 * Opens the phone album or the camera for a result.
 */
public class PwrPicturePicker {

    /**
     * The file the last camera shot is written to.
     */
    private static String cameraImagePath;

    /**
     * One picture; the album returns it as the result's data uri and in
     * PwrTempAlbumResource.mSelectedAlbumList.
     */
    public static void getMediaStoreImageForSingle(Activity activity, int requestCode) {
        PwrTempAlbumResource.mSelectedAlbumList.clear();
        Intent intent = new Intent(activity, PwrPhoneAlbumActivity.class);
        intent.putExtra(PwrRequestCodeInfo.IS_MULTIPLE_CHOICE, false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Up to limit pictures (-1 means no limit); the picks are in
     * PwrTempAlbumResource.mSelectedAlbumList when the result is RESULT_OK.
     */
    public static void getMediaStoreImageForMulti(Activity activity, int requestCode, int limit, boolean hasOri, boolean canEdit) {
        PwrTempAlbumResource.mSelectedAlbumList.clear();
        Intent intent = new Intent(activity, PwrPhoneAlbumActivity.class);
        intent.putExtra(PwrRequestCodeInfo.IS_MULTIPLE_CHOICE, true);
        intent.putExtra(PwrRequestCodeInfo.LIMIT_SELECT, limit);
        intent.putExtra(PwrRequestCodeInfo.HAS_ORI, hasOri);
        intent.putExtra(PwrRequestCodeInfo.CAN_EDIT, canEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes a picture with the phone's camera into a new file of the temp image folder (see
     * getCameraImagePath); without the camera permission a tip is shown instead.
     */
    public static void getImageFromCamera(Activity activity, int requestCode) {
        PWRPermissionUtil.cameraPermission(activity, (result, view) -> {
            if (!"ok".equalsIgnoreCase(result)) {
                PWRToastUtil.showToastShort(activity, PwrAlbumConstant.NO_TAKE_PHOTO_PERMISSION_TIP);
                return;
            }
            File file = new File(PWRFileUtil.getTempImageDir() + System.currentTimeMillis() + "." + PwrAlbumConstant.SHOT_IMAGE_EXT);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            cameraImagePath = file.getAbsolutePath();
            Uri uri = PWRProviderUtil.file2Uri(activity, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        });
    }

    /**
     * The file of the last camera shot.
     */
    public static String getCameraImagePath() {
        return cameraImagePath;
    }
}
