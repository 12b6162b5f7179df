/*
 * Carries one channel's data as a serializable bean: identifiers, a numeric code, a name, a
 * picture URL, a display order, a type and a list of PwrTag objects. Callers fill it through the
 * eight-argument constructor, or through the no-argument constructor plus setters. Neither
 * constructor sets tagList, so it stays null until setTagList is called.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;
import java.util.List;

public class PwrChannel implements Serializable {

    private Long id;

    private String ownerId;

    private String channelId;

    private int code;

    private String channelName;

    private String picUrl;

    private int displayOrder;

    private int channelType;
    
    /**
     * Java serialization of a PwrChannel succeeds only when this list and each PwrTag in it are
     * serializable; a null list is written as null.
     */
    private List<PwrTag> tagList;

    public PwrChannel(Long id,String ownerId,String channelId,int code,String channelName,String picUrl,int displayOrder,int channelType){
        this.id           = id;
        this.ownerId = ownerId;
        this.channelId    = channelId;
        this.code         = code;
        this.channelName      = channelName;
        this.picUrl      = picUrl;
        this.displayOrder = displayOrder;
        this.channelType = channelType;
    }

    public PwrChannel(){
    }

    public Long getId(){
        return id;
    }
    public void setId(Long id){
        this.id = id;
    }

    public String getOwnerId(){
        return ownerId;
    }
    public void setOwnerId(String ownerId){
        this.ownerId = ownerId;
    }
    public String getChannelId(){
        return channelId;
    }
    public void setChannelId(String channelId){
        this.channelId = channelId;
    }

    public int getCode(){
        return code;
    }
    
    // Non-numeric codes fall back to 0
    public void setCode(String code) {
        // Starts at 0 so that any parse failure leaves 0 in place. Integer.parseInt also throws on
        // null, on surrounding spaces and on values outside int range, so "42" stores 42 but " 42"
        // and "3000000000" store 0.
        int c = 0 ;
        try {
            c = Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.code = c;
    }
    public String getChannelName(){
        return channelName;
    }
    public void setChannelName(String channelName){
        this.channelName = channelName;
    }
    public String getPicUrl(){
        return picUrl;
    }
    public void setPicUrl(String picUrl){
        this.picUrl = picUrl;
    }

    public int getDisplayOrder(){
        return displayOrder;
    }
    public void setDisplayOrder(int displayOrder){
        this.displayOrder = displayOrder;
    }

    public int getChannelType(){
        return channelType;
    }
    public void setChannelType(int channelType){
        this.channelType = channelType;
    }

    /**
     * Overload of the String setter that stores the value directly, with no parsing or range
     * check.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public List<PwrTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<PwrTag> tagList) {
        this.tagList = tagList;
    }

}
