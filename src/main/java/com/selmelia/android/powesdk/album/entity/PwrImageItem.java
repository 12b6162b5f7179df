/*
 * Serializable album entry for an image or a video, identified by its id together with its type.
 */
package com.selmelia.android.powesdk.album.entity;

import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;

import java.io.Serializable;

public class PwrImageItem extends PwrEmptyDto implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int IMAGE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public String imagePath;
    public String imageId;
    public String thumbnailPath;
    public long selectedTime;
    public int type; // 0：图片 1：视频
    public long duration; // 视频时长
    public String dateAdded = "0"; // 添加时间
    public String dateModified = "0";  // 修改时间;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PwrImageItem item = (PwrImageItem) o;

        // An image and a video that share the same id are not equal.
        return type == item.type && imageId.equals(item.imageId);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // A null id adds 0; e.g. id "a" (hash 97) with type 1 hashes to 31 + 97 + 1 = 129, and
        // equal items always hash alike because both methods use only id and type.
        int result = prime + ((imageId == null) ? 0 : imageId.hashCode());
        result = result + type;
        return result;
    }
}
