/*
 * Holds a field name and its message, read-only, filled by Gson through the @Expose fields.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

@Keep
public class ErrorMessage {
    @Expose
    private String field;

    @Expose
    private String message;

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }

}
