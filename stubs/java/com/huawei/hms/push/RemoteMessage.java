// Stand-in for HMS Push's RemoteMessage (com.huawei.hms.push), which no registry here serves: a pass-through
// message and its data.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
