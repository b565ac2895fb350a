/*
 * Retrofit converter factory that claims only return types of the form ApiResult<X>. It decodes
 * their bodies with Gson through ApiResult.parse, using X as the target type for data.
 */
package com.quavoto.tv.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** 把回复 {code, msg, data} 转成 ApiResult&lt;T&gt;（T 取自接口方法的返回类型）。 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try the next registered converter, so any other type, such
        // as a raw ApiResult or a plain bean, is not handled here.
        if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != ApiResult.class) return null;
        final Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
        return new Converter<ResponseBody, ApiResult<?>>() {
            @Override
            public ApiResult<?> convert(ResponseBody body) throws java.io.IOException {
                try {
                    return ApiResult.parse(gson, body.string(), dataType);
                } finally {
                    // Closing in finally frees the connection even when reading or parsing throws.
                    body.close();
                }
            }
        };
    }
}
