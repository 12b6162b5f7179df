/*
 * Album string constants: a missing-camera-permission tip, the extension for captured shots, and
 * three path suffixes.
 */
package com.selmelia.android.powesdk.album.constant;

public class PwrAlbumConstant {

    public static final String NO_TAKE_PHOTO_PERMISSION_TIP = "没有相机权限，无法正常使用拍照";
    public static final String SHOT_IMAGE_EXT = "jpg";
    public static final String IMAGE_EXT_O_NO_TYPE = "/o";
    public static final String IMAGE_EXT_L_NO_TYPE = "/l";
    public static final String IMAGE_EXT_M_NO_TYPE = "/m";

}
