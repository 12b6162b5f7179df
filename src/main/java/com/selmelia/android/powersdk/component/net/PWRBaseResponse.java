package com.selmelia.android.powersdk.component.net;

/**
 * Envelope of a backend reply, filled by base's PWRBaseConverterFactory.
 * <p>
 * Which fields are meaningful depends on responseMode:
 * 0 (LD gateway) status + msg, 0 meaning success; 1 (UC) code + success + message (kept in msg),
 * code -1 meaning an expired token; 2 status + message (kept in msg). data holds the "data"
 * member, or the whole reply when it has none.
 */
public class PWRBaseResponse<T> {

    private int responseMode;
    private int status;
    private int code;
    private boolean success;
    private String msg;
    private T data;

    public int getResponseMode() {
        return responseMode;
    }

    public void setResponseMode(int responseMode) {
        this.responseMode = responseMode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PWRBaseResponse{responseMode=" + responseMode + ", status=" + status + ", code=" + code
                + ", success=" + success + ", msg=" + msg + ", data=" + data + "}";
    }
}
