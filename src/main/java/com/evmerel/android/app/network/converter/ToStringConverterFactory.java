/*
 * Lets Retrofit carry String bodies as plain text: String request parameters become text/plain
 * bodies and String return types get the raw response text. Other types get null, so Retrofit
 * falls through to the next registered factory, and this one must sit ahead of any factory that
 * accepts every type.
 */
package com.evmerel.android.app.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 *  防止Retrofit2.0 ，当服务返回的是String时，改成Gson的序列化
 */
public class ToStringConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if(String.class.equals( type )) {
            return ( Converter<String, RequestBody> ) ( String value ) -> RequestBody.create( MEDIA_TYPE, value );
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if(String.class.equals( type )) {
            return ResponseBody::string;
        }
        return null;
    }
}
