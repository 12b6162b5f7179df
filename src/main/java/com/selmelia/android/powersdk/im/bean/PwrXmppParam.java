/*
 * Mutable bag of XMPP login settings: account name, password, service domain, server host and
 * port, and resource name. It has no validation and no defaults beyond Java's, so an unset port is
 * 0 and unset strings are null. Callers fill it through the setters.
 */
package com.selmelia.android.powersdk.im.bean;

/**
 * XMPP连接参数：账号、密码、域名、服务器地址、端口、资源名
 */
public class PwrXmppParam {

    private String userName;

    private String password;

    private String domain;

    private String host;

    private int port;

    private String resource;

    public PwrXmppParam() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
