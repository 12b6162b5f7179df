/*
 * Carries an operation's outcome; the three constructors fill success alone, success with a
 * message, or all three, and every field stays changeable through its setter.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * Outcome of an operation passed to a PwrCommonCallBack: a success flag, a message and an
 * optional result object.
 */
public class PwrResults {

    private boolean success;

    private String message;

    /**
     * Untyped payload: the receiver must cast it to the type the producer stored, and it stays
     * null when a shorter constructor was used.
     */
    private Object object;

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
}
