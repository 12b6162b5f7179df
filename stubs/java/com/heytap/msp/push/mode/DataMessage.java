// Stand-in for OPPO Push's DataMessage (com.heytap.msp.push.mode), which no registry here serves: a
// pass-through message and its content.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{content='" + content + "'}";
    }
}
