/*
 * Hands Retrofit a FileRequestBodyConverter for every request body it is asked about, without
 * checking the declared type, and inherits the default null response converter.
 */
package com.evmerel.android.app.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FileRequestBodyConverterFactory extends Converter.Factory {
    @Override
    public Converter<?, RequestBody> requestBodyConverter( Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit ) {
        FileRequestBodyConverter fileRequestBodyConverter = new FileRequestBodyConverter();
        return fileRequestBodyConverter;
    }
}
