/*
 * Retrofit converter factory that turns a response body into a fastjson JSONObject when a call's
 * declared type is exactly JSONObject. Its convert returns null when the text does not parse, and
 * for every other type the factory returns null so Retrofit tries the next factory.
 */
package com.selmelia.android.powersdk.component.net.retrofit;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @description: 自定义Json响应处理类。
 * 将响应体解析为fastjson的JSONObject，不是JSON时返回空
 */
public class PWRJsonConverterFactory extends Converter.Factory {

    private PWRJsonConverterFactory() {
    }

    public static PWRJsonConverterFactory create() {
        return new PWRJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return JsonResponseBodyConverter.INSTANCE;
        }
        return null;
    }

    private static final class JsonResponseBodyConverter implements Converter<ResponseBody, JSONObject> {
        static final JsonResponseBodyConverter INSTANCE = new JsonResponseBodyConverter();

        @Override
        public JSONObject convert(ResponseBody value) throws IOException {
            // string() reads the whole body and closes it, so the body can be read only once.
            String jsonStr = value.string();
            try {
                //判断是否为JSON，不是直接改成空
                return JSONObject.parseObject(jsonStr);
            }catch (JSONException je){
                return null;
            }
        }
    }
}
