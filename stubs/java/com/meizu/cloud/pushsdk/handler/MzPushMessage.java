// Stand-in for Meizu Push's MzPushMessage (com.meizu.cloud.pushsdk.handler); Maven Central here serves no
// version of it. A notification message and the app's own content in it.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private String selfDefineContentString;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
