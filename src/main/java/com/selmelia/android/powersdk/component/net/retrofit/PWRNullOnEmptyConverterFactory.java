/*
 * Retrofit converter factory placed first in the chain; it short-circuits empty bodies and
 * otherwise hands each body to the next factory's converter for the same type.
 */
package com.selmelia.android.powersdk.component.net.retrofit;

import com.selmelia.android.powersdk.component.net.PWRBaseResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @description:  处理空的时候。返回一个空处理
 */
public class PWRNullOnEmptyConverterFactory extends Converter.Factory {

    private PWRNullOnEmptyConverterFactory() {
    }

    public static PWRNullOnEmptyConverterFactory create() {
        return new PWRNullOnEmptyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            // The delegate is resolved once, when Retrofit builds the converter for a method, not
            // per response.
            final Converter<ResponseBody, String> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // Only a declared length of 0 counts as empty; an unknown length of -1 goes to
                    // the delegate.
                    if (value.contentLength() == 0) {
                        return "";
                    }
                    return delegate.convert(value);
                }
            };
        } else {
            // Every non-String type, JSONObject and Gson-mapped types included, gets a new
            // PWRBaseResponse for an empty body instead of a value of its own type.
            final Converter<ResponseBody, PWRBaseResponse<?>> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, PWRBaseResponse<?>>() {
                @Override
                public PWRBaseResponse<?> convert(ResponseBody value) throws IOException {
                    if (value.contentLength() == 0) {
                        return new PWRBaseResponse<>();
                    }
                    return delegate.convert(value);
                }
            };
        }
    }
}
