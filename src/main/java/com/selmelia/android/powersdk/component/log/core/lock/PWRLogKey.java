/*
 * Identifies a log stream by tag and level joined into one string, so keys built from messages
 * with the same tag and level are equal and hash alike when used as map keys.
 */
package com.selmelia.android.powersdk.component.log.core.lock;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志key
 * 一个日志文件的标识使用日志标签和 日志等级
 */
public class PWRLogKey implements PWRIKey{

    /**
     * Static and shared by every instance: it caches each key string's hash, so a repeated key
     * reuses the stored value.
     */
    private static Map<String, Integer> keyMap = new HashMap<>();

    private PWRILogMessage message;
    private String key;

    public PWRLogKey(PWRILogMessage message) {
        // The tag (empty when null) followed directly by the level, e.g. tag "net" and level 3
        // give "net3".
        this.key = message.getTag() + message.getLevel();
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        PWRLogKey logKey = (PWRLogKey) obj;

        // Equality looks only at the key string; the stored message plays no part.
        if (!logKey.getKey().equals(getKey())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        Integer hashcode = keyMap.get(key);
        if (hashcode == null) {
            hashcode = key.hashCode();
            keyMap.put(key, hashcode);
        }
        return hashcode;
    }

    @Override
    public String toString() {
        return "logkey:【" + key + "】";
    }

    public PWRILogMessage getMessage() {
        return message;
    }

    public String getKey() {
        return key;
    }
}
