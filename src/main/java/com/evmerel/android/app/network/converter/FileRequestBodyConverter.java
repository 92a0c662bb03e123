/*
 * Wraps a File as an OkHttp request body typed application/octet-stream, so Retrofit can upload
 * the file's raw bytes.
 */
package com.evmerel.android.app.network.converter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FileRequestBodyConverter implements Converter<File, RequestBody> {
    @Override
    public RequestBody convert( File file ) {
        return RequestBody.create( MediaType.parse( "application/octet-stream" ), file );
    }
}
