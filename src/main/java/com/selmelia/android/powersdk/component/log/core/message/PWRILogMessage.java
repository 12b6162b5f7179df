/*
 * The base for log messages: it holds the level and tag that every kind shares, while each
 * subclass picks the payload type that getMessage returns and the raw text that getContent gives.
 * LogMessageFactory builds a message from an input of type MessageType.
 */
package com.selmelia.android.powersdk.component.log.core.message;

import java.io.Serializable;

/**
 * Log message : 输出日志消息的格式
 * 根据不同的需要输出的地点, 设备的状态形成不同的日志的格式
 */
public abstract class PWRILogMessage<LogType> implements Serializable {

    private int level;
    private String tag;

    public PWRILogMessage(int level, String tag) {
        this.level = level;
        this.tag = tag;
    }

    public abstract LogType getMessage();

    public abstract String getContent();

    public int getLevel() {
        return level;
    }

    public String getTag() {
        // A null tag reads as empty, so concatenations such as the key in PWRLogKey never get the
        // text "null" from a missing tag.
        return (null == tag) ? "" : tag;
    }

    public interface LogMessageFactory<LogType, MessageType> {
        PWRILogMessage<LogType> build(MessageType msg, int level, String tag, boolean isShortContent);
    }
}
