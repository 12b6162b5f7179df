/*
 * Shared constants. The app name, package name and version are public non-final fields, so any
 * code can reassign them at run time, and the version starts at "1.0.0". The rest are fixed log
 * file names, a log size cap, media file extensions, image path suffixes and integer codes.
 */
package com.selmelia.android.powersdk.component.constant;

public class PWRConstant {

    public static String appName = "";

    public static String appPackageName = "";

    public static String appVersion = "1.0.0";
    /**
     * 错误日志文件名
     */
    public static final String LOGOUT_ERROR = "error.out";

    /**
     * 调试日志文件名
     */
    public static final String LOGOUT_DEBUG = "debug.out";
    /**
     * 日志空间大小
     */
    public static final long LOG_MAX_LENGTH = 1024 * 1024 * 2;

    public final static int COMPRESS_BITMAP_SIZE_REQ = 1280;

    public static final String DOWNLOAD_IMAGE_EXT = "jpg";
    public static final String VOICE_EXT = "amr";
    public static final String VIDEO_EXT = "mp4";
    /**
     * Has the same value as VIDEO_EXT; both are "mp4".
     */
    public static final String VIDEO_MP4_EXT = "mp4";
    public static final String SHOT_IMAGE_EXT = "jpg";
    public static final String TEMP_IMAGE_EXT = "tmp";

    public static final String IMAGE_EXT_L_NO_TYPE = "/l";
    public static final String IMAGE_EXT_M_NO_TYPE = "/m";
    public static final String IMAGE_EXT_S_NO_TYPE = "/s";
    public static final String IMAGE_EXT_O_NO_TYPE = "/o";

    public static final int IMAGE_EDIT = 22;

    public static final int OPEN_VIDEO_PLAY = 23;

    public static final String HAS_CHECK_ORI_IMG = "has_check_ori_img";

    public static final int QR_ERROR_NO_CAMERA_PERMISSION = 3;
}
