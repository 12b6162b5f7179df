/*
 * Serializable record of one chat image or video: message id, chat name, media type, image URL,
 * thumbnail path, real size, whether an original exists, the isOut flag and a local id. All state
 * is set through the constructor and exposed through plain getters and setters, and the type field
 * also backs the type accessors inherited from the base DTO.
 */
package com.selmelia.android.powesdk.album.entity;

import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;

import java.io.Serializable;

public class PwrPhotoImg extends PwrEmptyDto implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable as long as the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = -8409524534738021279L;
    /**
     * These match the type constants on PwrImageItem: 0 for an image, 1 for a video.
     */
    public static final int IMAGE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;

    private String msgId;
    private String chatName;
    private int type;
    private String imageUrl;
    private String thumbnailPath;
    private long realSize;
    // 是否有原图
    private boolean hasOri;
    private boolean isOut;
    private String localId;

    /**
     * imageUrl and thumbnailPath are adjacent String parameters, so swapping them still compiles.
     */
    public PwrPhotoImg(String msgId, String chatName, int type, String imageUrl, String thumbnailPath, long realSize, boolean hasOri, boolean isOut,
                       String localId) {
        this.msgId = msgId;
        this.chatName = chatName;
        this.type = type;
        this.imageUrl = imageUrl;
        this.realSize = realSize;
        this.thumbnailPath = thumbnailPath;
        this.hasOri = hasOri;
        this.isOut = isOut;
        this.localId = localId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * Overrides the base DTO accessor, so code that works on the base type reads this field.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public long getRealSize() {
        return realSize;
    }

    public void setRealSize(long realSize) {
        this.realSize = realSize;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public boolean isHasOri() {
        return hasOri;
    }

    public void setHasOri(boolean hasOri) {
        this.hasOri = hasOri;
    }

    public boolean isOut() {
        return isOut;
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
