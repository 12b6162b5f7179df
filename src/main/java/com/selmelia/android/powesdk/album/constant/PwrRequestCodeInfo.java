/*
 * Names the string keys that album screens use to store and read values by name, covering image
 * lists and indexes, chat and message details, selection limits, video playback, image paths and
 * business type. Every literal is distinct, so no two keys overwrite each other.
 */
package com.selmelia.android.powesdk.album.constant;

public class PwrRequestCodeInfo {

    public static final String IMAGE_LIST = "imageList";
    public static final String IMAGE_INDEX = "imageIndex";

    public static final String CHAT_NAME = "chatName";

    public static final String CAN_TRANSFER = "canTransfer";

    public static final String CAN_EDIT = "canEdit";

    public static final String HAS_ORI = "hasOri";
    public static final String MSG_ID = "msgId";

    public static final String IS_MULTIPLE_CHOICE = "isMultipleChoice";
    public static final String LIMIT_SELECT = "limitSelect";

    public static final String VIDEO_PATH = "videoPath";
    public static final String AUTO_PLAY = "autoPlay";
    public static final String VIDEO_THUMBNAIL = "videoThumbnail";

    public static final String EXTRA_IMAGE_URI = "imageUri";
    public static final String EXTRA_IMAGE_DCIM_PATH = "imageDcimPath";
    public static final String EXTRA_IMAGE_SAVE_PATH = "imageSavePath";
    /**
     * Its text differs from BUSINESS_TYPE below, so a value stored under one key is not found
     * under the other.
     */
    public static final String EXTRA_BUSINESS_TYPE = "imageBusinessType";
    public static final String STATE_POSITION = "statePosition";
    public static final String BUCKET_ID = "bucketId";


    public static final String BUSINESS_TYPE = "businessType";
    public static final String SHOW_OPT_BTN = "showOptBtn";
    public static final String CURRENT_POSITION = "currentPosition";
    public static final String ALLOW_ZERO = "allowZero";

}
