// Stand-in for Meizu Push's RegisterStatus (com.meizu.cloud.pushsdk.platform.message); Maven Central here serves
// no version of it. The result of registering, with the pushId.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private final String pushId;

    public RegisterStatus(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{pushId='" + pushId + "'}";
    }
}
