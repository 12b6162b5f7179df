/*
 * Progress message carrying a message id, a percentage and a business type that tells the kind of
 * update apart.
 */
package com.selmelia.android.powersdk.base.event;

public class PwrVideoPercentMsg {

    /**
     * These constants are the values for businessType; the two-argument constructor leaves the
     * type at 0, which is PROGRESS_UPDATE.
     */
    public static final int PROGRESS_UPDATE = 0; //默认值，可不传
    public static final int COMPLETE_DOWNLOAD = 1;
    public static final int CHAT_PROGRESS_UPDATE = 2;


    private String msgId;//消息id

    /**
     * Stored as given; no range is checked, so the scale (0–1 or 0–100) is up to the sender and
     * receiver.
     */
    private double percent;//百分比

    private int businessType = 0;//业务类型

    public PwrVideoPercentMsg(int businessType, String msgId, double percent) {
        this.businessType = businessType;
        this.msgId = msgId;
        this.percent = percent;
    }

    public PwrVideoPercentMsg(String msgId, double percent) {
        this.msgId = msgId;
        this.percent = percent;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
