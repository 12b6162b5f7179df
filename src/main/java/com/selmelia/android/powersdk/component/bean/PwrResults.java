package com.selmelia.android.powersdk.component.bean;

/**
 * Outcome of an asynchronous task: a success flag, a message (for a download, the saved path on
 * success or the reason on failure) and an optional payload.
 * Same shape as base.bean.PwrResults, which is a separate type.
 */
public class PwrResults {

    private boolean success;
    private String message;
    private Object object;

    public PwrResults() {
    }

    public PwrResults(boolean success) {
        this.success = success;
    }

    public PwrResults(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public PwrResults(boolean success, String message, Object object) {
        this.success = success;
        this.message = message;
        this.object = object;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "PwrResults{success=" + success + ", message=" + message + ", object=" + object + "}";
    }
}
