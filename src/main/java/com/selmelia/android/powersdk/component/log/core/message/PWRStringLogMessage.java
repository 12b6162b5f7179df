/*
 * A text log message whose getMessage renders a block: a start marker, one "key : value" line per
 * field, then an end marker. Every block holds a timestamp and the content. Unless isShortContent
 * is set, it also holds the OS, app version, SDK level and release, CPU ABIs, device model and
 * network type. The block is rebuilt on each call, so the timestamp is the time of rendering, not
 * of construction. getContent returns only the raw message.
 */
package com.selmelia.android.powersdk.component.log.core.message;

import android.os.Build;

import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRDeviceUtil;
import com.selmelia.android.powersdk.component.util.PWRNetworkUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * string类型的日志消息体
 */
public class PWRStringLogMessage extends PWRILogMessage<String> {

    private String message;
    private boolean isShortContent;
    /**
     * Each message has its own formatter, which is used only inside getMessage.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PWRStringLogMessage(String message, int level, String tag, boolean isShortContent) {
        super(level, tag);
        this.message = message;
        this.isShortContent = isShortContent;
    }

    @Override
    public String getContent() {
        return message;
    }

    @Override
    public String getMessage() {
        // HashMap iteration order is unspecified, so the lines do not come out in the order the
        // fields are put.
        HashMap<String, String> map = new HashMap<>();

        map.put("timestamp", formatter.format(new Date()));

        if (!isShortContent) {
            map.put("os", "android");
            // The version name and code joined by "##", e.g. "1.2##12".
            map.put("version", PWRDeviceUtil.getVersionName() +"##" + PWRDeviceUtil.getVersionCode());
            map.put("sdk", Build.VERSION.SDK_INT + " 系统版本：" + Build.VERSION.RELEASE);
            map.put("cpu", Build.CPU_ABI + "--" + Build.CPU_ABI2);
            map.put("device", Build.MODEL);
            map.put("net", PWRNetworkUtil.getNetworkType(PWRContextUtil.getApplication()));
        }

        map.put("content", message);


        StringBuffer buff = new StringBuffer();

        buff.append("---日志开始---" + "\n");

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            buff.append(key);
            buff.append(" : ");
            buff.append(val);
            buff.append("\n");
        }

        buff.append("---日志结束---" + "\n");

        return buff.toString();
    }

    public static class Factory implements LogMessageFactory<String, String> {

        @Override
        public PWRILogMessage<String> build(String msg, int level, String tag, boolean isShortContent) {
            // Each call builds a new message; the tag and level are stored as given.
            return new PWRStringLogMessage(msg, level, tag, isShortContent);
        }
    }
}
