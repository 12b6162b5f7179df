package com.selmelia.android.powersdk.component.bean;

/**
 * One argument handed to an asynchronous task (see AbstractTask). The task casts the object to
 * the type it expects, e.g. PwrDownLoadDocTask reads a URL and a save path as Strings.
 */
public class PwrParams {

    private Object object;

    public PwrParams() {
    }

    public PwrParams(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "PwrParams{" + object + "}";
    }
}
