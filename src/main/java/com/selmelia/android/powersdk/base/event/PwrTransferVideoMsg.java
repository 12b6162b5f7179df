/*
 * Serializable data holder describing one video in a chat message: chat and message ids, the video
 * and thumbnail paths, and display details. The constructor fills only the identifying and path
 * fields, and the rest are set afterwards through setters. No field is validated or derived from
 * another.
 */
package com.selmelia.android.powersdk.base.event;

import java.io.Serializable;

/**
 * 视频传输的信息
 *
 */
public class PwrTransferVideoMsg implements Serializable {

    /**
     * Fixed stream id for Java serialization; changing it makes data serialized with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7737550185986459229L;

    private String chatId;//聊天id

    private String chatName;//聊天姓名

    private String msgId;//消息id

    private String videoPath;//视频路径

    private String thumbnailPath;//视频缩略图路径

    /**
     * Numeric size kept apart from showFileSize; setting one never updates the other, so callers
     * must set both.
     */
    private long realFileSize; //视频实际大小

    private String showFileSize;//页面显示大小

    private String picTips; //视频缩略图tips

    private long duration;//视频时长



    /**
     * Leaves realFileSize and duration at 0 and showFileSize and picTips at null until their
     * setters are called.
     */
    public PwrTransferVideoMsg(String chatId, String chatName, String msgId, String videoPath, String thumbnailPath) {
        this.chatId = chatId;
        this.chatName = chatName;
        this.msgId = msgId;
        this.videoPath = videoPath;
        this.thumbnailPath = thumbnailPath;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getRealFileSize() {
        return realFileSize;
    }

    public void setRealFileSize(long realFileSize) {
        this.realFileSize = realFileSize;
    }

    public String getShowFileSize() {
        return showFileSize;
    }

    public void setShowFileSize(String showFileSize) {
        this.showFileSize = showFileSize;
    }

    public String getPicTips() {
        return picTips;
    }

    public void setPicTips(String picTips) {
        this.picTips = picTips;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
