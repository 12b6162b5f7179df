// Stand-in for Xiaomi Push's MiPushMessage (com.xiaomi.mipush.sdk), which no registry here serves: a message
// and whom it was sent to (topic, alias or user account).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;
    private String topic, alias, userAccount;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    @Override
    public String toString() {
        return "content={" + content + "}";
    }
}
