/*
 * Maps any failure from a Retrofit call into a ResponseException that carries an SDK error
 * category, an optional HTTP status and a user-facing Chinese message. handleException first
 * checks connectivity through PWRNetworkUtil with the application from PWRContextUtil. If that
 * check reports no connection, or the throwable is a ConnectException, the result is NETWORK_ERROR
 * whatever the type. Otherwise the throwable's type chooses the category, and for an HttpException
 * so does its status. The static suffix set by setConnectTimeoutSuffix is shared by all callers
 * and appended only to the timeout and generic-failure messages, and every result is logged before
 * it is returned.
 */
package com.selmelia.android.powersdk.component.net.retrofit;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRNetworkUtil;

import java.io.EOFException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @ClassName: PWRHttpExceptionHandle
 * @Description: pwrsdk设置http异常转换类
 */
public class PWRHttpExceptionHandle {

    /**
     * HTTP status values; handleException compares against UNAUTHORIZED and INTERNAL_SERVER_ERROR
     * and stores BAD_GATEWAY for socket timeouts.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Static, so one value applies to every later handleException call; the empty default leaves
     * the messages unchanged.
     */
    private static String connectTimeoutSuffix = "";

    /**
     * 自定义异常类
     */
    public static class ResponseException extends Exception implements Serializable {
        /**
         * errorCode holds an ERROR category, while code holds an HTTP status; code stays -1 unless
         * handleException sets it for an HttpException or a socket timeout.
         */
        public int errorCode;
        public int code = -1;
        /**
         * This public field is separate from getMessage(), which for these constructors returns
         * the wrapped cause's toString().
         */
        public String message;
        public Object data;
        public String title;

        public ResponseException(Throwable throwable, int errorCode) {
            super(throwable);
            this.errorCode = errorCode;
        }

        /**
         * Lets callers attach a payload in data; handleException never uses this constructor.
         */
        public ResponseException(Throwable throwable, int errorCode, Object data) {
            super(throwable);
            this.errorCode = errorCode;
            this.data = data;
        }
    }

    /**
     * 异常错误类型
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;
        /**
         * 服务器错误
         */
        public static final int SERVER_ERROR = 1007;
        /**
         * Token错误
         */
        public static final int TOKEN_ERROR = 1008;
        /**
         * 默认错误
         */
        public static final int DEFAULT = -1;
    }

    /**
     * 添加上下文提示
     */
    public static void setConnectTimeoutSuffix(String suffix) {
        connectTimeoutSuffix = suffix;
    }

    public static ResponseException handleException(Throwable e) {
        ResponseException responseException;
        // A ConnectException counts as no network even when the device reports a connection, so it
        // never reaches the type checks below.
        if (PWRNetworkUtil.isConnected(PWRContextUtil.getApplication()) && (!(e instanceof ConnectException))) {
            if (e instanceof ConnectTimeoutException) {
                responseException = new ResponseException(e, ERROR.TIMEOUT_ERROR);
                responseException.message = "网络连接超时"+connectTimeoutSuffix;
            } else if (e instanceof SocketTimeoutException) {
                // A read that timed out after connecting is reported as a server error with status
                // 502, though no HTTP response was received.
                responseException = new ResponseException(e, ERROR.SERVER_ERROR);
                responseException.code = BAD_GATEWAY;
                responseException.message = "服务器响应超时"+connectTimeoutSuffix;
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                // Any status from 500 to 599 becomes SERVER_ERROR; for example, 503 gives code
                // 503, message 服务器错误 and an empty title.
                if (httpException.code() >= INTERNAL_SERVER_ERROR && httpException.code() <= 599) {
                    responseException = new ResponseException(e, ERROR.SERVER_ERROR);
                    responseException.title = "";
                    responseException.code = httpException.code();
                    responseException.message = "服务器错误";
                } else if (httpException.code() == UNAUTHORIZED) {
                    responseException = new ResponseException(e, ERROR.TOKEN_ERROR);
                    responseException.code = httpException.code();
                    responseException.message = "token过期";
                } else {
                    responseException = new ResponseException(e, ERROR.HTTP_ERROR);
                    responseException.code = httpException.code();
                    responseException.message = httpException.message();
                }
            } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                responseException = new ResponseException(e, ERROR.PARSE_ERROR);
                responseException.message = "解析错误";
            } else if (e instanceof SSLHandshakeException) {
                responseException = new ResponseException(e, ERROR.SSL_ERROR);
                responseException.message = "证书验证失败";
            } else if (e instanceof EOFException) {
                // An EOFException puts the exception's own text in title and leaves message empty,
                // so callers reading message get nothing for this case.
                responseException = new ResponseException(e, ERROR.UNKNOWN);
                responseException.title = e.getMessage();
                responseException.message = "";
            } else {
                responseException = new ResponseException(e, ERROR.UNKNOWN);
                // With a suffix set to " (x)", this message becomes 请求失败 (x); the network-error
                // message below never gets the suffix.
                responseException.message = "请求失败"+connectTimeoutSuffix;
            }
        } else {
            responseException = new ResponseException(e, ERROR.NETWORK_ERROR);
            responseException.message = "网络连接异常";
        }
        // Logged under the tag net_request_exception via toString(), which prints the class name
        // and the cause-derived text, not the Chinese message field.
        PWRLogUtil.error("net_request_exception" ,responseException.toString());

        return responseException;
    }

}
