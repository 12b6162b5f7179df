package com.selmelia.android.powersdk.component.net.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands a reply declared as String over as the raw body text (decoded with the charset of the
 * reply's Content-Type, UTF-8 by default), so Gson, which comes later in the chain, never tries
 * to parse it as JSON. Other types are left to the next factory.
 */
public class PWRStringConverterFactory extends Converter.Factory {

    private PWRStringConverterFactory() {
    }

    public static PWRStringConverterFactory create() {
        return new PWRStringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return StringResponseBodyConverter.INSTANCE;
        }
        return null;
    }

    private static final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            try {
                return value.string();
            } finally {
                value.close();
            }
        }
    }
}
