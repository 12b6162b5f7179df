// Stand-in for Honor Push's HonorPushCallback (com.hihonor.push.sdk), which no registry here serves.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
