// Stand-in for vivo Push's UPSNotificationMessage (com.vivo.push.model), which no registry here serves: a
// notification the user tapped, with its id and the app's content.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final long msgId;
    private final String content;

    public UPSNotificationMessage(long msgId, String content) {
        this.msgId = msgId;
        this.content = content;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }
}
