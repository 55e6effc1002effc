// Replacement for the Retrofit LoganSquare converter (not served): reads and writes the
// @JsonObject models through LoganSquare.
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LoganSquareConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Non-class types give null here, so Retrofit tries other factories; the library's factory
        // also converts List and Map types.
        if (!(type instanceof Class)) {
            return null;
        }
        final Class<?> cls = (Class<?>) type;
        return body -> {
            try {
                return LoganSquare.parse(body.byteStream(), cls);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        return value -> RequestBody.create(JSON, LoganSquare.serialize(value));
    }
}
