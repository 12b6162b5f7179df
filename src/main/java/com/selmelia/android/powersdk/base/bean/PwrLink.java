/*
 * Describes one link for storage or transfer through Java serialization: an id, a URL, a title, a
 * remark, an image and a numeric time.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

public class PwrLink implements Serializable{
	
	/**
	 * Fixed so that serialized PwrLink data still loads after compatible class changes; changing
	 * it makes reading older data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8364689503719065354L;
	
	/**
	 * Boxed so that an id can be absent. The no-argument constructor leaves it null, while
	 * linkTime, a primitive, starts at 0.
	 */
	private Long id;
    
    private String linkUrl;

    private String linkTitle;
    
    private String linkRemark;
    
    private String linkImg;
    
    private long linkTime;
    
    /**
     * Stores each argument exactly as given, with no checks, so a null id is accepted.
     */
    public PwrLink(Long id,String linkUrl,String linkTitle,String linkRemark,String linkImg,long linkTime){
        this.id           = id;
        this.linkUrl    = linkUrl;
        this.linkTitle         = linkTitle;
        this.linkRemark      = linkRemark;
        this.linkImg      = linkImg;
        this.linkTime = linkTime;
    }

    public PwrLink(){
    }

    public Long getId(){
        return id;
    }
    public void setId(Long id){
        this.id = id;
    }

    public String getLinkUrl(){
        return linkUrl;
    }
    public void setLinkUrl(String linkUrl){
        this.linkUrl = linkUrl;
    }
    public String getLinkTitle(){
        return linkTitle;
    }
    public void setLinkTitle(String linkTitle){
        this.linkTitle = linkTitle;
    }

    public String getLinkRemark(){
        return linkRemark;
    }
    public void setLinkRemark(String linkRemark){
        this.linkRemark = linkRemark;
    }
    
    public String getLinkImg(){
    	return linkImg;
    }
    public void setLinkImg(String linkImg){
    	this.linkImg = linkImg;
    }

    public long getLinkTime(){
        return linkTime;
    }
    public void setLinkTime(long linkTime){
        this.linkTime = linkTime;
    }
}
