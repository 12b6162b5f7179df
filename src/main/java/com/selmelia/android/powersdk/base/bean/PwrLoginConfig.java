/*
 * Bundles the login and startup configuration as one object, holding URLs and modes, nested
 * configuration objects, lists of tabs, distribution entries, channels and second tags, and a
 * public key. It is serialized as one object graph, so each nested type reached through its fields
 * must itself be serializable. Getters hand back the stored objects and lists directly. loginMode
 * is the only field given a fallback when unset.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;
import java.util.List;

public class PwrLoginConfig  implements Serializable  {
    
    /**
     * A fixed serialVersionUID lets stored or transferred instances deserialize across compatible
     * class changes; changing it breaks reading of older streams.
     */
    private static final long serialVersionUID = -8347757062903180317L;
    private String loginMode;
    private String protocolUrl;
    private PwrPrivacy privacy;                     //隐私声明
    private PwrForgot forgot;                     //忘记密码
    private int showVerificationCode;
    private PwrVerInfo verInfo;                   //版本信息
    private String ucUrl;
    private List<PwrTab> tabList;                   //首页tab
    /**
     * Serializing this config reaches each PwrDistInfo in this list, which works because that
     * class implements Serializable as well as Parcelable.
     */
    private List<PwrDistInfo> distList;
    private PwrWxbConfig wxbConfig;
    private PwrXmpp xmppServer;                    //im服务器配置信息
    /**
     * Holds PwrChannel objects, which are serializable; the PwrTag elements in their own tagList
     * must be serializable too for writing this config to succeed.
     */
    private List<PwrChannel> channelList;           //频道数据
    private List<PwrSecondTag> secondTagList;
    private String registerUrl;
    /**
     * Static constants are not written during serialization. An unset indexMode is 0, the same
     * value as GO_LOGIN.
     */
    public final static int GO_LOGIN  = 0;
    public final static int GO_HOME   = 1;                     //不用登录，直接进入首页
    private int indexMode;
    private int flushWork;
    /**
     * 帐号接口加密公钥key
     */
    private String publicKey;

    public String getLoginMode() {
        // Maps an unset or null loginMode to an empty string, so callers can compare or switch on
        // it without a null check. A null passed to the setter reads back the same way.
        return loginMode==null?"":loginMode;
    }
    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }
    public String getProtocolUrl() {
        return protocolUrl;
    }
    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }
    public PwrPrivacy getPrivacy() {
        return privacy;
    }
    public void setPrivacy(PwrPrivacy privacy) {
        this.privacy = privacy;
    }
    public PwrForgot getForgot() {
        return forgot;
    }
    public void setForgot(PwrForgot forgot) {
        this.forgot = forgot;
    }
    public int getShowVerificationCode() {
        return showVerificationCode;
    }
    public void setShowVerificationCode(int showVerificationCode) {
        this.showVerificationCode = showVerificationCode;
    }
    public PwrVerInfo getVerInfo() {
        return verInfo;
    }
    public void setVerInfo(PwrVerInfo verInfo) {
        this.verInfo = verInfo;
    }
    public String getUcUrl() {
        return ucUrl;
    }
    public void setUcUrl(String ucUrl) {
        this.ucUrl = ucUrl;
    }
    public List<PwrTab> getTabList() {
        return tabList;
    }
    public void setTabList(List<PwrTab> tabList) {
        this.tabList = tabList;
    }
    public List<PwrDistInfo> getDistList() {
        return distList;
    }
    public void setDistList(List<PwrDistInfo> distList) {
        this.distList = distList;
    }
    public PwrWxbConfig getWxbConfig() {
        return wxbConfig;
    }
    public void setWxbConfig(PwrWxbConfig wxbConfig) {
        this.wxbConfig = wxbConfig;
    }
    public PwrXmpp getXmppServer() {
        return xmppServer;
    }
    public void setXmppServer(PwrXmpp xmppServer) {
        this.xmppServer = xmppServer;
    }
    public List<PwrChannel> getChannelList() {
        return channelList;
    }
    public void setChannelList(List<PwrChannel> channelList) {
        this.channelList = channelList;
    }
    public List<PwrSecondTag> getSecondTagList() {
        return secondTagList;
    }
    public void setSecondTagList(List<PwrSecondTag> secondTagList) {
        this.secondTagList = secondTagList;
    }
   
    public String getRegisterUrl() {
        return registerUrl;
    }
    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }
    public int getIndexMode() {
        return indexMode;
    }
    public void setIndexMode(int indexMode) {
        this.indexMode = indexMode;
    }
    
    public int getFlushWork() {
		return flushWork;
	}
	public void setFlushWork(int flushWork) {
		this.flushWork = flushWork;
	}
	
	public String getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

}
