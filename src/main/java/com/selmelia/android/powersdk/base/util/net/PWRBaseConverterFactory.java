/*
 * Converts each JSON response body into a PWRBaseResponse envelope, reading the status fields that
 * match the factory's response mode. Retrofit asks the factory once per declared return type. Only
 * PWRBaseResponse types get a BaseResponseBodyConverter, which carries the generic argument and
 * the mode; other types are left to later factories. The mode stored on the envelope is what
 * PWRBaseObserver later uses to judge success.
 */
package com.selmelia.android.powersdk.base.util.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * <p>默认返回数据解析工厂,共三种类型{@link PWRBaseResponse}</p>
 */
public class PWRBaseConverterFactory extends Converter.Factory {

    /**
     * Envelope layout for this Retrofit instance: 0 reads status and msg, 1 reads code, success
     * and message, 2 reads status and message. Any other value fills only the message and data.
     */
    private final int responseMode;

    /**
     * 创建
     */
    public static PWRBaseConverterFactory create(int responseMode) {
        return new PWRBaseConverterFactory(responseMode);
    }

    private PWRBaseConverterFactory(int responseMode) {
        this.responseMode = responseMode;
    }


    /**
     * The return type must be parameterized, as in PWRBaseResponse<JSONObject>, because its first
     * type argument becomes the target type for data. super returns null, which tells Retrofit to
     * try the next factory.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        //后台返回统一数据结构
        Class<PWRBaseResponse> c = PWRBaseResponse.class;
        TypeToken<?> token = TypeToken.get(type);
        if (c.isAssignableFrom(token.getRawType())) {
            ParameterizedType parameterizedType = (ParameterizedType) token.getType();
            Type baseType = parameterizedType.getActualTypeArguments()[0];
            return new BaseResponseBodyConverter<>(baseType,responseMode);
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }


    /**
     * 统一处理请求结果
     *
     * @param <T>
     */
    private static class BaseResponseBodyConverter<T> implements Converter<ResponseBody, PWRBaseResponse<T>> {

        private final Type type;
        private final int responseMode;


        BaseResponseBodyConverter(Type type, int responseMode) {
            this.type = type;
            this.responseMode = responseMode;
        }

        @Override
        public PWRBaseResponse<T> convert(ResponseBody value) throws IOException {
            PWRBaseResponse<T> response = new PWRBaseResponse<>();
            // If the body is not valid JSON, nothing below runs and an IOException is thrown so the
            // call fails instead of returning an empty response.
            try {
                // value.string() consumes the whole body, so it can be read only once.
                JSONObject object = JSONObject.parseObject(value.string());
                response.setResponseMode(responseMode);
                if (responseMode == 0) {
                    response.setStatus(object.getIntValue("status"));
                } else if (1 == responseMode) {
                    response.setCode(object.getIntValue("code"));
                    response.setSuccess(object.getBooleanValue("success"));
                } else if (2 == responseMode) {
                    response.setStatus(object.getIntValue("status"));
                }
                response.setMsg(PwrJsonUtil.getNotNullString(object, responseMode == 0 ? "msg" : "message"));
                // A JSONObject value is re-serialized and parsed into the declared type. For
                // example, {"data":{"id":5}} declared as PWRBaseResponse<Foo> yields a Foo.
                // Arrays, strings and numbers are stored through an unchecked cast, so a type
                // mismatch only surfaces where the caller reads data. A null value leaves data
                // unset.
                if (object.containsKey("data")) {
                    Object dataObject = object.get("data");
                    if (dataObject != null) {
                        if (dataObject instanceof JSONObject) {
                            response.setData(JSON.parseObject(((JSONObject) dataObject).toJSONString(), type));
                        } else {
                            response.setData((T) dataObject);
                        }
                    }
                } else {
                    // With no data key, the whole envelope object becomes the data, status fields
                    // included.
                    response.setData((T) object);
                }
            } catch (JSONException e) {
                PWRLogUtil.error(e);
                throw new IOException(e);
            }
            return response;
        }
    }


}
